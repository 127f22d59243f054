/*
 * Drives the home tab's other channels in a Robolectric MainActivity against the test server and
 * checks each channel's list and banner and the screen that a tap on them starts. Each test goes
 * through channel(), which clicks the entry on the tab strip, drains the main looper and takes the
 * page from the pager's adapter. next() then takes the next started activity from the shadow and
 * checks its class. setUp runs before every test, so each test starts on a freshly built screen
 * with a logged-out user.
 */
package lorberel.android.tsou.activity.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.List;
import lorberel.android.tsou.activity.Testing;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.model.LiveVideoModel;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.ui.MvpScreens;
import lorberel.android.tsou.activity.ui.activity.MainActivity;
import lorberel.android.tsou.activity.ui.activity.NewsDetailActivitySingle;
import lorberel.android.tsou.activity.ui.activity.VideoCommonDetailActivity;
import lorberel.android.tsou.activity.ui.activity.WebURLActivity;
import lorberel.android.tsou.activity.ui.adapter.TitlePagerAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab's other channels, chosen on its channel strip (a tall screen shows their whole lists). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HomePagesTest {
    /**
     * Rebuilt in setUp for every test; channel() and next() both read it.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        Testing.server();
        MvpScreens.loggedOut();
        // Set before the activity is built, so the screen is created with the value already at 0.
        MainConstant.isFirst70 = 0;
        // setup() takes the activity through create, start, resume and visible, so its tabs exist
        // when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the channel's tab and gives its page. */
    private Fragment channel(int index) {
        // Tab 0 of the main screen holds the home fragment, whose tab strip and pager carry the
        // channels.
        HomeFragmentSingle home = (HomeFragmentSingle) MvpScreens.tab(activity, 0);
        home.tab.getTabAt(index).performClick();
        // Idling runs the work posted by the click, so the pager has switched before the check
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails at once if the tap did not move the pager to the requested index.
        assertEquals(index, home.vp.getCurrentItem());
        // The page is looked up in the adapter by the same index, so tab positions and pager items
        // must stay aligned.
        return ((TitlePagerAdapter) home.vp.getAdapter()).getItem(index);
    }

    private static List<String> rows(RecyclerView list) {
        return MvpScreens.texts(list);
    }

    /**
     * Takes the oldest started activity not yet taken, so each call matches one click in click
     * order. If nothing was started, the call returns null and the next line throws.
     */
    private Intent next(Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void publicOpinion_bannerListAndTheirLinks() {
        PublicOpinionFragment opinion = (PublicOpinionFragment) channel(3);
        // The rows arrive from the server asynchronously, so this polls until there are more than
        // two; position 2 is clicked below.
        Testing.waitFor("the list", () -> rows(opinion.recyclerView).size() > 2);
        assertTrue(MvpScreens.texts(opinion.vpHomeAct).contains("民生热线本周回复汇总"));
        assertEquals("小区停车难何时解决", rows(opinion.recyclerView).get(0));

        // The third row opens a web screen with startType "4" and the opinion entry URL.
        opinion.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent entry = next(WebURLActivity.class);
        assertEquals("4", entry.getStringExtra("startType"));
        assertEquals("http://forum.citynews.example/mobile2/2019new/index.php", entry.getStringExtra("startUrl"));

        // A label found by its text also opens its list page in a web screen.
        MvpScreens.withText(opinion.labels, "建委").performClick();
        assertEquals("http://forum.citynews.example/mobile2/2019new/list.php",
                next(WebURLActivity.class).getStringExtra("startUrl"));
    }

    @Test
    public void topics_aLiveTopicOpensItsPage() {
        // Index 12 must still be the topic channel, or this cast fails.
        TopicFragment topics = (TopicFragment) channel(12);
        Testing.waitFor("the topics", () -> rows(topics.recyclerView).contains("乡村振兴进行时"));
        assertTrue(MvpScreens.texts(topics.vpHomeAct).contains("聚焦城市更新"));
        assertTrue(rows(topics.recyclerView).contains("直播"));

        // Row 1 opens the topic detail screen with startType "189" and the topic's page URL.
        topics.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = next(NewsDetailActivitySingle.class);
        assertEquals("189", detail.getStringExtra("startType"));
        assertEquals("https://m.citynews.example/zt/4002.html", detail.getStringExtra("startUrl"));
    }

    @Test
    public void reviews_aRowOpensItsArticle() {
        ReviewsFragment reviews = (ReviewsFragment) channel(6);
        Testing.waitFor("the reviews", () -> rows(reviews.recyclerView).contains("时评：数字赋能基层治理"));
        assertTrue(MvpScreens.texts(reviews.vpHomeAct).contains("时评：让城市更有温度"));

        // Row 0 opens the article; the NewsSingle model travels in the "news" extra and is checked
        // by title.
        reviews.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = next(NewsDetailActivitySingle.class);
        assertEquals("https://article.example/articleapp.php?id=5001", detail.getStringExtra("startUrl"));
        assertEquals("时评：让城市更有温度", ((NewsSingle) detail.getSerializableExtra("news")).getTitle());
    }

    @Test
    public void reviews_withoutABannerTheListStillLoads() {
        // Copies every stored review with its topnews field removed, so the channel is served rows
        // without that field.
        JsonArray plain = new JsonArray();
        for (JsonElement review : Testing.stored("mvp_reviews")) {
            JsonObject row = review.getAsJsonObject();
            row.remove("topnews");
            plain.add(row);
        }
        // replaceStored returns the previous data, which the finally block puts back so later
        // tests see the original reviews.
        JsonArray saved = Testing.replaceStored("mvp_reviews", plain);
        try {
            ReviewsFragment reviews = (ReviewsFragment) channel(6);
            Testing.waitFor("the reviews", () -> rows(reviews.recyclerView).contains("时评：数字赋能基层治理"));
            // Loading must end with the refresh indicator off even without that field.
            assertFalse(reviews.srl.isRefreshing());
        } finally {
            Testing.replaceStored("mvp_reviews", saved);
        }
    }

    @Test
    public void live_aStreamWithAPageOpensIt_otherwiseThePlayer() {
        LiveVideoFragment live = (LiveVideoFragment) channel(4);
        Testing.waitFor("the streams", () -> rows(live.recyclerView).contains("预告：亚运倒计时晚会"));

        // The click goes to the iv_live image inside the row, not to the row itself.
        live.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(
                lorberel.android.tsou.activity.R.id.iv_live).performClick();
        // Row 0 has a page URL, so it opens the detail screen with startType "189".
        Intent page = next(NewsDetailActivitySingle.class);
        assertEquals("189", page.getStringExtra("startType"));
        assertEquals("https://media.example/live/6001.html", page.getStringExtra("startUrl"));

        live.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(
                lorberel.android.tsou.activity.R.id.iv_live).performClick();
        // Row 1 opens the player instead, with the stream id in "video_id" and its list model in
        // "video_info".
        Intent player = next(VideoCommonDetailActivity.class);
        assertEquals(6002, player.getIntExtra("video_id", 0));
        assertEquals("回看：运河文化节开幕",
                ((LiveVideoModel.DataBean.ListsBean) player.getSerializableExtra("video_info")).getTitle());
    }

    @Test
    public void act70_loadsItsChannelAndOpensLinksInAWebPage() {
        Act70Fragment act = (Act70Fragment) channel(5);
        WebView web = act.web;
        // The web view has loaded its channel URL as soon as the page is shown.
        assertEquals("https://portal-a.example/index.htm", shadowOf(web).getLastLoadedUrl());
        // Calling the client directly stands in for tapping a link. The list URL is loaded in
        // place, while the article link below starts a separate web screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://portal-a.example/list.htm");
        assertEquals("https://portal-a.example/list.htm", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://portal-a.example/a/1.htm");
        Intent link = next(WebURLActivity.class);
        assertEquals("4", link.getStringExtra("startType"));
        assertEquals("https://portal-a.example/a/1.htm", link.getStringExtra("startUrl"));
    }
}

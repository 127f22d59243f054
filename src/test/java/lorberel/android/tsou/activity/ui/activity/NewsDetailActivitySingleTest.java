/*
 * Tests of the article detail screen, which is opened from the first row of the home tab's list.
 * Each test resets the login, a first-run flag and the static image list, and builds the main
 * activity. It then taps the article and builds the detail activity from the intent that tap
 * started. Helpers read the web view's shadow, call the page-finished callback by hand, and read
 * JSON lists from the server for the history and favourites stored under a uid. The tests cover
 * history, a favourite and its duplicate, share text for the shown page and for a followed link,
 * comments with the empty one refused, and image browsing through the JavaScript bridge in an
 * article and in a web channel.
 */
package lorberel.android.tsou.activity.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.Testing;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.js.JavaScriptinterface;
import lorberel.android.tsou.activity.js.JavaScriptinterface3;
import lorberel.android.tsou.activity.ui.MvpScreens;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The newer version's article page, opened from the home list: favourite, history, comment, share, images. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivitySingleTest {
    private static final String PAGE = "https://appm.news.example/articleapp.php?id=1001";
    /**
     * Grows with each login so that, together with nanoTime, each test gets a uid with no
     * favourites or history left from another test.
     */
    private static int users;
    private MainActivity main;

    @Before
    public void setUp() {
        Testing.server();
        MvpScreens.loggedOut();
        // These statics outlive a test within one JVM, so the first-run flag and any image list
        // from an earlier article are reset first.
        MainConstant.isFirst70 = 0;
        NewsDetailActivitySingle.imageUrls = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String logIn() {
        // The first call in a run gives a uid like u11-<nanoTime>-0.
        MainConstant.U_UID = "u11-" + System.nanoTime() + "-" + users++;
        MainConstant.U_NAME = "读者";
        return MainConstant.U_UID;
    }

    /** Taps the home list's first article and opens the page it asks for. */
    private NewsDetailActivitySingle openFirstArticle() {
        RecyclerView hot = (RecyclerView) homePage(0).getView().findViewById(R.id.recyclerView);
        // Rows arrive from the server later, so the tap waits until the adapter has at least one.
        Testing.waitFor("the news list", () -> hot.getAdapter().getItemCount() > 0);
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        NewsDetailActivitySingle page = Robolectric.buildActivity(NewsDetailActivitySingle.class, intent).setup().get();
        // By the end of setup the article page must have loaded the first article's address.
        assertEquals(PAGE, shadowOf(web(page)).getLastLoadedUrl());
        return page;
    }

    /** A page of the home tab, shown as after a swipe to it. */
    private Fragment homePage(int index) {
        ViewPager pages = (ViewPager) MvpScreens.tab(main, 0).getView().findViewById(R.id.vp);
        // Selecting the item and idling lets the pager create the page's view before the fragment
        // is fetched from the adapter.
        pages.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(index);
    }

    private static WebView web(NewsDetailActivitySingle page) {
        // The wrapper's getView gives the platform WebView that the Robolectric shadow can
        // inspect.
        return (WebView) page.web.getView();
    }

    /** The web view tells the page that it has loaded this address. */
    private static void loaded(NewsDetailActivitySingle page, String url) {
        // Calls the web client's onPageFinished directly, as a finished load would.
        page.web.getWebViewClient().onPageFinished(page.web, url);
    }

    private static List<String> ids(String url) throws Exception {
        List<String> ids = new ArrayList<>();
        // Each entry of the response's data array becomes "id title", for example "1001
        // 市区新增三条公交线路", the form the assertions compare.
        for (JsonElement e : JsonParser.parseString(Testing.get(url)).getAsJsonObject().getAsJsonArray("data")) {
            ids.add(e.getAsJsonObject().get("id").getAsString() + " " + e.getAsJsonObject().get("title").getAsString());
        }
        return ids;
    }

    /** Picks 分享 in the share panel; the text the device's share sheet gets. */
    private static String sharedText() {
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The share item is taken to be the last row of the panel's list.
        shadowOf(panel).clickOnItem(panel.getListView().getCount() - 1);
        // The share sheet is started on the application, not the activity, so the application's
        // shadow holds the intent.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text sits inside the intent wrapped by the chooser, not in the chooser itself.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void favouriteIsListed_historyAdded_andShareSendsThePageShown() throws Exception {
        String uid = logIn();
        NewsDetailActivitySingle page = openFirstArticle();
        String history = "http://app.news.example/api4.php?type=history&act=get&uid=" + uid;
        // History is written after opening, so it is polled, and the checked exception from the
        // fetch is rethrown as an AssertionError because the lambda cannot throw it.
        Testing.waitFor("the history entry", () -> {
            try {
                return ids(history).contains("1001 市区新增三条公交线路");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // The first tap stores the favourite, and the list then holds only this article; a second
        // tap must report the duplicate instead.
        page.action_favor.performClick();
        Testing.waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("1001 市区新增三条公交线路"),
                ids("http://app.news.example/api4.php?type=collection&act=get&uid=" + uid));
        page.action_favor.performClick();
        Testing.waitFor("the second favourite", () -> "重复收藏".equals(ShadowToast.getTextOfLatestToast()));

        // The page is marked loaded for this address before sharing, so the share uses this
        // article's text and link.
        loaded(page, PAGE);
        page.action_repost.performClick();
        assertEquals("三条新线连通城北与城东 https://appm.news.example/share/1001.html", sharedText());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // after following a link to another article, its own share info is fetched
        loaded(page, "https://appm.news.example/articleapp.php?id=1004");
        // The latest dialog is remembered so the wait below ends only when a new panel appears for
        // the article the link led to.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        page.shareBtn.performClick();
        Testing.waitFor("the other article's share", () -> ShadowAlertDialog.getLatestAlertDialog() != first);
        assertEquals("十家城市书房本月开放 https://appm.news.example/share/1004.html", sharedText());
    }

    @Test
    public void aLoggedInReaderComments_anEmptyCommentIsRefused_andTheCommentsShowIt() {
        logIn();
        NewsDetailActivitySingle page = openFirstArticle();
        // The comment sheet is a DialogFragment tagged commentDialog, and it can be found only
        // after the looper has run.
        page.write_comment_layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("commentDialog");
        View send = sheet.getView().findViewById(R.id.tv_send);
        // Sending with the field empty only shows a toast.
        send.performClick();
        assertEquals("请填写评论", ShadowToast.getTextOfLatestToast());

        // nanoTime makes the text unique, so the wait cannot match a comment left by an earlier
        // run.
        String text = "支持新线路 " + System.nanoTime();
        ((EditText) sheet.getView().findViewById(R.id.et_comment)).setText(text);
        send.performClick();
        Testing.waitFor("the comment", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(Looper.getMainLooper()).idle();
        // The comments screen is opened with the article's id, 1001.
        page.action_commont_layout.performClick();
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals("1001", comments.getStringExtra("id"));
        CommentActivity list = Robolectric.buildActivity(CommentActivity.class, comments).setup().get();
        Testing.waitFor("the comments", () -> MvpScreens.texts(list.findViewById(R.id.lv_comment)).contains(text));
        List<String> shown = MvpScreens.texts(list.findViewById(R.id.lv_comment));
        // The first text in the list is the name set at login.
        assertEquals("读者", shown.get(0));
        assertTrue(shown.contains("终于通车了，方便多了"));
    }

    @Test
    public void tappingAnImageBrowsesThePagesImages() throws Exception {
        NewsDetailActivitySingle page = openFirstArticle();
        loaded(page, PAGE);
        // Finishing the load injects a javascript: URL into the page.
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().startsWith("javascript:"));
        // what the injected script does in the page: report the article, then a tapped image
        String html = Testing.get(PAGE);
        JavaScriptinterface wv = (JavaScriptinterface) shadowOf(web(page)).getJavascriptInterface("wv");
        wv.showSource(html.substring(html.indexOf("<article>"), html.indexOf("</article>") + 10));
        wv.openImage("https://img.news.example/upload/a1001-2.jpg");

        Intent intent = shadowOf(page).getNextStartedActivity();
        String[] images = {"https://img.news.example/upload/a1001-1.jpg",
                "https://img.news.example/upload/a1001-2.jpg", "https://img.news.example/upload/a1001-3.jpg"};
        // All three images of the article, in page order, are passed on with the tapped second
        // one.
        assertArrayEquals(images, intent.getStringArrayExtra("imageUrls"));
        PhotoBrowserActivity browser = Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup().get();
        ViewPager pages = (ViewPager) browser.findViewById(R.id.vp_photo);
        // The browser opens on the tapped image, index 1 of 3, shown as "2/3"; moving to index 2
        // shows "3/3".
        assertEquals(1, pages.getCurrentItem());
        assertEquals("2/3", MvpScreens.texts(browser.findViewById(R.id.tv_photo_index)).get(0));
        pages.setCurrentItem(2);
        assertEquals("3/3", MvpScreens.texts(browser.findViewById(R.id.tv_photo_index)).get(0));
    }

    @Test
    public void aWebChannelsImagesOpenTheBrowserToo() {
        // Page 5 of the home tab is a web channel with a different bridge class under the same
        // name.
        WebView channel = (WebView) homePage(5).getView().findViewById(R.id.web);
        JavaScriptinterface3 wv = (JavaScriptinterface3) shadowOf(channel).getJavascriptInterface("wv");
        // The HTML mixes double and single quotes and an extra attribute, and both image sources
        // must be found.
        wv.showSource("<p><img src=\"https://portal-a.example/p/1.jpg\"><img class=\"x\" src='https://portal-a.example/p/2.jpg'></p>");
        wv.openImage("https://portal-a.example/p/2.jpg");

        // The channel's image tap starts the browser from the main activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://portal-a.example/p/2.jpg", intent.getStringExtra("curImageUrl"));
        assertEquals(2, intent.getStringArrayExtra("imageUrls").length);
    }
}

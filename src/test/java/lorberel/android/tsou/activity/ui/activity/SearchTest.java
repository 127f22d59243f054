/*
 * Tests of two search screens against the server from Testing: a tabbed one with article, video
 * and live pages, and a single-list one. A helper types a keyword and fires the keyboard's search
 * action. Another selects a tab and fetches its fragment from the pager adapter, and list() picks
 * the recycler view by the fragment's class. The tests check which titles each search lists and
 * what a row's tap puts into the detail intent. They also cover blank keywords, a second search
 * that replaces the earlier results, and an article stored without a type.
 */
package lorberel.android.tsou.activity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.util.List;
import lorberel.android.tsou.activity.Testing;
import lorberel.android.tsou.activity.base.BaseFragmentPagerAdapter;
import lorberel.android.tsou.activity.model.LiveVideoModel;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.ui.MvpScreens;
import lorberel.android.tsou.activity.ui.fragment.SearchArticleFragment;
import lorberel.android.tsou.activity.ui.fragment.SearchVideoFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The newer version's searches: the tabbed one (articles, videos, live) and the single list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SearchTest {

    @Before
    public void setUp() {
        Testing.server();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(EditText field, String keyword) {
        field.setText(keyword);
        // Running the editor action with IME_ACTION_SEARCH triggers the field's listener as the
        // keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static Intent next(Activity screen, Class<?> detail) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(detail.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The tab's page, once chosen. */
    private static Fragment tab(SearchNewActivity screen, int index) {
        // The tab is selected before its fragment is taken from the pager's adapter.
        screen.tabVideo.getTabAt(index).select();
        return ((BaseFragmentPagerAdapter) screen.vpVideo.getAdapter()).getItem(index);
    }

    private static RecyclerView list(Fragment page) {
        // Any fragment that is not a SearchArticleFragment is cast to SearchVideoFragment, so the
        // live tab's page must be one of these two classes or the cast throws.
        return page instanceof SearchArticleFragment ? ((SearchArticleFragment) page).rvSearch
                : ((SearchVideoFragment) page).rvSearch;
    }

    private static List<String> rows(Fragment page, String waitingFor) {
        // The awaited title is also the wait's label, and once it appears every text of the list
        // is returned.
        Testing.waitFor(waitingFor, () -> MvpScreens.texts(list(page)).contains(waitingFor));
        return MvpScreens.texts(list(page));
    }

    private static void tapRow(Fragment page, int position) {
        list(page).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tabbedSearch_listsMatchesOfEachTab_rowsOpenTheirDetail() {
        SearchNewActivity screen = Robolectric.buildActivity(SearchNewActivity.class).setup().get();
        search(screen.etSearch, "城市");

        Fragment articles = tab(screen, 0);
        // Titles containing the keyword are listed, and the 西湖 article without it is left out.
        List<String> found = rows(articles, "城市书房再添十家");
        assertTrue(found.contains("杭州：城市大脑新场景上线"));
        assertFalse(found.contains("西湖景区周末限流"));
        // The first row is article 1004, opened as type "1" with its address and the NewsSingle
        // passed as extras.
        tapRow(articles, 0);
        Intent article = next(screen, NewsDetailActivitySingle.class);
        assertEquals("1", article.getStringExtra("startType"));
        assertEquals("https://appm.news-site.example/articleapp.php?id=1004", article.getStringExtra("startUrl"));
        assertEquals("城市书房再添十家", ((NewsSingle) article.getSerializableExtra("news")).getTitle());

        Fragment videos = tab(screen, 1);
        assertTrue(rows(videos, "城市宣传片：运河之夜").contains("城市书房里的周末"));
        // Exactly two videos match, and the first opens the video detail with an int id and its
        // list item as video_info.
        assertEquals(2, list(videos).getAdapter().getItemCount());
        tapRow(videos, 0);
        Intent video = next(screen, VideoCommonDetailActivity.class);
        assertEquals(7001, video.getIntExtra("video_id", 0));
        assertEquals("城市宣传片：运河之夜",
                ((LiveVideoModel.DataBean.ListsBean) video.getSerializableExtra("video_info")).getTitle());

        Fragment live = tab(screen, 2);
        // The live tab lists the broadcast first, and it opens in the article detail screen with
        // type "189", its page address and type id "99".
        assertEquals("直播：城市发布会", rows(live, "直播：城市发布会").get(0));
        tapRow(live, 0);
        Intent page = next(screen, NewsDetailActivitySingle.class);
        assertEquals("189", page.getStringExtra("startType"));
        assertEquals("https://media.example/live/6001.html", page.getStringExtra("startUrl"));
        assertEquals("99", ((NewsSingle) page.getSerializableExtra("news")).getType_id());
    }

    @Test
    public void tabbedSearch_blankKeyword_tabsSayNothingFound() {
        SearchNewActivity screen = Robolectric.buildActivity(SearchNewActivity.class).setup().get();
        // A single space counts as blank, and each of the three tabs must show 暂无结果 with its list
        // hidden.
        search(screen.etSearch, " ");

        for (int i = 0; i < 3; i++) {
            Fragment page = tab(screen, i);
            Testing.waitFor("the empty note", () -> MvpScreens.texts(page.getView()).contains("暂无结果"));
            assertFalse(list(page).isShown());
        }
    }

    @Test
    public void singleListSearch_listsMatches_aRowOpensTheArticle() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(screen.etSearch, "城市");

        // Only the first match is awaited, and the other title is checked after it.
        Testing.waitFor("the matches", () -> MvpScreens.texts(screen.recyclerView).contains("城市书房再添十家"));
        assertTrue(MvpScreens.texts(screen.recyclerView).contains("杭州：城市大脑新场景上线"));
        screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = next(screen, NewsDetailActivitySingle.class);
        assertEquals("1", article.getStringExtra("startType"));
        assertEquals("https://m.site.example/articleapp.php?id=1004", article.getStringExtra("startUrl"));
        assertEquals("1004", ((NewsSingle) article.getSerializableExtra("news")).getId());

        // a second keyword: its matches take the place of the earlier ones
        search(screen.etSearch, "西湖");
        // The wait is on a count of 1, not on a title, so the earlier results must be gone and not
        // merely followed by the new one.
        Testing.waitFor("the second matches", () -> screen.recyclerView.getAdapter().getItemCount() == 1);
        // The first text of the row is its title.
        assertEquals(List.of("西湖景区周末限流"), MvpScreens.texts(screen.recyclerView).subList(0, 1));
        assertFalse(MvpScreens.texts(screen.recyclerView).contains("城市书房再添十家"));
        screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1002", ((NewsSingle) next(screen, NewsDetailActivitySingle.class).getSerializableExtra("news")).getId());
    }

    @Test
    public void singleListSearch_anArticleWithoutATypeOpensAsAnArticle() {
        // Adds a stored news item that has a class_id but no type, and keeps the previous array
        // that replaceStored returns so the finally block can put it back for other tests.
        JsonArray news = Testing.stored("mvp_news");
        news.add(JsonParser.parseString("{\"id\": \"1099\", \"class_id\": \"99\", \"title\": \"旧书集市周末开市\"}"));
        JsonArray saved = Testing.replaceStored("mvp_news", news);
        try {
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
            search(screen.etSearch, "旧书集市");
            Testing.waitFor("the match", () -> MvpScreens.texts(screen.recyclerView).contains("旧书集市周末开市"));
            screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent article = next(screen, NewsDetailActivitySingle.class);
            // Without a type, the item still opens as type "1" with the article address built from
            // its id.
            assertEquals("1", article.getStringExtra("startType"));
            assertEquals("https://m.site.example/articleapp.php?id=1099", article.getStringExtra("startUrl"));
        } finally {
            Testing.replaceStored("mvp_news", saved);
        }
    }

    @Test
    public void singleListSearch_blankKeyword_saysSoAndListsNothing() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // An empty keyword shows a toast, and the list stays at zero items.
        search(screen.etSearch, "");

        Testing.waitFor("the toast", () -> "錯誤解析".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
    }
}

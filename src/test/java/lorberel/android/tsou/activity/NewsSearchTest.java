/*
 * Drives the news keyword search and a titled web page under Robolectric, with the server and
 * device that setUp prepares before every test. The search test types a keyword, sends Enter,
 * waits for the result list, and checks titles and dates in newest-first order. It then clicks the
 * first row and reads the extras of the article screen that the click would start. The web page
 * test opens a screen with a title and an empty address, and checks which address its WebView
 * loaded.
 */
package lorberel.android.tsou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Keyword search over the news; a titled web page that has no address of its own. */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchTest {

    @Before
    public void setUp() {
        // Each test starts from the server and device state these two calls prepare, and the
        // search results asserted below depend on it.
        Testing.server();
        Testing.device();
    }

    @Test
    public void aKeywordFindsTheNewsThatHoldItNewestFirstAndARowOpensItsArticle() {
        HZWSeacher_Activity search = Shop.start(HZWSeacher_Activity.class);
        EditText box = search.findViewById(R.id.hzw_seacher_editext);
        box.requestFocus();
        // Focus is set on the view and also on the activity's shadow, so the activity reports the
        // box as its current focus when the Enter key arrives.
        shadowOf(search).setCurrentFocus(box);
        box.setText("本塘");
        // Enter is sent as a full press, down then up, so a listener that acts on either action
        // sees it.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ListView list = search.findViewById(R.id.listview01);
        // The search answers asynchronously, so the test polls until the list has at least one
        // title row before reading it.
        Testing.waitFor("results", () -> !Shop.texts(list, R.id.content_title).isEmpty());
        assertEquals(List.of("本塘老街修缮完工", "本塘镇举办农民丰收节"), Shop.texts(list, R.id.content_title));
        // The comment_num view carries each result's month and day, 05-02 before 05-01, in the
        // same order as the titles above.
        assertEquals(List.of("05-02", "05-01"), Shop.texts(list, R.id.comment_num));

        // Clicking row 0 at position 0 should start the article screen for the newest result, id
        // 114.
        list.performItemClick(Shop.row(list, 0), 0, 0);
        Intent article = shadowOf(search).getNextStartedActivity();
        assertEquals(MainMessage.class.getName(), article.getComponent().getClassName());
        assertEquals(114, article.getIntExtra("content_id", 0));
        assertEquals("本塘老街修缮完工", article.getStringExtra("content_title"));
        // The article gets the full timestamp, while the list showed only its month and day.
        assertEquals("2024-05-02 09:01:00", article.getStringExtra("create_time"));
        assertEquals("http://appm.newsportal.example/uploads/news/114.jpg", article.getStringExtra("imgUrl"));
    }

    @Test
    public void aPageWithATitleButNoAddressOpensTheSiteOfItsTitle() {
        // the page loads on the main thread as the screen opens, even while background tasks are busy
        Activity page = Testing.whileTasksWait(() -> {
            // The empty web_url makes the screen take its address from the title instead.
            Activity opened = Shop.start(SingleWebViewActivity.class, "web_title", "快递", "web_url", "");
            assertEquals("http://wap.kuaidi100.com", shadowOf((WebView) opened.findViewById(R.id.wv_web)).getLastLoadedUrl());
            return opened;
        });
        // The title bar shows the passed web_title once the wrapped start has returned.
        assertEquals("快递", Shop.text(page, R.id.top_title));
    }
}

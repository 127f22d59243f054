/*
 * Starts three screens directly with intent extras: LuXianDetailActivity listing a route's stops,
 * SingleContentDetailActivity loading content into a WebView by id or by a given address, and
 * TestDetails. In the content test the WebView's client is driven by hand through the Robolectric
 * shadow. Finishing the page must hide the progress layout, and offering a tel: link must start a
 * dial intent.
 */
package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A route's stops, a content page by id or by address, and the test screen. */
@RunWith(RobolectricTestRunner.class)
public class PortalPagesTest {

    /**
     * Returns the screen's WebView once a WebViewClient has been set on it, because the tests call
     * that client directly and it may not be set yet when start returns.
     */
    private static WebView loaded(SingleContentDetailActivity screen) {
        WebView web = screen.findViewById(R.id.wv_web);
        Testing.waitFor("page", () -> shadowOf(web).getWebViewClient() != null);
        return web;
    }

    @Test
    public void aRoutesStopsAreListedInOrder() {
        Portal.setUp("");
        // The stops go in an ArrayList because Shop.start casts every extra value to Serializable,
        // and a plain Arrays.asList result is not passed that way here.
        LuXianDetailActivity screen = start(LuXianDetailActivity.class,
                "jiedian_list", new ArrayList<>(Arrays.asList("武林广场", "凤起路", "龙翔桥")));
        ListView list = screen.findViewById(R.id.listview01);
        assertEquals(Arrays.asList("武林广场", "凤起路", "龙翔桥"), texts(list, R.id.jiedian_detail));
        // Index labels count from 1 and end with a parenthesis, following the order in which the
        // stops were given.
        assertEquals(Arrays.asList("1)", "2)", "3)"), texts(list, R.id.index));
    }

    @Test
    public void aContentPageIsShownByIdAndItsNumberCalled() {
        Portal.setUp("");
        SingleContentDetailActivity screen = start(SingleContentDetailActivity.class,
                "content_id", 3001, "program_title", "本地资讯");
        // The progress layout is visible until the page reports that it has finished.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_bar_layout).getVisibility());
        WebView web = loaded(screen);
        String url = shadowOf(web).getLastLoadedUrl();
        // A positive content_id becomes the getContentById address on the shop server host, with
        // the id appended as the query value.
        assertEquals("http://api.shop-server.example/3gbuilder_Wap_new/getContentById?content_id=3001", url);
        assertTrue(Testing.get(url).contains("西湖商贸开业"));

        // The client's onPageFinished is invoked directly, and it must hide the progress layout.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar_layout).getVisibility());
        // The link ends with a slash, and the dial intent's data must have it stripped:
        // tel:057188880005/ becomes tel:057188880005.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:057188880005/");
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188880005", dial.getDataString());
    }

    @Test
    public void contentIdMinusOneShowsTheGivenAddress() {
        Portal.setUp("");
        // loaded on the main thread as the screen opens, even while background tasks are busy
        String url = Testing.whileTasksWait(() -> shadowOf((WebView) start(SingleContentDetailActivity.class, "content_id", -1,
                "content_url", "http://u.example/3gbuilder_Wap_new/findjiaoyou?jiaoyou_id=1").findViewById(R.id.wv_web)).getLastLoadedUrl());
        // With content_id -1 the content_url extra is loaded exactly as given, with no
        // getContentById address built.
        assertEquals("http://u.example/3gbuilder_Wap_new/findjiaoyou?jiaoyou_id=1", url);
    }

    @Test
    public void theTestScreenOpens() {
        // Portal.setUp is not called and no extras are given, so this checks only that the window
        // is shown.
        TestDetails screen = start(TestDetails.class);
        assertTrue(screen.getWindow().getDecorView().isShown());
    }
}

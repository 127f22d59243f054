/*
 * Robolectric tests of a channel page, NewListViewTestActivity. The page shows 10 news rows under
 * a banner header, pulling up adds the next page until an end toast, and pulling down restores the
 * first page. Row and banner clicks start MainMessage with the article's extras. A failed
 * connection keeps the rows, an empty channel shows its message, and images on mobile data depend
 * on the loadImage setting. hotNews opens the 热点 channel the way the main screen does, and pull
 * performs a full drag gesture on the pull-to-refresh layout. setUp clears the "UserInfo"
 * preferences so that settings from one test never reach the next.
 */
package lorberel.android.tsou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.ListView;
import com.baidu.locTest.Location;
import com.example.zszpw_5.bean.AdvDataShare;
import com.example.zszpw_9.widget.BannerGallery;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.net.ServerSocket;
import java.util.List;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpParams;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A channel's news list (NewListViewTestActivity, a page of the main screen): banner, paging, article, images. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    @Before
    public void setUp() {
        Testing.server();
        Testing.device();
        AdvDataShare.SCREEN_WIDTH = 480;
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** The hot-news page as the main screen starts it. */
    private static NewListViewTestActivity hotNews() {
        // program_id 99 with need_top 1 gives the channel that carries a banner. The page loads
        // asynchronously, so the helper returns only after 10 rows are shown.
        NewListViewTestActivity page = Shop.start(NewListViewTestActivity.class,
                "program_id", 99, "need_top", 1, "program_title", "热点");
        ListView list = page.findViewById(R.id.contact_listview);
        Testing.waitFor("the channel's news", () -> Shop.texts(list, R.id.content_title).size() == 10);
        return page;
    }

    /** Pulls the list down (dy > 0) or up (dy < 0) and lets go, on a screen tall enough for every row. */
    private static void pull(PullToRefreshLayout layout, float dy) {
        // A 480×8000 layout is tall enough to lay out every row, and touching at y = 4000 keeps a
        // ±300 drag inside it: the move and release land at 3700 or 4300. Down, move and up are 50
        // ms apart within one gesture.
        layout.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(8000, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 8000);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 4000, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 4000 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 4000 + dy, 0));
    }

    @Test
    public void bannerAndNewsNewestFirstPullUpForMoreUntilTheEndPullDownForTheFirstPageAgainRowsOpenTheirArticle() {
        NewListViewTestActivity page = hotNews();
        ListView list = page.findViewById(R.id.contact_listview);
        PullToRefreshLayout layout = page.findViewById(R.id.refresh_view);
        List<String> first = Shop.texts(list, R.id.content_title);
        assertEquals("中小学新学期开学", first.get(0));
        assertEquals("本周末全市天气晴好", first.get(9));
        Testing.waitFor("the banner", () -> list.getHeaderViewsCount() == 1);
        assertEquals("本周末全市天气晴好", Shop.text(page, R.id.gallery_text));

        // The first pull-up adds two rows, 10 to 12. The second finds no more and only toasts that
        // loading is complete, leaving 12 rows.
        pull(layout, -300);
        Testing.waitFor("the next page", () -> Shop.texts(list, R.id.content_title).size() == 12);
        assertEquals("市区新增三条公交线路", Shop.texts(list, R.id.content_title).get(11));
        pull(layout, -300);
        Testing.waitFor("the channel's end", () -> "内容加载完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("the rows stay", 12, Shop.texts(list, R.id.content_title).size());
        // Pulling down replaces the rows with the first page again, identical to the initial 10
        // titles.
        pull(layout, 300);
        Testing.waitFor("the first page again", () -> Shop.texts(list, R.id.content_title).size() == 10);
        assertEquals(first, Shop.texts(list, R.id.content_title));

        // The banner header takes position 0, so the first news row is clicked at position 1. The
        // extras carry its id, channel, comment count, time, title and full image url.
        list.performItemClick(Shop.row(list, 0), 1, 0);
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(MainMessage.class.getName(), article.getComponent().getClassName());
        assertEquals(112, article.getIntExtra("content_id", 0));
        assertEquals("热点", article.getStringExtra("program_title"));
        assertEquals(4, article.getIntExtra("pinglun_count", 0));
        assertEquals("2024-05-12 09:11:00", article.getStringExtra("create_time"));
        assertEquals("中小学新学期开学", article.getStringExtra("content_title"));
        assertEquals("http://appm.newsportal.example/uploads/news/112.jpg", article.getStringExtra("imgUrl"));
        MainMessage opened = Shop.start(MainMessage.class, article);
        assertEquals("中小学新学期开学", Shop.text(opened, R.id.content_title));

        BannerGallery banner = page.findViewById(R.id.gallery);
        // Clicking the banner's selected item opens the article whose title the banner text
        // showed, id 103.
        banner.performItemClick(banner.getSelectedView(), banner.getSelectedItemPosition(), 0);
        article = shadowOf(page).getNextStartedActivity();
        assertEquals(103, article.getIntExtra("content_id", 0));
        assertEquals("本周末全市天气晴好", article.getStringExtra("content_title"));
    }

    @Test
    public void aLostConnectionWhilePullingUpKeepsTheRowsAndALaterPullUpAsksAgain() throws Exception {
        NewListViewTestActivity page = hotNews();
        ListView list = page.findViewById(R.id.contact_listview);
        PullToRefreshLayout layout = page.findViewById(R.id.refresh_view);
        int closedPort;
        // Binding to port 0 gets a free port, and closing the socket at once leaves nothing
        // listening there. Routing the HTTP client through it as a proxy therefore makes the page
        // request fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpParams params = CustomerHttpClient.getHttpClient().getParams();
        params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("localhost", closedPort));
        try {
            pull(layout, -300);
            Testing.waitFor("the lost connection", () -> ShadowToast.showedToast("网络不给力,建议换一个好的网络"));
        } finally {
            // The proxy is removed in finally, so the next pull-up and later requests go direct
            // even if the wait fails.
            params.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
        // A failed page keeps the 10 rows already shown, and the next pull-up asks again and gets
        // rows 11 and 12.
        assertEquals("the rows stay", 10, Shop.texts(list, R.id.content_title).size());

        pull(layout, -300);
        Testing.waitFor("the next page", () -> Shop.texts(list, R.id.content_title).size() == 12);
    }

    @Test
    public void aChannelWithoutNewsSaysSo() {
        NewListViewTestActivity page = Shop.start(NewListViewTestActivity.class, "program_id", 2, "need_top", 1, "program_title", "旧栏目");
        // Program 2 has no news, so the page shows its no-data layout with the empty-channel text.
        Testing.waitFor("the empty channel", () -> page.findViewById(R.id.no_data_layout).isShown());
        assertEquals("\u5f53\u524d\u680f\u76ee\u4e0b\u6682\u65e0\u4efb\u4f55\u65b0\u95fb\u5185\u5bb9", Shop.text(page, R.id.no_data_text));
    }

    @Test
    public void onMobileDataImagesLoadOnlyWhenTheLoadImageSettingIsOff() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Wi-Fi is marked disconnected and every other network connected, so the device appears to
        // be on mobile data.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(info.getType() == ConnectivityManager.TYPE_WIFI
                    ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED);
        }
        NewListViewTestActivity page = hotNews();
        ListView list = page.findViewById(R.id.contact_listview);
        ImageView image = Shop.row(list, 0).findViewById(R.id.content_image);
        // With loadImage unset and no Wi-Fi, the row keeps the default image and no image load is
        // even requested for it.
        assertEquals("only on Wi-Fi", R.drawable.default_image, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertNull("not asked for", ImageLoader.getInstance().getLoadingUriForView(image));

        // the user centre's switch: images on every network
        ((Location) page.getApplication()).mPreference.editor.putString("loadImage", "false").commit();
        // Pulling down reloads the rows, and the reloaded first row gets a real bitmap.
        pull((PullToRefreshLayout) page.findViewById(R.id.refresh_view), 300);
        Testing.waitFor("the row's image", () -> Shop.row(list, 0) != null
                && ((ImageView) Shop.row(list, 0).findViewById(R.id.content_image)).getDrawable() instanceof BitmapDrawable);
    }
}

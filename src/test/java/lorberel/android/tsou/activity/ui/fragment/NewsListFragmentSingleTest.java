/*
 * Checks the home tab's first channel against the test server: the first page of rows, banner
 * turning, paging, pull-to-refresh and the activity entry for a stored user. firstChannel() builds
 * the main screen, takes item 0 of the home pager and waits for ten items in mDatas. nextDetail()
 * then checks that the next started activity is the news detail screen. The server replies
 * asynchronously, so each change of state is awaited with Testing.waitFor rather than read once.
 */
package lorberel.android.tsou.activity.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import lorberel.android.tsou.activity.Testing;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.theme.colorUi.util.SharedPreferencesMgr;
import lorberel.android.tsou.activity.ui.MvpScreens;
import lorberel.android.tsou.activity.ui.activity.MainActivity;
import lorberel.android.tsou.activity.ui.activity.NewsDetailActivitySingle;
import lorberel.android.tsou.activity.ui.adapter.TitlePagerAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab's first channel: news list, banner, paging, refresh and the activity entry. */
@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentSingleTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Testing.server();
        MvpScreens.loggedOut();
    }

    private NewsListFragmentSingle firstChannel() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragmentSingle home = (HomeFragmentSingle) MvpScreens.tab(activity, 0);
        NewsListFragmentSingle hot = (NewsListFragmentSingle) ((TitlePagerAdapter) home.vp.getAdapter()).getItem(0);
        // Waits for exactly 10 items, the first page these tests start from; paging later grows it
        // to 12.
        Testing.waitFor("the first page of news", () -> hot.mDatas.size() == 10);
        return hot;
    }

    private Intent nextDetail() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivitySingle.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsNewsBannerAndTopImage_andARowOpensItsArticle() {
        NewsListFragmentSingle hot = firstChannel();
        HomeFragmentSingle home = (HomeFragmentSingle) MvpScreens.tab(activity, 0);
        Testing.waitFor("the top image", () -> home.ivTopBg.getVisibility() == View.VISIBLE);
        Testing.waitFor("the banner", () -> MvpScreens.withText(hot.vpHomeAct, "市区新增三条公交线路") != null);
        assertTrue(MvpScreens.texts(hot.recyclerView).contains("西湖景区周末限流"));
        // With no user logged in, the activity entry stays hidden.
        assertFalse(hot.ivLogo.isShown());

        hot.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextDetail();
        // Row 0 opens its article with startType "1", and the "news" extra carries the model with
        // id 1001.
        assertEquals("1", detail.getStringExtra("startType"));
        assertEquals("https://appm.news.example/articleapp.php?id=1001", detail.getStringExtra("startUrl"));
        assertEquals("1001", ((NewsSingle) detail.getSerializableExtra("news")).getId());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage_andPullingDownRefreshes() throws Exception {
        NewsListFragmentSingle hot = firstChannel();
        // Scrolling far past the end starts loading the next page; the looper then runs 2 seconds
        // of fake time so delayed work fires.
        hot.recyclerView.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second page adds two items, 12 in all.
        Testing.waitFor("the second page", () -> hot.mDatas.size() == 12);
        // Brings the last item into view so its row is bound and its text can be read.
        hot.recyclerView.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(MvpScreens.texts(hot.recyclerView).contains("垃圾分类新规解读"));

        // Goes back to the top first, since SwipeRefreshLayout only starts a pull when the list
        // cannot scroll further up.
        hot.recyclerView.scrollBy(0, -10000);
        pullDown(hot.srl);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Refreshing replaces the list with the first page again, back to 10 items, and the
        // spinner must have stopped.
        Testing.waitFor("the first page again", () -> hot.mDatas.size() == 10 && !hot.srl.isRefreshing());
    }

    @Test
    public void theBannerTurnsAndItsPageOpensTheTopic() {
        NewsListFragmentSingle hot = firstChannel();
        Testing.waitFor("the banner", () -> MvpScreens.withText(hot.vpHomeAct, "市区新增三条公交线路") != null);
        // Three seconds of looper time let the banner turn to the page whose title is looked up
        // next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View title = MvpScreens.withText(hot.vpHomeAct, "地铁五号线延伸段开工");
        ((View) title.getParent()).performClick();
        Intent detail = nextDetail();
        assertEquals("189", detail.getStringExtra("startType"));
        assertEquals("https://m.citynews.example/topic/1003.html", detail.getStringExtra("startUrl"));
    }

    @Test
    public void theKeptUserIsRestored_andSeesTheActivityEntry() {
        // Preferences are set up and filled before the screen is built, so MainActivity restores
        // this user from them when it starts.
        SharedPreferencesMgr.init(RuntimeEnvironment.getApplication(), SharedPreferencesMgr.FILE_NAME);
        SharedPreferencesMgr.setString(MainConstant.SP_UID, "77");
        SharedPreferencesMgr.setString(MainConstant.SP_NAME, "小王");
        SharedPreferencesMgr.setString(MainConstant.SP_PHONE, "13800000000");
        NewsListFragmentSingle hot = firstChannel();
        assertEquals("77", MainConstant.U_UID);
        assertEquals("小王", MainConstant.U_NAME);

        Testing.waitFor("the activity entry", () -> hot.ivLogo.isShown());
        hot.ivLogo.performClick();
        Intent detail = nextDetail();
        assertEquals("188", detail.getStringExtra("startType"));
        assertEquals("https://appm.news.example/act/turntable.html", detail.getStringExtra("startUrl"));
        assertEquals("幸运大转盘", ((NewsSingle) detail.getSerializableExtra("news")).getTitle());
    }

    /**
     * A finger drawn down the list from its top. The spinner then moves into place; a device's
     * drawing would end its animation with the view's onAnimationEnd, which Robolectric, drawing
     * nothing, does not call: it is called here.
     */
    private static void pullDown(View v) throws ReflectiveOperationException {
        // Every event shares the down time t, and each move is stamped t + y so it comes later
        // than the one before.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Twenty moves in 30-pixel steps from y 30 to 600 after a down at y 10, a drag of 590
        // pixels.
        for (int y = 30; y <= 600; y += 30) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        // mCircleView and onAnimationEnd are private, so reflection reaches them; a rename in the
        // support library makes this throw instead of failing an assertion.
        Field circle = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        circle.setAccessible(true);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(circle.get(v));
    }
}

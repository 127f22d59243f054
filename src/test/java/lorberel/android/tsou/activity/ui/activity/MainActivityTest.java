/*
 * Robolectric tests drive the main activity through its bottom tabs, and each starts from
 * Testing.server() and a logged-out state before the activity is built. Helpers click a tab and
 * drain the main looper, or take the next intent the activity's shadow recorded as started, so
 * most checks read launch intents and view texts rather than real screens. The tests cover the
 * local channels, a web page's file chooser answered through the activity's result, the newspaper
 * and service tiles, the channel screen's round trip that moves a tab's pager, and the web page
 * screen on its own.
 */
package lorberel.android.tsou.activity.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import com.tencent.smtt.sdk.ValueCallback;
import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.Testing;
import lorberel.android.tsou.activity.ui.MvpScreens;
import lorberel.android.tsou.activity.ui.view.X5WebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The newer version's host: its tabs, the file choosing it runs, and the screens its pages open. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Runs before the activity is built, so whatever the activity loads during setup already
        // finds it in place.
        Testing.server();
        MvpScreens.loggedOut();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Butterknife's click listeners take one click at a time until the main looper runs again. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tab(int id) {
        // Idling after the click lets the tab switch and any posted work finish before the test
        // reads views or taps again.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View shown() {
        // The view whose texts the tab assertions read.
        return activity.findViewById(R.id.main_content);
    }

    private Intent nextWebPage() {
        // Each call removes one launch from the shadow's queue, and fails if that launch was not
        // the web page screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebURLActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void localTab_showsTheDistrictChannels() {
        tab(R.id.main_tab_local);
        // The district name is there at once, but the headline is polled because the news for the
        // first district arrives later.
        assertTrue(MvpScreens.texts(shown()).contains("萧山"));
        Testing.waitFor("the first district's news", () -> MvpScreens.texts(shown()).contains("杭州：城市大脑新场景上线"));
    }

    @Test
    public void studentTab_choosesAFileForItsPageThroughTheHost() {
        tab(R.id.main_tab_student);
        // Index 3 of the activity's tab fragments is the page the student tab shows, and its web
        // view is already on the portal address.
        X5WebView web = (X5WebView) MvpScreens.tab(activity, 3).getView().findViewById(R.id.web);
        assertEquals("http://portal-b.example/xueshengshijian/index.php", web.getUrl());

        // A one-slot array lets the anonymous callback hand its value back to the test.
        final Uri[][] chosen = new Uri[1][];
        web.getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null);
        // The web client starts a chooser for a result through the host activity instead of
        // choosing a file itself.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/1");
        // Returning the result through the activity must reach the callback as a one-element
        // array, and then leave the activity's static pending callback null.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[] {photo}, chosen[0]);
        assertEquals(null, MainActivity.uploadFiles);
    }

    @Test
    public void readTab_opensTheNewspapers() {
        tab(R.id.main_tab_read);
        // The second digital tile opens the newspaper in the web page screen, with its address and
        // title as extras.
        activity.findViewById(R.id.digital_lay2).performClick();
        Intent paper = nextWebPage();
        assertEquals("http://mdaily.citynews.example/dskb/index.html", paper.getStringExtra("startUrl"));
        assertEquals("都市快报", paper.getStringExtra("startTitle"));
    }

    @Test
    public void serviceTab_opensItsServices() {
        tab(R.id.main_tab_service);
        activity.findViewById(R.id.service_rl1).performClick();
        Intent bus = nextWebPage();
        assertEquals("http://transit.portal.example/mobilenew/index.php", bus.getStringExtra("startUrl"));
        assertEquals("公交查询", bus.getStringExtra("startTitle"));

        // Draining the looper between the two taps keeps the second click from being dropped by
        // the one-click-at-a-time listeners.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.service_rl3).performClick();
        // This tile starts nothing and only shows a toast.
        assertEquals("天气功能暂未开通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChannelButtonsListTheShownChannels_andThePagerMovesToTheChoice() {
        // Page 0, the home tab, is shown at start, and its escaped channel name must move its
        // pager to item 8; on the local tab, page 1 must move to item 2 for 萧山.
        chooseChannel(0, "\u8d22\u7ecf", 8);
        tab(R.id.main_tab_local);
        chooseChannel(1, "萧山", 2);
    }

    /** On a tab page: 频道管理, the channel tapped there, and the page's pager afterwards. */
    private void chooseChannel(int page, String channel, int position) {
        // Taps the page's category icon, builds the channel screen from the intent it started,
        // taps the named channel there, and returns that screen's result code and intent to the
        // main activity, as the system would when it finishes.
        View shown = MvpScreens.tab(activity, page).getView();
        shown.findViewById(R.id.icon_category).performClick();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChannelActivity.class.getName(), open.getComponent().getClassName());
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, open).setup().get();
        MvpScreens.withText(channels.getWindow().getDecorView(), channel).performClick();
        // Picking a channel must finish the channel screen at once.
        assertTrue(channels.isFinishing());
        shadowOf(activity).receiveResult(open, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        assertEquals(position, ((ViewPager) shown.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void webUrlActivity_showsThePageItIsGiven() {
        // Built straight from an intent carrying the same three extras the tiles send, without
        // going through a tab.
        Intent open = new Intent(activity, WebURLActivity.class)
                .putExtra("startType", "1")
                .putExtra("startUrl", "http://air.portal.example/kongqi.php")
                .putExtra("startTitle", "空气质量");
        WebURLActivity page = Robolectric.buildActivity(WebURLActivity.class, open).setup().get();
        assertEquals("空气质量", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("http://air.portal.example/kongqi.php", ((X5WebView) page.findViewById(R.id.web)).getUrl());
        // The top-left control finishes the page.
        page.findViewById(R.id.top_left).performClick();
        assertTrue(page.isFinishing());
    }
}

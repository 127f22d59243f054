/*
 * Checks what a launch from the launcher intent does: the splash, the guide pages shown on first
 * start, and the main screen opened from their last page or directly. It also checks how push
 * messages become notifications. Tests read the UserInfo preferences, where need_yindao is false
 * after a first start and loadTuisong false keeps push off, and setUp resets the push receiver's
 * static fields. The splash tests pause the Choreographer and step the main looper clock with
 * advance so the fade runs frame by frame; the others run the looper until idle.
 */
package lorberel.android.tsou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import com.example.zszpw_5.bean.AdvDataShare;
import com.igexin.sdk.PushManager;
import com.syretia.getui.PushDemoReceiver;
import com.google.gson.JsonArray;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** First and later starts: splash, push set-up, guide pages; a pushed message's notification. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Fetched again in each setUp, since each test runs with a new application.
     */
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Testing.server();
        Testing.device();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // The receiver keeps state in static fields that outlive a test; resetting them keeps one
        // test's push out of the next.
        PushDemoReceiver.IsOpeanApp = false;
        PushDemoReceiver.push_context = "";
    }

    private Activity launch() {
        // The launcher intent gives WelcomeActivity the same intent a start from the home screen
        // would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /**
     * Device time passes frame by frame, so the splash's view animation is drawn as it runs (the
     * Choreographer is paused: it draws a frame only when the clock reaches it).
     */
    private static void advance(long millis) {
        // Time moves in 15 ms steps and rounds up: 2900 ms runs 194 steps, 2910 ms in all, so each
        // requested time is reached or just passed.
        for (long done = 0; done < millis; done += 15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        }
    }

    private static boolean pushed(String json) {
        // The message goes to the push library as raw bytes; false means it was not delivered.
        return PushManager.getInstance().deliver(RuntimeEnvironment.getApplication(), json.getBytes(StandardCharsets.UTF_8));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void firstStartFadesThenGuidesWithTheStandInsPagesAndTheLastOpensTheMainScreen() {
        ShadowChoreographer.setPaused(true);
        Activity splash = launch();
        // The launch records the display metrics in AdvDataShare's static fields, which other
        // screens read.
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertEquals(dm.widthPixels, AdvDataShare.SCREEN_WIDTH);
        assertEquals(dm.heightPixels, AdvDataShare.SCREEN_HEIGHT);
        assertEquals(dm.densityDpi, AdvDataShare.SCREEN_DENSITY_DPI);

        // At 2910 ms nothing has started; 210 ms more passes the end of the fade, which starts the
        // guide.
        advance(2900);
        assertNull("left before the 3 s fade ended", shadowOf(splash).getNextStartedActivity());
        advance(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The flag is stored as the string false, which makes later starts skip the guide.
        assertEquals("false", prefs.getString("need_yindao", null));
        ShadowChoreographer.setPaused(false);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.menu_content);
        // The guide's pages come from the server; the adapter is set once they arrive.
        Testing.waitFor("guide pages", () -> pager.getAdapter() != null);
        assertEquals("the stand-in's pages", 3, pager.getAdapter().getCount());
        assertFalse(page(guide, 0).hasOnClickListeners());

        page(guide, 2).performClick();
        // Idling the looper lets anything the click posted run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainIndexActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue("the guide closes", guide.isFinishing());
    }

    /** The guide image of a page, through the page's own activity. */
    private static ImageView page(GuideActivity guide, int i) {
        // Each page is a child activity named activity_0 followed by the given index, reached
        // through LocalActivityManager.
        return guide.getLocalActivityManager().getActivity("activity_0" + i).findViewById(R.id.guide_image);
    }

    @Test
    public void withNoGuidePagesOnTheStandInTheTwoBundledOnesAreShown() {
        // The guide collection is emptied on the server and put back in finally, so other tests
        // still see its pages.
        JsonArray saved = Testing.replaceStored("guide", new JsonArray());
        try {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
            ViewPager pager = guide.findViewById(R.id.menu_content);
            Testing.waitFor("guide pages", () -> pager.getAdapter() != null);
            assertEquals(2, pager.getAdapter().getCount());
            ImageView first = guide.getLocalActivityManager().getActivity("activity_01").findViewById(R.id.guide_image);
            ImageView last = guide.getLocalActivityManager().getActivity("activity_02").findViewById(R.id.guide_image);
            // With no pages from the server, two bundled drawables are shown: guid2, then guid1.
            assertEquals(R.drawable.guid2, shadowOf(first.getDrawable()).getCreatedFromResId());
            assertEquals(R.drawable.guid1, shadowOf(last.getDrawable()).getCreatedFromResId());
            last.performClick();
            assertEquals(MainIndexActivity.class.getName(),
                    shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Testing.replaceStored("guide", saved);
        }
    }

    @Test
    public void leavingTheGuideBeforeItsPagesArriveIsQuiet() {
        // The guide is destroyed right after create, before its page request answers; settle then
        // lets the request finish, so its late answer meets a destroyed screen.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).create().destroy().get();
        Testing.settle();
        assertTrue(guide.isDestroyed());
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() {
        // commit writes at once, before the launch reads the flag.
        prefs.edit().putString("need_yindao", "false").commit();
        ShadowChoreographer.setPaused(true);
        Activity splash = launch();
        // Past the 3 s fade the main screen starts directly, with no guide in between.
        advance(3100);
        assertEquals(MainIndexActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushedMessagePostsANotificationThatOpensTheApp() {
        launch();
        // Text that is not JSON is delivered but posts no notification.
        assertTrue(pushed("今日无更新"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notifications().isEmpty());
        // A JSON message posts one notification whose text is its alert.
        assertTrue(pushed("{\"id\":\"101\",\"alert\":\"市区新增三条公交线路\",\"comment_num\":\"3\","
                + "\"add_time\":\"2024-05-01 09:00:00\",\"imageurl\":\"../uploads/news/101.jpg\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("市区新增三条公交线路", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens WelcomeActivity, so it passes through the splash.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), opens.getComponent().getClassName());
        // The whole message is kept in push_context for the app.
        assertTrue(PushDemoReceiver.push_context.contains("\"id\":\"101\""));
    }

    @Test
    public void pushTurnedOffByTheUserStaysOffAtStart() {
        prefs.edit().putString("loadTuisong", "false").commit();
        launch();
        // With push turned off at start, the push library refuses the message.
        assertFalse("push service still delivers", pushed("{\"id\":\"102\",\"alert\":\"不应收到\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notifications().isEmpty());
    }
}

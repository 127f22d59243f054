/*
 * Drives the main news screen under Robolectric. Each test builds MainIndexActivity fresh after
 * setUp has reset the static AdvDataShare and PushDemoReceiver fields, then acts on it through
 * clicks, key events or a delivered push. The tap helpers click a view, take the Intent the screen
 * started from its shadow, check the target class and build that target with open, so one chain of
 * taps can walk from the main screen into deeper screens. settle and the direct idle calls drain
 * the main looper so work posted back by background tasks runs before the assertions.
 */
package lorberel.android.tsou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.syretia.getui.PushDemoReceiver;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** The main screen: channel tabs, side menu, the screens its icons open, update check, pushed article. */
@RunWith(RobolectricTestRunner.class)
public class MainIndexTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test. The AdvDataShare and PushDemoReceiver fields below are static,
        // so a value one test sets, such as userId in the icon test, would otherwise carry into
        // the next test.
        Testing.server();
        Testing.device();
        // what the splash leaves for every later screen
        DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        AdvDataShare.SCREEN_WIDTH = dm.widthPixels;
        AdvDataShare.SCREEN_HEIGHT = dm.heightPixels;
        AdvDataShare.SCREEN_DENSITY_DPI = dm.densityDpi;
        // Empty userId and userName mean nobody is logged in, so tapping the avatar opens the
        // login screen. The icon test later sets userId to "1", and the same tap then opens the
        // user centre.
        AdvDataShare.userId = "";
        AdvDataShare.userName = "";
        AdvDataShare.imageurl = "";
        AdvDataShare.slide_status = "close";
        // Clears any pending push. A leftover push would make the main screen start the article
        // during setup, and the tap helpers would then take that Intent first.
        PushDemoReceiver.IsOpeanApp = false;
        PushDemoReceiver.push_context = "";
    }

    private static MainIndexActivity main() {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity has
        // its views laid out.
        return Robolectric.buildActivity(MainIndexActivity.class).setup().get();
    }

    /** Lets the screen's background tasks answer (crashes in their handlers surface here). */
    private static void settle() {
        // Idles for 200 ms of wall-clock time rather than a fixed number of passes. Replies from
        // background threads can post to the looper after an earlier idle has already found it
        // empty.
        long end = System.currentTimeMillis() + 200;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // Resolves the started component's class name at run time so one helper can build any
        // screen. asSubclass throws ClassCastException if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Building from the started Intent keeps its extras, so the screen reads the values the
        // tapping screen put in them.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return screen;
    }

    /** Taps the view and opens the screen it starts, which must be of the given class. */
    private static Activity tap(Activity from, View view, Class<?> expected) throws Exception {
        view.performClick();
        // One idle lets click handlers that post to the looper reach startActivity before the
        // shadow is asked.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the Intent from the shadow's queue, so each tap consumes
        // one started screen. A null result means the click started nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    private static Activity tap(Activity from, int id, Class<?> expected) throws Exception {
        // If the id is missing from the current layout, findViewById returns null and the other
        // tap fails on performClick.
        return tap(from, from.findViewById(id), expected);
    }

    private static List<String> tabs(Activity main) {
        RadioGroup group = main.findViewById(R.id.radio_group);
        List<String> names = new ArrayList<>();
        // Reads the labels left to right. Every child is cast to TextView, so a child of another
        // kind would throw.
        for (int i = 0; i < group.getChildCount(); i++) {
            names.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void afterLoginTheTabsAreHotNewsAndTheUsersChannelsEachWithItsNews() throws Exception {
        MainIndexActivity main = main();
        // Before login the bar holds seven fixed tabs. After login it holds hot news plus the
        // account's three channels.
        assertEquals(List.of("热点", "本塘", "时政", "财经", "微闻", "便民", "人文"), tabs(main));

        Activity login = tap(main, R.id.user_image, HzwCommenLoginActivity.class);
        ((EditText) login.findViewById(R.id.phone_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_edit)).setText("start123");
        login.findViewById(R.id.login_button).performClick();
        // The login screen finishing marks an accepted login. The tabs change later, so the second
        // condition waits on the tab count rather than asserting it at once.
        Testing.waitFor("login", login::isFinishing);
        Testing.waitFor("the user's channels", () -> tabs(main).size() == 4);

        assertEquals(List.of("热点", "本塘", "财经", "体育"), tabs(main));
        // The pager has one page per tab, so after login page indexes and tab indexes still line
        // up.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.menu_content)).getAdapter().getCount());
        assertEquals("城市读者,您已成功登录", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        ((RadioGroup) main.findViewById(R.id.radio_group)).getChildAt(3).performClick();
        // The fourth tab's screen is a child activity registered as activity_3. Its list fills
        // only after its news request answers.
        ListView list = main.getLocalActivityManager().getActivity("activity_3").findViewById(R.id.contact_listview);
        Testing.waitFor("the channel's news", () -> list.getChildCount() > 0);
        assertEquals("市篮球联赛开幕", ((TextView) list.getChildAt(0).findViewById(R.id.content_title)).getText().toString());
    }

    @Test
    public void sideMenuOpensAndCloses() {
        MainIndexActivity main = main();
        SlidingMenu menu = main.findViewById(R.id.id_menu);
        // The menu's laid-out width equals the closed scroll offset: SlidingMenu sits scrolled by
        // that width while closed and at 0 while open.
        int menuWidth = main.findViewById(R.id.menu).getWidth();
        assertTrue(menuWidth > 0);
        assertEquals("closed at start", menuWidth, menu.getScrollX());

        main.findViewById(R.id.cehua_button).performClick();
        assertEquals("open", 0, menu.getScrollX());
        main.findViewById(R.id.xinwen_item_image).performClick();
        assertEquals("closed by 新闻", menuWidth, menu.getScrollX());
        // Two taps on the toggle open the menu and close it again, so the scroll returns to the
        // menu width.
        main.findViewById(R.id.cehua_button).performClick();
        main.findViewById(R.id.cehua_button).performClick();
        assertEquals(menuWidth, menu.getScrollX());
    }

    @Test
    public void eachIconOpensItsScreenAndTheScreensBeyondOpenToo() throws Exception {
        MainIndexActivity main = main();
        // Lets requests the main screen starts on creation answer before the taps begin.
        settle();
        tap(main, R.id.user_image, HzwCommenLoginActivity.class);
        tap(main, R.id.goto_dingyue_button, HzwCommenLoginActivity.class);
        tap(main, R.id.baoliao_item_image, HzwBaoLiaoActivity.class);
        tap(main, R.id.fabiao_button, HzwBaoLiaoActivity.class);
        // Each row holds the title and the address expected for web[i], so the two arrays must
        // stay in the same order.
        String[][] pages = {{"新闻论坛", "http://bbs.citynews.example/forum-88-1.html"},
                {"公交", "http://bus.citynews.example/mobilenew/index.php"}, {"活动", "http://app.citynews.example/apphd.php"}};
        int[] web = {R.id.luntan_item_image, R.id.gongjiao_item_image, R.id.huodong_item};
        for (int i = 0; i < web.length; i++) {
            Activity page = tap(main, web[i], SingleWebViewActivity.class);
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.top_title)).getText().toString());
            // getLastLoadedUrl stays null until the page calls loadUrl, so the check waits instead
            // of asserting at once.
            Testing.waitFor("page loads", () -> shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl() != null);
            assertEquals(pages[i][1], shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl());
        }
        Activity culture = tap(main, R.id.renwen_item_image, NewListViewTestActivity.class);
        assertEquals("文娱", ((TextView) culture.findViewById(R.id.top_title)).getText().toString());

        Activity forum = tap(main, R.id.yishiting_item, HzwYiShiTingActivity.class);
        assertEquals(5, ((RadioGroup) forum.findViewById(R.id.radio_group)).getChildCount());
        tap(forum, R.id.zixun_button, YiShiTingFaBuActivity.class);
        // The search screen is an ActivityGroup whose forms are child activities, fetched by their
        // ids from its LocalActivityManager.
        ActivityGroup search = (ActivityGroup) tap(forum, R.id.search_button, YiShiTingSearchFrameActivity.class);
        Activity byCode = search.getLocalActivityManager().getActivity("HomeActivity");
        ((EditText) byCode.findViewById(R.id.num_edit)).setText("1");
        ((EditText) byCode.findViewById(R.id.cxm_edit)).setText("1234");
        // The button belongs to the child byCode, but the started Intent is read from the group,
        // search.
        tap(search, byCode.findViewById(R.id.cxm_cx_btn), YiShiTingSearchResultActivity.class);
        // This click switches the group to its keyword child, which is then fetched by its id.
        search.findViewById(R.id.gjz_button).performClick();
        Activity byWord = search.getLocalActivityManager().getActivity("YiShiTingGjzViewActivity");
        tap(search, byWord.findViewById(R.id.gjz_search_btn), YiShiTingSearchResultActivity.class);
        // a question's detail opens from a list row, with the extras the row passes
        open(new Intent(main, YiShiTingDetailActivity.class).putExtra("question_id", "1")
                .putExtra("add_time", "2024-05-01").putExtra("is_reply", 1).putExtra("question_title", "问题"));

        Activity paper = tap(main, R.id.shuzibao_item, HzwShuZiBaoIndexActivity.class);
        tap(paper, R.id.shuzibao_center_image, ShuZiBaoWebActivity.class);
        tap(main, R.id.seacher, HZWSeacher_Activity.class);

        Activity hot = main.getLocalActivityManager().getActivity("activity_0");
        ListView list = hot.findViewById(R.id.contact_listview);
        Testing.waitFor("hot news", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Clicks the second row (position 1, id 1). The wait above ensured there are at least two
        // rows.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Here the Intent is taken from hot, the child activity that owns the list.
        Activity article = open(shadowOf(hot).getNextStartedActivity());
        assertTrue(article instanceof MainMessage);
        tap(article, R.id.pinglun_button, HzwAllPingLunListActivity.class);

        // A non-empty userId makes the screens treat the reader as logged in. The avatar and
        // subscribe buttons that opened the login screen above now open the user centre and the
        // subscription centre.
        AdvDataShare.userId = "1";
        AdvDataShare.userName = "城市读者";
        Activity centre = tap(main, R.id.user_image, HzwUserCenterActivity.class);
        tap(centre, R.id.shoucang_layout, HzwCollectCenterActivity.class);
        tap(centre, R.id.pinglun_layout, HzwUserPingLuncenterActivity.class);
        tap(centre, R.id.xgmm_layout, UpdatePasswordActivity.class);
        tap(centre, R.id.dingyue_layout, HzwDingYueCenterActivity.class);
        tap(main, R.id.goto_dingyue_button, HzwDingYueCenterActivity.class);

        // opened by screens that the main screen does not reach: the 朋友圈 page, the older home
        open(new Intent(main, FriendFaBuActivity.class));
        open(new Intent(main, HzwNewsListActivity.class).putExtra("program_id", 5).putExtra("need_top", 1)
                .putExtra("program_title", "本塘"));
    }

    @Test
    public void updateIsOfferedWhenTheStandInHasANewerVersion() {
        main();
        // The update check answers after creation, so the dialog is waited for. The server's app
        // info carries a newer version, which makes the dialog appear.
        Testing.waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("软件升级", shadowOf(dialog).getTitle().toString());
        assertEquals("新版本：频道订阅和数字报", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();

        // a reply without its version offers nothing, and its task ends without a crash
        JsonArray saved = Testing.replaceStored("appinfo",
                JsonParser.parseString("[{\"app_id\": \"YOUR_APP_ID\", \"appDes\": \"新版本\"}]").getAsJsonArray());
        // Collects uncaught exceptions from any thread instead of letting them end the run. A
        // crash while handling the reply that lacks a version then shows up as a failed assertion
        // on the list.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            main();
            Testing.settle();
            assertEquals(List.of(), crashes);
            // Only the dismissed dialog from the first half exists here, so "not showing" means no
            // new update dialog was opened.
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            // Restores the handler and the stored app info even when an assertion fails, because
            // both outlive this test.
            Thread.setDefaultUncaughtExceptionHandler(before);
            Testing.replaceStored("appinfo", saved);
        }
    }

    @Test
    public void backAsksBeforeLeavingAndOtherKeysGoToTheSystem() {
        MainIndexActivity main = main();
        Testing.settle();
        // false means the screen does not handle the key and leaves it to the system.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出程序吗?", shadowOf(exit).getMessage().toString());
        // The neutral button confirms leaving. Clicking it and idling finishes the activity.
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushedMessageOpensItsArticle() throws Exception {
        // The push arrives before any main screen exists. Creating the screen afterwards is what
        // opens the article.
        PushManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        PushManager.getInstance().deliver(RuntimeEnvironment.getApplication(), ("{\"id\":\"101\","
                + "\"alert\":\"市区新增三条公交线路\",\"comment_num\":\"3\",\"add_time\":\"2024-05-01 09:00:00\","
                + "\"imageurl\":\"../uploads/news/101.jpg\"}").getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> receipts = ShadowLog.getLogsForTag("PushManager");
        // The last PushManager log line is the delivery receipt. The pattern needs numeric task
        // and message ids and must end in 90001.
        assertTrue("the receipt names the push's task", receipts.get(receipts.size() - 1).msg.matches("feedback task-\\d+ msg-\\d+ 90001"));

        MainIndexActivity main = main();
        // Because a push is pending, the screen starts the article during setup, so the first
        // started Intent is the article.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainMessage.class.getName(), next.getComponent().getClassName());
        // The extras come from the push JSON. The string numbers become ints, and the image path
        // loses its leading "../", so "../uploads/news/101.jpg" becomes "uploads/news/101.jpg".
        assertEquals(101, next.getIntExtra("content_id", 0));
        assertEquals(3, next.getIntExtra("pinglun_count", 0));
        assertEquals("uploads/news/101.jpg", next.getStringExtra("imgUrl"));

        Activity article = open(next);
        assertEquals("市区新增三条公交线路", ((TextView) article.findViewById(R.id.content_title)).getText().toString());
        TextView body = article.findViewById(R.id.content_text);
        Testing.waitFor("article body", () -> body.getText().toString().contains("本报讯"));
        // The label reads 5 even though the pinglun_count extra was 3, so the count shown does not
        // come from that extra.
        assertEquals("评论(5)", ((TextView) article.findViewById(R.id.pinglun_button)).getText().toString());
    }
}

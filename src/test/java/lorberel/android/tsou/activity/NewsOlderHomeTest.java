/*
 * Robolectric tests of the older home screen, HzwMainActivity. Its tabs are the children of a
 * RadioGroup, and each channel page runs as a child activity registered as "activity_" plus the
 * tab index in its LocalActivityManager. The first test checks the seven default tabs, the hot
 * page's rows and two header views, a row click's article extras, and switching to tab 3. The
 * second checks the update dialog, each entry point's target screen, how login swaps in the user's
 * channels, and that the back key asks before exiting and exiting clears the user id. setUp fixes
 * screen metrics and clears the shared user fields before each test.
 */
package lorberel.android.tsou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.example.zszpw_5.bean.AdvDataShare;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older news home (HzwMainActivity) with its channel pages (HzwNewsListActivity). */
@RunWith(RobolectricTestRunner.class)
public class NewsOlderHomeTest {

    @Before
    public void setUp() {
        Testing.server();
        Testing.device();
        AdvDataShare.SCREEN_WIDTH = 480;
        AdvDataShare.SCREEN_DENSITY_DPI = 160;
        AdvDataShare.userId = "";
        AdvDataShare.userName = "";
        AdvDataShare.imageurl = "";
    }

    private static HzwMainActivity home() {
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // tab pages exist when the test starts.
        return Robolectric.buildActivity(HzwMainActivity.class).setup().get();
    }

    private static List<String> tabs(Activity home) {
        // Every RadioGroup child is read as a TextView, in order, so the list gives the tab labels
        // as shown.
        RadioGroup group = home.findViewById(R.id.radio_group);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            names.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static ListView news(HzwMainActivity home, int tab) {
        // The page must already have been started as the child activity for that tab index; the
        // list is then looked up inside it.
        return home.getLocalActivityManager().getActivity("activity_" + tab).findViewById(R.id.listview01);
    }

    /** Taps the view; the screen it starts must be of the given class. */
    private static Intent tap(Activity from, int id, Class<?> expected) {
        // Robolectric only records the started intent, and the intent is returned so the caller
        // can check extras or start that screen itself.
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void eachChannelPageListsItsNewsUnderItsBannerAndARowOpensTheArticle() {
        HzwMainActivity home = home();
        assertEquals(List.of("热点", "本塘", "时政", "财经", "微闻", "便民", "人文"), tabs(home));
        ListView hot = news(home, 0);
        Testing.waitFor("hot news", () -> Shop.texts(hot, R.id.content_title).size() == 12);
        assertEquals("中小学新学期开学", Shop.texts(hot, R.id.content_title).get(0));
        // This page carries two header views above its rows, not one.
        Testing.waitFor("the banner", () -> hot.getHeaderViewsCount() == 2);
        assertEquals("本周末全市天气晴好", ((TextView) hot.findViewById(R.id.gallery_text)).getText().toString());

        Activity page = home.getLocalActivityManager().getActivity("activity_0");
        // The click position counts the header views, so headers + 1 is the second news row,
        // article 111.
        hot.performItemClick(Shop.row(hot, 1), hot.getHeaderViewsCount() + 1, 0);
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(MainMessage.class.getName(), article.getComponent().getClassName());
        assertEquals(111, article.getIntExtra("content_id", 0));
        assertEquals("全民健身中心开放", article.getStringExtra("content_title"));
        assertEquals("2024-05-11 09:10:00", article.getStringExtra("create_time"));
        assertEquals("http://appm.newsportal.example/uploads/news/111.jpg", article.getStringExtra("imgUrl"));

        ((RadioGroup) home.findViewById(R.id.radio_group)).getChildAt(3).performClick();
        ListView money = news(home, 3);
        Testing.waitFor("the channel's news", () -> Shop.texts(money, R.id.content_title).size() == 2);
        assertEquals(List.of("商业街消费券发放", "本地企业上半年营收增长"), Shop.texts(money, R.id.content_title));
    }

    @Test
    public void updateIsOfferedEntriesOpenTheirScreensLoginBringsTheUsersChannelsBackAsksBeforeLeaving() {
        HzwMainActivity home = home();
        // The update check runs on startup. Its dialog is dismissed so the later back-key check
        // reads the exit dialog.
        Testing.waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("新版本：频道订阅和数字报", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        Intent forum = tap(home, R.id.luntan_item_image, SingleWebViewActivity.class);
        assertEquals("门户论坛", forum.getStringExtra("web_title"));
        assertEquals("http://bbs.newsportal.example/forum-88-1.html", forum.getStringExtra("web_url"));
        assertEquals("公交", tap(home, R.id.gongjiao_item_image, SingleWebViewActivity.class).getStringExtra("web_title"));
        tap(home, R.id.yishiting_item, HzwYiShiTingActivity.class);
        tap(home, R.id.shuzibao_item, HzwShuZiBaoIndexActivity.class);
        tap(home, R.id.baoliao_item_image, HzwBaoLiaoActivity.class);
        tap(home, R.id.fabiao_button, HzwBaoLiaoActivity.class);
        // While logged out, the subscribe button leads to login instead of the subscription
        // screen.
        tap(home, R.id.goto_dingyue_button, HzwCommenLoginActivity.class);
        home.findViewById(R.id.sheying_item_image).performClick();
        assertEquals("当前板块正在开发中", ShadowToast.getTextOfLatestToast());
        // The culture entry and the search button both start HzwNewsListActivity. The test starts
        // each from its recorded intent to check the culture list and the search panel and
        // results.
        Activity culture = Shop.start(HzwNewsListActivity.class, tap(home, R.id.renwen_item_image, HzwNewsListActivity.class));
        assertTrue(culture.findViewById(R.id.top_layout).isShown());
        ListView list = culture.findViewById(R.id.listview01);
        Testing.waitFor("culture news", () -> Shop.texts(list, R.id.content_title).size() == 2);
        Activity search = Shop.start(HzwNewsListActivity.class, tap(home, R.id.seacher, HzwNewsListActivity.class));
        ListView found = search.findViewById(R.id.listview01);
        Shop.laidOut(found);
        View panel = search.findViewById(R.id.search_layout);
        assertTrue("the search panel", panel != null && panel.isShown());
        panel.performClick();
        Testing.waitFor("the results", () -> !Shop.texts(found, R.id.content_title).isEmpty());
        assertEquals(List.of("市区新增三条公交线路"), Shop.texts(found, R.id.content_title));

        Activity login = Shop.start(HzwCommenLoginActivity.class, tap(home, R.id.user_image, HzwCommenLoginActivity.class));
        ((EditText) login.findViewById(R.id.phone_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_edit)).setText("start123");
        login.findViewById(R.id.login_button).performClick();
        Testing.waitFor("login", login::isFinishing);
        // Login swaps the seven default tabs for the user's four and shows the welcome text. After
        // that, the subscribe button opens the subscription screen.
        Testing.waitFor("the user's channels", () -> tabs(home).size() == 4);
        assertEquals(List.of("热点", "本塘", "财经", "体育"), tabs(home));
        assertEquals("城市读者,您已成功登录", Shop.text(home, R.id.user_name));
        ((RadioGroup) home.findViewById(R.id.radio_group)).getChildAt(3).performClick();
        ListView sport = news(home, 3);
        Testing.waitFor("sport news", () -> Shop.texts(sport, R.id.content_title).size() == 1);
        tap(home, R.id.goto_dingyue_button, HzwDingYueCenterActivity.class);

        // A full back key press, down then up, only brings up the exit question and does not
        // finish the screen.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出程序吗?", shadowOf(exit).getMessage().toString());
        assertFalse("the question comes first", home.isFinishing());
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // After the neutral button, the main looper is idled so posted work runs before the test
        // checks that the screen is finishing and the user id is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertEquals("", AdvDataShare.userId);
    }
}

/*
 * Exercises login and registration on LoadOrRegister, the member home, and the favourites list,
 * starting every test logged out. Tests fill fields, tap buttons, and wait for asynchronous
 * results. They check the outcome in AdvDataShare, shared preferences, toasts, started intents, or
 * records read back from the server. AdvDataShare.TAG is set before the login screen starts, and
 * its value is checked again after logout. points reads a member's points straight from the
 * server, so the sign-in gain can be measured as a difference.
 */
package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in and registering on the portal, the member home and the member's favourites. */
@RunWith(RobolectricTestRunner.class)
public class PortalMemberHomeTest {

    @Before
    public void setUp() {
        // The empty user id makes each test start logged out, and tests that need a member set one
        // themselves.
        Portal.setUp("");
        Testing.device();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the field's error as plain text, or null when none is set, so a wait can poll for
     * it.
     */
    private static String error(Activity screen, int id) {
        CharSequence e = ((EditText) screen.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /**
     * Reads userJinfen from the server's user record for door 1008 and the given member.
     */
    private static int points(String userId) {
        return JsonParser.parseString(Testing.get("http://portal.example/3gbuilder_Wap_new/getUserById?door_id=1008&user_id=" + userId))
                .getAsJsonObject().get("userJinfen").getAsInt();
    }

    /**
     * Taps a view and returns the next intent the screen started; Robolectric gives null if it
     * started none.
     */
    private static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aMemberLogsInToTheMemberHome() {
        // With this TAG, the screen is expected to start the member home after a successful login.
        AdvDataShare.TAG = "PersonCenterActivity";
        LoadOrRegister screen = start(LoadOrRegister.class);
        type(screen, R.id.load_userName_edit, "chenjie");
        type(screen, R.id.load_userPw_edit, "654321");
        screen.findViewById(R.id.login_btn).performClick();
        // The wrong-password error appears on the password field only after the server answers,
        // and the screen stays open.
        Testing.waitFor("wrong password", () -> error(screen, R.id.load_userPw_edit) != null);
        assertEquals("密码错误", error(screen, R.id.load_userPw_edit));
        assertFalse(screen.isFinishing());

        type(screen, R.id.load_userPw_edit, "123456");
        screen.findViewById(R.id.login_btn).performClick();
        Testing.waitFor("logged in", screen::isFinishing);
        // A successful login stores the id both in AdvDataShare and in the UserInfo preferences.
        assertEquals("903", AdvDataShare.userId);
        assertEquals("903", RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).getString("userId", ""));
        // The home is launched from the intent login started, so it gets whatever extras login
        // passed.
        LoginSuccessActivity home = start(LoginSuccessActivity.class, shadowOf(screen).getNextStartedActivity());
        Testing.waitFor("member home", () -> text(home, R.id.username_text).equals("chenjie"));
        // Member 903's four order counters must read 2, 1, 1 and 4, in this order.
        assertEquals(Arrays.asList("2", "1", "1", "4"), Arrays.asList(text(home, R.id.daifukuan_count),
                text(home, R.id.daishouhuo_count), text(home, R.id.daipingjia_count), text(home, R.id.all_count)));
    }

    @Test
    public void aNewMemberRegistersAndLogsIn() {
        AdvDataShare.TAG = "finish";
        LoadOrRegister screen = start(LoadOrRegister.class);
        screen.findViewById(R.id.goto_regist).performClick();
        assertTrue(screen.findViewById(R.id.registerxml).isShown());
        type(screen, R.id.register_userName_edit, "zhouping");
        type(screen, R.id.register_userEmail_edit, "zhouping@mail.example");
        type(screen, R.id.register_pw_edit, "zp2013");
        // The confirmation zp2031 differs from zp2013, so the error shows at once, before any
        // request.
        type(screen, R.id.register_pwAgain_edit, "zp2031");
        type(screen, R.id.register_phoneNum_edit, "13805710021");
        screen.findViewById(R.id.register_btn).performClick();
        assertEquals("\u786e\u8ba4\u5bc6\u7801\u548c\u539f\u5bc6\u7801\u4e0d\u4e00\u81f4", error(screen, R.id.register_pwAgain_edit));

        type(screen, R.id.register_pwAgain_edit, "zp2013");
        screen.findViewById(R.id.register_btn).performClick();
        // Registration is done when the login layout shows again with the new name filled in.
        Testing.waitFor("registered", () -> screen.findViewById(R.id.userLoadxml).isShown());
        assertEquals("\u6ce8\u518c\u6210\u529f\uff01", ShadowToast.getTextOfLatestToast());
        JsonObject kept = Portal.last("users", "username", "zhouping");
        assertEquals("13805710021", kept.get("mobile").getAsString());
        assertEquals("zhouping@mail.example", kept.get("email").getAsString());
        assertEquals("zhouping", text(screen, R.id.load_userName_edit));

        screen.findViewById(R.id.login_btn).performClick();
        Testing.waitFor("logged in", screen::isFinishing);
        // The logged-in id is the one the server gave the new users record.
        assertEquals(kept.get("userId").getAsString(), AdvDataShare.userId);
    }

    @Test
    public void theMemberHomeOpensItsEntriesSignsInOnceADayAndLogsOut() {
        AdvDataShare.userId = "903";
        LoginSuccessActivity home = start(LoginSuccessActivity.class);
        // The home is ready once its edit-info image is shown.
        Testing.waitFor("member home", () -> home.findViewById(R.id.update_info_image).isShown());
        assertEquals(UserInfoActivity.class.getName(), tap(home, R.id.update_info_image).getComponent().getClassName());
        Intent orders = tap(home, R.id.layout_2);
        assertEquals(UserOrderListActivity.class.getName(), orders.getComponent().getClassName());
        // layout_2 opens the order list with type 2 and its matching title.
        assertEquals(2, orders.getIntExtra("order_type", 0));
        assertEquals("待收货订单", orders.getStringExtra("order_title"));
        Intent cart = tap(home, R.id.wdsc_info);
        assertEquals(ProductCartActivity.class.getName(), cart.getComponent().getClassName());
        // The default of -1 proves cart_type was really passed as 0.
        assertEquals(0, cart.getIntExtra("cart_type", -1));
        assertEquals(UserAddressManageActivity.class.getName(), tap(home, R.id.shdzgl_info).getComponent().getClassName());
        assertEquals(UpdatePasswordActivity.class.getName(), tap(home, R.id.xgmm).getComponent().getClassName());
        Intent favourites = tap(home, R.id.good_shoucang_layout);
        assertEquals(CollectListActivity.class.getName(), favourites.getComponent().getClassName());
        // Goods favourites are collect type 7.
        assertEquals(7, favourites.getIntExtra("collect_type", 0));
        // duihuan_layout opens category 1407.
        assertEquals(1407, tap(home, R.id.duihuan_layout).getIntExtra("category_id", 0));

        // Points are read before signing in, so the gain can be checked as a difference.
        int points = points("903");
        home.findViewById(R.id.good_qiandao_layout).performClick();
        Testing.waitFor("signed in", () -> "签到成功,您的铜币增加20个".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap on the same day is refused, so the total rises by 20 only once.
        home.findViewById(R.id.good_qiandao_layout).performClick();
        Testing.waitFor("signed in again", () -> "今天你已经签过到了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(points + 20, points("903"));

        // Logging out finishes the home, opens login, clears the user id and sets TAG to finish.
        Intent login = tap(home, R.id.zhuxiao);
        assertTrue(home.isFinishing());
        assertEquals(LoadOrRegister.class.getName(), login.getComponent().getClassName());
        assertEquals("", AdvDataShare.userId);
        assertEquals("finish", AdvDataShare.TAG);
    }

    @Test
    public void favouritesOfTheTypeTheCallerAsksFor() {
        AdvDataShare.userId = "901";
        // Type 7 lists goods favourites, and loading is done when the progress layout is gone.
        CollectListActivity goods = start(CollectListActivity.class, "collect_type", 7);
        Testing.waitFor("goods", () -> goods.findViewById(R.id.progress_bar_layout).getVisibility() == View.GONE);
        ListView goodsList = goods.findViewById(R.id.listview01);
        assertEquals(Arrays.asList("星辰手机 S1", "远山手机 M3"), Shop.texts(goodsList, R.id.content_title));
        // Deleting with nothing selected only shows a toast.
        goods.findViewById(R.id.delete_button).performClick();
        assertEquals("您还没有选中任何收藏", ShadowToast.getTextOfLatestToast());
        // Selecting the first row and deleting leaves only the second item.
        Shop.row(goodsList, 0).findViewById(R.id.good_select).performClick();
        goods.findViewById(R.id.delete_button).performClick();
        Testing.waitFor("deleted", () -> Shop.texts(goodsList, R.id.content_title).equals(Arrays.asList("远山手机 M3")));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Type 1 lists a different kind of favourite for the same member.
        CollectListActivity content = start(CollectListActivity.class, "collect_type", 1);
        Testing.waitFor("content", () -> content.findViewById(R.id.progress_bar_layout).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("西湖商贸开业"), Shop.texts(content.findViewById(R.id.listview01), R.id.content_title));

        // Member 902 has no type 7 favourites, so the empty layout and its text show.
        AdvDataShare.userId = "902";
        CollectListActivity none = start(CollectListActivity.class, "collect_type", 7);
        Testing.waitFor("no favourites", () -> none.findViewById(R.id.no_data_layout).isShown());
        assertEquals("当前暂无任何内容", text(none, R.id.no_data_text));
    }
}

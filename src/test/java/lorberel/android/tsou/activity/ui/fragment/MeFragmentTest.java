/*
 * Runs the account flows reached from tab 5 of the main screen against the test server: login,
 * register, invite code and phone binding are dialogs, while password reset and phone change are
 * separate activities. Tests reach the page through me(), act through tap() or direct clicks, and
 * read the outcome from the latest toast, whether a dialog is showing, stored preferences,
 * MainConstant fields and the server's user records read with Account.user. Tests that need a
 * logged-in user call Account.keep before the screen is built. The test object is on the default
 * EventBus only between setUp and tearDown, so actInfoEvents counts the DoActInfoEvent posts of
 * one test.
 */
package lorberel.android.tsou.activity.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import java.io.File;
import java.io.FileOutputStream;
import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.Testing;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.event.DoActInfoEvent;
import lorberel.android.tsou.activity.theme.colorUi.util.SharedPreferencesMgr;
import lorberel.android.tsou.activity.ui.Account;
import lorberel.android.tsou.activity.ui.MvpScreens;
import lorberel.android.tsou.activity.ui.activity.ForgetPwdActivity;
import lorberel.android.tsou.activity.ui.activity.MainActivity;
import lorberel.android.tsou.activity.ui.activity.ModifyPhoneActivity;
import lorberel.android.tsou.activity.ui.adapter.TitlePagerAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab: the user or the login entry, login, register, password, phone, invites, cache, leaving. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * Set by me() or by a test that builds its own screen; the checks on started activities read
     * it.
     */
    private MainActivity main;
    /**
     * Counts the DoActInfoEvent posts received through onEvent. A successful login and a phone
     * bind each expect exactly one.
     */
    private int actInfoEvents;

    @Subscribe
    public void onEvent(DoActInfoEvent event) {
        actInfoEvents++;
    }

    @Before
    public void setUp() {
        Testing.server();
        MvpScreens.loggedOut();
        // Registration needs the @Subscribe method above; without registration onEvent never runs
        // and the count stays 0.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Drains the main looper after unregistering, so work the test left posted runs before the
        // next test.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MeFragment me() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is clicked and the looper idled before the fragment is fetched, so its views are
        // bound when the test reads them.
        main.findViewById(R.id.main_tab_me).performClick();
        idle();
        return (MeFragment) MvpScreens.tab(main, 5);
    }

    /** Taps a view of the page (butterknife takes one tap per pass of the main looper). */
    private static void tap(View v) {
        v.performClick();
        idle();
    }

    private static Dialog tapForDialog(View v) {
        tap(v);
        // Returns the most recent dialog shown anywhere, so the tap must be what opened it.
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForToast(String text) {
        // Polls until the latest toast equals the text, for replies that come back from the server
        // asynchronously. Checks that fail locally read the toast directly instead.
        Testing.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for an SMS code in a form and types the one the phone received. */
    private static void smsCode(Dialog form, String phone) {
        Account.type(form, R.id.login_content_lay1_rl1_phone, phone);
        form.findViewById(R.id.register_content_lay1_rl1_btn_verify).performClick();
        // Waiting for the success toast makes sure the server has issued the code before
        // Account.smsCode reads it.
        waitForToast("发送成功");
        Account.type(form, R.id.login_content_lay1_rl2_edit_code, Account.smsCode(phone));
    }

    @Test
    public void login_keepsTheUserAndShowsIt_afterAWrongNumberAndAWrongPassword() {
        MeFragment me = me();
        // While logged out, only the login entry shows and the logout text is hidden.
        assertTrue(me.layGoLoginView.isShown());
        assertFalse(me.txtOutlogin.isShown());
        assertEquals("V1.0", me.txtVersion.getText().toString());

        Dialog login = tapForDialog(me.layGoLoginView);
        // A ten-digit number fails the local phone check, so the toast is there at once without
        // waiting.
        Account.type(login, R.id.login_content_lay1_rl1_phone, "1390000010");
        Account.type(login, R.id.login_content_lay1_rl2_edit_pwd, "mvp101");
        login.findViewById(R.id.btn_login_to_login).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        Account.type(login, R.id.login_content_lay1_rl1_phone, "13900000101");
        // This password has a letter O where the real one has a zero, so the server rejects it.
        Account.type(login, R.id.login_content_lay1_rl2_edit_pwd, "mvp1O1");
        login.findViewById(R.id.btn_login_to_login).performClick();
        waitForToast("密码错误");

        Account.type(login, R.id.login_content_lay1_rl2_edit_pwd, "mvp101");
        login.findViewById(R.id.btn_login_to_login).performClick();
        waitForToast("登录成功");
        // A successful login closes the dialog and posts exactly one DoActInfoEvent.
        assertFalse(login.isShowing());
        assertEquals(1, actInfoEvents);
        assertTrue(me.layLoginInfoView.isShown());
        assertEquals("新闻读者", me.txtUserName.getText().toString());
        assertEquals("邀请码：YQ101", me.tvTuiguangCode.getText().toString());
        assertFalse(me.tvTuiguang.isShown());
        // The uid is persisted in preferences and the phone is kept in MainConstant.
        assertEquals("101", SharedPreferencesMgr.getString(MainConstant.SP_UID, ""));
        assertEquals("13900000101", MainConstant.U_PHONE);
    }

    @Test
    public void login_aDialogRestoredWithTheScreenStillLogsIn() {
        // The controller is kept so that recreate() can destroy and rebuild the activity while the
        // login dialog is open.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.main_tab_me).performClick();
        idle();
        tap(((MeFragment) MvpScreens.tab(screen.get(), 5)).layGoLoginView);
        screen.recreate();
        idle();

        // After recreate, the latest dialog is the one restored with the screen, and logging in
        // through it must still work.
        Dialog login = ShadowDialog.getLatestDialog();
        Account.type(login, R.id.login_content_lay1_rl1_phone, "13900000101");
        Account.type(login, R.id.login_content_lay1_rl2_edit_pwd, "mvp101");
        login.findViewById(R.id.btn_login_to_login).performClick();
        waitForToast("登录成功");
        assertFalse(login.isShowing());
        assertEquals("101", SharedPreferencesMgr.getString(MainConstant.SP_UID, ""));
    }

    @Test
    public void register_withAnSmsCodeAndAnInviteCode_thenLogIn() {
        MeFragment me = me();
        Dialog login = tapForDialog(me.layGoLoginView);
        // Registration opens as a second dialog on top of the login one.
        login.findViewById(R.id.txt_login_to_resgites).performClick();
        idle();
        Dialog register = ShadowDialog.getLatestDialog();
        String phone = Account.newPhone();
        smsCode(register, phone);
        String code = Account.smsCode(phone);
        Account.type(register, R.id.login_content_lay1_rl2_edit_pwd, "pass" + phone);
        Account.type(register, R.id.login_content_lay1_rl2_edit_inviteCode, "YQ102");
        // Types a code that surely differs from the real one: 654321 if the real code is 123456,
        // otherwise 123456.
        Account.type(register, R.id.login_content_lay1_rl2_edit_code, code.equals("123456") ? "654321" : "123456");
        register.findViewById(R.id.btn_login_to_login).performClick();
        waitForToast("验证码错误");

        Account.type(register, R.id.login_content_lay1_rl2_edit_code, code);
        register.findViewById(R.id.btn_login_to_login).performClick();
        waitForToast("注册成功,请登录");
        assertFalse(register.isShowing());

        // The login dialog is still open after registering, so the new account logs in through it.
        Account.type(login, R.id.login_content_lay1_rl1_phone, phone);
        Account.type(login, R.id.login_content_lay1_rl2_edit_pwd, "pass" + phone);
        login.findViewById(R.id.btn_login_to_login).performClick();
        waitForToast("登录成功");
        assertEquals(phone, me.txtUserName.getText().toString());
        // The shown invite code is YQ followed by the new user's uid.
        assertEquals("邀请码：YQ" + MainConstant.U_UID, me.tvTuiguangCode.getText().toString());
        assertFalse(me.tvTuiguang.isShown());
        // The server record keeps the inviter from the YQ102 code typed at registration.
        assertEquals("102", Account.user(MainConstant.U_UID).get("invitedBy").getAsString());
    }

    @Test
    public void forgottenPassword_isResetWithAnSmsCode() {
        MeFragment me = me();
        Dialog login = tapForDialog(me.layGoLoginView);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric does not launch the started activity, so the test builds ForgetPwdActivity
        // from the captured intent.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, open).setup().get();
        smsCode(forget, "13900000107");
        type(forget, R.id.login_content_lay1_rl2_edit_pwd, "new107");
        // The second password differs by a letter O, so the pair is rejected locally before any
        // request is made.
        type(forget, R.id.login_content_lay1_rl2_edit_pwd_two, "new1O7");
        tap(forget.findViewById(R.id.btn_modify_phone));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.login_content_lay1_rl2_edit_pwd_two, "new107");
        tap(forget.findViewById(R.id.btn_modify_phone));
        waitForToast("找回成功，重新登录");
        // Success finishes the screen and stores the new password on the server record of user
        // 107.
        assertTrue(forget.isFinishing());
        assertEquals("new107", Account.user("107").get("password").getAsString());
    }

    /**
     * The Activity counterpart of Account.type, which the tests use on dialogs.
     */
    private static void type(Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    /** Asks for an SMS code on a screen and types the one the phone received. */
    private static void smsCode(Activity form, String phone) {
        type(form, R.id.login_content_lay1_rl1_phone, phone);
        tap(form.findViewById(R.id.register_content_lay1_rl1_btn_verify));
        waitForToast("发送成功");
        type(form, R.id.login_content_lay1_rl2_edit_code, Account.smsCode(phone));
    }

    @Test
    public void inviteShare_copiesTheLink_andAnotherUsersInviteCodeIsTakenOnce() {
        Account.keep("106", "新来的", "13900000106", "YQ106", "0");
        MeFragment me = me();
        assertEquals("邀请码：YQ106", me.tvTuiguangCode.getText().toString());
        tap(me.layTuiguang);
        // The share panel is an AlertDialog, and its item 0 copies the invite link to the
        // clipboard.
        Testing.waitFor("the share panel", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.newsportal.example/invite.html?inviteCode=YQ106",
                clip.getPrimaryClip().getItemAt(0).getText().toString());

        Dialog invite = tapForDialog(me.tvTuiguang);
        // The user's own code is refused, and the entry for entering a code stays visible.
        Account.type(invite, R.id.login_content_lay1_rl1_phone, "YQ106");
        invite.findViewById(R.id.btn_login_to_login).performClick();
        waitForToast("邀请码无效");
        assertTrue(me.tvTuiguang.isShown());

        invite = tapForDialog(me.tvTuiguang);
        // Another user's code is accepted; the entry is hidden and the server record sets
        // useinviteCode to "1".
        Account.type(invite, R.id.login_content_lay1_rl1_phone, "YQ102");
        invite.findViewById(R.id.btn_login_to_login).performClick();
        waitForToast("邀请码填写成功");
        assertFalse(invite.isShowing());
        assertFalse(me.tvTuiguang.isShown());
        assertEquals("1", Account.user("106").get("useinviteCode").getAsString());
    }

    @Test
    public void clearingTheCache_emptiesTheCacheFolder() throws Exception {
        // Writes a 300 KB file to the app's cache folder, so the size shown before clearing ends
        // in KB.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        MeFragment me = me();
        assertTrue(me.txtClearCache.getText().toString().endsWith("KB"));
        Dialog sure = tapForDialog(me.get(R.id.layout_my_page_clear));
        // Confirming deletes the file and resets the label to "0K".
        sure.findViewById(R.id.b_ok).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertEquals("0K", me.txtClearCache.getText().toString());
    }

    @Test
    public void logOut_showsTheLoginEntryAgain() {
        Account.keep("101", "新闻读者", "13900000101", "YQ101", "1");
        MeFragment me = me();
        assertEquals("新闻读者", me.txtUserName.getText().toString());
        Dialog sure = tapForDialog(me.txtOutlogin);
        sure.findViewById(R.id.b_ok).performClick();
        assertTrue(me.layGoLoginView.isShown());
        // Logging out empties the uid both in MainConstant and in preferences.
        assertEquals("", MainConstant.U_UID);
        assertEquals("", SharedPreferencesMgr.getString(MainConstant.SP_UID, "x"));
    }

    @Test
    public void unregister_removesTheUserFromTheServer() {
        Account.keep("104", "要走的人", "13900000104", "YQ104", "1");
        MeFragment me = me();
        // Confirming unregisters the user: the login entry returns and the server has no record
        // for 104.
        Dialog sure = tapForDialog(me.layout_my_page_logout);
        sure.findViewById(R.id.b_ok).performClick();
        waitForToast("注销成功");
        assertTrue(me.layGoLoginView.isShown());
        assertNull(Account.user("104"));
    }

    @Test
    public void aThirdPartyUserChangesTheBoundPhone_result3005() {
        Account.keep("103", "微信用户", "13900000103", "YQ103", "1");
        // Set before the screen is built, so the page is created already marked as a third-party
        // login.
        SharedPreferencesMgr.setInt(MainConstant.SP_LOGIN_THIRD, 1);
        MeFragment me = me();
        assertEquals("13900000103", me.tvModifyPhone.getText().toString());
        tap(me.layModifyPhone);
        // The phone change screen is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        ModifyPhoneActivity modify = Robolectric.buildActivity(ModifyPhoneActivity.class, open).setup().get();
        // This ten-digit number fails the local check before any code is requested.
        type(modify, R.id.login_content_lay1_rl1_phone, "1390000010");
        tap(modify.findViewById(R.id.register_content_lay1_rl1_btn_verify));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        String phone = Account.newPhone();
        smsCode(modify, phone);
        tap(modify.findViewById(R.id.btn_modify_phone));
        waitForToast("修改成功");
        // Success sets result code 3005 on the modify screen and finishes it.
        assertEquals(3005, shadowOf(modify).getResultCode());
        assertTrue(modify.isFinishing());
        assertEquals(phone, Account.user("103").get("phone").getAsString());

        // receiveResult feeds 3005 back to the main screen, which must then show the new phone.
        shadowOf(main).receiveResult(open, 3005, null);
        assertEquals(phone, me.tvModifyPhone.getText().toString());
    }

    @Test
    public void aUserWithoutPhoneBindsOne_fromTheActivityEntry() {
        // A user stored with an empty phone.
        Account.keep("105", "QQ用户", "", "YQ105", "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragmentSingle home = (HomeFragmentSingle) MvpScreens.tab(main, 0);
        // The activity entry lives on the first channel's page; for this user a tap on it opens a
        // bind dialog.
        NewsListFragmentSingle hot = (NewsListFragmentSingle) ((TitlePagerAdapter) home.vp.getAdapter()).getItem(0);
        Testing.waitFor("the activity entry", () -> hot.ivLogo.isShown());
        Dialog bind = tapForDialog(hot.ivLogo);
        // This number fails the local phone check, so the toast is read right away.
        Account.type(bind, R.id.login_content_lay1_rl1_phone, "2390000010");
        bind.findViewById(R.id.register_content_lay1_rl1_btn_verify).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        String phone = Account.newPhone();
        smsCode(bind, phone);
        bind.findViewById(R.id.btn_login_to_login).performClick();
        waitForToast("绑定成功");
        assertFalse(bind.isShowing());
        assertEquals(phone, MainConstant.U_PHONE);
        // Binding stores the phone in MainConstant and on the server and posts exactly one
        // DoActInfoEvent.
        assertEquals(1, actInfoEvents);
        assertEquals(phone, Account.user("105").get("phone").getAsString());
    }
}

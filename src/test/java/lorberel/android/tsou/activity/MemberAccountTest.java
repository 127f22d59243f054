/*
 * Checks the account flows end to end through the real screens: login with wrong and right
 * passwords, registration by phone with an SMS code and by email, and a password change. Each test
 * starts logged out from Member.setUp and drives the screens with Member's tap, opened and type
 * helpers. Results are checked in three places: toasts and field errors on screen, AdvDataShare
 * and the UserInfo preferences on the device, and the server's collections read back through
 * Member.stored. Repeated registrations are compared against the stored users to show that a
 * refusal left the first record unchanged.
 */
package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Member.opened;
import static lorberel.android.tsou.activity.Member.tap;
import static lorberel.android.tsou.activity.Member.type;
import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import com.example.zszpw_5.bean.AdvDataShare;
import java.util.Base64;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, registration and the change of password. */
@RunWith(RobolectricTestRunner.class)
public class MemberAccountTest {

    @Before
    public void setUp() {
        // Resets the static login fields, so every test begins logged out and the avatar tap opens
        // the login screen.
        Member.setUp();
    }

    private static SharedPreferences userInfo() {
        // Mode 0 is MODE_PRIVATE. After a login or a password change, the tests read userId,
        // userName and passWord back from this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0);
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersAnswerAndTheRightOneShowsTheUser() {
        MainIndexActivity main = Member.main();
        ImageView avatar = main.findViewById(R.id.user_image);
        // Keeps the drawable from before login, so the later wait can tell by reference that the
        // user's avatar replaced it.
        Drawable before = avatar.getDrawable();
        HzwCommenLoginActivity login = tap(main, R.id.user_image, HzwCommenLoginActivity.class);
        type(login, R.id.phone_edit, "13800000001");
        // A password one character short of the right one gets the wrong-password toast. An
        // unknown phone then gets the wrong-user-or-password toast.
        type(login, R.id.password_edit, "start12");
        login.findViewById(R.id.login_button).performClick();
        Testing.waitFor("refusal", () -> "密码错".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.phone_edit, "13899999999");
        login.findViewById(R.id.login_button).performClick();
        Testing.waitFor("refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal closes the login screen or sets a user id.
        assertFalse(login.isFinishing());
        assertEquals("", AdvDataShare.userId);

        type(login, R.id.phone_edit, "13800000001");
        type(login, R.id.password_edit, "start123");
        login.findViewById(R.id.login_button).performClick();
        Testing.waitFor("login", login::isFinishing);
        assertEquals("1", userInfo().getString("userId", null));
        assertEquals("13800000001", userInfo().getString("userName", null));
        // Reference inequality is enough: any new drawable object counts as the avatar having
        // loaded.
        Testing.waitFor("the user's avatar", () -> avatar.getDrawable() != before);
        Testing.waitFor("the user's channels", () -> Member.tabs(main).equals(List.of("热点", "本塘", "财经", "体育")));
        assertEquals("城市读者,您已成功登录", text(main, R.id.user_name));
    }

    @Test
    public void aPhoneIsRegisteredFromTheLoginWithItsSmsCodeOnceAndThenLogsIn() {
        HzwCommenLoginActivity entry = tap(Member.main(), R.id.user_image, HzwCommenLoginActivity.class);
        HzwPhoneRegistActivity regist = tap(entry, R.id.goto_regist_text, HzwPhoneRegistActivity.class);
        // Opening registration finishes the login screen. That is why a new login screen is later
        // started from the registration screen.
        assertTrue(entry.isFinishing());
        type(regist, R.id.phone_edit, "13801234567");
        regist.findViewById(R.id.yzm_image).performClick();
        Testing.waitFor("code sent", () -> "验证码已发送,请注意查收,60秒后可点击重新发送".equals(ShadowToast.getTextOfLatestToast()));
        // After a send, the code button stays disabled, in line with the toast's 60-second wait
        // before a resend.
        assertFalse(regist.findViewById(R.id.yzm_image).isEnabled());
        // The code is taken from the server's sms_codes collection, using the first record for
        // this phone.
        String code = Member.stored("sms_codes", "phone", "13801234567", "code").get(0);
        type(regist, R.id.email_edit, "reader@mail.example");
        type(regist, R.id.password_edit, "reg12345");
        regist.findViewById(R.id.regist_button).performClick();
        // A missing code is caught on the screen itself with an error on the code field, so this
        // is asserted without waiting.
        assertEquals("验证码不能为空", ((EditText) regist.findViewById(R.id.yzm_edit)).getError().toString());

        type(regist, R.id.yzm_edit, code);
        // Keeps the picked photo's bytes to compare later with what the server stored.
        byte[] avatar = Portal.pickPhoto(regist, R.id.touxiang_img);
        regist.findViewById(R.id.regist_button).performClick();
        Testing.waitFor("registered", regist::isFinishing);
        // The login screen that registration opens comes with the phone already filled in, so no
        // typing is needed before the click.
        HzwCommenLoginActivity login = opened(regist, HzwCommenLoginActivity.class);
        assertEquals("13801234567", text(login, R.id.phone_edit));
        login.findViewById(R.id.login_button).performClick();
        Testing.waitFor("login", login::isFinishing);
        assertEquals("13801234567", AdvDataShare.userName);
        // the avatar went with the registration and comes back with the login
        String sent = Member.stored("uploads", "path", "/touxiang/" + AdvDataShare.imageurl, "data").get(0);
        // The upload is stored Base64-encoded under /touxiang/ plus the image name the login
        // returned. Decoding it must give back exactly the picked bytes.
        assertArrayEquals(avatar, Base64.getDecoder().decode(sent));

        HzwPhoneRegistActivity again = start(HzwPhoneRegistActivity.class);
        type(again, R.id.phone_edit, "13801234567");
        type(again, R.id.email_edit, "other@mail.example");
        // Even with a made-up code, the refusal names the phone as already registered.
        type(again, R.id.yzm_edit, "000000");
        type(again, R.id.password_edit, "other123");
        again.findViewById(R.id.regist_button).performClick();
        Testing.waitFor("refusal", () -> "该手机号已经注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // Exactly one user record holds this phone, and it keeps the first password, so the
        // refused attempt wrote nothing.
        assertEquals(List.of("reg12345"), Member.stored("users", "phone", "13801234567", "password"));
    }

    @Test
    public void anEmailIsRegisteredOnceAndThenLogsIn() {
        HzwEmailRegistActivity regist = start(HzwEmailRegistActivity.class);
        // These checks happen on the screen before any request. An address with no local part gets
        // the format error, and a five-character password then gets the 6–14 length error.
        type(regist, R.id.email_edit, "mail.example");
        type(regist, R.id.password_edit, "mail12345");
        regist.findViewById(R.id.regist_button).performClick();
        assertEquals("电子邮箱格式不合法", ((EditText) regist.findViewById(R.id.email_edit)).getError().toString());
        type(regist, R.id.email_edit, "letters@mail.example");
        type(regist, R.id.password_edit, "mail1");
        regist.findViewById(R.id.regist_button).performClick();
        assertEquals("密码位数必须在6-14位", ((EditText) regist.findViewById(R.id.password_edit)).getError().toString());

        type(regist, R.id.password_edit, "mail12345");
        regist.findViewById(R.id.regist_button).performClick();
        Testing.waitFor("registered", regist::isFinishing);
        HzwCommenLoginActivity login = opened(regist, HzwCommenLoginActivity.class);
        assertEquals("letters@mail.example", text(login, R.id.phone_edit));
        EditText account = login.findViewById(R.id.phone_edit);
        // Clears the field and types the address again key by key from the virtual keyboard's
        // events. This shows the field accepts real key input, including @ and dots, and not only
        // setText.
        account.setText("");
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("letters@mail.example".toCharArray())) {
            account.dispatchKeyEvent(key);
        }
        assertEquals("typed at the login", "letters@mail.example", text(login, R.id.phone_edit));
        login.findViewById(R.id.login_button).performClick();
        Testing.waitFor("login", login::isFinishing);
        assertEquals("letters@mail.example", AdvDataShare.userName);

        HzwEmailRegistActivity again = start(HzwEmailRegistActivity.class);
        type(again, R.id.email_edit, "letters@mail.example");
        type(again, R.id.password_edit, "other123");
        again.findViewById(R.id.regist_button).performClick();
        Testing.waitFor("refusal", () -> "该邮箱已经注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(List.of("mail12345"), Member.stored("users", "email", "letters@mail.example", "password"));
        // The email registration screen also links to phone registration.
        tap(again, R.id.goto_phone_regist_text, HzwPhoneRegistActivity.class);
    }

    @Test
    public void thePasswordIsChangedOnTheServerAndOnlyTheNewOneLogsIn() {
        MainIndexActivity main = Member.main();
        // Logs in through the avatar with the old password, which sets up the logged-in state the
        // user centre needs.
        Member.login(main, "13822233302", "old12345");
        HzwUserCenterActivity centre = tap(main, R.id.user_image, HzwUserCenterActivity.class);
        UpdatePasswordActivity change = tap(centre, R.id.xgmm_layout, UpdatePasswordActivity.class);
        type(change, R.id.old_password, "old12345");
        type(change, R.id.new_password, "new12345");
        type(change, R.id.sure_new_password, "new12345");
        change.findViewById(R.id.update_login).performClick();
        Testing.waitFor("changed", change::isFinishing);
        assertEquals("密码修改成功啦", ShadowToast.getTextOfLatestToast());
        // The new password is saved both in the UserInfo preferences and in the server's record
        // for uid 5001.
        assertEquals("new12345", userInfo().getString("passWord", null));
        assertEquals(List.of("new12345"), Member.stored("users", "uid", "5001", "password"));

        // Clearing userId logs out on the device, so the avatar opens login again. Only the
        // password is typed, so the phone field must already be filled from the earlier login.
        AdvDataShare.userId = "";
        HzwCommenLoginActivity login = tap(main, R.id.user_image, HzwCommenLoginActivity.class);
        type(login, R.id.password_edit, "old12345");
        login.findViewById(R.id.login_button).performClick();
        // The old password now gets the wrong-password toast, while the new one logs in.
        Testing.waitFor("refusal", () -> "密码错".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.password_edit, "new12345");
        login.findViewById(R.id.login_button).performClick();
        Testing.waitFor("login", login::isFinishing);
    }
}

/*
 * Drives UserInfoActivity under Robolectric for three member ids: one profile is edited, given a
 * newly picked photo and saved, one save is refused because the mobile field is empty, and one
 * unknown id fails to load. Each test calls Portal.setUp with the member id, starts the screen,
 * then polls with Testing.waitFor until the loaded values appear. Saved values are checked in two
 * ways: by reopening the screen, and by reading the member record back through member.
 */
package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The member's profile: shown, edited, with a new avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortalMemberTest {

    /**
     * Reads the member record as JSON from the getUserById address for door 1008 and the given
     * user id, so stored values can be checked apart from what any screen shows.
     */
    private static JsonObject member(String id) {
        return JsonParser.parseString(Testing.get("http://portal.example/3gbuilder_Wap_new/getUserById?door_id=1008&user_id=" + id))
                .getAsJsonObject();
    }

    @Test
    public void theProfileIsEditedAndTheNewAvatarKept() {
        Portal.setUp("902");
        UserInfoActivity screen = start(UserInfoActivity.class);
        // The username matches only once loading has finished, so the assertions that follow read
        // filled fields rather than empty ones.
        Testing.waitFor("profile", () -> text(screen, R.id.username).equals("hangfang"));
        assertEquals("个人会员", text(screen, R.id.userperm));
        // An empty real name is shown as 未填写, the same text the emptied postcode shows after the
        // save below.
        assertEquals("未填写", text(screen, R.id.realname));
        assertEquals("13805710002", text(screen, R.id.mobile_edit));

        // The photo is picked first and its bytes are kept, so they can be compared with the
        // upload that the saved record points to.
        byte[] avatar = Portal.pickPhoto(screen, R.id.update_logo_button);
        ((EditText) screen.findViewById(R.id.realname)).setText("杭芳");
        ((EditText) screen.findViewById(R.id.address_edit)).setText("杭州市拱墅区湖墅南路2号");
        ((EditText) screen.findViewById(R.id.postcode_edit)).setText("");
        screen.findViewById(R.id.user_update_button).performClick();
        // A successful save finishes the screen, and waiting on isFinishing keeps the toast from
        // being read before the save completes.
        Testing.waitFor("saved", screen::isFinishing);
        assertEquals("修改会员个人信息成功啦", ShadowToast.getTextOfLatestToast());

        // A new screen loads the profile again, so the checks below see the stored values and not
        // the views that were edited.
        UserInfoActivity again = start(UserInfoActivity.class);
        Testing.waitFor("saved profile", () -> text(again, R.id.realname).equals("杭芳"));
        assertEquals("杭州市拱墅区湖墅南路2号", text(again, R.id.address_edit));
        assertEquals("未填写", text(again, R.id.postcode_edit));
        // The record's touXiang value, passed to Portal.upload, must return exactly the picked
        // photo's bytes.
        assertArrayEquals(avatar, Portal.upload(member("902").get("touXiang").getAsString()));
    }

    @Test
    public void aProfileWithoutMobileIsNotSaved() {
        Portal.setUp("901");
        UserInfoActivity screen = start(UserInfoActivity.class);
        Testing.waitFor("profile", () -> text(screen, R.id.realname).equals("张晓明"));
        assertEquals("120", text(screen, R.id.jifen));
        EditText mobile = screen.findViewById(R.id.mobile_edit);
        mobile.setText("");
        screen.findViewById(R.id.user_update_button).performClick();
        // The empty mobile field is refused before the screen closes: the error is set on that
        // field and the screen stays open.
        assertEquals("手机号码不能为空", mobile.getError().toString());
        assertFalse(screen.isFinishing());
        // The stored mobile is still the original number, so the refused save left the record as
        // it was.
        assertEquals("13805710001", member("901").get("mobile").getAsString());
    }

    @Test
    public void anUnknownMemberHasNoProfile() {
        Portal.setUp("999");
        UserInfoActivity screen = start(UserInfoActivity.class);
        // The unknown id 999 ends in the 数据加载失败 toast, and down_layout is not shown afterwards.
        Testing.waitFor("no data", () -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.findViewById(R.id.down_layout).isShown());
    }
}

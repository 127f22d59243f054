package lorberel.android.tsou.activity.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.EditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import lorberel.android.tsou.activity.Testing;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.theme.colorUi.util.SharedPreferencesMgr;
import org.robolectric.RuntimeEnvironment;

/** Test steps of the account screens: the kept user, the stand-in's store, typing into a dialog. */
public final class Account {
    private static int next;

    private Account() {}

    /** The user a login kept, as MainActivity finds it at its start. */
    public static void keep(String uid, String name, String phone, String inviteCode, String inviteUsed) {
        SharedPreferencesMgr.init(RuntimeEnvironment.getApplication(), SharedPreferencesMgr.FILE_NAME);
        SharedPreferencesMgr.setString(MainConstant.SP_UID, uid);
        SharedPreferencesMgr.setString(MainConstant.SP_NAME, name);
        SharedPreferencesMgr.setString(MainConstant.SP_PHONE, phone);
        SharedPreferencesMgr.setString(MainConstant.SP_INVITECODE, inviteCode);
        SharedPreferencesMgr.setString(MainConstant.SP_INVITECODE_USE, inviteUsed);
    }

    /** A phone number no test has used in this JVM. */
    public static String newPhone() {
        return String.format("137%04d%04d", System.currentTimeMillis() % 10000, ++next);
    }

    /** The SMS code the stand-in sent to the phone last. */
    public static String smsCode(String phone) {
        String code = null;
        for (JsonElement e : stored("sms_codes")) {
            if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
                code = e.getAsJsonObject().get("code").getAsString();
            }
        }
        assertNotNull("no SMS code for " + phone, code);
        return code;
    }

    /** A stored user, or null. */
    public static JsonObject user(String uid) {
        for (JsonElement e : stored("mvp_users")) {
            if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A collection of the stand-in's store, read back over HTTP. */
    public static Iterable<JsonElement> stored(String collection) {
        return Testing.stored(collection);
    }

    public static void type(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }
}

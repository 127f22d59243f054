package lorberel.android.tsou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.syretia.getui.PushDemoReceiver;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test steps shared by the news app's member screens' tests. */
final class Member {
    private Member() {}

    /** The stand-in server, a device as the splash leaves it, nobody logged in. */
    static void setUp() {
        Testing.server();
        Testing.device();
        DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        AdvDataShare.SCREEN_WIDTH = dm.widthPixels;
        AdvDataShare.SCREEN_HEIGHT = dm.heightPixels;
        AdvDataShare.SCREEN_DENSITY_DPI = dm.densityDpi;
        AdvDataShare.userId = "";
        AdvDataShare.userName = "";
        AdvDataShare.passWord = "";
        AdvDataShare.imageurl = "";
        AdvDataShare.login_type = "putong";
        PushDemoReceiver.IsOpeanApp = false;
        PushDemoReceiver.push_context = "";
    }

    static MainIndexActivity main() {
        return Robolectric.buildActivity(MainIndexActivity.class).setup().get();
    }

    /** Taps the view and starts the screen it opens, which must be of the given class. */
    static <T extends Activity> T tap(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return opened(from, expected);
    }

    static <T extends Activity> T opened(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen the main screen's avatar opens. */
    static void login(MainIndexActivity main, String phone, String password) {
        HzwCommenLoginActivity login = tap(main, R.id.user_image, HzwCommenLoginActivity.class);
        type(login, R.id.phone_edit, phone);
        type(login, R.id.password_edit, password);
        login.findViewById(R.id.login_button).performClick();
        Testing.waitFor("login", login::isFinishing);
    }

    static List<String> tabs(Activity main) {
        RadioGroup group = main.findViewById(R.id.radio_group);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            names.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** The objects of a collection of the stand-in's store whose field has the value, read back over HTTP. */
    static List<String> stored(String collection, String field, String value, String show) {
        JsonArray all = Testing.stored(collection);
        List<String> out = new ArrayList<>();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().has(field) && value.equals(e.getAsJsonObject().get(field).getAsString())) {
                out.add(e.getAsJsonObject().get(show).getAsString());
            }
        }
        return out;
    }
}

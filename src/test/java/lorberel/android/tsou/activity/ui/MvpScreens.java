package lorberel.android.tsou.activity.ui;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.ui.activity.MainActivity;

/** Test steps for the newer version's screens: what a page shows, and its parts. */
public final class MvpScreens {
    private MvpScreens() {}

    /** No one logged in, as at a first start. */
    public static void loggedOut() {
        MainConstant.U_UID = "";
        MainConstant.U_NAME = "";
        MainConstant.U_PHONE = "";
        MainConstant.U_IMGURL = "";
    }

    /** The texts shown under a view, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The view showing this text under a view. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tab page of the main screen (0 home .. 4 service), once it is shown. */
    public static Fragment tab(MainActivity activity, int index) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("tab" + index);
        assertNotNull(tab);
        return tab;
    }
}

package lorberel.android.tsou.activity.theme.colorUi.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import lorberel.android.tsou.activity.theme.colorUi.ColorUiInterface;

/**
 * Changes the skin: hands the theme to every view of the tree that takes one (ColorUiInterface).
 */
public class ColorUiUtil {

    public static void changeTheme(View rootView, Resources.Theme theme) {
        if (rootView instanceof ColorUiInterface) {
            ((ColorUiInterface) rootView).setTheme(theme);
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            for (int i = 0; i < group.getChildCount(); i++) {
                changeTheme(group.getChildAt(i), theme);
            }
        }
    }
}

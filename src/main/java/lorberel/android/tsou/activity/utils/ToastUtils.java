package lorberel.android.tsou.activity.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast on the application's context (given by the screens' base classes).
 */
public class ToastUtils {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

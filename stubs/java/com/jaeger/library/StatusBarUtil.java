package com.jaeger.library;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Stand-in for StatusBarUtil (not served): colours the status bar of an activity's window. */
public class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}

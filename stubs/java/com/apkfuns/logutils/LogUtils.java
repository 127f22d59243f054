package com.apkfuns.logutils;

import android.util.Log;

/** Stand-in for apkfuns LogUtils (a logging helper, not served): writes to the Android log under the tag "LogUtils". */
public class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** The message followed by the values, as the library prints a message with arguments. */
    public static void d(String msg, Object... args) {
        StringBuilder line = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        Log.d(TAG, line.toString());
    }
}

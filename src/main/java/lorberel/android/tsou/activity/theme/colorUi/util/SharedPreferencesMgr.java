package lorberel.android.tsou.activity.theme.colorUi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local settings: one SharedPreferences file, opened by init (the screens' base classes call it) and
 * read and written by key.
 */
public class SharedPreferencesMgr {

    public static final String FILE_NAME = "hzw_config";

    private static SharedPreferences sPrefs;

    public static void init(Context context, String fileName) {
        sPrefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return sPrefs.getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        sPrefs.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return sPrefs.getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        sPrefs.edit().putInt(key, value).apply();
    }
}

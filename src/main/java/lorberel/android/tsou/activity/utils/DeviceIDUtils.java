package lorberel.android.tsou.activity.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's identity: its Android id and its maker and model.
 */
public class DeviceIDUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}

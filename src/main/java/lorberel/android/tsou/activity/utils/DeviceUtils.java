/*
 * Returns the app's version name by delegating to NetUtils.getlocalApkSerName; nothing else is
 * computed here.
 */
package lorberel.android.tsou.activity.utils;

import android.content.Context;

import norvilia.android.tsou.tuils.NetUtils;

/**
 * 设备信息
 */
public class DeviceUtils {

    /** 当前版本名 */
    public static String getVersion(Context context) {
        return NetUtils.getlocalApkSerName(context);
    }
}

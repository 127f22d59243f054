/*
 * Forwards a message to ToastUtils.showToast unchanged.
 */
package lorberel.android.tsou.activity.sd.utils;

import lorberel.android.tsou.activity.utils.ToastUtils;

/**
 * 提示
 */
public class SDToast {

    public static void showToast(String msg) {
        ToastUtils.showToast(msg);
    }
}

/*
 * Static helpers: a network check delegated to NetUtils, one app-wide progress dialog held in a
 * static field, and receiver registration that picks the call matching the running Android
 * version.
 */
package norvilia.android.tsou.tuils;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 网络判断、全局的“加载中”对话框和只收本应用广播的接收器。
 */
public class Utils {

	private static ProgressDialog progressDialog;

	public static boolean isConnect(Context context) {
		return NetUtils.isConnect(context);
	}

	/** 显示加载对话框，同一时间只有一个 */
	public static void onCreateDialog(Context context) {
		// Dismisses any dialog still showing first, so a second call does not leave the earlier
		// dialog on screen.
		onfinishDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public static void onfinishDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Cleared even after the dialog has closed, for example through the back key since it
			// is cancelable, so the next call starts fresh.
			progressDialog = null;
		}
	}

	/** 注册只收本应用广播的接收器：从 Android 13 起其他应用发不到它，之前的版本没有这个标志 */
	public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}
}

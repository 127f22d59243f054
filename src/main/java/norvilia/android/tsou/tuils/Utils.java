package norvilia.android.tsou.tuils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络判断和全局的“加载中”对话框。
 */
public class Utils {

	private static ProgressDialog progressDialog;

	public static boolean isConnect(Context context) {
		return NetUtils.isConnect(context);
	}

	/** 显示加载对话框，同一时间只有一个 */
	public static void onCreateDialog(Context context) {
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
			progressDialog = null;
		}
	}
}

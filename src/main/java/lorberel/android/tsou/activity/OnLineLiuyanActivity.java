/*
 * Sends a message form with a title, a phone number and a detail text to a server, off the UI
 * thread. A tap on the submit button first runs checkinformation and then checks connectivity. It
 * then shows a progress dialog that cannot be cancelled and submits a FabiaoLiuYanTask to the
 * shared TaskManager. The task posts the form and reports back by sending one of three message
 * codes to the handle Handler. The handler closes the dialog and shows a toast, and only the
 * success code also finishes the activity.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.zszpw_5.bean.AdvDataShare;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

/****
 * 在线留言
 */
public class OnLineLiuyanActivity extends Activity implements OnClickListener {
	private Button back_img, fabiao_button;
	private EditText title_edit, dianhua_edit, detail_edit;
	/**
	 * Shown just before the task is submitted, and dismissed by each of the three handler cases,
	 * so the screen stays blocked while a request is running.
	 */
	private ProgressDialog pd;
	private static final String TAG = "OnLineLiuyanActivity";
	private TaskManager taskmanager;
	/**
	 * Codes that the task sends to handle; each one stands for a final outcome of a single submit.
	 */
	private static final int LIUYAN_FABIAO_SUCCESS = 1001;
	private static final int LIUYAN_FABIAO_FAILED = 1002;
	private static final int LIUYAN_FABIAO_NETWORK = 1003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This has to come before setContentView, because Android refuses to change window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 去除标题栏
		setContentView(R.layout.activity_on_line_liuyan);
		InitGloableTools();
		InitView();
	}

	private void InitView() {
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(false);
		pd.setCancelable(false);
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		fabiao_button = (Button) findViewById(R.id.fabiao_button);
		fabiao_button.setOnClickListener(this);
		title_edit = (EditText) findViewById(R.id.title_edit);
		dianhua_edit = (EditText) findViewById(R.id.dianhua_edit);
		detail_edit = (EditText) findViewById(R.id.detail_edit);
	}

	private void InitGloableTools() {
		taskmanager = TaskManager.getInstance();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.fabiao_button:
			// Validation comes before the network check, so an empty field stops the submit
			// without a toast. The dialog is shown before submitting so it is already up when a
			// reply message arrives.
			if (checkinformation()) {
				if (NetUtils.isConnect(this)) {
					pd.show();
					taskmanager.submit(new FabiaoLiuYanTask(
							Task.TASK_PRIORITY_HEIGHT));
				} else {
					Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the fields in the order title, phone, detail and stops at the first empty one. It
	 * focuses that field, gives it a red error text and returns false; only three non-empty fields
	 * return true. For example, title "a" with phone and detail both empty marks only the phone
	 * field. Text made only of spaces passes, since only "" is rejected.
	 */
	private boolean checkinformation() {
		boolean flag = false;
		String title = title_edit.getText().toString();
		String desc = dianhua_edit.getText().toString();
		String detail = detail_edit.getText().toString();
		SpannableStringBuilder ssbuilder = null;
		int ecolor = getResources().getColor(R.color.red);
		// A single span instance is enough because the branches are exclusive, so at most one
		// setSpan runs per call.
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
		if (title.equals("")) {
			title_edit.requestFocus();
			title_edit.setFocusable(true);
			String str = "留言标题不能为空";
			ssbuilder = new SpannableStringBuilder(str);
			ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
			title_edit.setError(ssbuilder);
		} else {
			if (desc.equals("")) {
				dianhua_edit.requestFocus();
				dianhua_edit.setFocusable(true);
				String str = "联系电话不能为空";
				ssbuilder = new SpannableStringBuilder(str);
				ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
				dianhua_edit.setError(ssbuilder);
			} else {
				if (detail.equals("")) {
					detail_edit.requestFocus();
					detail_edit.setFocusable(true);
					String str = "留言详细不能为空";
					ssbuilder = new SpannableStringBuilder(str);
					ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
					detail_edit.setError(ssbuilder);
				} else {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * Built with the no-argument constructor while the activity is created on the main thread.
	 * handleMessage therefore runs on the main thread, which lets the worker task reach the dialog
	 * and toasts only through sendEmptyMessage.
	 */
	Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LIUYAN_FABIAO_SUCCESS:
				// The guard keeps dismiss from running on a dialog that is not showing.
				if (pd != null && pd.isShowing())
					pd.dismiss();
				Toast.makeText(OnLineLiuyanActivity.this, "留言发表成功",
						Toast.LENGTH_SHORT).show();
				// Only success closes the screen; both failure cases keep the typed text so the
				// user can tap submit again.
				finish();
				break;
			case LIUYAN_FABIAO_FAILED:
				if (pd != null && pd.isShowing())
					pd.dismiss();
				Toast.makeText(OnLineLiuyanActivity.this, "留言发表失败,请稍后再试",
						Toast.LENGTH_SHORT).show();
				break;
			case LIUYAN_FABIAO_NETWORK:
				if (pd != null && pd.isShowing())
					pd.dismiss();
				Toast.makeText(OnLineLiuyanActivity.this, "网络不给力,建议换一个好的网络",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/***
	 * 发表留言信息提交
	 */
	class FabiaoLiuYanTask extends Task {

		public FabiaoLiuYanTask(int priority) {
			super(priority);
		}

		/**
		 * Runs on the TaskManager thread and reads the field text directly. An empty body or "[]"
		 * counts as failure. Otherwise the "ret" field decides: "1" means success and anything else,
		 * including a missing or unparsable value, means failure.
		 */
		@Override
		protected void doTask() {
			String fabiao_url = new StringBuilder()
					.append("http://u.example/").append(
							"3gbuilder_Wap_new/addMessage").toString();
			String fabiao_result = "";
			String liuyan_code = "";
			HttpPost uploadhttppost = new HttpPost(fabiao_url);
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// A fixed door_id is sent, together with the user id read from the static
			// AdvDataShare.userId.
			list.add(new BasicNameValuePair("door_id",
					"1008"));
			list.add(new BasicNameValuePair("user_id", AdvDataShare.userId));
			list.add(new BasicNameValuePair("message_title", title_edit
					.getText().toString()));
			list.add(new BasicNameValuePair("message_detail", detail_edit
					.getText().toString()));
			list.add(new BasicNameValuePair("contact_phone", dianhua_edit
					.getText().toString()));
			try {
				// Encoding as UTF-8 keeps non-ASCII text intact in the form body.
				uploadhttppost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(uploadhttppost);
				if (response.getStatusLine().getStatusCode() == 200) {
					fabiao_result = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "fabiao_result=" + fabiao_result);
					if (fabiao_result.equals("") || fabiao_result.equals("[]")) {
						handle.sendEmptyMessage(LIUYAN_FABIAO_FAILED);
					} else {
						try {
							JSONObject jsonObject = new JSONObject(
									fabiao_result);
							// If parsing or the "ret" lookup throws, liuyan_code stays "", and the
							// check below then reports failure.
							liuyan_code = jsonObject.getString("ret");
						} catch (Exception e) {
							Log.e(TAG, "留言发表接口出现异常");
						}
						if (liuyan_code.equals("1")) {
							handle.sendEmptyMessage(LIUYAN_FABIAO_SUCCESS);
						} else {
							handle.sendEmptyMessage(LIUYAN_FABIAO_FAILED);
						}
					}
				} else {
					Log.e(TAG, "提交在线留言接口返回的错误码是:"
							+ response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(LIUYAN_FABIAO_FAILED);
				}
			} catch (Exception e) {
				Log.e(TAG, "提交在线留言接口出现异常");
				handle.sendEmptyMessage(LIUYAN_FABIAO_NETWORK);
			} finally {
				// Aborting in finally runs on every path, including after the body has already
				// been read.
				uploadhttppost.abort();
			}
		}
	}
}

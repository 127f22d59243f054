/*
 * Logs a member in with phone and password. onClick validates the two fields and submits
 * LoginTask, which encrypts them into one code parameter and posts it. The task sorts the reply
 * into bad credentials, a non-ok type, unparsable text or a user record, and on success fills the
 * static AdvDataShare fields before signalling handle. The handler runs on the main thread,
 * dismisses the dialog, and either shows fail_msg or saves the login to preferences, broadcasts
 * and closes. phone_value, password_value and fail_msg are shared between the click, the task and
 * the handler.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.locTest.Location;
import com.example.zszpw_5.bean.AdvDataShare;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.AESUtil;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.MyPreference;
import norvilia.android.tsou.tuils.NetUtils;

/**
 * 新闻客户端的会员登录：手机号和密码加密后提交，成功后保存会员信息并发出 HZW_USER_LOGIN_SUCCESS 广播。
 */
public class HzwCommenLoginActivity extends Activity implements View.OnClickListener {
	private final static String TAG = "HzwCommenLoginActivity";
	private final static int LOGIN_SUCCESS = 1001;
	private final static int LOGIN_FAILED = 1002;
	private final static int LOGIN_TIMEOUT = 1003;

	private ImageView close_img;
	private EditText phone_edit, password_edit;
	private Button login_button;
	private ProgressDialog pd;
	/**
	 * Captured on each login click and read later by the task and by the success branch of the
	 * handler.
	 */
	private String phone_value = "", password_value = "";
	/**
	 * Set by the task just before it sends LOGIN_FAILED; the handler shows it as the toast text.
	 */
	private String fail_msg = "";

	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			switch (msg.what) {
			case LOGIN_SUCCESS:
				Toast.makeText(HzwCommenLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
				// Saves the submitted phone and password plus the uid the task stored in
				// AdvDataShare, then broadcasts and closes.
				MyPreference mPreference = ((Location) getApplication()).mPreference;
				mPreference.editor.putString("userName", phone_value);
				mPreference.editor.putString("passWord", password_value);
				mPreference.editor.putString("userId", AdvDataShare.userId);
				mPreference.saveToPref();
				sendBroadcast(new Intent("HZW_USER_LOGIN_SUCCESS"));
				finish();
				break;
			case LOGIN_FAILED:
				Toast.makeText(HzwCommenLoginActivity.this, fail_msg, Toast.LENGTH_SHORT).show();
				break;
			case LOGIN_TIMEOUT:
				Toast.makeText(HzwCommenLoginActivity.this, "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hzw_commen_login);
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setCancelable(false);
		close_img = (ImageView) findViewById(R.id.close_img);
		close_img.setOnClickListener(this);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		password_edit = (EditText) findViewById(R.id.password_edit);
		login_button = (Button) findViewById(R.id.login_button);
		login_button.setOnClickListener(this);
		findViewById(R.id.goto_regist_text).setOnClickListener(this);
		// 注册成功后带着刚注册的手机号和密码回到这里
		phone_edit.setText(MyPreference.sPreferences.getString("userName", ""));
		// Both fields start empty when no value is saved under these keys.
		password_edit.setText(MyPreference.sPreferences.getString("passWord", ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_img:
			finish();
			break;
		case R.id.login_button:
			phone_value = phone_edit.getText().toString().trim();
			// The password is not trimmed, so leading or trailing spaces are sent as part of it.
			password_value = password_edit.getText().toString();
			if (phone_value.equals("")) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			} else if (password_value.equals("")) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else if (NetUtils.isConnect(this)) {
				pd.show();
				TaskManager.getInstance().submit(new LoginTask(Task.TASK_PRIORITY_HEIGHT));
			} else {
				Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.goto_regist_text:
			startActivity(new Intent(this, HzwPhoneRegistActivity.class));
			// This screen finishes when moving to registration, so going back from there does not
			// return to it.
			finish();
			break;
		}
	}

	// 登录任务：与注册、修改密码相同的加密方式，字段之间用 \t 分隔
	class LoginTask extends Task {
		public LoginTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			HttpPost post = new HttpPost("http://app.newsportal.example/api.php");
			String result;
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("type", "userinfo"));
				params.add(new BasicNameValuePair("act", "denglu"));
				// The plaintext is phone, password and the action word joined in that order,
				// encrypted with AESUtil.Encrypt and sent as code alongside the unencrypted type
				// and act.
				params.add(new BasicNameValuePair("code",
						AESUtil.Encrypt(phone_value + "\\t" + password_value + "\\t" + "denglu", "AES_KEY_16_CHARS")));
				post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() != 200) {
					handle.sendEmptyMessage(LOGIN_TIMEOUT);
					return;
				}
				// The body is decoded explicitly as UTF-8, since failure texts from the server are
				// shown to the user as they are.
				result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			} catch (Exception e) {
				Log.e(TAG, "登录接口调用出现异常");
				handle.sendEmptyMessage(LOGIN_TIMEOUT);
				return;
			} finally {
				post.abort();
			}
			// A bare userwrong body means wrong credentials and is checked before JSON parsing.
			if (result.equals("userwrong")) {
				fail_msg = "用户名或密码错误";
				handle.sendEmptyMessage(LOGIN_FAILED);
				return;
			}
			try {
				JSONObject obj = new JSONObject(result);
				// type must equal ok, ignoring case; getString throws if type is missing, which
				// lands in the catch below.
				if (!obj.getString("type").equalsIgnoreCase("ok")) {
					fail_msg = "登录失败，请重试";
					handle.sendEmptyMessage(LOGIN_FAILED);
					return;
				}
				JSONObject data = obj.getJSONObject("data");
				// uid and username are required, and a missing one throws into the catch; imgurl
				// is optional and becomes an empty string when absent.
				AdvDataShare.userId = data.getString("uid");
				AdvDataShare.userName = data.getString("username");
				AdvDataShare.imageurl = data.optString("imgurl");
				AdvDataShare.passWord = password_value;
				AdvDataShare.login_type = "putong";
			} catch (Exception e) {
				// 服务器以文字回答错误原因（如"密码错"）
				fail_msg = result;
				handle.sendEmptyMessage(LOGIN_FAILED);
				return;
			}
			// Sent only after every AdvDataShare field is written, so the handler saves the new
			// uid.
			handle.sendEmptyMessage(LOGIN_SUCCESS);
		}
	}
}

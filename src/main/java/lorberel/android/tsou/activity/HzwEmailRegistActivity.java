/*
 * Validates an e-mail and password on screen, sends them in an encrypted registration request on a
 * background task, and reports the outcome through a main-thread handler. checkRegistInformation
 * fills email_value and password_value on the UI thread before the task is submitted. The task
 * reads those fields and posts one of four codes. On success the handler saves the credentials in
 * the application's preferences, then closes this screen and opens the login screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.locTest.Location;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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
import norvilia.android.tsou.tuils.NetUtils;

/**
 * Email registration screen: the e-mail and password go to the same registration call as phone
 * registration, and success opens the login.
 */
public class HzwEmailRegistActivity extends Activity implements View.OnClickListener,View.OnFocusChangeListener {

	private static final String TAG = "HzwEmailRegistActivity";
	private ImageView close_img,touxiang_img;
	private Button regist_button;
	private EditText email_edit,password_edit;
	private TextView goto_phone_regist_text;
    private final static int EMAIL_REGIST_SUCCESS = 1001;
    private final static int EMAIL_REGIST_FAILED  = 1002;
    private final static int EMAIL_REGIST_TIMEOUT = 1003;
    /**
     * Posted when the server replies with exactly "userchong", meaning the e-mail is already
     * registered.
     */
    private final static int EMAIL_REGIST_CHONGFU = 1004;
    private ProgressDialog pd;
    /**
     * Overwritten by each validation; the task only runs after both have passed the checks, so the
     * empty start values are never sent.
     */
    private String email_value="",password_value="";

	
	/**
	 * Answers the registration task.
	 */
	Handler handle = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Dismissed before the switch so that every outcome closes the dialog.
			if(pd!=null&&pd.isShowing()){
				pd.dismiss();
			}
			switch(msg.what){
			case EMAIL_REGIST_SUCCESS:
				Toast.makeText(HzwEmailRegistActivity.this, "恭喜你,注册成功", Toast.LENGTH_SHORT).show();
				((Location) getApplication()).mPreference.editor.putString("userName", email_value);
				((Location) getApplication()).mPreference.editor.putString("passWord", password_value);
				((Location) getApplication()).mPreference.saveToPref();
				// finish only marks this screen to close, so the startActivity call after it still
				// runs.
				finish();
				startActivity(new Intent(HzwEmailRegistActivity.this,HzwCommenLoginActivity.class));
				break;
			case EMAIL_REGIST_FAILED:
				Toast.makeText(HzwEmailRegistActivity.this, "注册失败，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case EMAIL_REGIST_TIMEOUT:
				Toast.makeText(HzwEmailRegistActivity.this, "注册网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case EMAIL_REGIST_CHONGFU:
				Toast.makeText(HzwEmailRegistActivity.this, "该邮箱已经注册，请直接登录", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView for the title bar to be removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hzw_email_regist);
		InitView();
	}
    
	private void InitView(){
		// Not cancelable; the handler dismisses it for every result code.
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setCancelable(false);
		close_img = (ImageView) findViewById(R.id.close_img);
		close_img.setOnClickListener(this);
		touxiang_img = (ImageView) findViewById(R.id.touxiang_img);
		touxiang_img.setOnClickListener(this);
		
		
		email_edit = (EditText) findViewById(R.id.email_edit);
		email_edit.setOnFocusChangeListener(this);
		
		password_edit = (EditText) findViewById(R.id.password_edit);
		password_edit.setOnFocusChangeListener(this);
        
		regist_button = (Button) findViewById(R.id.regist_button);
		regist_button.setOnClickListener(this);
		
		goto_phone_regist_text = (TextView) findViewById(R.id.goto_phone_regist_text);
		goto_phone_regist_text.setOnClickListener(this);
	
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){					
		case R.id.close_img:
			finish();
			break;
		case R.id.regist_button:
			// Validation first, then the network check; pd is shown and the task submitted only
			// when both pass.
			if(checkRegistInformation()){
				if(NetUtils.isConnect(this)){
					pd.show();
					TaskManager.getInstance().submit(new EmailRegistTask(Task.TASK_PRIORITY_HEIGHT));
				}else{
					Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.goto_phone_regist_text:
			Intent goto_phone_regist_intent = new Intent(this,HzwPhoneRegistActivity.class);
			startActivity(goto_phone_regist_intent);
			break;

		}
		
	}

	private boolean checkRegistInformation(){
		boolean flag=false;
		email_value=email_edit.getText().toString();
		password_value=password_edit.getText().toString();
		if(email_value.trim().equals("")){
			email_edit.requestFocus();
			email_edit.setError("电子邮箱不能为空");
		}else if(!email_value.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")){
			email_edit.requestFocus();
			email_edit.setError("电子邮箱格式不合法");
		}else if(password_value.trim().equals("")){
			password_edit.requestFocus();
			password_edit.setError("登录密码不能为空");
		}else if(password_value.trim().length()>14||password_value.trim().length()<6){
			password_edit.requestFocus();
			password_edit.setError("密码位数必须在6-14位");
		}else{
			flag=true;
		}
		return flag;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
    
	/**
	 * Registration task: the phone registration's code with the phone and SMS code left empty.
	 */
	class EmailRegistTask extends Task{

		public EmailRegistTask(int priotity) {
			super(priotity);
		}

		@Override
		protected void doTask() {
			HttpPost post = new HttpPost("http://app.newsportal.example/api.php");
			String result;
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("type", "userinfo"));
				params.add(new BasicNameValuePair("act", "register"));
				// The plain text joins six fields with the two characters backslash and t ("\\t"
				// in Java is not a tab): an empty field, password, e-mail, "33", another empty
				// field and "register". It is then encrypted with the fixed key literal.
				params.add(new BasicNameValuePair("code", AESUtil.Encrypt("\\t"+password_value+"\\t"+email_value
						+"\\t"+"33"+"\\t"+"\\t"+"register", "AES_KEY_16_CHARS")));
				post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(post);
				// A non-200 status is reported with the same timeout message as a thrown
				// exception.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					Log.e(TAG, "邮箱注册接口返回的错误码是:"+response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(EMAIL_REGIST_TIMEOUT);
					return;
				}
				result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			} catch (Exception e) {
				Log.e(TAG, "邮箱注册接口出错啦");
				handle.sendEmptyMessage(EMAIL_REGIST_TIMEOUT);
				return;
			} finally {
				// Runs on every path, including the early returns, to release the connection.
				post.abort();
			}
			// "" or "[]" means failure. Exactly "userchong" means a duplicate. Any other body must
			// be JSON whose "type" is "ok" for success; if it cannot be parsed, the timeout
			// message is shown.
			if(result.equals("")||result.equals("[]")){
				handle.sendEmptyMessage(EMAIL_REGIST_FAILED);
			}else if(result.equals("userchong")){
				handle.sendEmptyMessage(EMAIL_REGIST_CHONGFU);
			}else{
				try {
					boolean ok = new JSONObject(result).getString("type").equals("ok");
					handle.sendEmptyMessage(ok ? EMAIL_REGIST_SUCCESS : EMAIL_REGIST_FAILED);
				} catch (Exception e) {
					handle.sendEmptyMessage(EMAIL_REGIST_TIMEOUT);
				}
			}
		}
		
	}



}

/*
 * Lets a logged-in user change their password. update() validates the three fields against each
 * other and against the password held in AdvDataShare, then submits UpdateUserPassWordTask through
 * TaskManager if a network is present. The task encrypts a record of user id, current password,
 * new password, a seconds timestamp and the action name, posts it as form fields, and reports one
 * of three result codes to handle. The handler dismisses the progress dialog and, on success,
 * stores the new password in AdvDataShare and the application's preferences before closing the
 * screen.
 */
package lorberel.android.tsou.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.locTest.Location;
import com.example.zszpw_5.bean.AdvDataShare;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.AESUtil;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.MyPreference;
import norvilia.android.tsou.tuils.NetUtils;

/**
 * 修改密码界面
 *
 */
public class UpdatePasswordActivity extends ManagersActivity implements View.OnClickListener,View.OnFocusChangeListener{

	private static final String TAG = "UpdatePasswordActivity";
	private EditText old_Password;//原密码
	private EditText new_Password;//新密码
	private EditText sure_new_password;//确认密码
	
	private TextView userload_title;//标题头
	private Button update_login;//修改按钮
	private ImageButton unload_back;//返回按钮
	private ProgressDialog pd;//进度框
	
	/**
	 * Filled by update() when the button is pressed; the task and the handler later read new_p
	 * from here.
	 */
	private String old_p;//用户原密码
	private String new_p;//用户新密码
	private String sure_new_p;//用户确认的密码
	private StringBuilder sBuilder;//绑定数据
	
	private int loginCode;//服务的返回码
	private MyPreference mPreference;//存储的文件
	
	//修改密码失败后的提示
	private static final int UPDATE_PASSWORD_FAILED = 1002; 
	//修改密码成功后的提示
	private static final int UPDATE_PASSWORD_SUCCESS = 1001;
	//用户修改密码网络超时
	private static final int UPDATE_PASSWORD_TIMEOUT = 1003;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password);
		initGeneral(this);
		mPreference = new MyPreference(UpdatePasswordActivity.this);
		initView();
	}

	/**
	 * 数据绑定以及初始化
	 */
	private void initView() {
		
		pd = new ProgressDialog(UpdatePasswordActivity.this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(false);
		// The dialog cannot be cancelled by the user, so it stays up until the handler dismisses
		// it for one of the three result codes.
		pd.setCancelable(false);
		
		old_Password = (EditText) findViewById(R.id.old_password);
		new_Password = (EditText) findViewById(R.id.new_password);
		sure_new_password = (EditText) findViewById(R.id.sure_new_password);
		
		update_login = (Button) findViewById(R.id.update_login);
		unload_back = (ImageButton) findViewById(R.id.unload_back);
		
		userload_title = (TextView) findViewById(R.id.top_title);
		userload_title.setText(R.string.update_password);
		
		update_login.setOnClickListener(this);
		unload_back.setOnClickListener(this);
		
		old_Password.setOnFocusChangeListener(this);
		new_Password.setOnFocusChangeListener(this);
		sure_new_password.setOnFocusChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unload_back://返回点击
			this.finish();
			break;

		case R.id.update_login://修改密码按钮
			update();
			break;
		
		default:
			break;
		}
	}
	
	/*******************************修改密码*******************************/
	/**
	 * 检查修改密码的合法性
	 */
	private boolean checkOldPassword(){
		
		
		return false;
	}
	
	/**
	 * 修改密码操作
	 */
	private void update(){
		// Trimming makes whitespace-only input count as empty in the checks below.
		old_p = old_Password.getText().toString().trim();
		new_p = new_Password.getText().toString().trim();
		sure_new_p = sure_new_password.getText().toString().trim();
		sBuilder = new StringBuilder();
		sBuilder = new StringBuilder();
		sBuilder.append("obj.password=");
		sBuilder.append(old_p);
		sBuilder.append("&password=");
		sBuilder.append(new_p);
		sBuilder.append("&uid=");
		sBuilder.append(AdvDataShare.userId);
		
		// The checks run in order and stop at the first failure, which marks only that field; for
		// example, if both password fields are empty, only the original-password error is shown.
		if(old_p.equals("")){
			old_Password.requestFocus();
			old_Password.setFocusable(true);
			old_Password.setError("原密码不能为空");
		}else if(new_p.equals("")){
			new_Password.requestFocus();
			new_Password.setFocusable(true);
			new_Password.setError("新密码不能为空");
		}
		else if (!old_p.equals(AdvDataShare.passWord)) {
			old_Password.requestFocus();
			old_Password.setFocusable(true);
			old_Password.setError("原密码输入有误");
		}
		else if(!new_p.equals(sure_new_p)){
			sure_new_password.requestFocus();
			sure_new_password.setFocusable(true);
			sure_new_password.setError("确认新密码和原密码不一致");
		}else{
			 // The dialog is shown before the task is submitted; every result code the task sends
			 // leads the handler to dismiss it.
			 if (NetUtils.isConnect(UpdatePasswordActivity.this)) {
				pd.show();
				TaskManager.getInstance().submit(new UpdateUserPassWordTask(Task.TASK_PRIORITY_HEIGHT));
			}else{
				Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each hint is cleared while its field has focus and restored when focus leaves; the
		// confirm field gets literal text instead of a string resource.
		switch (v.getId()) {
		  case R.id.old_password://原密码编辑框
			  if (hasFocus) {
				  old_Password.setHint("");
			  }else{
				  old_Password.setHint(R.string.old_password);
			  }
			break;
			
            case R.id.new_password://新密码
            	if (hasFocus) {
            		new_Password.setHint("");
				}else{
					new_Password.setHint(R.string.new_password);
				}
			break;
            	
		   case R.id.sure_new_password://确认密码
			   if (hasFocus) {
				   sure_new_password.setHint("");
			}else{
				sure_new_password.setHint("确认密码不能为空");
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Created in a field initializer while the activity is constructed, so a Handler built this
	 * way is tied to that thread's Looper and handleMessage can touch views when the task sends
	 * from another thread.
	 */
	Handler handle = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_PASSWORD_SUCCESS://更改密码成功
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(UpdatePasswordActivity.this, "密码修改成功啦", Toast.LENGTH_SHORT).show();
				// Both the in-memory copy and the saved preference are updated, so a later change
				// in this session compares against the new password.
				AdvDataShare.passWord = new_p;
				((Location)getApplication()).mPreference.editor.putString("passWord", new_p);
				((Location)getApplication()).mPreference.saveToPref();
				UpdatePasswordActivity.this.finish();
				break;
                
			case UPDATE_PASSWORD_FAILED://提交失败
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(UpdatePasswordActivity.this, "密码修改失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			
			case UPDATE_PASSWORD_TIMEOUT://修改密码网络超时
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(UpdatePasswordActivity.this, "密码修改网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
				
			default:
				break;
			} 
			super.handleMessage(msg);
		}
		
	};
	
	/**
	 * 修改登陆密码的线程
	 *
	 */
	class UpdateUserPassWordTask extends Task{

		public UpdateUserPassWordTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			
			HttpPost uploadhttppost = new HttpPost("http://app.newsportal.example/api4.php?");
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			StringBuffer login_code_sb = new StringBuffer();
			String update_password_result = "";
			
			// Milliseconds are cut to their first ten digits to get whole seconds; 1234567890123
			// becomes "1234567890".
			String local_time=System.currentTimeMillis()+"";
			local_time=local_time.substring(0,10);
			
			Log.d(TAG, "local_time=" + local_time);
			
			//组织成字符串序列 : userid \t 原密码 \t 新密码 \t timestamp \t editpwd
		
			try {
				// Each field is followed by the two characters backslash and t. The current
				// password is read from AdvDataShare rather than old_p, and the two are equal here
				// because update() already checked them.
				login_code_sb.append(AdvDataShare.userId+"\\t");
				login_code_sb.append(AdvDataShare.passWord+"\\t");
				login_code_sb.append(new_p+"\\t");
				login_code_sb.append(local_time+"\\t");
				login_code_sb.append("editpwd"+"\\t");
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			try{
				//组织post请求携带的参数
				
				list.add(new BasicNameValuePair("type", "userinfo"));
				list.add(new BasicNameValuePair("act", "editpwd"));
				// If encryption throws, the exception is only printed, and the request still goes
				// out with only the type and act fields.
				list.add(new BasicNameValuePair("code", AESUtil.Encrypt(login_code_sb.toString(), "YOUR_AES_KEY_HERE")));
		
			}catch (Exception e1) {
				e1.printStackTrace();
			}
		
			
			try {
				uploadhttppost.setEntity(new UrlEncodedFormEntity(list,"UTF-8"));
				HttpResponse response = CustomerHttpClient.getHttpClient().execute(uploadhttppost);
				
				// A non-200 status reports failure, while any exception during the request reports
				// a timeout.
				if (response.getStatusLine().getStatusCode() == 200) {
					update_password_result = EntityUtils.toString(response.getEntity(),"UTF-8");
					Log.d(TAG, "post方式返回update_password_result = " + update_password_result);
				}else{
					Log.e(TAG, "修改密码接口返回的错误码是 :" + response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(UPDATE_PASSWORD_FAILED);//提交失败
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取验证码接口调用出现异常");
				handle.sendEmptyMessage(UPDATE_PASSWORD_TIMEOUT);//提交超时
				return;
			}finally{
				// Runs on every path, after the body has been read, so the request is released
				// even when an early return happens.
				uploadhttppost.abort();
			}
			
			// An empty body or "[]" counts as failure; any other body succeeds if it contains "ok"
			// anywhere.
			if (update_password_result.equals("")||update_password_result.equals("[]")) {
				handle.sendEmptyMessage(UPDATE_PASSWORD_FAILED);//提交失败
			}else{
				 if (update_password_result.indexOf("ok")>-1) {
					 handle.sendEmptyMessage(UPDATE_PASSWORD_SUCCESS);//提交成功
				}else {
					handle.sendEmptyMessage(UPDATE_PASSWORD_FAILED);//提交失败
				}
			}
			
		}
	}
	
}

/*
 * Runs one screen that holds both a login form and a registration form, showing one and hiding the
 * other when the switch buttons are pressed. onCreate wires both forms. The login button checks
 * that its fields are filled, builds a query string in sBuilder and runs NetUseLoad. The register
 * button runs checkInformation, builds sBuilderRegister and runs NetUse. Each task does a blocking
 * HTTP GET in doInBackground and keeps the raw body in a shared field (loginCode or errCode),
 * which onPostExecute parses for its JSON "ret" value on the UI thread. A successful login stores
 * the name, password and returned user id in the application's mPreference and in AdvDataShare,
 * then uses AdvDataShare.TAG to choose whether to open LoginSuccessActivity, close this screen or
 * stay.
 */
package lorberel.android.tsou.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.User;

import com.baidu.locTest.Location;
import com.example.zszpw_5.bean.AdvDataShare;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;
import norvilia.android.tsou.tuils.Utils;

/**
 * Serves as the focus listener for all seven text fields, so each field's hint is cleared while it
 * has focus and put back when it loses focus.
 */
public class LoadOrRegister extends ActivityGroup  implements View.OnFocusChangeListener{
	private static final String TAG = "LoadOrRegister";
	private Button btnLogin,btnRegister,btnLoginReg,btnRegisterReg;
	private RadioGroup user_type_radiogroup;
	private RadioButton person_type_button;
	private RadioButton qiye_type_button;
	private LinearLayout userLoadxml,registerxml;
	private EditText userNameEdit,passWordEdit;
	private EditText userNameReg,userEmail,passWordReg,passWordAgain,phoneNum;
	/**
	 * Replaced with a new User on every register click by checkInformation; NetUse.onPostExecute
	 * later reads the name and password back from it to prefill the login form.
	 */
	private User uInfor;
	/***
	 * 登录界面相关数据
	 */
	private TextView userLoadTitle,userNameView,passWordView;//登录用到的TextView
	/***
	 * 密码
	 */
	private String passWord = "";
	/**
	 * Set from the trimmed login fields on each login click; NetUseLoad.onPostExecute saves these
	 * same values, so they match what was sent.
	 */
	private String userName = "";
	/**
	 * 登录后返回的用户id,登录后将id保存
	 */
	private String login_userId;
	/***
	 * 服务端返回页面得到的错误代码
	 */
	private String errCode;
	/**
	 * 登录请求返回的内容
	 */
	private String loginCode;
	/**
	 * 用户保存密码条目
	 */
	private CheckBox savePassWord;
	private Boolean isCheck = false;
	/****
	 * 注册界面相关数据
	 */
	private TextView tilte,userName1,userEmail1,passWord1,passWordAgain1,phoneNum1;//注册用到的TextView
	/**
	 * Query string starting with "?" that NetUse appends to the register URL; rebuilt only when
	 * validation and the network check pass.
	 */
	private StringBuilder sBuilderRegister;
	/**
	 * Query string starting with "?" that NetUseLoad appends to the login URL; rebuilt on each
	 * login click that passes the empty-field checks.
	 */
	private StringBuilder sBuilder;
	/**
	 * Sent as the userperm parameter on registration; nothing in this class assigns it after its
	 * initial 0.
	 */
	private int user_type = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadorregister);
		// Each init method must run before its matching SetOnClick method, because the listeners
		// are attached to buttons that the init methods look up.
		loadInit();
		loadSetOnClick();
		registerInit();
		registerSetOnClick();
	}
	/***
	 * 登录界面注册相关初始化操作
	 */
	@SuppressWarnings("deprecation")//忽略某些操作过时的提醒
	private void loadInit(){
		// Both containers are kept in fields because the switch buttons and a successful
		// registration toggle their visibility.
		userLoadxml = (LinearLayout) findViewById(R.id.userLoadxml);
		registerxml = (LinearLayout) findViewById(R.id.registerxml);	
		userLoadTitle = (TextView) findViewById(R.id.userload_title);
		userLoadTitle.setText(R.string.login);
		btnRegister = (Button) findViewById(R.id.goto_regist);
			
		userNameView = (TextView) findViewById(R.id.load_userName);
		userNameView.setText(R.string.userName);
		passWordView = (TextView) findViewById(R.id.load_userPw);
		passWordView.setText(R.string.passWord);
		userNameEdit = (EditText) findViewById(R.id.load_userName_edit);
		userNameEdit.setHint(R.string.hintUserName);                                            
        userNameEdit.setOnFocusChangeListener(this);
        passWordEdit = (EditText) findViewById(R.id.load_userPw_edit);
        passWordEdit.setHint(R.string.hintPassword);
        passWordEdit.setOnFocusChangeListener(this);
        btnLogin = (Button) findViewById(R.id.login_btn);
        
        // Prefills the login fields from the application's mPreference when values are present; a
        // null leaves the field empty so its hint shows.
        if(((Location)getApplication()).mPreference.userName!=null){
	        userNameEdit.setText(((Location)getApplication()).mPreference.userName);
        }
        if(((Location)getApplication()).mPreference.passWord!=null){
	        passWordEdit.setText(((Location)getApplication()).mPreference.passWord);
        }
	}
	
	/**
	 * 用户注册界面相关初始化操作
	 */
	private void registerInit(){
		btnLoginReg = (Button) findViewById(R.id.login_userLoad);
		btnLoginReg.setText(R.string.login);
		btnRegisterReg = (Button) findViewById(R.id.register_btn);		
		tilte = (TextView) findViewById(R.id.register_title);
		tilte.setText(R.string.register);
		userName1 = (TextView) findViewById(R.id.register_userName);
		userName1.setText(R.string.userName);//用户账号
		userEmail1 = (TextView) findViewById(R.id.register_email);
		userEmail1.setText(R.string.email);//电子邮箱
		passWord1 = (TextView) findViewById(R.id.register_pw);
		passWord1.setText(R.string.passWord);//用户注册密码
		passWordAgain1 = (TextView) findViewById(R.id.register_pwAgain);
		passWordAgain1.setText(R.string.AgainPw);//再次输入密码
		phoneNum1 = (TextView) findViewById(R.id.register_phoneNum);
		phoneNum1.setText(R.string.PhoneNum);//手机号码
	
		userNameReg = (EditText) findViewById(R.id.register_userName_edit);//用户账号
		userNameReg.setOnFocusChangeListener(this);
		userNameReg.setHint(R.string.hintUserName);
		userEmail = (EditText) findViewById(R.id.register_userEmail_edit);//电子邮箱
		userEmail.setOnFocusChangeListener(this);
		userEmail.setHint(R.string.hintemail);
		passWordReg = (EditText) findViewById(R.id.register_pw_edit);//用户注册密码
		passWordReg.setOnFocusChangeListener(this);
		passWordReg.setHint(R.string.hintPassword);
		passWordAgain = (EditText) findViewById(R.id.register_pwAgain_edit);//再次输入密码
		passWordAgain.setOnFocusChangeListener(this);
		passWordAgain.setHint(R.string.hintpwagain);
		phoneNum = (EditText) findViewById(R.id.register_phoneNum_edit);//手机号码
		phoneNum.setOnFocusChangeListener(this);
		phoneNum.setHint(R.string.hintPhoneNum);
	}
	
	
	
	/***
	 * 登录界面的Button点击事件
	 */
	private void loadSetOnClick(){
		btnLogin.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Log.e(TAG, "登录按钮被点击");
				// Trimming drops leading and trailing spaces, so a field holding only spaces
				// counts as empty below.
				userName = userNameEdit.getText().toString().trim();
				passWord = passWordEdit.getText().toString().trim();
				int ecolor = getResources().getColor(R.color.red);
				ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
				// The name is checked before the password, so only the first empty field gets
				// focus and an error.
				if(userName.equals("")){//用户名不能为空,验证提示为空时还有颜色变化
					userNameEdit.requestFocus();
					userNameEdit.setFocusable(true);
					SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.promptUsername));//取得strings.xml里的string内容  
                    // The span runs from 0 to the full message length, so the whole error text is
                    // drawn in red.
                    ssbuilder.setSpan(fgcspan, 0, getString(R.string.promptUsername).length(), 0);//确定前景色的区间
					userNameEdit.setError(ssbuilder);
				}else if(passWord.equals("")){
					passWordEdit.requestFocus();
					passWordEdit.setFocusable(true);
					SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.promptPassword));//取得strings.xml里的string内容
                    ssbuilder.setSpan(fgcspan, 0, getString(R.string.promptPassword).length(), 0);//确定前景色的区间
					passWordEdit.setError(ssbuilder);
				}else {
					// Uri.encode escapes reserved characters, e.g. a password "a&b" is sent as
					// "a%26b", so it cannot split into an extra query parameter.
					sBuilder = new StringBuilder();
					sBuilder.append("?username=");
					sBuilder.append(Uri.encode(userName));
					sBuilder.append("&password=");
					sBuilder.append(Uri.encode(passWord));
					sBuilder.append("&door_id=1008");
					// Shows a progress dialog; NetUseLoad.onPostExecute closes it with
					// Utils.onfinishDialog before looking at the response.
					Utils.onCreateDialog(LoadOrRegister.this);
					// An AsyncTask instance can be executed only once, so each click creates a new
					// one.
					new NetUseLoad().execute();
				}
				
			}
		});
		btnRegister.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Log.e(TAG, "goto注册按钮被点击");
				// Switches to the registration form by hiding the login container.
				userLoadxml.setVisibility(View.GONE);
				registerxml.setVisibility(View.VISIBLE);
			}
		});
		Log.e(TAG, "loadSetOnClick执行完毕");
	}
	/***
	 * 注册信息的设置的函数调用
	 */
	private void registerSetOnClick(){
		btnRegisterReg.setOnClickListener(new View.OnClickListener() {	
			/***
			 * 注册按钮的相关设置
			 * 
			 */
			@Override
			public void onClick(View v) {
				// && short-circuits, so connectivity is checked only after validation passes;
				// validation also fills uInfor, which is read below.
				if(checkInformation() && NetUtils.isConnect(LoadOrRegister.this)){
					sBuilderRegister = new StringBuilder();
					sBuilderRegister.append("?username=");
					sBuilderRegister.append(Uri.encode(uInfor.getUsername()));
					sBuilderRegister.append("&password=");
					sBuilderRegister.append(Uri.encode(uInfor.getPassword()));
					sBuilderRegister.append("&mobile=");
					// Mobile and email have already matched checkInformation's patterns, which
					// admit only digits for the mobile and letters, digits, '_', '-', '.' and '@'
					// for the email.
					sBuilderRegister.append(uInfor.getMobile());
					sBuilderRegister.append("&email=");
					sBuilderRegister.append(uInfor.getEmail());
					sBuilderRegister.append("&door_id=1008");
					sBuilderRegister.append("&userperm=" + user_type);//userperm自己没有设置
					new NetUse().execute();
				}
				
			}
		});
		btnLoginReg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e(TAG, "goto登录按钮被点击");
				userLoadxml.setVisibility(View.VISIBLE);
				registerxml.setVisibility(View.GONE);
			}
		});
	}

	/***
	 * 用户注册相关信息的验证
	 * @return 全部验证通过时返回true
	 */
	private boolean checkInformation(){
		Log.e(TAG, "注册信息验证代码开始执行");
		// A fresh User is built on each call from the trimmed registration fields.
		uInfor = new User();
		uInfor.setUsername(userNameReg.getText().toString().trim());
		uInfor.setEmail(userEmail.getText().toString().trim());
		uInfor.setPassword(passWordReg.getText().toString().trim());
		uInfor.setPassword_again(passWordAgain.getText().toString().trim());
		uInfor.setMobile(phoneNum.getText().toString().trim());
		int ecolor = getResources().getColor(R.color.red);

        ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
		
		// Checks run in field order and return false at the first failure, which gets focus and a
		// red error message.
		if(uInfor.getUsername().equals("")){//用户名不能为空,验证提示为空时还有颜色变化
			userNameReg.requestFocus();
			userNameReg.setFocusable(true);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.promptUsername));//取得strings.xml里的string内容  
            ssbuilder.setSpan(fgcspan, 0, getString(R.string.promptUsername).length(), 0);//确定前景色的区间
			userNameReg.setError(ssbuilder);
			return false;
		}else if(uInfor.getUsername().length()>16 || uInfor.getUsername().length()<6){
			userNameReg.requestFocus();
			userNameReg.setFocusable(true);
			String str = "\u7528\u6237\u540d\u957f\u5ea6\u4e3a6-16\u4e2a\u5b57\u7b26";
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
			ssbuilder.setSpan(fgcspan, 0, str.length(), 0);//确定前景色的区间
			userNameReg.setError(ssbuilder);
			return false;
		}else if(uInfor.getEmail().equals("")){
			userEmail.requestFocus();
			userEmail.setFocusable(true);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.promptemail));//取得strings.xml里的string内容
			ssbuilder.setSpan(fgcspan, 0, getString(R.string.promptemail).length(), 0);//确定前景色的区间
			userEmail.setError(ssbuilder);
			return false;
		}else if(!uInfor.getEmail().matches("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")){
			userEmail.requestFocus();
			userEmail.setFocusable(true);
			String str = "\u7535\u5b50\u90ae\u7bb1\u683c\u5f0f\u4e0d\u5408\u6cd5";
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
			ssbuilder.setSpan(fgcspan, 0, str.length(), 0);//确定前景色的区间
			userEmail.setError(ssbuilder);
			return false;
		}else if(uInfor.getPassword().equals("")){
			passWordReg.requestFocus();
			passWordReg.setFocusable(true);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.promptPassword));//这里取得strings.xml里的string内容
			ssbuilder.setSpan(fgcspan, 0, getString(R.string.promptPassword).length(), 0);//确定前景色的区间
			passWordReg.setError(ssbuilder);
			return false;
		}else if(uInfor.getPassword().length()>15 || uInfor.getPassword().length()<6 ){
			passWordReg.requestFocus();
			passWordReg.setFocusable(true);
			String str = "\u5bc6\u7801\u957f\u5ea6\u5fc5\u987b\u57286-15\u4f4d\u4e4b\u95f4";
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
			ssbuilder.setSpan(fgcspan, 0, str.length(), 0);//确定前景色的区间
			passWordReg.setError(ssbuilder);
			return false;
		}else if(!uInfor.getPassword_again().equals(uInfor.getPassword())){
			passWordAgain.requestFocus();
			passWordAgain.setFocusable(true);
			String str = "\u786e\u8ba4\u5bc6\u7801\u548c\u539f\u5bc6\u7801\u4e0d\u4e00\u81f4";
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
			ssbuilder.setSpan(fgcspan, 0, str.length(), 0);//确定前景色的区间
			passWordAgain.setError(ssbuilder);			
			return false;
		}else if(!uInfor.getMobile().matches("^[1][34758][0-9]{9}$")){
			phoneNum.requestFocus();
			phoneNum.setFocusable(true);
			String str = "\u624b\u673a\u53f7\u7801\u8f93\u5165\u4e0d\u5408\u6cd5";
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
            ssbuilder.setSpan(fgcspan, 0, str.length(), 0);//确定前景色的区间
    		phoneNum.setError(ssbuilder);
            return false;
		}else{
			return true;
		}
		
	}
	/**
	 * 输入框的焦点变化的判断
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each case clears the field's hint on focus and restores a hint resource on blur.
		switch (v.getId()) {
			case R.id.register_userName_edit://用户账号
				if(hasFocus){
					userNameReg.setHint("");
				}else{
					userNameReg.setHint(R.string.hintUserName);
				}
				break;
			case R.id.register_phoneNum_edit://手机号码
				if(hasFocus){
					phoneNum.setHint("");
				}else{
					phoneNum.setHint(R.string.hintPhoneNum);
				}
				break;
			case R.id.register_userEmail_edit://电子邮箱
				if(hasFocus){
					userEmail.setHint("");//有焦点时将内容隐藏掉
				}else{
					userEmail.setHint(R.string.hintemail);
				}
				break;
			case R.id.register_pw_edit://用户注册密码
				if(hasFocus){
					passWordReg.setHint("");
				}else{
					passWordReg.setHint(R.string.hintPassword);
				}
				break;
			case R.id.register_pwAgain_edit://再次输入密码
				if(hasFocus){
					passWordAgain.setHint("");
				}else{
					passWordAgain.setHint(R.string.hintpwagain);
				}
				break;
				
			case R.id.load_userName_edit://获得焦点
				if(hasFocus){
					userNameEdit.setHint("");
				}else{//失去焦点
					userNameEdit.setHint(R.string.hintUserName);
				}
				break;
			case R.id.load_userPw_edit:
				if(hasFocus){
				passWordEdit.setHint("");
				}else{
					passWordEdit.setHint(R.string.hint_load_userPw);
				}
				break;
			
			// Views without a case are ignored.
			default:
				break;
		}
	}
	/**
	 * 注册按钮需要执行的相关操作放在此处
	 * */
	public class NetUse extends AsyncTask<Void,Void,Void>{
		@Override
		protected Void doInBackground(Void... params) {
			// Cleared first so that a body from an earlier request is never reused; it stays null
			// on a non-200 status or an exception.
			errCode = null;
			HttpGet httpget = new HttpGet("http://api.example/3gbuilder_Wap_new/doorUserRegist"
					+ sBuilderRegister.toString());
			try {
				HttpClient httpClient = CustomerHttpClient.getHttpClient();
				HttpResponse httpResponse = httpClient.execute(httpget);
				int code = httpResponse.getStatusLine().getStatusCode();
				// Only a 200 response has its body kept in errCode.
				if(code==200){
					errCode = EntityUtils.toString(httpResponse.getEntity());
					Log.e(TAG, "errCode=" + errCode);
				}else{
					Log.e(TAG, "errCode=" + errCode);
					Log.e(TAG, "\u6ce8\u518c\u5931\u8d25\u5566");
				}
			} catch (Exception e) {
				// Any exception is swallowed; errCode then stays null, which onPostExecute treats
				// as a failure.
				return null;
			}finally{				
				// Aborting in finally releases the connection whether the request succeeded or
				// threw.
				httpget.abort();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Stays "" when the body is missing, empty, "[]" or not JSON with a "ret" string.
			String regist_code = "";
			// Parsing is skipped for a null body, an empty body and the literal "[]".
			if(errCode != null && !(errCode.equals("")||errCode.equals("[]"))){
				try {
					JSONObject regist_obj = new JSONObject(errCode);
					regist_code = regist_obj.getString("ret");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
            
			// Only ret "0" or a null body gives the failure toast; any other ret, e.g. "2", or a
			// body of "[]" (regist_code "" with non-null errCode) shows nothing.
			if(regist_code.equals("0") || errCode == null){                
				Toast.makeText(LoadOrRegister.this, "\u6ce8\u518c\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
                
			}else if(regist_code.equals("1")){
			
				// On ret "1" the login form is shown again and filled with the registered name and
				// password, so the user can log in straight away.
				Toast.makeText(LoadOrRegister.this, "\u6ce8\u518c\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
                //注册成功时切回登录界面,并填入刚注册的用户名和密码
                userLoadxml.setVisibility(View.VISIBLE);
				registerxml.setVisibility(View.GONE);
				userNameEdit.setText(uInfor.getUsername());
				passWordEdit.setText(uInfor.getPassword());
			}
		}
	}
	/**
	 * Sends the login request built in sBuilder, then acts on the server's "ret" code and, on
	 * success, stores the credentials and moves on according to AdvDataShare.TAG.
	 */
	public class NetUseLoad extends AsyncTask<Void,Void,Void>{

		@Override
		protected Void doInBackground(Void... params) {
			
			// Reset before each request so that a failed request leaves null instead of an earlier
			// body.
			loginCode = null;
			HttpGet httpget = new HttpGet("http://api.example/3gbuilder_Wap_new/doorUserLogin" +sBuilder);
			try {
				HttpClient httpClient = CustomerHttpClient.getHttpClient();
				HttpResponse httpResponse = httpClient.execute(httpget);
				int code = httpResponse.getStatusLine().getStatusCode();
				if(code==200){
					loginCode = EntityUtils.toString(httpResponse.getEntity());
					Log.e(TAG, "loginCode=" + loginCode);
				}else{
					Log.e(TAG, "\u6ce8\u518c\u5931\u8d25\u5566");
				}
			} catch (Exception e) {
				return null;
			}finally{				
				httpget.abort();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Closes the dialog first, so it is dismissed on every exit path below, including the
			// early returns.
			Utils.onfinishDialog();
			String login_code;
			// Both "ret" and "user_id" must be present; if either is missing, the exception path
			// shows a toast and returns, so login_code is always assigned past this block.
			if(loginCode!=null && !loginCode.equals("") && !loginCode.equals("[]")){
				try {
					JSONObject login_obj = new JSONObject(loginCode);
					login_code = login_obj.getString("ret");
					login_userId = login_obj.getString("user_id");
				} catch (Exception e) {
					Log.e(TAG, "\u767b\u5f55\u8fc7\u7a0b\u51fa\u73b0\u5f02\u5e38");
					Toast.makeText(LoadOrRegister.this, "\u767b\u5f55\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
					return;
				}
			}else{
				Log.e(TAG, "\u767b\u5f55\u8fd4\u56de\u7801\u975e\u6cd5");
				Toast.makeText(LoadOrRegister.this, "\u767b\u5f55\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
				return;
			}
			int ecolor = getResources().getColor(R.color.red);
            ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
			// Dispatches on ret: "-1" marks the user name field, "-2" marks the password field,
			// and "1" is success; any other value does nothing.
			if(login_code.equals("0")){
				Toast.makeText(LoadOrRegister.this, "\u6ce8\u518c\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}else if(login_code.equals("-1")){
				userNameEdit.requestFocus();
				userNameEdit.setFocusable(true);
				String str = "\u7528\u6237\u540d\u4e0d\u5b58\u5728";
				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
				ssbuilder.setSpan(fgcspan, 0, str.length(), 0);//确定前景色的区间
				userNameEdit.setError(ssbuilder);
            }else if (login_code.equals("-2")) {
				passWordEdit.setFocusable(true);
				passWordEdit.requestFocus();
				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.promptPwState));//取得strings.xml里的string内容
				ssbuilder.setSpan(fgcspan, 0, getString(R.string.promptPwState).length(), 0);//确定前景色的区间
				passWordEdit.setError(ssbuilder);
			}else if(login_code.equals("1")){
				//将登录名、密码和用户id保存下来
				((Location) getApplication()).mPreference.editor.putString("userName", userName);
				((Location) getApplication()).mPreference.editor.putString("passWord", passWord);
				((Location) getApplication()).mPreference.editor.putString("userId", login_userId);
				// Set before saving, so AdvDataShare holds the id whether or not saveToPref
				// succeeds.
				AdvDataShare.userId = String.valueOf(login_userId);
				// The result of saveToPref chooses the path: true hides the keyboard and routes on
				// TAG, while false only copies the id, name and password into AdvDataShare.
				if(((Location) getApplication()).mPreference.saveToPref()){
					Log.e(TAG, "mPreference.saveToPref()\u6210\u529f\u6267\u884c");
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(passWordEdit.getWindowToken(), 0);
			        Log.e(TAG, "AdvDataShare.TAG=" + AdvDataShare.TAG);
			        // "PersonCenterActivity" opens LoginSuccessActivity and closes this screen,
			        // "finish" and "BbsReport" only close it, and the other listed tags leave it
			        // open.
			        if(AdvDataShare.TAG.equals("MainCollectionActivity")){
						AdvDataShare.userId = login_userId;    	
			        }else if(AdvDataShare.TAG.equals("PersonCenterActivity")){//当标志为PersonCenterActivity时登录成功后跳转到会员中心
			        	Log.e(TAG, "\u8df3\u8f6c\u5230\u4f1a\u5458\u4e2d\u5fc3\u6267\u884c");
						AdvDataShare.userId = login_userId;    	
						Intent intent = new Intent(LoadOrRegister.this, LoginSuccessActivity.class);
						startActivity(intent);
						finish();
					}else if((AdvDataShare.TAG).equals("ProductCartActivity")){
						
			        }else if(AdvDataShare.TAG.equals("finish")){
			        	finish();
			        }else if(AdvDataShare.TAG.equals("BbsReport")){
			        	finish();
			        }else if (AdvDataShare.TAG.equals("CollectActivity")) {
			        	
					}else if (AdvDataShare.TAG.equals("FuWuActivity")) {
						
					}else if (AdvDataShare.TAG.equals("JiFenCenterActivity")) {
						
					}
				}else{
					AdvDataShare.userId = login_userId;
					AdvDataShare.userName = userName;
					AdvDataShare.passWord = passWord;
				}
			}
		}
		
	}
	
}

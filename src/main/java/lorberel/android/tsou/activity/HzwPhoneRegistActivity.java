/*
 * Runs a phone-number sign-up screen: it checks the form fields, asks the server to text a
 * verification code, lets the user pick or shoot a cropped avatar, and posts the encrypted sign-up
 * data. Each click routes through onClick, which validates input and then submits a background
 * Task or starts a system activity whose result comes back in onActivityResult. The tasks and the
 * countdown TimerTask never touch views; they send message codes to the Handler, which dismisses
 * the progress dialog, shows a toast or updates the code button. The four *_value strings and
 * upload_image are shared state: the check methods and the crop result fill them, and the tasks
 * read them later.
 */
package lorberel.android.tsou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.locTest.Location;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.AESUtil;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

//新版电话号码注册
@SuppressLint("NewApi")
public class HzwPhoneRegistActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener{

	private final static String TAG="HzwPhoneRegistActivity";
	
	private ImageView close_img,touxiang_img;
	private TextView goto_login_text,goto_tishi_text,yzm_image;
    /**
     * Each edit field is wired to onFocusChange, which swaps its hint and shows or hides the
     * keyboard.
     */
    private EditText phone_edit,email_edit,yzm_edit,password_edit;
    private Button regist_button;
    private ProgressDialog pd;
    
    /**
     * One Timer is created per activity and reused for every countdown; onDestroy cancels it so
     * its thread does not outlive the screen.
     */
    private Timer timer;
	private TimerTask task;
	/**
	 * Counts down once per second from 60 while the code button is disabled; the Handler resets it
	 * to 60 when the countdown ends.
	 */
	private int jg_time = 60;//60秒获取验证码间隔时间设置
	
	/**
	 * Filled from the edit fields by the check methods and read later by the tasks, so a task
	 * always sends the values from the last validation pass.
	 */
	private String phone_value="",email_value="",yzm_value="",password_value="";
	
	 //处理PHONE注册返回值处理
   	private final static int EMAIL_PHONE_SUCCESS = 1001;
   	private final static int EMAIL_PHONE_FAILED = 1002;
   	private final static int EMAIL_PHONE_TIMEOUT = 1003;
   	private final static int EMAIL_PHONE_CHONGFU = 1004;
   		
   	//消息处理倒计时
   	private final static int DAOJISHI_TIME_SUCCESS = 3001;	
    private final static int DAOJISHI_TIME_FINISH = 3002;	

   	//处理注册验证码返回值处理
   	private static final int YANZHENG_SUCCESS=2001;
   	private static final int YANZHENG_FAILED=2002;
   	private static final int YANZHENG_TIMEOUT=2003;
	
   	static final String KEY_ALGORITHM = "AES";// 加密算法的名称
	static final String CIPHER_ALGORITHM_CBC = "AES/CBC/PKCS5Padding"; // 加密算法/模式/补码方式
	static final String CIPHER_ALGORITHM_ECB = "AES/ECB/PKCS5Padding"; // 加密算法/模式/补码方式
	static final String CIPHER_ALGORITHM_CBC_NoPadding = "AES/CBC/NoPadding";// 禁用补码功能
	
	static SecretKey secretKey ;// 密钥
	static Cipher cipher;  // 加密算法
    
	//调用相机头像
	private Uri imageFilePath;
	/**
	 * These three request codes must stay distinct, because onActivityResult tells the gallery,
	 * camera and crop results apart by them alone.
	 */
	private final int MEDIA_CAMERA_REQUEST_CODE = 203949;
	private final int MEDIA_IMAGE_REQUEST_CODE =203948; 
	private final int MEDIA_CROP_REQUEST_CODE=203947; 
	//定义头像上传字符串
	private String upload_image="";//通过base64转化后的values
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉TITLE标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hzw_phone_regist);//先加载layout文件，再去做其他(如加载全屏FULL)
		
		InitTimertask();
		
		InitView();
	}

	 
	 //初始化倒计时
    public void InitTimertask(){
    	timer=new Timer();
    }

	 private void InitView(){
			
		    pd=new ProgressDialog(this);
			pd.setMessage("请稍后...");
			// Not cancelable, so the dialog stays up until a Handler message dismisses it.
			pd.setCancelable(false);//按返回键是否退出进度条
			pd.setIndeterminate(false);//精度
			
		    goto_login_text=(TextView)findViewById(R.id.goto_login_text);
		    goto_login_text.setOnClickListener(this);
		    
		    goto_tishi_text=(TextView)findViewById(R.id.goto_tishi_text);
		    goto_tishi_text.setOnClickListener(this);
		    
		    close_img=(ImageView)findViewById(R.id.close_img);
		    close_img.setOnClickListener(this);
		    
		    touxiang_img=(ImageView)findViewById(R.id.touxiang_img);
		    touxiang_img.setOnClickListener(this);
		    
		    phone_edit=(EditText)findViewById(R.id.phone_edit);
		    phone_edit.setOnFocusChangeListener(this);
		    
		    email_edit=(EditText)findViewById(R.id.email_edit);
		    email_edit.setOnFocusChangeListener(this);
		    
		    yzm_edit=(EditText)findViewById(R.id.yzm_edit);
		    yzm_edit.setOnFocusChangeListener(this);
		    
		    yzm_image=(TextView)findViewById(R.id.yzm_image);
		    yzm_image.setOnClickListener(this);
		    
		    password_edit=(EditText)findViewById(R.id.password_edit);
		    password_edit.setOnFocusChangeListener(this);
		    
		    regist_button=(Button)findViewById(R.id.regist_button);
		    regist_button.setOnClickListener(this);
	 }
	 
		@Override
		protected void onDestroy() {
			// The countdown task is cancelled before the Timer itself so no further tick posts to
			// the Handler after the activity is gone.
			if(task!=null){
				task.cancel();
				task=null;
			}
			timer.cancel();
			super.onDestroy();
		}

		/**
		 * Created while the activity is built on the main thread, so messages sent from the tasks
		 * and from the Timer thread are handled on the UI thread, where views may be changed.
		 */
		Handler handle=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case EMAIL_PHONE_SUCCESS://注册成功
					if(pd!=null&&pd.isShowing()){
						pd.dismiss();
					}
					Toast.makeText(HzwPhoneRegistActivity.this, "恭喜你,注册成功", Toast.LENGTH_SHORT).show();
				    ((Location) getApplication()).mPreference.editor.putString("userName", phone_value);
				    ((Location) getApplication()).mPreference.editor.putString("passWord", password_value);
				    ((Location) getApplication()).mPreference.saveToPref();
					//跳转至登录页面
				    finish();
					Intent goto_login_intent=new Intent(HzwPhoneRegistActivity.this,HzwCommenLoginActivity.class);
					startActivity(goto_login_intent);
					break;
				case EMAIL_PHONE_FAILED://注册失败
					if(pd!=null&&pd.isShowing()){
						pd.dismiss();
					}
					Toast.makeText(HzwPhoneRegistActivity.this, "注册失败，请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				case EMAIL_PHONE_TIMEOUT://注册超时
					if(pd!=null&&pd.isShowing()){
						pd.dismiss();
					}
					Toast.makeText(HzwPhoneRegistActivity.this, "注册网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				case EMAIL_PHONE_CHONGFU://手机号已经注册
					if(pd!=null&&pd.isShowing()){
						pd.dismiss();
					}
					Toast.makeText(HzwPhoneRegistActivity.this, "该手机号已经注册，请直接登录", Toast.LENGTH_SHORT).show();
					break;
				case YANZHENG_SUCCESS://请求获取验证码成功
					if(pd!=null&&pd.isShowing()){
						pd.dismiss();
					}
					Toast.makeText(HzwPhoneRegistActivity.this, "验证码已发送,请注意查收,60秒后可点击重新发送", Toast.LENGTH_SHORT).show();
					break;
				case YANZHENG_FAILED://请求获取验证码失败
					if(pd!=null&&pd.isShowing()){
						pd.dismiss();
					}
					Toast.makeText(HzwPhoneRegistActivity.this, "验证码发送失败,请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				case YANZHENG_TIMEOUT://请求获取验证码超时
					if(pd!=null&&pd.isShowing()){
						pd.dismiss();
					}
					Toast.makeText(HzwPhoneRegistActivity.this, "验证码发送系统出现问题,请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				// Shows the value the Timer thread has just decremented, e.g. 59 after the first
				// tick.
				case DAOJISHI_TIME_SUCCESS:
					yzm_image.setText(jg_time+"S"+"重新发送");
					break;
				case DAOJISHI_TIME_FINISH://倒计时结束
					yzm_image.setText("重新发送");
					yzm_image.setEnabled(true);
					//重新初始化倒计时时间
					jg_time=60;
					break;
				}
				super.handleMessage(msg);
			}
			
		};
		//验证注册提交手机号
		private boolean checkYanZhengInformation(){
			// Checks only the phone number, which is all the code request needs; it also stores
			// the raw text in phone_value for GetYanZhengMaTask.
			boolean flag=false;
			phone_value=phone_edit.getText().toString();
			// Emptiness is tested on the trimmed text, but the format patterns below test the
			// untrimmed text, so a leading or trailing space fails the format check.
			if(phone_value.trim().equals("")){
				phone_edit.requestFocus();
				phone_edit.setFocusable(true);
				phone_edit.setError("手机号码不能为空");
			}else if(!phone_value.matches("^1\\d{10}$") && !phone_value.matches("^(\\+?1-?)?(\\([2-9]([02-9]\\d|1[02-9])\\)|[2-9]([02-9]\\d|1[02-9]))-?[2-9]([02-9]\\d|1[02-9])-?\\d{4}$")){
				phone_edit.requestFocus();
				phone_edit.setFocusable(true);
				phone_edit.setError("手机号码格式不合法");
			}else{
				flag=true;
			}
			return flag;
		}
		//注册信息检测
	    private boolean checkRegistInformation()
	    {
	    	// Checks fields in a fixed order and stops at the first failure, so only one field at
	    	// a time gets focus and an error marker; all four values are copied into the shared
	    	// fields before any check.
	    	boolean flag=false;
	    	Log.e(TAG, "示例网注册信息验证代码开始执行");
	    	
	 		phone_value=phone_edit.getText().toString();
	 		email_value=email_edit.getText().toString();
	 		yzm_value=yzm_edit.getText().toString();
	 		password_value=password_edit.getText().toString();
	 		if(phone_value.trim().equals("")){
	 			phone_edit.requestFocus();
	 			phone_edit.setFocusable(true);
	 			phone_edit.setError("手机号码不能为空");
	 		}else if(!phone_value.matches("^1\\d{10}$") && !phone_value.matches("^(\\+?1-?)?(\\([2-9]([02-9]\\d|1[02-9])\\)|[2-9]([02-9]\\d|1[02-9]))-?[2-9]([02-9]\\d|1[02-9])-?\\d{4}$")){
	 			phone_edit.requestFocus();
	 			phone_edit.setFocusable(true);
	 			phone_edit.setError("手机号码格式不合法");
	 		}else if(email_value.trim().equals("")){
	 			email_edit.requestFocus();
	 			email_edit.setFocusable(true);
	 			email_edit.setError("电子邮箱不能为空");
	 		}else if(!email_value.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")){
	 			email_edit.requestFocus();
	 			email_edit.setFocusable(true);
	 			email_edit.setError("电子邮箱格式不合法");
	 		}
	 		else if(yzm_value.trim().equals("")){
	 			yzm_edit.requestFocus();
	 			yzm_edit.setFocusable(true);
	 			yzm_edit.setError("验证码不能为空");
	 		}else if(password_value.trim().equals("")){
	 			password_edit.requestFocus();
	 			password_edit.setFocusable(true);
	 			password_edit.setError("登录密码不能为空");
	 		}else if(password_value.trim().length()>14||password_value.trim().length()<6){
	 			password_edit.requestFocus();
	 			password_edit.setFocusable(true);
	 			password_edit.setError("密码位数必须在6-14位");
	 		}else{
	 			flag=true;
	 		}
	 		return flag;
	    }
	    
	  //输入框焦点响应
	  	@Override
	  	public void onFocusChange(View view, boolean flag) {
	  		// Every field behaves the same: on focus the hint is cleared and the keyboard shown;
	  		// on losing focus the hint returns and the keyboard is hidden.
	  		switch(view.getId()){
	  		case R.id.password_edit:
	  			if(flag){
	  				password_edit.setHint("");
	  				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	  				imm.showSoftInput(password_edit, 0);
	  			}else{
	  				password_edit.setHint("六位以上密码");
	  				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	  				imm.hideSoftInputFromWindow(password_edit.getWindowToken(), 0); //强制隐藏键盘
	  			}
	  			break;
	  		case R.id.email_edit:
	  			if(flag){
	  				email_edit.setHint("");
	  				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	  				imm.showSoftInput(email_edit, 0);
	  			}else{
	  				email_edit.setHint("请输入电子邮箱");
	  				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	  				imm.hideSoftInputFromWindow(email_edit.getWindowToken(), 0); //强制隐藏键盘
	  			}
	  			break;
	  		case R.id.phone_edit:
	  			if(flag){
	  				phone_edit.setHint("");
	  				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	  				imm.showSoftInput(phone_edit, 0);
	  			}else{
	  				phone_edit.setHint("11位手机号");
	  				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	  				imm.hideSoftInputFromWindow(phone_edit.getWindowToken(), 0); //强制隐藏键盘
	  			}
	  			break;
	  		case R.id.yzm_edit:
	  			if(flag){
	  				yzm_edit.setHint("");
	  				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	  				imm.showSoftInput(yzm_edit, 0);
	  			}else{
	  				yzm_edit.setHint("请输入验证码");
	  				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	  				imm.hideSoftInputFromWindow(yzm_edit.getWindowToken(), 0); //强制隐藏键盘
	  			}
	  			break;
	  		}
	  	}


		@Override
		public void onClick(View view) {
			switch(view.getId()){
			case R.id.close_img:
				finish();
				break;
			case R.id.touxiang_img:
				// Item order matters: the dialog callback maps index 0 to the gallery and index 1
				// to the camera.
				final CharSequence[] items = {"相册", "拍照"};       
				AlertDialog dlg = new AlertDialog.Builder(HzwPhoneRegistActivity.this)
			    .setTitle("选择头像照片")
			    .setItems(items, 
			    new DialogInterface.OnClickListener(){       
			        @Override
					public void onClick(
			        DialogInterface dialog, int item) { 
			            //这里item是根据选择的方式,在items数组里面
			        	//点击用户相册
			            if(item == 0) {
			            	//跳转至系统相册目录
							Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					        startActivityForResult(galleryintent, MEDIA_IMAGE_REQUEST_CODE);
			            }else if(item == 1){ 
			             //点击拍照直接调用外部程序进行拍照
			              Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			              // An empty MediaStore image row is inserted first so the camera writes
			              // its picture into that URI; imageFilePath keeps it for the crop step or
			              // for deleting it if the shot is cancelled.
			              ContentValues values = new ContentValues();
						  values.put(MediaStore.Images.Media.DISPLAY_NAME, "testing");
						  values.put(MediaStore.Images.Media.DESCRIPTION, "this is description");
						  values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
						  imageFilePath = getContentResolver().insert(
						  MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
						  cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,imageFilePath);
						  startActivityForResult(cameraintent, MEDIA_CAMERA_REQUEST_CODE);
			            }
			        }
			    }).create();
			 dlg.show();
				break;
			case R.id.regist_button://开始注册
				//验证用户的注册信息
				if(checkRegistInformation()){
					// The progress dialog is shown only once the task is about to be submitted;
					// the task's result message is what dismisses it.
					if(NetUtils.isConnect(this)){
						//执行注册
						pd.show();
						PhoneRegistTask mTask=new PhoneRegistTask(Task.TASK_PRIORITY_HEIGHT);
						TaskManager.getInstance().submit(mTask);
					}else{
						Toast.makeText(HzwPhoneRegistActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.goto_tishi_text:
				//条例说明页面显示
				Intent goto_tishi_intent=new Intent(this,SingleWebViewActivity.class);
				goto_tishi_intent.putExtra("web_title", "示例网注册条例");
				goto_tishi_intent.putExtra("web_url", "http://u.terms.example/rypt.html");
				startActivity(goto_tishi_intent);
				break;
			//获取验证码
			case R.id.yzm_image:
				//检测手机号码有效性
				if(checkYanZhengInformation()){
					if(NetUtils.isConnect(this)){
						//点击获取验证码不可点击,且倒计时事件开始
						task=new MyTask();
						timer.schedule(task, 0, 1000);
						yzm_image.setEnabled(false);
						//执行获取验证码接口，并初始化成功进行吐司显示
						pd.show();
						GetYanZhengMaTask yanzhenTask=new GetYanZhengMaTask(Task.TASK_PRIORITY_HEIGHT);
						TaskManager.getInstance().submit(yanzhenTask);
					}else{
						Toast.makeText(HzwPhoneRegistActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.goto_login_text:
				Intent goto_login_intent=new Intent(this,HzwCommenLoginActivity.class);
				startActivity(goto_login_intent);
				// The login screen is started before this one finishes, so the user moves forward
				// rather than back.
				finish();
				break;
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
			super.onActivityResult(requestCode, resultCode, data);
			//裁剪后的头像图片
	        if(requestCode==MEDIA_CROP_REQUEST_CODE)
	        {
	        	// The crop request below asks for return-data, so the cropped image arrives as a
	        	// Bitmap in the data extra; with no extra, e.g. a cancelled crop, the avatar is
	        	// left unchanged.
	        	if(data!=null&&data.getParcelableExtra("data")!=null){
		        	Bitmap bitmap=data.getParcelableExtra("data");//统一返回的头像值
		        	touxiang_img.setVisibility(View.VISIBLE);
		        	touxiang_img.setImageBitmap(bitmap);//咱就是直接显示在视图上
		        	
		        	ByteArrayOutputStream bos = new ByteArrayOutputStream();   
		        	// PNG is lossless, so the quality value 100 has no effect; the bytes are then
		        	// Base64 encoded for the form field.
		        	bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);   
		        	byte[] bt = bos.toByteArray();   
		        	// Base64.DEFAULT inserts line breaks into long output; the later trim removes
		        	// only leading and trailing whitespace, not these.
		        	upload_image=Base64.encodeToString(bt, Base64.DEFAULT);
		        	
		        	Log.e(TAG, "当前已经选中的头像图片upload_image="+upload_image);
	        	}
	        }else if(requestCode==MEDIA_CAMERA_REQUEST_CODE ){
	        	// On a cancelled or failed capture the placeholder row inserted before the camera
	        	// started is deleted, so no empty image stays in the media store.
	        	if(resultCode!=RESULT_OK){
	        		if(imageFilePath!=null){
	        			getContentResolver().delete(imageFilePath, null, null);
	        		}
	        		return;
	        	}
		        //相机裁剪图片
		        Intent intent = new Intent("com.android.camera.action.CROP");
		        intent.setData(imageFilePath);
		        intent.putExtra("crop", "true");
	            intent.putExtra("aspectX", 1); // 裁剪框比例
	            intent.putExtra("aspectY",1);
	            intent.putExtra("outputX", 100); // 输出图片大小
	            intent.putExtra("outputY", 100);
		        intent.putExtra("return-data", true);
		        startActivityForResult(intent, MEDIA_CROP_REQUEST_CODE);
	        
		        
	        }else if(requestCode==MEDIA_IMAGE_REQUEST_CODE){
	        	// The result code is not checked here; a null intent is taken as nothing picked,
	        	// otherwise the chosen image URI goes to the same crop step as a camera photo.
	        	if(data!=null){
	        		Uri imageuri=data.getData();
	        		Intent intent = new Intent("com.android.camera.action.CROP");
			        intent.setData(imageuri);
			        intent.putExtra("crop", "true");
		            intent.putExtra("aspectX", 1); // 裁剪框比例
		            intent.putExtra("aspectY",1);
		            intent.putExtra("outputX", 100); // 输出图片大小
		            intent.putExtra("outputY", 100);
			        intent.putExtra("return-data", true);
			        startActivityForResult(intent, MEDIA_CROP_REQUEST_CODE);
	        	}
	        }
	    }
		//开始执行注册任务
		class PhoneRegistTask extends Task{

			public PhoneRegistTask(int priority) {
				super(priority);
			}

			@Override
			protected void doTask() {
				
				// Builds one string of six fields, each followed by the two characters backslash
				// and t, not a tab character: phone, password, email, 33, the code, then register
				// last without a separator; the whole string is AES-encrypted into the code field.
				StringBuffer code_buffer=new StringBuffer();
				String regist_url = "http://app.newsportal.example/api.php";
				final HttpPost uploadhttppost = new HttpPost(regist_url);  // 提交注册信息接口
				List<NameValuePair> basicdata = new ArrayList<NameValuePair>();
				basicdata.add(new BasicNameValuePair("type", "userinfo"));
				basicdata.add(new BasicNameValuePair("act", "register"));
				code_buffer.append(phone_value+"\\t");
				code_buffer.append(password_value+"\\t");
				code_buffer.append(email_value+"\\t");
				code_buffer.append("33"+"\\t");
				code_buffer.append(yzm_value+"\\t");
				code_buffer.append("register");
				// A fresh client is created for each sign-up and shut down in the finally block.
				HttpClient client = new DefaultHttpClient();
				try {
					
					Log.d(TAG, "加密后code="+AESUtil.Encrypt(code_buffer.toString(), "AES_KEY_16_CHARS"));
					basicdata.add(new BasicNameValuePair("code", AESUtil.Encrypt(code_buffer.toString(), "AES_KEY_16_CHARS")));
					// "img" is left out when no avatar was cropped.
					if(!upload_image.equals("")){
						basicdata.add(new BasicNameValuePair("img", upload_image.trim()));
					}
					
					
					
					UrlEncodedFormEntity uformEntity;// 创建表单对象
					uformEntity = new UrlEncodedFormEntity(basicdata,HTTP.UTF_8);// UrlEncodedFormEntity 从字符串值特别适合用于提交HTTP POST请求的实体
					uploadhttppost.setEntity(uformEntity);
					HttpResponse httpResponse = client.execute(uploadhttppost);
					
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String regist_result = EntityUtils.toString(httpResponse.getEntity(),HTTP.UTF_8);
						Log.e(TAG, "示例网注册接口返回的regist_result="+regist_result);
						
						// Response rules: empty text or [] means failure, the literal userchong
						// means the phone is already taken, otherwise a JSON object whose type is
						// ok means success and any other type means failure.
						if(regist_result.equals("")||regist_result.equals("[]")){
							handle.sendEmptyMessage(EMAIL_PHONE_FAILED);
						}else{
							if(regist_result.equals("userchong")){
								handle.sendEmptyMessage(EMAIL_PHONE_CHONGFU);
							}else{
								String regist_type_str="";
								 try {
									JSONObject regist_obj = new JSONObject(regist_result);
									regist_type_str=regist_obj.getString("type");
								 } catch (Exception e) {
					    				Log.e(TAG, "示例网注册接口出现异常");
					    				handle.sendEmptyMessage(EMAIL_PHONE_TIMEOUT);
					    				return;
								 }
								 if(regist_type_str.equals("ok")){
									 handle.sendEmptyMessage(EMAIL_PHONE_SUCCESS);
								 }else{
									 handle.sendEmptyMessage(EMAIL_PHONE_FAILED);
								 }
							}
						}
						
					}else{
						// Any status other than 200 is also reported with the timeout message.
						Log.e(TAG, "示例网注册接口返回的错误码是:"+httpResponse.getStatusLine().getStatusCode());
						handle.sendEmptyMessage(EMAIL_PHONE_TIMEOUT);
					}
					} catch (Exception e) {
						Log.e(TAG, "示例网注册接口出错啦");
						handle.sendEmptyMessage(EMAIL_PHONE_TIMEOUT);
					} finally {
						client.getConnectionManager().shutdown();
					}
				}
			}
		//初始化获取验证码的接口
		class GetYanZhengMaTask extends Task{

			public GetYanZhengMaTask(int priority) {
				super(priority);
			}

			@Override
			protected void doTask() {
				// The phone number is appended to the query string exactly as entered.
				String yzm_url = "http://app.newsportal.example/api.php?type=userinfo&act=sendsms&phone="+phone_value;
				Log.d(TAG,"***获取验证码yzm_url="+yzm_url);	
				HttpGet httpget = new HttpGet(yzm_url);
				String yzm_result="";
				try{
					// This client comes from CustomerHttpClient, so it is not shut down here; only
					// the request is aborted in the finally block.
					HttpClient client = CustomerHttpClient.getHttpClient();
					HttpResponse response = client.execute(httpget);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						// Read without an explicit charset, unlike the sign-up response.
						yzm_result = EntityUtils.toString(response.getEntity());
						Log.d(TAG, "获取验证码yzm_result = "+yzm_result);
					}else {
						Log.e(TAG, "获取验证码接口返回的错误码是 :"+response.getStatusLine().getStatusCode());
						handle.sendEmptyMessage(YANZHENG_TIMEOUT);
						return;
					}
				}catch(Exception e){
						Log.e(TAG, "获取验证码接口调用出现异常");
						handle.sendEmptyMessage(YANZHENG_TIMEOUT);
						return;
				}finally{
					httpget.abort();
				}
				
				// Empty text or [] counts as a failed send, while a missing type or msg key raises
				// JSONException and is reported with the timeout message.
				if (yzm_result.equals("") || yzm_result.equals("[]")) {
					handle.sendEmptyMessage(YANZHENG_FAILED);
				}else{
					try {
						JSONObject obj = new JSONObject(yzm_result);
						String type_str = obj.getString("type");
						String msg_str = obj.getString("msg");
						
						Log.d(TAG,"type_str="+type_str);
						Log.d(TAG,"msg_str="+msg_str);
						// Only type equal to ok reaches YANZHENG_SUCCESS; msg is read only for
						// logging, but it must still be present.
						if(!type_str.equals("ok")){
							handle.sendEmptyMessage(YANZHENG_FAILED);
							return;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
						Log.e(TAG, "获取验证码接口调用出现异常");
						handle.sendEmptyMessage(YANZHENG_TIMEOUT);
						return;
					}
					handle.sendEmptyMessage(YANZHENG_SUCCESS);
				}
			}
		}
		
		
		//获取验证码倒计时任务
		class MyTask extends TimerTask{

			@Override
			public void run() {
				
				// Runs on the Timer thread: the first tick turns 60 into 59, the tick at 59 s
				// turns 1 into 0, and the tick at 60 s sees 0, cancels itself and asks the Handler
				// to reset the button.
				if(jg_time==0){
					task.cancel();
					handle.sendEmptyMessage(DAOJISHI_TIME_FINISH);
					
				}else{
					jg_time--;
					handle.sendEmptyMessage(DAOJISHI_TIME_SUCCESS);
				}
				
			}
			
		}
	
}

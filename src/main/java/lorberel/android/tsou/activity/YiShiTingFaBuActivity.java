/*
 * Lets the user post a new question of the type given by info_type, with the screen title chosen
 * from values 1 to 4. Tapping the publish button runs checkYiShiTingInformation, which copies
 * every field into the *_value strings and stops at the first invalid one. If the form passes and
 * the network is up, a modal progress dialog is shown and YiShiTingFaBuTask sends the values as a
 * UTF-8 form POST on a background thread. The task reports one of three codes to handle, which
 * dismisses the dialog and shows a toast; only success closes the activity. The task reads the
 * *_value fields and is_secret that the main thread set before submitting.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zszpw_9.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.NetUtils;

/**
 * 功能：议事厅发布信息Activity
 */

public class YiShiTingFaBuActivity extends Activity implements View.OnClickListener,View.OnFocusChangeListener
{
	private static final String TAG = "YiShiTingFaBuActivity";
	private ImageButton back_img;
	private TextView top_title;
	/**
	 * Also sent unchanged as the info_type parameter; values other than 1 to 4 keep the layout's
	 * own title.
	 */
	private int info_type;
	private ImageButton fabu_img;
	private ProgressDialog pd;
	private EditText title_edit;
	private EditText detail_edit;
	private SwitchButton gongkai_switch;
	private TextView gongkai_wenben;
	private EditText password_edit;
	private EditText name_edit;
	private EditText phone_edit;
	private EditText email_edit;
	
	/**
	 * Filled by checkYiShiTingInformation just before the task is submitted and read by the task
	 * thread.
	 */
	private String title_value = "";
	private String detail_value = "";
	private String password_value = "";
	private String name_value = "";
	private String phone_value = "";
	private String email_value = "";
	/**
	 * Stays 0 until the switch fires its listener; it is sent to the server as "1" or "0".
	 */
	private int is_secret;
	
	private static final int YISHITING_FABU_SUCCESS = 1001;
	private static final int YISHITING_FABU_FAILED = 1002;
	private static final int YISHITING_FABU_TIMEOUT = 1003;

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yi_shi_ting_fa_bu);
		
		info_type = this.getIntent().getExtras().getInt("info_type");
		
		InitView();
	}
	
	
	/**
     * 控件的初始化
     */
	private void InitView()
	{
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		// Not cancelable, so the dialog stays up until one of the handler branches dismisses it.
		pd.setCancelable(false);
		pd.setIndeterminate(false);//设定false就是确定的滚动
		
		back_img = (ImageButton)findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
	
		top_title = (TextView)findViewById(R.id.top_title);
		if(info_type==1)
		{
			top_title.setText("议事厅[咨询]发布");
		}
		else if(info_type==2)
		{
			top_title.setText("议事厅[投诉]发布");
		}
		else if(info_type==3)
		{
			top_title.setText("议事厅[建议]发布");
		}
		else if(info_type==4)
		{
			top_title.setText("议事厅[举报]发布");
		}
		
	
		fabu_img = (ImageButton)findViewById(R.id.fabu_img);
		fabu_img.setOnClickListener(this);
		
		title_edit = (EditText)findViewById(R.id.title_edit);
		title_edit.setOnFocusChangeListener(this);
		
		detail_edit = (EditText)findViewById(R.id.detail_edit);
		detail_edit.setOnFocusChangeListener(this);
	
		gongkai_switch = (SwitchButton)findViewById(R.id.wiperSwitch1);
		gongkai_wenben = (TextView)findViewById(R.id.gongkai_wenben);
		//设置监听器
		gongkai_switch.setOnChangeListener(new SwitchButton.OnChangeListener() 
		{
			@Override
			public void onChange(SwitchButton sb, boolean state) 
			{
				// A true state stores 1 with the label "公开", and false stores 0 with "不公开".
				if (state) 
				{
					is_secret = 1;
					gongkai_wenben.setText("公开");
				} 
				else 
				{
					is_secret = 0;
					gongkai_wenben.setText("不公开");
				}
			}
		});
		
		password_edit = (EditText)findViewById(R.id.password_edit);
		password_edit.setOnFocusChangeListener(this);
	
		name_edit = (EditText)findViewById(R.id.name_edit);
		name_edit.setOnFocusChangeListener(this);
	
		phone_edit = (EditText)findViewById(R.id.phone_edit);
		phone_edit.setOnFocusChangeListener(this);
		
		email_edit = (EditText)findViewById(R.id.email_edit);
		email_edit.setOnFocusChangeListener(this);
		
	}
	
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.back_img:
				this.finish();
				break;
			case R.id.fabu_img:
				// The form is validated before connectivity is checked, so an invalid form shows
				// field errors even while offline.
				if(checkYiShiTingInformation())
				{
					if(NetUtils.isConnect(this))
					{
						// The dialog is shown before the task is submitted, so it is already
						// visible when any handler branch tries to dismiss it.
						pd.show();
						TaskManager.getInstance().submit(new YiShiTingFaBuTask(Task.TASK_PRIORITY_HEIGHT));
					}
					else
					{
						Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}
	}
	
	/**
     * 对议事厅的表单进行验证,采用逐行验证的方式,用户可根据提示信息逐行输入
     * @return  表单全部合法时返回true
     */
	private boolean checkYiShiTingInformation()
	{
		// Set true only by the final else, reached when every check before it has passed.
		boolean flag = false;
		Log.e(TAG,"示例站议事厅发布表单验证代码开始执行");
		title_value = title_edit.getText().toString();
		detail_value = detail_edit.getText().toString();
		password_value = password_edit.getText().toString();
		name_value = name_edit.getText().toString();
		phone_value = phone_edit.getText().toString();
		email_value = email_edit.getText().toString();
		
		// The else-if chain reports only the first failing field; an empty title combined with a
		// bad email shows just the title error.
		if(title_value.trim().equals(""))
		{
			title_edit.requestFocus();
			title_edit.setFocusable(true);
			title_edit.setError("标题不能为空");
		}
		else if(title_value.length() > 100)
		{
			title_edit.requestFocus();
			title_edit.setFocusable(true);
			title_edit.setError("标题长度不能超过100个字");
		}
		else if(detail_value.trim().equals(""))
		{
			detail_edit.requestFocus();
			detail_edit.setFocusable(true);
			detail_edit.setError("内容不能为空");
		}
		else if(detail_value.length() > 500)
		{
			detail_edit.requestFocus();
			detail_edit.setFocusable(true);
			detail_edit.setError("内容长度不能超过500个字");
		}
		else if(password_value.trim().equals(""))
		{
			password_edit.requestFocus();
			password_edit.setFocusable(true);
			password_edit.setError("查询密码不能为空");
		}
		else if(password_value.trim().length()>16 || password_value.trim().length()<6)
		{
			password_edit.requestFocus();
			password_edit.setFocusable(true);
			password_edit.setError("密码位数必须在6-14位");
		}
		else if(name_value.trim().equals(""))
		{
			name_edit.requestFocus();
			name_edit.setFocusable(true);
			name_edit.setError("真实姓名不能为空");
		}
		else if(phone_value.trim().equals(""))
		{
			phone_edit.requestFocus();
			phone_edit.setFocusable(true);
			phone_edit.setError("手机号码不能为空");
		}
		else if(!phone_value.matches("^1\\d{10}$") && !phone_value.matches("^(\\+?1-?)?(\\([2-9]([02-9]\\d|1[02-9])\\)|[2-9]([02-9]\\d|1[02-9]))-?[2-9]([02-9]\\d|1[02-9])-?\\d{4}$"))
		{
			phone_edit.requestFocus();
			phone_edit.setFocusable(true);
			phone_edit.setError("手机号码格式不合法");
		}
		else if(email_value.trim().equals(""))
		{
			email_edit.requestFocus();
			email_edit.setFocusable(true);
			email_edit.setError("电子邮箱不能为空");
		}
		else if(!email_value.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$"))
		{
			email_edit.requestFocus();
			email_edit.setFocusable(true);
			email_edit.setError("电子邮箱格式不合法");
		}
		else
		{
			flag = true;
		}
		return flag;
	}


	public void onFocusChange(View v, boolean hasFocus)
	{
		
	}
	
	
	/**
	 * Created with the activity on the main thread, so its branches can touch the dialog and show
	 * toasts.
	 */
	Handler handle = new Handler()
	{
		public void handleMessage(Message msg)
	    {
			switch(msg.what)
			{
				case YISHITING_FABU_SUCCESS:
					// The isShowing check keeps dismiss from being called on a dialog that is no
					// longer shown.
					if (pd != null && pd.isShowing()) 
					{
						pd.dismiss();
					}
					Toast.makeText(YiShiTingFaBuActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
					// Only success closes the screen; on failure or timeout the form keeps its
					// input so the user can publish again.
					finish();
					break;
				case YISHITING_FABU_FAILED:
					if (pd != null && pd.isShowing()) 
					{
						pd.dismiss();
					}
					Toast.makeText(YiShiTingFaBuActivity.this, "发布失败,请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				case YISHITING_FABU_TIMEOUT:
					if (pd != null && pd.isShowing()) 
					{
						pd.dismiss();
					}
					Toast.makeText(YiShiTingFaBuActivity.this, "发布网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
					break;
			}
			super.handleMessage(msg);
		}
	};
	
    
    /**
     * 发布的任务
     */
    class YiShiTingFaBuTask extends Task
    {
    	public YiShiTingFaBuTask(int priority) 
		{
			super(priority);
		}
		protected void doTask()
		{
			StringBuffer sb = new StringBuffer();//没有用到
			//接口地址的提交
			String regist_url="http://yst.portal.example/question_post_mobile.php";
			
			HttpPost uploadhttppost = new HttpPost(regist_url);
			//创建参数队列
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// The parameter names are the keys the endpoint reads; iphone is sent with a fixed
			// value.
			list.add(new BasicNameValuePair("info_type", info_type+""));
			list.add(new BasicNameValuePair("iphone", "YOUR_CLIENT_TOKEN"));
			list.add(new BasicNameValuePair("title", title_value));
			list.add(new BasicNameValuePair("question", detail_value));
			list.add(new BasicNameValuePair("is_secret",is_secret+""));
			list.add(new BasicNameValuePair("pwd", password_value));
			list.add(new BasicNameValuePair("realname", name_value));
			list.add(new BasicNameValuePair("phone", phone_value));
			list.add(new BasicNameValuePair("email", email_value));
			// A new client is made for each post, and the finally block shuts it down.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			try 
			{
				//添加请求参数到请求对象
				uploadhttppost.setEntity(new UrlEncodedFormEntity(list,"UTF-8"));
				//发送请求
				HttpResponse response = httpClient.execute(uploadhttppost);
				if (response.getStatusLine().getStatusCode() == 200)//判断返回的状态码
				{
					String regist_result = EntityUtils.toString(response.getEntity(),"UTF-8");
					Log.e(TAG,"示例站议事厅发布接口返回的regist_result="+regist_result);
					// Any body other than "" or "[]" counts as success; its content is not parsed.
					if(!regist_result.equals("") && !regist_result.equals("[]"))
					{
						//成功啦
						handle.sendEmptyMessage(YISHITING_FABU_SUCCESS);
					}
					else
					{
						handle.sendEmptyMessage(YISHITING_FABU_FAILED);
					}
				}
				else
				{
					Log.e(TAG,"示例站议事厅发布接口返回的错误码是:"+response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(YISHITING_FABU_FAILED);
				}
			} 
			catch (Exception e)
			{
				Log.e(TAG,"示例站议事厅发布接口出错啦", e);
				// InterruptedIOException covers socket and connect timeouts and is reported as
				// TIMEOUT; every other exception is reported as FAILED.
				handle.sendEmptyMessage(e instanceof java.io.InterruptedIOException ? YISHITING_FABU_TIMEOUT : YISHITING_FABU_FAILED);
			}
			finally
			{
				// Runs on success, failure and exception alike, so the client's connections are
				// always released.
				httpClient.getConnectionManager().shutdown();
			}
		}
    }
}

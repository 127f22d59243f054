/*
 * Shows the detail of one question. onCreate reads the question id, time, reply flag and title
 * from the intent extras, binds the views, then SetData either submits a background task or shows
 * a tap-to-retry message when offline. The task fetches the question by id over HTTP GET, parses
 * the body with Gson into content_list, keeps the first element in local_yishiting and sends a
 * status code to handle. The handler runs on the main thread and switches between the progress,
 * no-data and scroll views. It reads local_yishiting only after the success message, which the
 * task sends after storing it.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylavik.bean.YiShiTing;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

/**
 * 功能：议事厅详情Activity
 */
public class YiShiTingDetailActivity extends Activity implements View.OnClickListener
{
	private static final String TAG = "YiShiTingDetailActivity";
	private ScrollView scrollview01;
	private ImageButton back_img;
	/**
	 * 0 shows the waiting notice in place of an answer and 1 shows the fetched answer; any other
	 * value leaves the reply views as the layout defines them.
	 */
	private int is_reply;
	private String title;
	private TextView yst_question_id;
	private TextView yst_add_time;
	private TextView question_title;
	private TextView question_detail;
	private RelativeLayout huifu_top_layout;
	private TextView huifu_createDate;
	private TextView huifu_detail;
	private TextView no_data_text;
	private RelativeLayout no_data_layout;
	private RelativeLayout progress_bar_layout;
	
	/**
	 * Reused across loads; the task clears it before parsing, so a retry does not add to earlier
	 * results.
	 */
	private List<YiShiTing> content_list = new ArrayList<YiShiTing>();
	/**
	 * Holds an empty bean until a load succeeds; the task then replaces it with the first parsed
	 * element.
	 */
	private YiShiTing local_yishiting = new YiShiTing();
	
	/**
	 * The three codes the task sends to handle; each selects one view state in handleMessage.
	 */
	private static final int YST_DETAIL_SUCCESS = 1001;
	private static final int YST_DETAIL_FAILED = 1002;
	private static final int YST_DETAIL_TIMEOUT = 1003;
	
	private String question_id = "";
	private String add_time = "";

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yi_shi_ting_detail);
	
		// getExtras() must not be null here or onCreate throws; a missing string key gives null
		// and a missing is_reply gives 0.
		question_id = this.getIntent().getExtras().getString("question_id");
		add_time = this.getIntent().getExtras().getString("add_time");
		is_reply = this.getIntent().getExtras().getInt("is_reply");
		title = this.getIntent().getExtras().getString("question_title");
		
		Log.d(TAG,"接收到的question_id="+question_id);
		Log.d(TAG,"接收到的add_time="+add_time);
		Log.d(TAG,"接收到的is_reply="+is_reply);
		Log.d(TAG,"接收到的title="+title);
		// InitView has to run before SetData, because the offline branch of SetData uses
		// progress_bar_layout and the no-data views.
		InitView();
		SetData();
	}
    
	
    /**
     * 布置相关的数据获取的动态方法
     */
	private void SetData()
	{
		if(NetUtils.isConnect(this))
		{
			TaskManager.getInstance().submit(new GetYiShiTingDetailTask(Task.TASK_PRIORITY_HEIGHT));
		}
		else
		{
			progress_bar_layout.setVisibility(View.GONE);
			no_data_text.setText("检测不到网络,点击重试");
			// Makes the message tappable, so onClick can route a tap back into SetData.
			no_data_text.setClickable(true);
			no_data_layout.setVisibility(View.VISIBLE);
		}
	}

	
	/**
     * 控件的初始化
     */
	private void InitView()
	{
		back_img = (ImageButton)findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
	
		yst_question_id = (TextView)findViewById(R.id.yst_question_id);
		yst_add_time = (TextView)findViewById(R.id.yst_add_time);
	
		question_title = (TextView)findViewById(R.id.question_title);
		question_detail = (TextView)findViewById(R.id.question_detail);
	
		huifu_top_layout = (RelativeLayout)findViewById(R.id.huifu_top_layout);
		huifu_createDate = (TextView)findViewById(R.id.huifu_createDate);
		huifu_detail = (TextView)findViewById(R.id.huifu_detail);
		
		no_data_layout = (RelativeLayout)findViewById(R.id.no_data_layout);
		no_data_text = (TextView)findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		progress_bar_layout = (RelativeLayout)findViewById(R.id.progress_bar_layout);
		
		scrollview01 = (ScrollView)findViewById(R.id.scrollview01);
	
	}

	
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.back_img:
				this.finish();
				break;
			// Retry path: setOnClickListener in InitView makes the text clickable, and the FAILED
			// branch later turns that off, so an empty result cannot be retried this way.
			case R.id.no_data_text:
				progress_bar_layout.setVisibility(View.VISIBLE);
				no_data_layout.setVisibility(View.GONE);
				SetData();
				break;
		}
	}
	
	
	Handler handle = new Handler()
	{
		public void handleMessage(Message msg)
	    {
			switch(msg.what)
			{
				case YST_DETAIL_SUCCESS:
					progress_bar_layout.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.GONE);
					scrollview01.setVisibility(View.VISIBLE);
					
					// The header, time and title come from the intent extras; only the question
					// body and the answer come from the response.
					yst_question_id.setText("问题编号:"+question_id);
					yst_add_time.setText(add_time);
					question_title.setText(title);
					question_detail.setText(local_yishiting.getQuestion());
					
					if(is_reply == 0)
					{
						huifu_top_layout.setVisibility(View.GONE);
						huifu_detail.setTextColor(getResources().getColor(R.color.red));
						huifu_detail.setText("您好,您的信件我们已经转交相关部门,请耐心等候...");
					}
					else if(is_reply == 1)
					{
						huifu_top_layout.setVisibility(View.VISIBLE);
						huifu_createDate.setText(local_yishiting.getAnswer_time());
						huifu_detail.setText(local_yishiting.getAnswer());
					}
					break;
				case YST_DETAIL_FAILED:
					progress_bar_layout.setVisibility(View.GONE);
					no_data_text.setText("当前栏目下暂无任何内容");
					no_data_layout.setVisibility(View.VISIBLE);
					no_data_text.setClickable(false);
					break;
				case YST_DETAIL_TIMEOUT:
					progress_bar_layout.setVisibility(View.GONE);
					no_data_text.setText("网络超时,点击重新加载");
					no_data_layout.setVisibility(View.VISIBLE);
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	
    /**
     * 获取议事厅详细内容的任务
     */
    class GetYiShiTingDetailTask extends Task
    {
    	public GetYiShiTingDetailTask(int priority) 
		{
			super(priority);
		}
		protected void doTask()
		{
			String get_result = "";
			String load_url = "http://yst.portal.example/question_mobile.php?question_id="+question_id;
	    	Log.d(TAG,"***议事厅详细load_url="+load_url);
			HttpGet httpget = new HttpGet(load_url);
			try
		    {
				HttpClient httpclient = CustomerHttpClient.getHttpClient(); 
		        HttpResponse response = httpclient.execute(httpget);
		        
		        // Any status other than 200 is reported as FAILED without reading the body.
		        if(response.getStatusLine().getStatusCode() == 200)
		        {
		        	get_result = EntityUtils.toString(response.getEntity());
			        Log.d(TAG,"议事厅详细esult = "+get_result);
		        }
		        else
		        {
		        	 Log.e(TAG,"议事厅详细接口返回的错误码是 : "+response.getStatusLine().getStatusCode());
		             handle.sendEmptyMessage(YST_DETAIL_FAILED);
		             return;
		        }
		    }
		    catch (Exception e)
		    {
		        Log.e(TAG, "议事厅详细接口调用出现异常");
		        handle.sendEmptyMessage(YST_DETAIL_TIMEOUT);
		        return;
		    }
			finally
		    {
		        // Runs on every exit, including the early returns, and releases the request
		        // whether or not the body was read.
		        httpget.abort();
		    }
			
			if(content_list!=null && content_list.size()>0)
			{
				content_list.clear();
			}
			// An empty body or a literal empty JSON array both count as no content.
			if(!get_result.equals("") && !get_result.equals("[]"))
			{
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<YiShiTing>>(){}.getType();
				try
				{
					// The body is treated as a single JSON object and wrapped in brackets so it
					// parses as a list: {"question":"..."} becomes [{"question":"..."}], which
					// gives a list of size 1.
					content_list.addAll((ArrayList<YiShiTing>)gson.fromJson("["+get_result+"]",listtype));
				}
				catch (Exception e)
				{
					Log.e(TAG, "议事厅详细数据解析出现异常");
					handle.sendEmptyMessage(YST_DETAIL_FAILED);
					return;
				}
				// Written on the task thread before the success message is sent, so the handler
				// reads the new value.
				local_yishiting = content_list.get(0);
				handle.sendEmptyMessage(YST_DETAIL_SUCCESS);
			}
			else
			{
				handle.sendEmptyMessage(YST_DETAIL_FAILED);
			}
		}
    }
}

/*
 * Shows a grid of goods fetched page by page from a remote service, with a load-more button for
 * later pages. SetData checks connectivity and submits GetJifenGoodListTask to TaskManager. The
 * task fetches and parses one page into jifen_good_list, then posts one of three message codes to
 * handle, which updates the views. datapage and isfinish are shared by these steps. datapage
 * advances only after a successful page, so a retry after a failure requests the same page again.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.GoodInfo;

import com.example.zszpw_9.widget.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lorberel.android.tsou.adapter.JiFenGoodListAdapter;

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
 * 积分中心商品列表界面
 */
public class JiFenCenterActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private static final String TAG = "JiFenCenterActivity";  
	/**
	 * Page size sent to the service, and the test for the last page: a page with fewer than 9
	 * goods sets isfinish.
	 */
	private static final int PAGESIZE = 9;
	/**
	 * Message codes the task posts to handle: a parsed page, an empty page or non-200 reply, and
	 * an exception during the request.
	 */
	private static final int GOOD_DATA_END = 1001;  
	private static final int NO_GOOD_DATA = 1002;
	private static final int GOOD_NO_NETWORK = 1003;
	
	private MyGridView grid_view;
	private TextView no_data_text;
	private RelativeLayout no_data_layout;
	private RelativeLayout progress_bar_layout;
	private JiFenGoodListAdapter adapter;
	/**
	 * Filled by the task and read by handle. The task clears it before each fetch, so it holds
	 * only the latest page.
	 */
	private List<GoodInfo> jifen_good_list = new ArrayList<GoodInfo>();
	/**
	 * Page counter starting at 1. The request sends datapage - 1, so page 1 is requested as
	 * gotopage=0.
	 */
	private int datapage = 1;
	private Button load_more_button;
	private ProgressBar pinpai_load_bar;
	/**
	 * Set once a page comes back short; onClick then ignores the load-more button.
	 */
	private boolean isfinish;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ji_fen_center);
		// The adapter is created before SetData so handle has it to bind when the first page
		// arrives.
		InitGloableTools();
		InitView();
		SetData();
	}
	
	private void SetData()
	{
		if (NetUtils.isConnect(this)) 
		{
			// The task reports back only through messages to handle, which is what hides the
			// spinners again.
			TaskManager.getInstance().submit(new GetJifenGoodListTask(Task.TASK_PRIORITY_HEIGHT));
		}
		else
		{
			// When offline no task is submitted, so the spinners are hidden here. On the first page
			// the text is made tappable to retry; on later pages the load-more button comes back.
			progress_bar_layout.setVisibility(View.GONE);
			pinpai_load_bar.setVisibility(View.GONE);
			if (datapage == 1)
			{
				no_data_text.setText("点击重新加载");
				no_data_text.setClickable(true);
				no_data_layout.setVisibility(View.VISIBLE);
			}
			else
			{
				load_more_button.setVisibility(View.VISIBLE);
			}
		}
	}

	private void InitView() 
	{
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		pinpai_load_bar = (ProgressBar) findViewById(R.id.pinpai_load_bar);
		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
		grid_view = (MyGridView) findViewById(R.id.grid_view);
		grid_view.setOnItemClickListener(this);
		load_more_button = (Button) findViewById(R.id.load_more_button);
		load_more_button.setOnClickListener(this);
	}

	private void InitGloableTools() {
		adapter = new JiFenGoodListAdapter(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			// Retry from the first-page error text: the message gives way to the full-screen
			// spinner before the current page is fetched again.
			case R.id.no_data_text:
				no_data_layout.setVisibility(View.GONE);
				progress_bar_layout.setVisibility(View.VISIBLE);
				SetData();
				break;
			case R.id.load_more_button:
				// Ignored once the last page has arrived. Otherwise the button gives way to the
				// small spinner until handle restores it.
				if (!isfinish)
				{
					load_more_button.setVisibility(View.GONE);
					pinpai_load_bar.setVisibility(View.VISIBLE);
					SetData();
				}
				break;
			default:
				break;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		if (jifen_good_list != null && jifen_good_list.size() > 0)
		{
			jifen_good_list.clear();
		}
		super.onDestroy();
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back presses return false without reaching super.onKeyDown, so Activity's default back
        // handling in this method is skipped; other keys go to super.
        if(event.getAction() == KeyEvent.ACTION_DOWN){  
            switch(keyCode){  
                case KeyEvent.KEYCODE_BACK:  
                    //返回键不交给默认处理
                	return false;
            }  
        }  
        return super.onKeyDown(keyCode, event);  
    }
	
	/** 
     * 获取商品列表任务
     */
	class GetJifenGoodListTask extends Task
	{

		public GetJifenGoodListTask(int priority) 
		{
			super(priority);
		}

		@Override
		protected void doTask() 
		{
			// gotopage is datapage - 1, so datapage 3 requests gotopage=2&pagesize=9; good_type=1
			// is fixed.
			String jifen_good_url = "http://service.example/3gbuilder_Wap_new/findGoodInfoByType?door_id=1008&gotopage="+(datapage-1)+"&pagesize="+PAGESIZE+"&good_type=1";
			Log.e(TAG, "jifen_good_url="+jifen_good_url);
			// Clears the previous page so the list holds only what this request returns.
			if (jifen_good_list != null && jifen_good_list.size() > 0)
			{
				jifen_good_list.clear();
			}
			HttpGet httpget = new HttpGet(jifen_good_url);
			String jifen_good_result;
			try 
			{
				HttpClient httpclient = CustomerHttpClient.getHttpClient();
				HttpResponse response = httpclient.execute(httpget);
				// Any non-200 status is reported as no data, not as a network failure.
				if (response.getStatusLine().getStatusCode() == 200) 
				{
					jifen_good_result = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "jifen_good_result="+jifen_good_result);
				}
				else
				{
					Log.e(TAG, "获取商品列表返回的错误代码是:"+response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(NO_GOOD_DATA);
					return;
				}
			}
			catch (Exception e) 
			{
				// Exceptions from the request or from reading the body become GOOD_NO_NETWORK, and
				// the method returns before parsing.
				e.printStackTrace();
				Log.e(TAG, "获取商品列表接口出错啦");
				handle.sendEmptyMessage(GOOD_NO_NETWORK);
				return;
			}
			finally
			{
				// Runs on every path and releases the request after the body has been read or the
				// call has failed.
				httpget.abort();
			}
			// An empty body or an empty JSON array is treated as no more goods.
			if (!jifen_good_result.equals("") && !jifen_good_result.equals("[]"))
			{
				Gson gson = new Gson();  
	    		// The TypeToken keeps the ArrayList<GoodInfo> element type, which Gson needs to
	    		// build GoodInfo objects rather than generic maps.
	    		Type listtype = new TypeToken<ArrayList<GoodInfo>>(){}.getType();
	    		jifen_good_list.addAll((List<GoodInfo>) gson.fromJson(jifen_good_result, listtype));  
	    		Log.e(TAG, "------jifen_good_list.size="+jifen_good_list.size());
	    		handle.sendEmptyMessage(GOOD_DATA_END);
			}
			else
			{
				handle.sendEmptyMessage(NO_GOOD_DATA);
			}
		}
		
	}

	Handler handle = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case GOOD_DATA_END:
					progress_bar_layout.setVisibility(View.GONE);
					// A short page means the service has no more goods. With 5 goods and PAGESIZE
					// 9, isfinish becomes true and load-more is hidden.
					if (jifen_good_list.size() < PAGESIZE)
					{
						isfinish = true;
						load_more_button.setVisibility(View.GONE);
						pinpai_load_bar.setVisibility(View.GONE);
					}
					else
					{
						isfinish = false;
						load_more_button.setVisibility(View.VISIBLE);
						pinpai_load_bar.setVisibility(View.GONE);
					}
					adapter.SetDataList(jifen_good_list);
					grid_view.setAdapter(adapter);
					// datapage advances only here, after a page is shown, so an error leaves the
					// next request on the same page.
					datapage++;
					break;
				case NO_GOOD_DATA:
					progress_bar_layout.setVisibility(View.GONE);
					// On the first page the error fills the screen with text that can't be tapped.
					// On later pages an empty reply means all goods are loaded: load-more is
					// hidden and a toast is shown.
					if (datapage == 1)
					{
						no_data_text.setText("当前暂无任何品牌数据");
						no_data_text.setClickable(false);
						no_data_layout.setVisibility(View.VISIBLE);
						load_more_button.setVisibility(View.GONE);
						pinpai_load_bar.setVisibility(View.GONE);
					}
					else
					{
						no_data_layout.setVisibility(View.GONE);
						load_more_button.setVisibility(View.GONE);
						pinpai_load_bar.setVisibility(View.GONE);
						Toast.makeText(JiFenCenterActivity.this, "品牌数据加载完毕", Toast.LENGTH_SHORT).show();
					}
					break;
				case GOOD_NO_NETWORK:
					progress_bar_layout.setVisibility(View.GONE);
					// A network error on page 1 gives retry text that can be tapped. On later
					// pages load-more is shown again so the user can retry that page.
					if (datapage == 1)
					{
						no_data_text.setText("网络超时,请点击重试");
						no_data_text.setClickable(true);
						no_data_layout.setVisibility(View.VISIBLE);
						load_more_button.setVisibility(View.GONE);
						pinpai_load_bar.setVisibility(View.GONE);
					}
					else
					{
						no_data_layout.setVisibility(View.GONE);
						load_more_button.setVisibility(View.VISIBLE);
						pinpai_load_bar.setVisibility(View.GONE);
						Toast.makeText(JiFenCenterActivity.this, "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
					}
					break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		
	}
}

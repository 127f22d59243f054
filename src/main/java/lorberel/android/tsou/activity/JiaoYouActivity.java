/*
 * Shows a pull-to-refresh list of entries fetched page by page from a remote service, filtered by
 * a sex value chosen with two tabs. Tapping an entry opens its detail screen, and a button opens
 * the posting or login screen. SetData checks connectivity, opens a progress dialog and submits
 * GetPageJiayouInfoListTask. The task parses one page into jiaoyou_list and posts a message code
 * to handle, which closes the dialog, ends the list's refresh or load-more state and binds the
 * adapter. Refresh and tab changes reset datapage to 1; it advances only after a page is shown.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.JiaoyouInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;

import lorberel.android.tsou.adapter.JiaoYouListAdapter;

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
import norvilia.android.tsou.tuils.Utils;

/**
 * @ClassName: JiaoYouActivity
 * @Description: 交友主页面
 */
public class JiaoYouActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,DragListView.OnRefreshLoadingMoreListener {

	private static final String TAG = "JiaoYouActivity";  
	/**
	 * Page size sent to the service; a page with fewer than 10 entries marks the end of the list.
	 */
	private static final int PAGESIZE = 10;
	/**
	 * Message codes from the task: a parsed page, an empty reply, and any failure (non-200 status,
	 * exception or parse error).
	 */
	private static final int JIAOYOU_DATA_END = 2001;
	private static final int NO_JIAOYOU_DATA = 2002;
	private static final int JIAOYOU_TIMEOUT = 2003;
	
	private Button back_img,fabu_button;
	private TextView choose_nvsheng_text,choose_nansheng_text,no_data_text;
	private RelativeLayout progress_bar_layout,no_data_layout;
	private JiaoYouListAdapter adapter;
	private DragListView listview01;
	/**
	 * Page counter starting at 1. Requests send datapage - 1, and handle treats datapage 1 as a
	 * fresh list.
	 */
	private int datapage = 1;
	/**
	 * Set when a short page arrives; onLoadMore does nothing while it is true.
	 */
	private boolean isfinish = false;
	//默认是性别1(Female)
	private int sex_type = 1;
	
	/**
	 * Holds only the latest fetched page. The task clears it after a reply arrives and refills it
	 * before posting to handle.
	 */
	private List<JiaoyouInfo> jiaoyou_list = new ArrayList<JiaoyouInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiao_you);
		InitGloableTools();
		InitView();
		SetData();
	}
	
	private void SetData() {
		if (NetUtils.isConnect(this)) 
		{
			// The dialog opened here is closed in each handle case through Utils.onfinishDialog.
			Utils.onCreateDialog(this);
			TaskManager.getInstance().submit(new GetPageJiayouInfoListTask(Task.TASK_PRIORITY_HEIGHT));
		}
		else
		{
			// When offline, retry text that can be tapped is shown. The list's pending refresh
			// (page 1) or load-more is ended here, because no task will report back.
			no_data_text.setText("点击重新加载");
			no_data_text.setClickable(true);
			no_data_layout.setVisibility(View.VISIBLE);
			if (datapage == 1)
			{
				listview01.onRefreshComplete();
			}
			else
			{
				listview01.onLoadMoreComplete(false);
			}
		}
	}

	private void InitView() 
	{
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		
		fabu_button = (Button) findViewById(R.id.fabu_button);
		fabu_button.setOnClickListener(this);
		
		choose_nvsheng_text = (TextView) findViewById(R.id.choose_nvsheng_text);
		choose_nvsheng_text.setOnClickListener(this);
		
		choose_nansheng_text = (TextView) findViewById(R.id.choose_nansheng_text);
		choose_nansheng_text.setOnClickListener(this);
		
		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
		
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		
		listview01 = (DragListView) findViewById(R.id.listview01);
		listview01.setOnRefreshListener(this);
		listview01.setOnItemClickListener(this);
		
	}

	private void InitGloableTools() {
		adapter = new JiaoYouListAdapter(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		Intent it = new Intent(this, JiaoYouDetailActivity.class);
		// The clicked position is reduced by one before indexing the adapter's list, so position 1
		// reads element 0.
		it.putExtra("jiaoyou_id", ((JiaoyouInfo) adapter.GetDataList().get(position - 1)).getJiaoyouId());
		startActivity(it);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.back_img:
				finish();
				break;
			case R.id.no_data_text:
				SetData();
				break;
			case R.id.fabu_button:
				Intent it = new Intent();
				// A non-empty AdvDataShare.userId opens the posting screen. Otherwise
				// AdvDataShare.TAG is set to "finish" and LoadOrRegister opens.
				if (AdvDataShare.userId != null && !AdvDataShare.userId.equals("")) 
				{
					it.setClass(this, JiaoYouFaBuActivity.class);
				}
				else
				{
					AdvDataShare.TAG = "finish";
					it.setClass(this, LoadOrRegister.class);
				}
				startActivity(it);
				break;
			case R.id.choose_nvsheng_text:
				// Switching tabs clears the adapter and restarts at page 1 with sex_type 1. The
				// list stays hidden until handle shows the new first page.
				adapter.ClearDataList();
				datapage = 1;
				sex_type = 1;
				choose_nvsheng_text.setBackgroundResource(R.drawable.item_checked_bg);
				choose_nansheng_text.setBackgroundResource(R.drawable.item_not_checked_bg);
				choose_nvsheng_text.setTextColor(getResources().getColor(R.color.blue));
				choose_nansheng_text.setTextColor(getResources().getColor(R.color.grey_text));
				listview01.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				SetData();
				break;
			case R.id.choose_nansheng_text:
				// Same steps as the other tab, with sex_type 0 and the highlight swapped.
				adapter.ClearDataList();
				datapage = 1;
				sex_type = 0;
				choose_nansheng_text.setBackgroundResource(R.drawable.item_checked_bg);
				choose_nvsheng_text.setBackgroundResource(R.drawable.item_not_checked_bg);
				choose_nansheng_text.setTextColor(getResources().getColor(R.color.blue));
				choose_nvsheng_text.setTextColor(getResources().getColor(R.color.grey_text));
				listview01.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				SetData();
				break;
		}
	}

	
	/**
	 * @ClassName: GetPageJiayouInfoListTask
	 * @Description: 获取交友信息列表任务
	 */
	class GetPageJiayouInfoListTask extends Task
	{

		public GetPageJiayouInfoListTask(int priority) 
		{
			super(priority);
		}

		@Override
		protected void doTask() {
			// sex is the current sex_type and gotopage is datapage - 1, so datapage 2 with
			// sex_type 0 requests gotopage=1&pagesize=10&sex=0.
			String jiaoyou_url = "http://service.example/3gbuilder_Wap_new/findjiaoyoufy?door_id=1008&gotopage="+(datapage-1)+"&pagesize="+PAGESIZE+"&sex="+sex_type;
			HttpGet httpget = new HttpGet(jiaoyou_url);
			String jiaoyou_result;
			try {
				HttpClient httpclient = CustomerHttpClient.getHttpClient();
				HttpResponse response = httpclient.execute(httpget);
				// Non-200 replies and exceptions both report JIAOYOU_TIMEOUT and return before the
				// list is touched.
				if (response.getStatusLine().getStatusCode() == 200) 
				{
					jiaoyou_result = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "jiaoyou_result="+jiaoyou_result);
				}
				else
				{
					Log.e(TAG, "获取交友列表出错啦");
					handle.sendEmptyMessage(JIAOYOU_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取收藏列表数据出现异常");
				handle.sendEmptyMessage(JIAOYOU_TIMEOUT);
				return;
			}
			finally
			{
				httpget.abort();
			}
			// The list is cleared only after a reply arrives, so a failed request leaves the
			// previous page in it.
			if (jiaoyou_list != null && jiaoyou_list.size() > 0) 
			{
				jiaoyou_list.clear();
			}
			if (jiaoyou_result.equals("") || jiaoyou_result.equals("[]")) 
			{
				handle.sendEmptyMessage(NO_JIAOYOU_DATA);
				return;
			} 
			else 
			{
				Gson gson = new Gson();  
	            Type listtype = new TypeToken<ArrayList<JiaoyouInfo>>(){}.getType();
	            // Malformed JSON is reported like a network failure, not as missing data.
	            try {
	            	jiaoyou_list.addAll((List<JiaoyouInfo>) gson.fromJson(jiaoyou_result, listtype));  
	            } catch (Exception e) {
	            	Log.e(TAG, "交友列表数据解析异常");
	            	handle.sendEmptyMessage(JIAOYOU_TIMEOUT);
	            	return;
	            }
				handle.sendEmptyMessage(JIAOYOU_DATA_END);
			}
		}
		
	}

	Handler handle = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case JIAOYOU_DATA_END:
					Utils.onfinishDialog();
					no_data_layout.setVisibility(View.GONE);
					//第一页 重置状态
		    		if (datapage == 1)
		    		{
		    			isfinish = false;
		    			adapter.ClearDataList();
		    			listview01.onRefreshComplete();
					}
					// A short page ends paging. With 7 entries and PAGESIZE 10, isfinish is set
					// and onLoadMoreComplete gets true; a full page passes false.
					if (jiaoyou_list.size() < PAGESIZE) 
					{
						isfinish = true;
						listview01.onLoadMoreComplete(true);
					} 
					else 
					{
						listview01.onLoadMoreComplete(false);
					}
					adapter.SetDataList(jiaoyou_list);
					listview01.setAdapter(adapter);
					// Scrolls to the first row of the page just added: for datapage 2 the
					// selection is 10*1+1 = 11, and for page 1 it is 1.
					listview01.setSelection((PAGESIZE*(datapage-1))+1);
					listview01.setVisibility(View.VISIBLE);
					// Advanced only after a page is shown, so a failure retries the same page.
					datapage++;
					break;
				case NO_JIAOYOU_DATA:
					Utils.onfinishDialog();
					if (datapage == 1)
					{
						listview01.onRefreshComplete();
					}
					// An empty reply ends load-more with true, the same value passed when a short
					// page ends the list, and shows the no-data text.
					listview01.onLoadMoreComplete(true);
					no_data_text.setText("暂无任何交友信息");
					no_data_layout.setClickable(false);
					no_data_layout.setVisibility(View.VISIBLE);
					break;
				case JIAOYOU_TIMEOUT:
					Utils.onfinishDialog();
					if (datapage == 1)
					{
						listview01.onRefreshComplete();
					}
					// A failure ends load-more with false, so later load-more calls can retry. The
					// retry text is shown along with a toast.
					listview01.onLoadMoreComplete(false);
					no_data_text.setText("网络超时,点击重新加载");
					no_data_layout.setVisibility(View.VISIBLE);
					Toast.makeText(JiaoYouActivity.this, "网络不给力,建议换一个好的网络", Toast.LENGTH_SHORT).show();
					break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onRefresh() {
		Log.e(TAG, "onRefresh方法执行");
		// Pull-to-refresh restarts from page 1 with the current sex_type.
		datapage = 1;
		SetData();
	}

	@Override
	public void onLoadMore() {
		Log.e(TAG, "onLoadMore方法执行");
		// Load-more requests the page held in datapage, which handle has already advanced past the
		// last shown page.
		if (!isfinish) 
		{
			SetData();
		}
	}
	
	@Override
	protected void onDestroy() {
		if (jiaoyou_list != null && jiaoyou_list.size() > 0)
		{
			jiaoyou_list.clear();
		}
		super.onDestroy();
	}
}

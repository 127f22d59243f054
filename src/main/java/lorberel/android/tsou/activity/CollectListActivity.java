/*
 * Shows a paged list of the user's saved favourites and lets the user delete the rows they check.
 * SetDataList, pull-to-refresh and load-more each submit a LoadDataListTask. That task fetches one
 * page of 10 for the type given by the "collect_type" extra, parses it with Gson into data_list
 * and reports through handle. handle updates the adapter, the empty/retry layout and the list's
 * refresh state, then advances datapage. The delete button sends the rows checked through
 * onCheckCartItem to DeleteShouCangTask, whose success message resets to page 1 and reloads;
 * datapage, isfinish and data_list are shared between the tasks and handle.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.Newss;

import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;

import lorberel.android.tsou.adapter.HzwCollectAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import norvilia.android.tsou.database.DatabaseManager;
import norvilia.android.tsou.listener.AddProductCartListener;
import norvilia.android.tsou.listener.GotoGoodDetailButtonlistener;
import norvilia.android.tsou.listener.OnCheckCartItemListener;
import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

public class CollectListActivity extends Activity 
implements 
DragListView.OnRefreshLoadingMoreListener,
AdapterView.OnItemClickListener,
AddProductCartListener,
View.OnClickListener,
OnCheckCartItemListener,
GotoGoodDetailButtonlistener
{
	
	private Button back_img;
	private ProgressDialog pd;
	private TaskManager taskmanager;
	private static final String TAG = "CollectListActivity";
	private HzwCollectAdapter adapter;
	private DragListView listview01;
	private RelativeLayout no_data_layout;
	private TextView  no_data_text;
	private RelativeLayout progress_bar_layout;
	public static final int PAGESIZE = 20;
	/**
	 * Holds only the page most recently fetched; LoadDataListTask clears and refills it, and
	 * handle passes it to the adapter.
	 */
	private List<Newss> data_list = new ArrayList<Newss>();;
	/**
	 * One-based page counter; the request sends datapage - 1 as gotopage, so page 1 asks for
	 * gotopage=0, and handle increments it only after a page has been shown.
	 */
	private int datapage = 1;
	private Button delete_button;
	/**
	 * Read from the intent extra, defaulting to 0; it selects the list URL in LoadDataListTask and
	 * is sent as collect_type when deleting.
	 */
	private Integer collect_type;
	private static final int COLLECT_DATA_END = 1001;
	private static final int NO_DATA = 1002;
	private static final int NO_NETWORK = 1003;
	private static final int  DELETE_SHOUCANG_SUCCESS = 2001;
	private static final int DELETE_SHOUCANG_FAILED = 2002;
	private static final int DELETE_SHOUCANG_TIMEOUT = 2003;
	private DatabaseManager manager; 
	private TimerTask mSendTimer;
	private Button fresh_button;
	
	
	
	/**
	 * Set once a page comes back with fewer than 10 items; onLoadMore then does nothing until a
	 * first-page result resets it.
	 */
	private boolean isfinish = false;
	private boolean firstIn = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since window features cannot be requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_list);
		
		// Both setup calls must run before SetDataList, which needs taskmanager and, when offline,
		// hides progress_bar_layout.
		InitGloableTools();
		InitView();
		
		SetDataList();
				
	}
	
	/**
	 * Starts a load only when NetUtils reports a connection; otherwise it hides the spinner and
	 * toasts, leaving the list as it is.
	 */
	private void SetDataList()
	{
		if(NetUtils.isConnect(CollectListActivity.this))
		{
			taskmanager.submit(new LoadDataListTask(Task.TASK_PRIORITY_HEIGHT));
		}
		else
		{
			progress_bar_layout.setVisibility(View.GONE);
			Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
		} 

	}
	
	private void InitView()
	{
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(false);
		pd.setCancelable(false);
		
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		
		delete_button = (Button) findViewById(R.id.delete_button);
		delete_button.setOnClickListener(this);
		
			
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
	
		listview01 = (DragListView) findViewById(R.id.listview01);
		listview01.setOnRefreshListener(this);
		listview01.setOnItemClickListener(this);
		
		
		
	}
	 private void InitGloableTools()
	   {
		   adapter =new HzwCollectAdapter(this);
		   adapter.setListener(this);
		   collect_type = getIntent().getIntExtra("collect_type", 0);
		   taskmanager = TaskManager.getInstance();
		   manager = DatabaseManager.getInstance(this);
	   }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		return true;
	}


	@Override
	public void OnClickAddPruductToCart(Integer position) {
		
		
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
		
	}

	

	@Override
	public void onRefresh()
	{
		// Resetting to page 1 makes handle clear the adapter and end the refresh animation when
		// the result arrives; offline, the refresh is ended at once so the header does not stay
		// pending.
		datapage =1;
		if(NetUtils.isConnect(CollectListActivity.this))
			taskmanager.submit(new LoadDataListTask(Task.TASK_PRIORITY_HEIGHT));
		else
			listview01.onRefreshComplete();
		
	}

	@Override
	public void onLoadMore()
	{
		// Skips the request once the last page has been reached; offline, it reports load-more
		// finished with false, the same value handle uses when more pages remain.
		if(!isfinish)
		{
			if(NetUtils.isConnect(CollectListActivity.this))
			{
				taskmanager.submit(new LoadDataListTask(Task.TASK_PRIORITY_HEIGHT));
			}
			else
			{
				listview01.onLoadMoreComplete(false);
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		if(data_list != null && data_list.size() > 0)
		{
			data_list.clear();
		}
		super.onDestroy();
	}
	
	/**
	 * Created while the activity is constructed, so handleMessage runs on the main looper; the
	 * tasks report their results only by sending codes here.
	 */
	Handler handle = new Handler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			switch (msg.what) {
			case NO_DATA:
			{
				progress_bar_layout.setVisibility(View.GONE);
				// On a refresh an empty reply wipes the old rows; on a later page the rows already
				// shown stay.
				if(datapage ==1)
				{
					adapter.ClearDataList();
					adapter.notifyDataSetChanged();
					listview01.onRefreshComplete();
				}
				listview01.onLoadMoreComplete(true);
				// The empty-state text appears only when nothing is displayed, so an empty later
				// page keeps the existing rows visible.
				if(adapter.getCount() == 0)
				{
					no_data_text.setText("当前暂无任何内容");
					no_data_layout.setClickable(false);
					no_data_layout.setVisibility(View.VISIBLE);
				}
				 
				break;
			}
			case NO_NETWORK:
			{
				progress_bar_layout.setVisibility(View.GONE);
				listview01.onRefreshComplete();
				listview01.onLoadMoreComplete(false);
				no_data_text.setText("网络超时,点击重新加载");
				no_data_layout.setVisibility(View.VISIBLE);
				Toast.makeText(CollectListActivity.this, "网络不给力,建议换一个好的网络", Toast.LENGTH_SHORT).show();
				break;
			}
			case COLLECT_DATA_END:
			{
				progress_bar_layout.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				// A first page replaces whatever the adapter held and re-enables load-more.
				if(datapage ==1)
				{
					isfinish = false;
					adapter.ClearDataList();
					listview01.onRefreshComplete();
				}
				// Fewer than 10 rows means there is no further page, e.g. 7 rows sets isfinish and
				// stops onLoadMore, while exactly 10 keeps it open.
				if(data_list.size() < 10)
				{
					isfinish = true;
					listview01.onLoadMoreComplete(true);
				}
				else
				{
					listview01.onLoadMoreComplete(false);
				}
				adapter.SetDataList(data_list);
				listview01.setAdapter(adapter);
				// Scrolls to the first row of the new page: on datapage 2 this selects (2-1)*10+1
				// = 11.
				listview01.setSelection(((datapage-1)*10) + 1);
				// Incremented last, so the next LoadDataListTask asks for the following page.
				datapage ++;
				
				
				break;
			}
			case DELETE_SHOUCANG_SUCCESS:
			{
				if(pd != null && pd.isShowing())
				{
					pd.dismiss();
				}
				Toast.makeText(CollectListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				no_data_layout.setVisibility(View.GONE);
				progress_bar_layout.setVisibility(View.VISIBLE);
				// After a delete the list is rebuilt from page 1 so it matches the server's
				// current favourites.
				datapage = 1;
				adapter.ClearDataList();
				SetDataList();
				break;
				
			}
			case DELETE_SHOUCANG_FAILED:
			{
				if(pd != null && pd.isShowing())
				{
					pd.dismiss();
				}
				Toast.makeText(CollectListActivity.this, "删除失败.请稍后再试", Toast.LENGTH_SHORT).show();
				break;
				
			}
			case DELETE_SHOUCANG_TIMEOUT:
			{
				if(pd != null && pd.isShowing())
				{
					pd.dismiss();
				}
				Toast.makeText(CollectListActivity.this, "网络超时.请稍后再试", Toast.LENGTH_SHORT).show();
				break;
				
			}
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	
	
	
	/**
	 * Runs one page request for the current datapage; it never changes datapage itself, leaving
	 * that to handle.
	 */
	class LoadDataListTask extends Task
	{
		 
	    public LoadDataListTask(int priority)
	    {
			super(priority);
		}

		@Override
		protected void doTask()
		{   
			
			    String list_url ="";
		     // Type 7 reads collected goods and type 1 collected content, both 10 per page; any
		     // other value leaves list_url empty.
		     if(collect_type ==7)
		     {
		    	 list_url = "http://service.example/3gbuilder_Wap_new/findUserGoodInfoCollectList?"+"user_id="+AdvDataShare.userId+"&door_id=1008"+"&pagesize=10"+"&gotopage="+(datapage - 1);
		    	
		     }
			 else if(collect_type==1)
			 {
				 list_url = "http://service.example/3gbuilder_Wap_new/findUserContentCollectList?"+"user_id="+AdvDataShare.userId+"&door_id=1008"+"&pagesize=10"+"&gotopage="+(datapage - 1);
				
			 }
			 else if(collect_type ==4)
			 {
				 list_url = "";
			 }
			 
		    Log.d(TAG, "list_url="+list_url);
		    HttpGet httpget = new HttpGet(list_url);
	    	String list_result = null;
	 		try
	 		{
	 			HttpClient client = CustomerHttpClient.getHttpClient();
	 			HttpResponse response = client.execute(httpget);
	 			// A non-200 status is reported as no data, while any exception is reported as a
	 			// network problem.
	 			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
	 			{
	 				list_result =  EntityUtils.toString(response.getEntity()); 
	 				Log.e(TAG, "list_result="+list_result);
	 			
	 			}
	 			else
	 			{
	 				Log.e(TAG, "获取收藏列表出错啦");
	 				handle.sendEmptyMessage(NO_DATA);
	 				return;
	 			}
	 		}		
	 		catch (Exception e) 
	 		{   
	 			Log.e(TAG, "获取收藏列表数据出现异常");
	 			handle.sendEmptyMessage(NO_NETWORK);
	 			return;
	 		}
	 		finally 
	 		{
	 			// By this point the body has already been read into list_result, so aborting only
	 			// releases the connection, on success and on each early return alike.
	 			httpget.abort();
	 		}
	 		
	 		// data_list is emptied only after a successful response, so a failed request leaves
	 		// the previous page in it.
	 		if(data_list!= null && data_list.size() >0)
	 		{
	 			data_list.clear();
	 		}
	 		// An empty body and an empty JSON array both count as no data.
	 		if(list_result.equals("") || list_result.equals("[]"))
	 		{	
	 			handle.sendEmptyMessage(NO_DATA);
	 		}
	 		else
	 		{
	 			 Gson gson = new Gson();
	 		     // The TypeToken keeps the generic element type so Gson builds Newss objects
	 		     // rather than maps.
	 		     Type listtype = new TypeToken<ArrayList<Newss>>(){}.getType();
	 		     try
	 		     {
					 List<Newss> list = gson.fromJson(list_result, listtype);
					 data_list.addAll(list);
	 		     }
	 		     catch (Exception e)
	 		     {
	 		    	 Log.e(TAG, "获取收藏列表数据出现异常");
	 		    	 // A parse failure discards any partial data and is reported as no data, not
	 		    	 // as a network error.
	 		    	 data_list.clear();
	 		    	 handle.sendEmptyMessage(NO_DATA);
	 		    	 return;
	 		     }
	 			
				 handle.sendEmptyMessage(COLLECT_DATA_END);
	 		}
	 		

		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.back_img:
		{
			finish();
			break;
		}
		
		
		case R.id.no_data_text:
		{
			// Tapping the retry text hides it, shows the spinner and runs the same load as
			// onCreate.
			no_data_layout.setVisibility(View.GONE);
			progress_bar_layout.setVisibility(View.VISIBLE);
			SetDataList();
			break;
		}
		// 删除选中的收藏
		case R.id.delete_button:
		{
			// item_is_checked maps row position to checkbox state, so deletion needs at least one
			// true value.
			if(!adapter.item_is_checked.containsValue(true))
			{
				Toast.makeText(this, "您还没有选中任何收藏", Toast.LENGTH_SHORT).show();
			}
			else if(NetUtils.isConnect(this))
			{
				pd.show();
				taskmanager.submit(new DeleteShouCangTask(Task.TASK_PRIORITY_HEIGHT));
			}
			else
			{
				Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			}
			break;
		}
			default:
				break;
		}
	}


	@Override
	public void onClickGotoGoodDetail(Integer position)
	{
		
		
		
	}


	@Override
	public void onCheckCartItem(Integer position, boolean isChecked) {
		// Stores the state for this row position and redraws so the checkbox reflects it.
		adapter.item_is_checked.put(position, isChecked);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Deletes the checked favourites of this type; answers DELETE_SHOUCANG_SUCCESS, _FAILED or
	 * _TIMEOUT to handle.
	 */
	class DeleteShouCangTask extends Task
	{
		public DeleteShouCangTask(int priority)
		{
			super(priority);
		}

		@Override
		protected void doTask()
		{
			StringBuffer ids = new StringBuffer();
			for(int m = 0; m < adapter.getCount(); m++)
			{
				if(adapter.item_is_checked.get(m))
				{
					// Joins the ids of checked rows with commas, e.g. rows 0 and 2 holding ids 5
					// and 9 give "5,9".
					ids.append(ids.length() > 0 ? "," : "").append(adapter.GetDataList().get(m).getId());
				}
			}
			HttpGet httpget = new HttpGet("http://service.example/3gbuilder_Wap_new/deleteUserCollect?user_id="+AdvDataShare.userId
					+"&door_id=1008&collect_type="+collect_type+"&ids="+ids);
			try
			{
				HttpResponse response = CustomerHttpClient.getHttpClient().execute(httpget);
				// Any non-200 status is reported like a timeout; a 200 reply counts as success
				// only when its JSON field "ret" is the string "1", and anything else counts as
				// failed.
				if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				{
					handle.sendEmptyMessage(DELETE_SHOUCANG_TIMEOUT);
					return;
				}
				String ret = new JSONObject(EntityUtils.toString(response.getEntity())).optString("ret");
				handle.sendEmptyMessage(ret.equals("1") ? DELETE_SHOUCANG_SUCCESS : DELETE_SHOUCANG_FAILED);
			}
			catch (Exception e)
			{
				Log.e(TAG, "删除收藏出现异常");
				handle.sendEmptyMessage(DELETE_SHOUCANG_TIMEOUT);
			}
			finally
			{
				httpget.abort();
			}
		}
	}
	
	
}

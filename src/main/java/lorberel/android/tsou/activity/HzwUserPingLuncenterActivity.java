/*
 * Shows the current user's comments as a paged list with pull-to-refresh and load-more.
 * setDataList submits a background task that requests one page by user id and datapage, parses a
 * JSON object with is_next and data fields into data_list, and posts one of three message codes to
 * the handler. The handler runs on the main thread, updates the list and the empty or timeout
 * views, and advances datapage only after a successful page.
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.PingLun;

import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;

import lorberel.android.tsou.adapter.PingLunListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

public class HzwUserPingLuncenterActivity extends Activity implements AdapterView.OnItemClickListener ,View.OnClickListener,DragListView.OnRefreshLoadingMoreListener{


	private static final String TAG="HzwUserPingLuncenterActivity";
	private PingLunListAdapter adapter;

	private DragListView listview02;

	/**
	 * Filled by the background task and read by the handler; it is cleared before each parse, so
	 * it holds only the most recently fetched page.
	 */
	private List<PingLun>data_list;
	
	private ImageButton back_img;

	private ProgressDialog pd;
	private RelativeLayout progress_bar_layout;
	private RelativeLayout no_data_layout;
    private TextView no_data_text;
    private Button delete_button;
	
    
    /**
     * 1-based page number sent with each request; only the success branch increments it, so a
     * failed or timed-out request is retried with the same page.
     */
    private int datapage=1;
	private static final int PAGESIZE=20;
	/**
	 * Set when the server reports no further page or a page returns no data; while it is true,
	 * onLoadMore starts no request.
	 */
	private boolean isfinish=false;
	/**
	 * Codes sent from the task thread to handle; the timeout code also covers non-200 responses,
	 * thrown exceptions and JSON errors.
	 */
	private static final int PINGLUN_SUCCESS=5001;
	private static final int PINGLUN_FAILED=5002;
	private static final int PINGLUN_TIMEOUT=5003;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hzw_user_ping_luncenter);
		
		// The list and adapter are created before setDataList because the task and handler use
		// them once the first request finishes.
		data_list=new ArrayList<PingLun>();
		adapter=new PingLunListAdapter(this);
		
		InitView();
		setDataList();
		
	}

	
	private void setDataList(){
		if(NetUtils.isConnect(this)){
			TaskManager.getInstance().submit(new getLocalContentCommentListTask(Task.TASK_PRIORITY_HEIGHT));
		}else{
			// Offline: ends any refresh or load-more animation and shows a non-clickable empty
			// message without touching the network.
			progress_bar_layout.setVisibility(View.GONE);
			listview02.onRefreshComplete();
			listview02.onLoadMoreComplete(false);
			no_data_text.setText("当前还没有任何评论");
			no_data_text.setClickable(false);
			no_data_layout.setVisibility(View.VISIBLE);
		}
		
	} 
	
	

	private void InitView(){
		back_img=(ImageButton)findViewById(R.id.mainmessage_list_back);
		back_img.setOnClickListener(this);
	    progress_bar_layout=(RelativeLayout)findViewById(R.id.progress_bar_layout);
	    
		no_data_layout=(RelativeLayout)findViewById(R.id.no_data_layout);
		no_data_text=(TextView)findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		
		listview02=(DragListView)findViewById(R.id.listview01);
		listview02.setOnRefreshListener(this);
		listview02.setOnItemClickListener(this);
	}

	
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.hzw_user_ping_luncenter, menu);
		return true;
	}

	
	@Override
	protected void onDestroy() {
		if(data_list!=null&&data_list.size()>0){
			data_list.clear();
		}
		super.onDestroy();
	}



	Handler handle=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case PINGLUN_SUCCESS:
				progress_bar_layout.setVisibility(View.GONE);
				// First page: clear the adapter so a refresh replaces earlier rows, and close the
				// pull-to-refresh header.
				if (datapage == 1) {
					adapter.ClearDataList();
					listview02.onRefreshComplete();
				}
				if (isfinish) {
					listview02.onLoadMoreComplete(true);
				} else {
					listview02.onLoadMoreComplete(false);
				}
				
				adapter.SetDataList(data_list);
				listview02.setAdapter(adapter);
				listview02.setVisibility(View.VISIBLE);
				// Selects the first row of the page just loaded, plus one; after page 2 with
				// PAGESIZE 20 the selection is 21.
				listview02.setSelection((datapage-1)*PAGESIZE+1);
				datapage++;
				break;
			case PINGLUN_FAILED:
				progress_bar_layout.setVisibility(View.GONE);
				// Empty data ends paging; on page 1 the empty text stays non-clickable because
				// there is nothing to retry.
				isfinish = true;
				if (datapage == 1) {
					listview02.onRefreshComplete();
					adapter.ClearDataList();
					no_data_text.setText("当前暂无任何评论");
					no_data_layout.setVisibility(View.VISIBLE);
					no_data_text.setClickable(false);
				} else {
					isfinish = true;
					listview02.onLoadMoreComplete(true);
				}
				break;
			case PINGLUN_TIMEOUT://网络超时
				progress_bar_layout.setVisibility(View.GONE);
				// On page 1 the list is hidden and the message made clickable so onClick can
				// retry; on later pages isfinish stays false so the next load-more asks for the
				// same page again.
				if (datapage == 1) {
					// 网络请求超时
					listview02.onRefreshComplete();
					listview02.setVisibility(View.GONE);
					no_data_text.setText("网络超时,点击重新加载");
					no_data_text.setClickable(true);
					no_data_layout.setVisibility(View.VISIBLE);
				} else {
					isfinish = false;
					listview02.onLoadMoreComplete(false);
				}
				Toast.makeText(HzwUserPingLuncenterActivity.this, "网络不给力,建议换一个好的网络", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	
	
	class getLocalContentCommentListTask extends Task{

		public getLocalContentCommentListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			// The URL carries the global user id and the current datapage, which this worker
			// thread reads while the handler updates it on the main thread.
			String comment_url="http://app.news-portal.example/api.php?uid="+
			AdvDataShare.userId+"&type=comment&act=list"+"&page="+datapage;
			Log.d(TAG,"当前comment_url="+comment_url);
			String comment_result="";
			HttpGet httpget=new HttpGet(comment_url);
			
			try{
				HttpClient httpclient=CustomerHttpClient.getHttpClient();
				HttpResponse httpResponse=httpclient.execute(httpget);
				
				// Any status other than 200 is reported as a timeout, the same as a thrown
				// exception.
				if(httpResponse.getStatusLine().getStatusCode()==200){
					comment_result=EntityUtils.toString(httpResponse.getEntity());
					Log.e(TAG,"comment_result="+comment_result);
				}else{
					Log.e(TAG,"错误的返回值是:"+httpResponse.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(PINGLUN_TIMEOUT);
					return;
				}
			}catch(Exception e){
				Log.e(TAG,"接口调用过程出现异常");
				handle.sendEmptyMessage(PINGLUN_TIMEOUT);
				return;
			}finally{
				// Aborts the request on every exit path, including the early returns above.
				httpget.abort();
			}
			
			if(data_list!=null&&data_list.size()>0){
				data_list.clear();
			}
			
			// A blank body or an empty JSON array means no comments and is reported as FAILED
			// without parsing.
			if(comment_result.equals("")||comment_result.equals("[]")){
				handle.sendEmptyMessage(PINGLUN_FAILED);
				return;
			}else{
				try{
					JSONObject obj=new JSONObject(comment_result);
					// getString throws JSONException when is_next or data is missing; the catch
					// below reports that as a timeout.
					String is_next_str=obj.getString("is_next");
					String data_str=obj.getString("data");
					Log.d(TAG,"data_str="+data_str);
					if(data_str.equals("")||data_str.equals("[]")){
						handle.sendEmptyMessage(PINGLUN_FAILED);
						return;
					}else{
						Gson gson=new Gson();
						Type listtype=new TypeToken<ArrayList<PingLun>>(){}.getType();
						data_list.addAll((List<PingLun>)gson.fromJson(data_str, listtype));
						// Every parsed item gets the current user's name from AdvDataShare,
						// replacing whatever the JSON supplied.
						for(int i=0;i<data_list.size();i++){
							data_list.get(i).setUsername(AdvDataShare.userName);
						}
						Log.e(TAG,"------data_list.size="+data_list.size());
						// Only the exact string "true" keeps paging open; any other value, such as
						// "false" or "1", marks the list finished.
						if(is_next_str.equals("true")){
							isfinish=false;
						}else{
							isfinish=true;
						}
						handle.sendEmptyMessage(PINGLUN_SUCCESS);
						return;
					}
					
				}catch(JSONException e){
					e.printStackTrace();
					Log.e(TAG,"接口调用过程出现异常");	
					handle.sendEmptyMessage(PINGLUN_TIMEOUT);
					return;
				}	
			}
			
		}
	}
	

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts from page 1, and the success handler then clears the adapter.
		datapage=1;
		setDataList();
	}


	@Override
	public void onLoadMore() {
		if(!isfinish){
			setDataList();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}


	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.mainmessage_list_back:
			finish();
			break;
		// Retry from the timeout message: hide it, show the spinner, and request the current
		// datapage again.
		case R.id.no_data_text:
			no_data_layout.setVisibility(View.GONE);
			progress_bar_layout.setVisibility(View.VISIBLE);
			setDataList();
			break;
		}
	}
	

}

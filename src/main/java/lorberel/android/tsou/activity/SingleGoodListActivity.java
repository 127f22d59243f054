/*
 * Shows a paged, pull-to-refresh list of goods for one category. SetData checks the network and
 * submits getLocalCategoryGoodListTask2 to TaskManager. That task fetches the page numbered
 * datapage, parses the JSON into good_list and posts a result code to the handle Handler. The
 * Handler updates the list, the empty/retry panel and the DragListView refresh and load-more
 * state. datapage advances only after a successful page, isfinish stops onLoadMore once the last
 * page is seen, and onRefresh restarts at page 1.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.GoodInfo;

import com.baidu.locTest.Location;
import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;

import lorberel.android.tsou.adapter.GoodListAdapter2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

public class SingleGoodListActivity extends Activity implements DragListView.OnRefreshLoadingMoreListener,AdapterView.OnItemClickListener,View.OnClickListener{
	private static final String TAG = "GoodListActivity";
	private final static int GOOD_DATA_END = 2001;  //数据请求完毕
	private final static int NO_GOOD_DATA = 2002;  //没有数据
	private final static int GOOD_NO_NETWORK = 500002;  //没有网络
	private static final int PAGESIZE = 10;  //每页10条数据
	private DragListView listview01;
	private GoodListAdapter2 adapter;
	private List<GoodInfo> good_list = new ArrayList<GoodInfo>();
	private RelativeLayout progress_bar_layout;
	private RelativeLayout no_data_layout;
	/**
	 * A 1-based page counter; the request sends datapage-1, so page 1 asks for gotopage=0.
	 */
	private int datapage = 1;
	private Integer category_id;
	/**
	 * Set when a page comes back short or empty, so that onLoadMore stops requesting. It is
	 * cleared again by a fresh first page or by a failed later page.
	 */
	private boolean isfinish = false;	//是否加载完
	private boolean firstIn= true;
	private TextView no_data_text;
	private String category_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_good_list);
		InitGloableTools();
		InitView();
		SetData();
	}
	
	
	
	private void SetData() {
		if(NetUtils.isConnect(SingleGoodListActivity.this)){
			TaskManager.getInstance().submit(new getLocalCategoryGoodListTask2(Task.TASK_PRIORITY_HEIGHT));
		}else{
			progress_bar_layout.setVisibility(View.GONE);
			no_data_text.setText("检测不到网络,请稍后再试");
			no_data_text.setClickable(true);
			// With no network, the first page shows a tappable retry panel. A later page only
			// closes the load-more state, and the adapter is left untouched.
			if(datapage == 1){
				no_data_layout.setVisibility(View.VISIBLE);
				listview01.onRefreshComplete();
			}else{
				no_data_layout.setVisibility(View.GONE);
				listview01.onLoadMoreComplete(false);
			}
			Toast.makeText(SingleGoodListActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void InitView() {
		progress_bar_layout = (RelativeLayout)findViewById(R.id.progress_bar_layout);
		
		no_data_layout = (RelativeLayout)findViewById(R.id.no_data_layout);
		
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		
		listview01 = (DragListView)findViewById(R.id.listview01);
		listview01.setOnRefreshListener(this);
		
		listview01.setOnItemClickListener(this);
	}
	
	
	private void InitGloableTools() {
		Intent intent = getIntent();
		// getInt gives 0 when the extra is missing, which selects the second URL in the task, the
		// one without category_id.
		category_id = intent.getExtras().getInt("category_id");
		category_name = intent.getExtras().getString("category_name");
		// The Application object must be the Location class, or this cast throws
		// ClassCastException.
		adapter=new GoodListAdapter2(this,((Location)getApplication()).mPreference);
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if(event.getAction() == KeyEvent.ACTION_DOWN){ 
			// For a back-key down event this returns false without calling super, so Activity's
			// own onKeyDown handling is skipped for it.
			switch(keyCode){ 
				case KeyEvent.KEYCODE_BACK: 
					return false; 
			} 
		} 
		return super.onKeyDown(keyCode, event); 
	} 


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	//得到传递过来的分类商品列表
	class getLocalCategoryGoodListTask2 extends Task {
        public getLocalCategoryGoodListTask2(int priority) {
			super(priority);
		}
		@Override
		protected void doTask() {
			Log.e("GoodListActivity","当前供求类型:"+AdvDataShare.GONGQIU_TYPE);
			String good_url;
			// For example, category_id 5 on datapage 3 requests category_id=5 with gotopage=2.
			// Both URLs carry the shared AdvDataShare.GONGQIU_TYPE.
			if(category_id != 0){
				 good_url = "http://api.shop-server.example/3gbuilder_Wap_new/findPageGoodInfoList?category_id="+String.valueOf(category_id)+"&door_id=1008&gotopage="+(datapage-1)+"&pagesize=10&gongqiu_type="+AdvDataShare.GONGQIU_TYPE;
				Log.e(TAG, "local_good_url="+good_url);
			}else{
				good_url = "http://api.shop-server.example/3gbuilder_Wap_new/findPageGoodGongqiuInfoList?gongqiu_type="+AdvDataShare.GONGQIU_TYPE+"&door_id=1008&gotopage="+(datapage-1)+"&pagesize=10";
			}
			
			// good_list only ever holds the page being fetched; earlier pages are not kept here.
			if(good_list != null && good_list.size() >0){
				good_list.clear();
			}
			 
			HttpGet httpget = new HttpGet(good_url);
			String good_result;
			HttpClient client;
			try {
				client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				// Any status other than 200 is reported as no data, not as a network failure.
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
	                 HttpEntity entity = response.getEntity();
	                 // 返回的是json类型字符串.
	                 good_result =  EntityUtils.toString(entity);
	                 Log.e(TAG, "good_result="+good_result);
	            }else{
	            	Log.e(TAG, "获取商品列表返回的错误代码是:"+response.getStatusLine().getStatusCode());
	            	handle.sendEmptyMessage(NO_GOOD_DATA);
	            	return;
	            }
				
	        }catch(Exception e){
	        		Log.e(TAG, "获取商品列表接口出错啦");
	        		handle.sendEmptyMessage(GOOD_NO_NETWORK);
	        		return;
	        }finally{
	        	// Runs on every exit path, releasing the request after the body has been read or
	        	// the call has failed.
	        	httpget.abort();
	        }
			
			// An empty body or an empty JSON array counts as no data, the same as a parse failure
			// below.
			if(good_result.equals("") || good_result.equals("[]")){
				handle.sendEmptyMessage(NO_GOOD_DATA);
				return;
			}
			
			Gson gson = new Gson();
            Type listtype = new TypeToken<ArrayList<GoodInfo>>(){}.getType();
			try {
				List<GoodInfo> data = gson.fromJson(good_result,listtype);
				
				good_list.addAll(data);
			} catch (Exception e) {
				Log.e(TAG, "解析商品列表出错");
				handle.sendEmptyMessage(NO_GOOD_DATA);
				return;
			}
			
			Log.e(TAG, "------"+"good_list.size="+good_list.size());
			handle.sendEmptyMessage(GOOD_DATA_END);
		}
	}
	
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * that thread and may update the views.
	 */
	Handler handle = new Handler(){
		public void handleMessage(Message msg){
            switch(msg.what) {
            case NO_GOOD_DATA:   //没有数据
            		progress_bar_layout.setVisibility(View.GONE);
            		isfinish = true;
            		// On page 1 the panel shows a non-clickable message. On later pages, load-more
            		// is closed with true, which ends further loading.
            		if(datapage == 1){
						no_data_text.setText("当前暂无任何商品");
	            		no_data_layout.setVisibility(View.VISIBLE);
	            		no_data_text.setClickable(false);
	            		listview01.onRefreshComplete();
					}else{
						no_data_layout.setVisibility(View.GONE);
						isfinish = true;
						listview01.onLoadMoreComplete(true);
					}
	                break;
            case GOOD_DATA_END:
            		progress_bar_layout.setVisibility(View.GONE);
            		// A successful first page clears the adapter and resets isfinish before the
            		// size check below.
            		if(datapage == 1){
            			isfinish = false;
	            		adapter.ClearDataList();
						listview01.onRefreshComplete();
					}

            		// The 10 matches pagesize=10 in the request. For example, 7 items means this
            		// was the last page, while exactly 10 keeps loading open.
            		if(good_list.size() < 10){
                		isfinish = true;
            			listview01.onLoadMoreComplete(true);
				    }else{
					    listview01.onLoadMoreComplete(false);
				    }
					
					Log.e(TAG, "handle.good_list.size="+good_list.size());
					adapter.SetDataList(good_list);
					listview01.setAdapter(adapter);
					// Moves the list to the start of the new page: after page 2 (datapage 2) the
					// selection is (2-1)*10+1 = 11.
					listview01.setSelection((datapage-1)*10+1);
					// Advancing only here means that a failed request retries the same page
					// number.
					datapage++;
                 	break;
            
            case GOOD_NO_NETWORK:
            		progress_bar_layout.setVisibility(View.GONE);
            		if(datapage == 1){
                		no_data_text.setText("网络超时,点击重新加载");
                		no_data_layout.setVisibility(View.VISIBLE);
                		listview01.onRefreshComplete();
            		}else{
            			no_data_layout.setVisibility(View.GONE);
            			// A failed later page clears isfinish so that the next load-more retries
            			// it.
            			isfinish=false;
            			listview01.onLoadMoreComplete(false);
            		}

            		Toast.makeText(SingleGoodListActivity.this, "网络不给力,建议换一个好的网络", Toast.LENGTH_SHORT).show();
            		break;
           }
           super.handleMessage(msg);
        }
	};

	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

	@Override
	public void onRefresh() {
		// Restarts from the first page; the handler then clears the adapter before adding the
		// result.
		datapage = 1;
		SetData();
	}



	@Override
	public void onLoadMore() {
		// Nothing is requested once isfinish has been set.
		if(!isfinish){
			SetData();
		}
	}
	
	@Override
	protected void onDestroy() {
		Log.e(TAG, "GoodListActivity销毁执行");
		if(good_list != null && good_list.size() > 0){
			good_list.clear();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// This is the retry tap on the empty panel. NO_GOOD_DATA makes the text non-clickable, and
		// only the no-network path in SetData re-enables it.
		case R.id.no_data_text:
			no_data_layout.setVisibility(View.GONE);
			progress_bar_layout.setVisibility(View.VISIBLE);
			SetData();
			break;
		
		default:
			break;
		}
	}

}

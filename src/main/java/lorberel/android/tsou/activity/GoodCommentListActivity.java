/*
 * Shows one good's comments as a paged list fetched over HTTP as JSON. onCreate reads the good id
 * from the intent extras and, if a network is present, submits a fetch task to the shared
 * TaskManager; pull-to-refresh and load-more submit the same task again. The task builds its URL
 * from good_id and datapage, parses the reply with Gson into good_comment_list and reports the
 * outcome to the handler by message code. The handler hides the progress bar, ends the list's
 * refresh or load-more state, passes the page to the adapter and advances datapage, while isfinish
 * stops further load-more once a short or empty page arrives.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sylavik.bean.GoodCommentInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;

import lorberel.android.tsou.adapter.GoodCommentListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

public class GoodCommentListActivity extends Activity implements DragListView.OnRefreshLoadingMoreListener {
	private static final String TAG = "GoodCommentListActivity";
	private Button back_img;
	private DragListView listview01;
	private Integer good_id;//商品id
	private GoodCommentListAdapter adapter;//商品评论列表数据适配器
	private TaskManager taskmanager;//实例task管理者TaskManager
	private List<GoodCommentInfo> good_comment_list = new ArrayList<GoodCommentInfo>();//商品评论实体列表
	private boolean firstIn = true;
	/**
	 * One-based page counter; the request sends datapage - 1 as gotopage, and only a successfully
	 * parsed page advances it.
	 */
	private int datapage = 1;
	/**
	 * Set by an empty reply or a page under 10 items, and cleared when a first page loads
	 * successfully.
	 */
	private boolean isfinish = false;// 是否加载完 是否到了数据末尾
	private RelativeLayout progress_bar_layout;// 进度条布局
	private TimerTask mSendTimer;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	// Must come before setContentView, because window features cannot be requested once
    	// content has been added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE); 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_comment_list);
        // Must run before SetListData, since the task uses taskmanager and the handler uses
        // adapter.
        InitGloableTools();//初始化全局工具
        InitView();//初始化view
        SetListData();
    }
    
    /**
     * 为列表填充要显示的数据
     */
    private void SetListData() {
    	/**
    	 * 当前有网络给商品评论列表填充数据
    	 */
    	if(NetUtils.isConnect(GoodCommentListActivity.this)){
    		taskmanager.submit(new getLocalGoodCommentListTask(Task.TASK_PRIORITY_HEIGHT));
    	}else{
    		// Without a network nothing is fetched, so the list stays empty until a refresh.
    		progress_bar_layout.setVisibility(View.GONE);
    		Toast.makeText(GoodCommentListActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
    	}
	}

    /**
     * 初始化view
     */
	private void InitView() {
		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
    	
    	back_img = (Button) findViewById(R.id.back_img);
    	back_img.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			finish();
    		}
    	});

    	listview01 = (DragListView) findViewById(R.id.listview01);
    	listview01.setOnRefreshListener(this);
	}

	/**
	 * 初始化全局变量
	 */
	private void InitGloableTools() {
		Intent intent = getIntent();// 获取Intent对象
		Bundle bundle = intent.getExtras();// 获取Bundle对象
		// If the extras lack this key, getInt returns 0 and comments are requested for good id 0.
		good_id = bundle.getInt("good_id");// 从Bundle对象里取出键为good_id对应的数据

		adapter = new GoodCommentListAdapter(GoodCommentListActivity.this);//实例商品评论列表数据适配器GoodCommentListAdapter
		taskmanager = TaskManager.getInstance();//实例task管理者TaskManager
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
		public void onRefresh() {
			// Resetting to 1 makes the task fetch gotopage=0 and makes the handler treat the reply
			// as a refresh.
			datapage = 1;
			
			/**
			 * 判断当前网络是否可用，可用的话进行网络数据请求
			 */
			if (NetUtils.isConnect(this)) {
				taskmanager.submit(new getLocalGoodCommentListTask(Task.TASK_PRIORITY_HEIGHT));//新建获取商品评论信息列表的Task并提交给TaskManager
			} else {
				// Only ends the refresh animation; datapage stays at 1 for the next try.
				listview01.onRefreshComplete();
			}
		}

		@Override
		public void onLoadMore() {
			/**
			 * 判断当前网络是否可用，可用的话进行网络数据请求
			 */
			if (!isfinish) {
				// Once isfinish is set, load-more requests are ignored until a refresh succeeds.
				if (NetUtils.isConnect(GoodCommentListActivity.this)) {
					taskmanager.submit(new getLocalGoodCommentListTask(Task.TASK_PRIORITY_HEIGHT));//新建获取商品评论信息列表的Task并提交给TaskManager
				} else {
					listview01.onLoadMoreComplete(false);
				}
			}
		}

	/** 
     * 退出Activity时调用这个方法 
     */  
    @Override  
    protected void onDestroy() 
    {   
        if(good_comment_list != null){
    		if(good_comment_list.size() > 0)
    			good_comment_list.clear();
        }
        super.onDestroy();  
    }
    /** 
     * 执行Task线程 异步获取商品评论信息列表 
     */  
    class getLocalGoodCommentListTask extends Task {
		public getLocalGoodCommentListTask(int TASK_PRIORITY_HEIGHT) {
			super(TASK_PRIORITY_HEIGHT);
		}

		@Override
		protected void doTask() {
			String good_comment_list_result = "";// 保存返回的评论json字符串
			// For example, datapage 3 asks for gotopage=2 with pagesize 10.
			String good_comment_list_url = "http://shop.example/3gbuilder_Wap_new/findPageGoodCommentList?good_id="
					+ String.valueOf(good_id) + "&pagesize=" + 10
					+ "&gotopage=" + (datapage - 1);

			final HttpGet httpget = new HttpGet(good_comment_list_url);
			try {
				HttpClient httpclient = CustomerHttpClient.getHttpClient();
				HttpResponse response = httpclient.execute(httpget);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					good_comment_list_result = EntityUtils.toString(response
							.getEntity());
					Log.e(TAG, "good_comment_list_result="
							+ good_comment_list_result);
				} else {
					Log.e(TAG, "获取商品评论列表json字符串失败");
					// A non-200 status is reported the same way as an empty result.
					handle.sendEmptyMessage(NO_GOODCOMMENT_DATA);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "出现异常");
				// 若超时，给出相关提示
				handle.sendEmptyMessage(NO_NETWORK);
				return;
			} finally {
				// Runs on every path, including after the body has been read.
				httpget.abort();// 释放资源
			}
			// An empty body or an empty JSON array means there are no further comments.
			if (!"".equals(good_comment_list_result)
					&& !"[]".equals(good_comment_list_result)) {
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<GoodCommentInfo>>() {
				}.getType();// 返回泛型为GoodCommentInfo的List集合

				// The list holds only the current page, so the handler's size check counts this
				// page alone.
				if (good_comment_list != null && good_comment_list.size() > 0) {
					good_comment_list.clear();
				}

				try {
					good_comment_list.addAll((List<GoodCommentInfo>) gson.fromJson(good_comment_list_result,listtype));// 将json数据转换成Java的List
				} catch (Exception e) {
					Log.e(TAG, "解析商品评论列表出错");
					// A parse failure is reported as no data but does not set isfinish.
					handle.sendEmptyMessage(NO_GOODCOMMENT_DATA);
					return;
				}
				handle.sendEmptyMessage(GOODCOMMENT_DATA_END);
			} else {
				isfinish = true;
				handle.sendEmptyMessage(NO_GOODCOMMENT_DATA);
			}
		}
    }
    /** 
     * 主控Handler 
     */  
    private static final int GOODCOMMENT_DATA_END = 1001;//商品评论信息返回数据结束
    private static final int NO_GOODCOMMENT_DATA = 1002;//无商品评论信息的情况
	private static final int NO_NETWORK = 3001;//网络请求异常的情况
    Handler handle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			/**
			 * 商品评论信息返回数据结束
			 */
			case GOODCOMMENT_DATA_END:
				progress_bar_layout.setVisibility(View.GONE);//隐藏进度条
				// Page 1 means an initial load or a refresh, so earlier adapter items are dropped.
				if(datapage == 1){
					isfinish = false;
					adapter.ClearList();
					listview01.onRefreshComplete(); 
				}
				// A page of fewer than 10 items is the last one; for example, 7 items on page 2
				// sets isfinish and marks load-more done.
				if(good_comment_list.size() < 10){
					isfinish = true;
					listview01.onLoadMoreComplete(true);
				}else{
					listview01.onLoadMoreComplete(false);
				}
				adapter.SetList(good_comment_list);
				listview01.setAdapter(adapter);
				// Scrolls to the start of the new page; for example, datapage 2 gives position 11.
				listview01.setSelection((datapage - 1) * 10 + 1);
				// Incremented after use, so the next task requests the following page.
				datapage++;
				break;
			/**
			 * 无评论的情况：应禁止向上拉事件
			 */
			case NO_GOODCOMMENT_DATA:
				progress_bar_layout.setVisibility(View.GONE);//隐藏进度条
				Toast.makeText(GoodCommentListActivity.this, "当前产品下暂无任何评论", Toast.LENGTH_SHORT).show();
				// On the first page the cleared adapter is set so that an empty list is shown.
				if(datapage == 1){
					adapter.ClearList();
					listview01.setAdapter(adapter);
					listview01.onRefreshComplete();
				}
				listview01.onLoadMoreComplete(true);
				break;
				/**
				 * 请求超时或异常返回结果
				 */
				case NO_NETWORK:
					// Both completion calls are made because either gesture may have started the
					// request, and datapage is unchanged, so the next attempt asks for the same
					// page.
					listview01.onLoadMoreComplete(false);
					listview01.onRefreshComplete();
					progress_bar_layout.setVisibility(View.GONE);
					Toast.makeText(GoodCommentListActivity.this, "数据加载超时，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
}

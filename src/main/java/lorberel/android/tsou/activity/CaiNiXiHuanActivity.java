/*
 * Loads a product list from a remote endpoint and shows it in a ListView. onCreate builds the
 * adapter, binds the views, then SetData either submits a high-priority background Task or, when
 * offline, shows a tappable retry prompt. The task downloads JSON, parses it into good_list with
 * Gson and reports the outcome to the Handler with one of three message codes. The Handler
 * switches between the loading layout, the empty-state layout and the populated list. Tapping the
 * retry text hides the empty state, shows the loader and runs SetData again.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylavik.bean.GoodInfo;

import com.baidu.locTest.Location;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lorberel.android.tsou.adapter.GoodListAdapter3;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

/**
 * 猜你喜欢
 *
 */
public class CaiNiXiHuanActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/** TAG*/
	private static final String TAG = "CaiNiXiHuanActivity";
	/** 返回按钮*/
	private Button back_img;
	/** 获取商品列表成功标识*/
	private static final int GOOD_DATA_SUCCESS = 1001;
	/** 获取商品列表失败*/
	private static final int GOOD_DATA_FAILED = 1002;
	/** 网络超时*/
	private static final int GOOD_DATA_TIMEOUT = 1003;
	/** 获取商品列表*/
	private List<GoodInfo> good_list = new ArrayList<GoodInfo>();
	/** 商品列表适配器*/
	private GoodListAdapter3 adapter;
	/** 加载动画布局*/
	private RelativeLayout progress_bar_layout;
	/** 没有数据/加载失败提示布局*/
	private RelativeLayout no_data_layout;
	/** 没有数据/加载失败提示*/
	private TextView no_data_text;
	/** 商品列表*/
	private ListView listview01;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cai_ni_xi_huan);
		// The adapter is created before any fetch starts because the success message binds it to
		// the list.
		InitGloableTools();
		// Views are looked up before SetData because its offline branch changes their visibility
		// and text.
		InitView();
		SetData();
	}
	
	/**
	 * 设置数据
	 */
	private void SetData(){
		if(NetUtils.isConnect(this)){ // 判断是否有网络
			TaskManager.getInstance().submit(new getLocalCategoryGoodListTask(Task.TASK_PRIORITY_HEIGHT));
		}else{
			progress_bar_layout.setVisibility(View.GONE);
			no_data_text.setText("检测不到网络,点击重试");
			no_data_text.setClickable(true);
			no_data_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化View
	 */
	private void InitView() {
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		
		listview01 = (ListView) findViewById(R.id.listview01);
		listview01.setOnItemClickListener(this);
	}
	
	/**
	 * 初始化全局变量
	 */
	private void InitGloableTools(){
		// The adapter gets the preference object from the Application, which is cast to Location;
		// another Application class would throw a ClassCastException here.
		adapter = new GoodListAdapter3(this, ((Location)getApplication()).mPreference);
	}
	
	@Override
	public void onClick(View v) {
		// InitView registers this listener on no_data_text only; the back button has its own
		// anonymous listener.
		switch (v.getId()){
			case R.id.no_data_text:
				no_data_layout.setVisibility(View.GONE);
				progress_bar_layout.setVisibility(View.VISIBLE);
				SetData();
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	/**
	 * 获取本地商品信息列表
	 *
	 */
	class getLocalCategoryGoodListTask extends Task{

		public getLocalCategoryGoodListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			Log.e(TAG, "getLocalCategoryGoodListTask任务执行");
			
			String good_url = "http://u.shop-service.example/3gbuilder_Wap_new/findPageGoodInfoByCountList?door_id=1008";
			Log.e(TAG, "local_good_url="+good_url);
			
			// The list is cleared before each fetch so retries replace the data instead of
			// appending duplicates.
			if(good_list != null && good_list.size()>0){
				good_list.clear();
			}
			HttpGet httpget = new HttpGet(good_url);
			String good_result;
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					good_result = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "good_result="+good_result);
				} else {
					// A non-200 status is reported with the same code as a thrown exception, so
					// both show the retryable timeout message.
					Log.e(TAG, "获取商品列表返回的错误代码是:"+response.getStatusLine().getStatusCode());
					//获取后台数据失败
					handle.sendEmptyMessage(GOOD_DATA_TIMEOUT);	
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取商品列表接口出错啦");
				//获取后台数据失败
				handle.sendEmptyMessage(GOOD_DATA_TIMEOUT);	
				return;
			} finally{
				// The finally block aborts the request on every path, including the early returns
				// above.
				httpget.abort();
			}
			
			// An empty body or the literal "[]" counts as no data and leads to the non-retryable
			// empty message.
			if(!good_result.equals("") && !good_result.equals("[]")) {
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<GoodInfo>>(){}.getType();
				try {
					// A parse failure is reported as a timeout, so the user can tap to retry.
					good_list.addAll((List<GoodInfo>) gson.fromJson(good_result,listtype));
				} catch (Exception e) {
					Log.e(TAG, "解析商品列表出错");
					//获取后台数据失败
					handle.sendEmptyMessage(GOOD_DATA_TIMEOUT);
					return;
				}
				
				Log.e(TAG, "------good_list.size="+good_list.size());
				//获取后台数据成功
				handle.sendEmptyMessage(GOOD_DATA_SUCCESS);	
			} else {
				//没有获取到数据
				handle.sendEmptyMessage(GOOD_DATA_FAILED);
			}
		}
	}
	
	/**
	 * The Handler is created while the Activity is constructed, so it is bound to that thread's
	 * Looper and handleMessage can touch views.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GOOD_DATA_SUCCESS: // 获取商品信息列表成功
					progress_bar_layout.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.GONE);
					adapter.SetDataList(good_list);
					listview01.setAdapter(adapter);
					break;
				case GOOD_DATA_FAILED:
					progress_bar_layout.setVisibility(View.GONE);
					no_data_text.setText("当前暂无任何内容");
					// For an empty result the prompt is not clickable, so tapping it does not
					// retry; the timeout case below re-enables the tap.
					no_data_text.setClickable(false);
					no_data_layout.setVisibility(View.VISIBLE);
					break;
				case GOOD_DATA_TIMEOUT:	//获取商品列表超时
					progress_bar_layout.setVisibility(View.GONE);
					no_data_text.setText("网络超时,点击重试");
					no_data_text.setClickable(true);
					no_data_layout.setVisibility(View.VISIBLE);
					break;
			}
			super.handleMessage(msg);
		}
	};
	
}

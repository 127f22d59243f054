/*
 * Shows a paged list of goods for one category passed in through the launching intent, with
 * pull-to-refresh, load-more on scroll, four sort tabs and a brand filter. Each load goes through
 * SetData, which submits a background task that builds a query from the current page, sort tab and
 * chosen brand, fetches JSON over HTTP, parses it with Gson into good_list and then sends a
 * message code to the handler. The handler turns that code into list, empty-view, dialog and toast
 * updates and advances datapage. The filter button fetches the brand list the same way and shows
 * it as a dialog whose choice restarts the list at page one. Fields such as datapage, desc_str and
 * choose_pinpai_id are written on the UI side and read by the tasks when they run.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.sylavik.bean.GoodInfo;
import cn.sylavik.bean.PinpaiInfo;

import com.baidu.locTest.Location;
import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;

import lorberel.android.tsou.adapter.GoodListAdapter3;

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
 * Acts as its own listener for the drag list's refresh and load-more callbacks, for list item
 * clicks, and for clicks on the sort tabs, filter button, search button and retry text.
 */
public class GoodListActivity extends Activity implements DragListView.OnRefreshLoadingMoreListener,
		AdapterView.OnItemClickListener,View.OnClickListener {
	private static final String TAG = "GoodListActivity";

	private DragListView listview01;//自定义下拉刷新控件
	private RelativeLayout no_data_layout;//没有数据时候的提示布局
	private TextView top_title;//标题Layout上的标题文本框
	private EditText search_EditText;//搜索布局上的下拉框
	private Button search_part;//搜索布局是按钮
	
	private TextView moren_text;//默认排序
	private TextView xiaoliang_text;//销量
	private TextView jiage_text;//价格
	private TextView pingjia_text;//好评率
	
	private Button back_img;//返回主页的按钮
	private Button shaixuan_button;//筛选按钮
	private TextView no_data_text;//没有数据时候的提示文字
	private Button good_search_button;//商品搜索按钮
	private EditText good_search_edit;//商品搜索框

	/**
	 * One progress dialog shared by goods and brand loads; it is shown before each submit and
	 * dismissed in every handler case.
	 */
	private ProgressDialog pd;
	/**
	 * Holds only the page from the latest goods request: the task clears it before each fetch, and
	 * the handler passes it to the adapter, clearing the adapter first only on page one.
	 */
	private List<GoodInfo> good_list = new ArrayList<GoodInfo>();
	/**
	 * One-based number of the next page to request; the task sends it as gotopage = datapage - 1,
	 * so page 1 goes out as gotopage=0. Refresh, sort changes and brand choice reset it to 1, and
	 * only a successful page increments it.
	 */
	private int datapage = 1;
	/**
	 * Sent as pagesize and also used to detect the last page: fewer items than this in a response
	 * marks the list finished.
	 */
	private static final int PAGESIZE = 10;
	/**
	 * While true, onLoadMore makes no request. Set by a short or empty page, cleared when page one
	 * loads or when a load-more fails on the network.
	 */
	private boolean isfinish = false;
	/**
	 * Never assigned in this class, so every goods query sends the int default 0.
	 */
	private int good_search_type;//商品搜索类型
	/**
	 * Read from the intent extras and sent as category_id in every goods query.
	 */
	private Integer category_id;//分类id--从上个界面传递过来
	private String category_name;//分类名字--从上个界面传递过来
	private GoodListAdapter3 adapter;
	private boolean firstIn = true;//首次进入执行
	/**
	 * Holds the id name of the selected sort tab; doTask compares it as a string to add
	 * xiaoliang_type, price_type or haoping_type to the query, while the default tab adds none of
	 * them.
	 */
	private String desc_str = "moren_text";//希望使用的排序方式
	/**
	 * Filled by the brand task; the dialog's item index is used to pick the brand back out of it.
	 */
	private List<PinpaiInfo> pinpai_list = new ArrayList<PinpaiInfo>();
	/**
	 * Starts empty, so before any choice no dialog item matches it for preselection.
	 */
	private String choose_pinpai_name = "";
	/**
	 * Null until a brand is picked; the query adds pinpai_id only when it is non-null and greater
	 * than zero.
	 */
	private Integer choose_pinpai_id;
	/**
	 * 网络请求出错
	 */
	private static final int GOOD_NO_NETWORK = 500002;
	
	/**
	 * 请求结果为有数据
	 */
	private static final int GOOD_DATA_END = 2001;
	/**
	 * 请求结果为无数据
	 */
	private static final int NO_GOOD_DATA = 2002;
	
	/**品牌获取数据结果为正常值*/
	private static final int PINPAI_DATA_SUCCESS = 3001;
	/**
	 * Sent when the brand response is empty, "[]" or cannot be parsed.
	 */
	private static final int PINPAI_DATA_FAILED = 3002;
	/**
	 * Sent on a non-200 brand response or on any exception during the brand request.
	 */
	private static final int PINPAI_DATA_TIMEOUT = 3003;
	

	/**
	 * Created with the no-argument constructor while the activity is constructed, so it is bound
	 * to the main looper and every case below runs on the UI thread even though the tasks send
	 * from elsewhere.
	 */
	Handler handle = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GOOD_DATA_END:
				if (pd != null && pd.isShowing()) {

					pd.dismiss();
				}
				no_data_layout.setVisibility(View.GONE);
				// A first page replaces whatever the adapter holds and ends the pull-to-refresh;
				// later pages do not clear the adapter here.
				if (datapage == 1) {
					isfinish = false;
					adapter.ClearDataList();
					listview01.onRefreshComplete();
				}
				// Example: a page of 7 items sets isfinish and tells the list there is nothing
				// more to load, while a full page of 10 keeps load-more active.
				if (good_list.size() < PAGESIZE) {// 返回数据不足一页时视为加载完毕
					isfinish = true;
					listview01.onLoadMoreComplete(true);
				} else {
					listview01.onLoadMoreComplete(false);
				}
				Log.e(TAG, "handle.good_list.size=" + good_list.size());
				adapter.SetDataList(good_list);
				listview01.setAdapter(adapter);
				// Scrolls to the start of the page just loaded: after page 3 arrives the position
				// is (3 - 1) * 10 + 1 = 21.
				listview01.setSelection((datapage - 1) * PAGESIZE + 1);
				// Only a successful page advances the counter, so an empty or failed request
				// leaves the same page to be requested next time.
				datapage++;
				break;
			case NO_GOOD_DATA:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				isfinish = true;
				// On page one the empty view replaces the list with retry disabled; on a later
				// page the list only reports that loading is complete.
				if (datapage == 1) {
					no_data_text.setText("当前暂无任何商品");
					no_data_layout.setVisibility(View.VISIBLE);
					no_data_text.setClickable(false);
					listview01.onRefreshComplete();
				} else {
					no_data_layout.setVisibility(View.GONE);
					isfinish = true;
					listview01.onLoadMoreComplete(true);
				}
				break;
			case GOOD_NO_NETWORK:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				// A network failure on page one shows a clickable retry message handled in
				// onClick; on a later page isfinish stays false, so reaching the bottom again
				// tries the same page.
				if (datapage == 1) {
					no_data_text.setText("网络超时,点击重新加载");
					no_data_layout.setVisibility(View.VISIBLE);
					no_data_text.setClickable(true);
					listview01.onRefreshComplete();
				} else {
					no_data_layout.setVisibility(View.GONE);
					isfinish = false;
					listview01.onLoadMoreComplete(false);
				}
				Toast.makeText(GoodListActivity.this, "网络不给力,建议换一个好的网络",
						Toast.LENGTH_SHORT).show();
				break;
			case PINPAI_DATA_SUCCESS:
				if (pd != null && pd.isShowing()) {

					pd.dismiss();
				}
				// Brand names are copied in list order, so a dialog index maps straight back to
				// the same position in pinpai_list.
				if(pinpai_list != null && pinpai_list.size()> 0){
					final AlertDialog.Builder builder = new AlertDialog.Builder(GoodListActivity.this);
					final String[] pinpai_style=new String[pinpai_list.size()];
					for(int j=0;j<pinpai_list.size();j++){
						pinpai_style[j] = pinpai_list.get(j).getPinpaiName();
					}
					final CharSequence[] items = pinpai_style; // 这些是对话框的选项
					// Preselects the previously chosen brand by comparing names.
					for(int x=0;x<items.length;x++){
						if(choose_pinpai_name.equals(items[x])){
							builder.setSingleChoiceItems(items, x, null);
						}
					}

					builder.setTitle("请选择品牌");
					builder.setItems(items, new DialogInterface.OnClickListener() {
						//设置选项的数据源
						public void onClick(DialogInterface dialog, int which) {
							choose_pinpai_name = pinpai_list.get(which).getPinpaiName();//根据选项获取该品牌的名字
							choose_pinpai_id = pinpai_list.get(which).getPinpaiId();
							Log.e(TAG, "当前选中品牌名称:"+choose_pinpai_name);
							Log.e(TAG, "当前选中品牌id="+String.valueOf(choose_pinpai_id));
							dialog.cancel();
							// Choosing a brand restarts paging from page one while keeping the
							// current sort tab.
							datapage = 1;
							adapter.ClearDataList();
							SetData();
						}
					}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).create().show();
					
				}
				break;
			case PINPAI_DATA_FAILED:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(GoodListActivity.this, "暂无任何品牌数据", Toast.LENGTH_SHORT).show();
				break;
			case PINPAI_DATA_TIMEOUT:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(GoodListActivity.this, "网咯超时,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, otherwise the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_list);
		new ViewSwitcher(this);
		// The order matters: the intent extras must be read before InitView sets the title from
		// category_name, and SetData needs pd and listview01 created by InitView.
		InitGloableTools();
		InitView();
		SetData();
	}
	/**
	 * 为控件添加数据
	 */
	private void SetData() {
		// Only connectivity is checked here; the page, sort tab and brand are read from the fields
		// when the task runs, not when it is submitted.
		if (NetUtils.isConnect(this)) {
			pd.show();
			TaskManager.getInstance().submit(new getLocalCategoryGoodListTask2(Task.TASK_PRIORITY_HEIGHT));
		} else {
			// When offline, nothing is submitted and the pending refresh or load-more is closed.
			no_data_layout.setVisibility(View.GONE);
			if (datapage == 1) {
				listview01.onRefreshComplete();
			} else {
				listview01.onLoadMoreComplete(false);
			}
			Toast.makeText(GoodListActivity.this, "当前检测不到网络",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 初始化控件,设置各控件事件
	 */
	private void InitView() {
		// The user cannot dismiss the dialog, so it stays until a handler message dismisses it.
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(false);
		pd.setCancelable(false);// 不能通过返回按钮关闭进度条
		top_title = (TextView)findViewById(R.id.top_title);
		if(category_name != null && !category_name.equals("")){
			top_title.setText(category_name);
		}else{
			top_title.setText("商品类别");
		}
		search_part = (Button)findViewById(R.id.search_part);
		search_part.setOnClickListener(this);
		search_EditText = (EditText)findViewById(R.id.search_EditText);
		// Sizes the search box to the full screen width at a 640:66 ratio; on a 1080-pixel-wide
		// screen the height is (int)(1080 * 66 / 640.0) = 111.
		FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) search_EditText.getLayoutParams();
		lps.width = AdvDataShare.SCREEN_WIDTH;
		lps.height = (int) (lps.width * 66 / 640.0);
		search_EditText.setLayoutParams(lps);
		
		moren_text = (TextView)findViewById(R.id.moren_text);
		moren_text.setOnClickListener(this);
		xiaoliang_text = (TextView)findViewById(R.id.xiaoliang_text);
		xiaoliang_text.setOnClickListener(this);
		jiage_text = (TextView)findViewById(R.id.jiage_text);
		jiage_text.setOnClickListener(this);
		pingjia_text = (TextView)findViewById(R.id.pingjia_text);
		pingjia_text.setOnClickListener(this);
		
		back_img = (Button)findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shaixuan_button = (Button)findViewById(R.id.shaixuan_button);
		shaixuan_button.setOnClickListener(this);
		
		no_data_layout = (RelativeLayout)findViewById(R.id.no_data_layout);
		no_data_text = (TextView)findViewById(R.id.no_data_text);
		// The handler toggles this text's clickability: on after a network error, off after an
		// empty result.
		no_data_text.setOnClickListener(this);
		good_search_button = (Button)findViewById(R.id.good_search_button);
		good_search_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		good_search_edit = (EditText)findViewById(R.id.good_search_edit);
		
		listview01 = (DragListView) findViewById(R.id.listview01);
		listview01.setOnRefreshListener(this);
		listview01.setOnItemClickListener(this);
	}

	/**
	 * 初始化全局工具类
	 */
	private void InitGloableTools() {
		Intent intent = getIntent();
		// The launching intent must carry extras, since getExtras() is dereferenced directly; a
		// missing category_id reads as 0, and a missing name is null, which InitView replaces with
		// a default title.
		category_id = intent.getExtras().getInt("category_id");
		category_name = intent.getExtras().getString("category_name");
		Log.d(TAG, "category_name="+category_name);
		// The application object must be the Location subclass, as it is cast to read its
		// preference field for the adapter.
		adapter = new GoodListAdapter3(this, ((Location) this.getApplication()).mPreference);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	/**
	 * 下拉刷新时调用,重新加载第一页数据
	 */
	@Override
	public void onRefresh() {
		Log.e(TAG, "onRefresh方法执行");
		// Resetting to page one makes the handler clear the adapter and reset isfinish when the
		// response arrives.
		datapage = 1;
		SetData();
	}

	/**
	 * 滑动到底部时加载下一页数据
	 */
	@Override
	public void onLoadMore() {
		Log.e(TAG, "onLoadMore方法执行");
		// 数据已全部加载完毕时不再请求
		if (!isfinish) {
			SetData();
		}
	}
	
	@Override
	protected void onDestroy() {
		Log.e(TAG, "onDestroy方法执行");
		if(good_list != null && good_list.size() > 0){
			good_list.clear();
		}
		if(pinpai_list != null && pinpai_list.size() > 0){
			pinpai_list.clear();
		}
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		// Drops messages still queued so no handler case touches views or opens dialogs after
		// destruction.
		handle.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Fetches one page of goods and reports the outcome by sending a message code to the handler
	 * rather than touching views.
	 */
	class getLocalCategoryGoodListTask2 extends Task {

		public getLocalCategoryGoodListTask2(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			Log.e(TAG, "getLocalCategoryGoodListTask2任务执行");
			String good_url = "";
			// The four branches differ only in the sort parameter, and each has a form with and a
			// form without pinpai_id.
			if(desc_str.equals("moren_text")){
				Log.e(TAG, "默认排序执行");
				if(choose_pinpai_id != null && choose_pinpai_id>0){
					// Example: page 2 of the default sort with brand 5 chosen requests gotopage=1,
					// pagesize=10 and pinpai_id=5.
					good_url = "http://shop.example/3gbuilder_Wap_new/findPageGoodInfoList?category_id="
							+ String.valueOf(category_id) + "&door_id=1008&gotopage=" + (datapage -1) + "&pagesize="+PAGESIZE+"&good_search_type=" + good_search_type + "&pinpai_id=" + String.valueOf(choose_pinpai_id);
				}else{
					good_url = "http://shop.example/3gbuilder_Wap_new/findPageGoodInfoList?category_id="
							+ String.valueOf(category_id) + "&door_id=1008&gotopage=" + (datapage -1) + "&pagesize="+PAGESIZE+"&good_search_type=" + good_search_type;
				}
			}else if(desc_str.equals("xiaoliang_text")){
				if(choose_pinpai_id != null && choose_pinpai_id>0){
					good_url = "http://shop.example/3gbuilder_Wap_new/findPageGoodInfoList?category_id="
							+ String.valueOf(category_id) + "&door_id=1008&gotopage=" + (datapage -1) + "&pagesize="+PAGESIZE+"&xiaoliang_type=0&good_search_type=" + good_search_type + "&pinpai_id=" + String.valueOf(choose_pinpai_id);
				}else{
					good_url = "http://shop.example/3gbuilder_Wap_new/findPageGoodInfoList?category_id="
							+ String.valueOf(category_id) + "&door_id=1008&gotopage=" + (datapage -1) + "&pagesize="+PAGESIZE+"&xiaoliang_type=0&good_search_type=" + good_search_type;
				}
				Log.e(TAG, "销量排序执行");
			}
			else if(desc_str.equals("jiage_text")){
				if(choose_pinpai_id != null && choose_pinpai_id>0){
					good_url = "http://shop.example/3gbuilder_Wap_new/findPageGoodInfoList?category_id="
							+ String.valueOf(category_id) + "&door_id=1008&gotopage=" + (datapage -1) + "&pagesize="+PAGESIZE+"&price_type=0&good_search_type=" + good_search_type + "&pinpai_id=" + String.valueOf(choose_pinpai_id);
				}else{
					good_url = "http://shop.example/3gbuilder_Wap_new/findPageGoodInfoList?category_id="
							+ String.valueOf(category_id) + "&door_id=1008&gotopage=" + (datapage -1) + "&pagesize="+PAGESIZE+"&price_type=0&good_search_type=" + good_search_type;
				}
				Log.e(TAG, "价格排序执行");
			}
			else if(desc_str.equals("pingjia_text")){
				if(choose_pinpai_id != null && choose_pinpai_id>0){
					good_url = "http://shop.example/3gbuilder_Wap_new/findPageGoodInfoList?category_id="
							+ String.valueOf(category_id) + "&door_id=1008&gotopage=" + (datapage -1) + "&pagesize="+PAGESIZE+"&haoping_type=0&good_search_type=" + good_search_type + "&pinpai_id=" + String.valueOf(choose_pinpai_id);
				}else{
					good_url = "http://shop.example/3gbuilder_Wap_new/findPageGoodInfoList?category_id="
							+ String.valueOf(category_id) + "&door_id=1008&gotopage=" + (datapage -1) + "&pagesize="+PAGESIZE+"&haoping_type=0&good_search_type=" + good_search_type;
				}
				Log.e(TAG, "评价排序执行");
			}
			Log.e(TAG, "local_good_url="+good_url);
			// Clearing before the request also means good_list is empty after any failed load.
			if (good_list != null && good_list.size() > 0) { // 清空上次请求的数据
				good_list.clear();
			}
			HttpGet httpget = new HttpGet(good_url);
			String good_result;
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				// Only status 200 reads the body; any other status is reported as no data, not as
				// a network error.
				if (response.getStatusLine().getStatusCode() == 200) {
					good_result = EntityUtils.toString(response
							.getEntity());
					Log.e(TAG, "good_result=" + good_result);
				} else {
					Log.e(TAG, "获取商品列表返回的错误代码是:" + response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(NO_GOOD_DATA);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取商品列表接口出错啦");
				handle.sendEmptyMessage(GOOD_NO_NETWORK);
				return;
			} finally {
				// The finally block runs on every path, including the early returns, after the
				// body has already been read into a string.
				httpget.abort();
			}
			// An empty body or "[]" counts as no data. A non-200 status or an unparseable body also
			// goes to NO_GOOD_DATA, while a request exception goes to GOOD_NO_NETWORK, and the two
			// produce different screens.
			if (!good_result.equals("") && !good_result.equals("[]")) {
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<GoodInfo>>() {
				}.getType(); 
				try {
					// Gson parses the body as a JSON array of GoodInfo; a syntax error surfaces as
					// a RuntimeException and is reported as no data.
					good_list.addAll ((List<GoodInfo>) gson.fromJson(good_result,listtype));
				} catch (RuntimeException e) {
					Log.e(TAG, "商品列表数据解析出错");
					handle.sendEmptyMessage(NO_GOOD_DATA);
					return;
				}
				Log.e(TAG, "------good_list.size=" + good_list.size());
				handle.sendEmptyMessage(GOOD_DATA_END);
			} else {
				handle.sendEmptyMessage(NO_GOOD_DATA);
			}
		}
	}
	
	class FindPageGoodlistByPinPaiIdTask extends Task {

		public FindPageGoodlistByPinPaiIdTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
		}
	}
	
	/**
	 * Fetches the full brand list in one request with no paging, and reports through the PINPAI
	 * message codes.
	 */
	class GetLocalDoorAllPinPaiListTask extends Task {

		public GetLocalDoorAllPinPaiListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			String pinpai_url = "http://shop.example/3gbuilder_Wap_new/getAllPinpaiInfo?door_id=1008";
			HttpGet httpget = new HttpGet(pinpai_url);
			String pinpai_result;
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				if (response.getStatusLine().getStatusCode() == 200) {
					pinpai_result = EntityUtils.toString(response
							.getEntity());
					Log.e(TAG, "pinpai_result=" + pinpai_result);
				}else {
					Log.e(TAG, "获取应用品牌列表接口返回的错误代码是:" + response.getStatusLine().getStatusCode());
					// Unlike the goods task, a non-200 status here reports a timeout rather than
					// missing data.
					handle.sendEmptyMessage(PINPAI_DATA_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取应用品牌列表接口出错啦");
				handle.sendEmptyMessage(PINPAI_DATA_TIMEOUT);
				return;
			}finally {
				httpget.abort();
			}
			// The old brand list is cleared only after a 200 response, so a failed request leaves
			// the previous list in place.
			if (pinpai_list != null && pinpai_list.size() > 0) {
				pinpai_list.clear();
			}
			// An empty body or "[]" reports failure, which only shows a toast and keeps any brand
			// already chosen.
			if (!pinpai_result.equals("") && !pinpai_result.equals("[]")) {
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<PinpaiInfo>>() {
				}.getType(); 
				try {
					pinpai_list.addAll ((List<PinpaiInfo>) gson.fromJson(pinpai_result,listtype));
				} catch (RuntimeException e) {
					Log.e(TAG, "品牌列表数据解析出错");
					handle.sendEmptyMessage(PINPAI_DATA_FAILED);
					return;
				}
				Log.e(TAG, "------pinpai_list.size=" + pinpai_list.size());
				handle.sendEmptyMessage(PINPAI_DATA_SUCCESS);
			}else{
				handle.sendEmptyMessage(PINPAI_DATA_FAILED);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The retry text is only made clickable after a network error on page one, where datapage
		// was left at 1, so this requests page one again.
		case R.id.no_data_text:
			no_data_layout.setVisibility(View.GONE);
			SetData();
			break;
		case R.id.shaixuan_button:
			// Brands are fetched again on every press; the dialog only appears once the handler
			// receives a success message.
			if (NetUtils.isConnect(this)) {
				pd.show();
				TaskManager.getInstance().submit(new GetLocalDoorAllPinPaiListTask(Task.TASK_PRIORITY_HEIGHT));
			} else {
				Toast.makeText(GoodListActivity.this, "当前检测不到网络",
						Toast.LENGTH_SHORT).show();
			}
			break;
		// Each sort tab resets to page one, records its own id name in desc_str, highlights itself
		// and greys the other three, then reloads; the chosen brand is kept.
		case R.id.moren_text:
			datapage = 1;
			desc_str = "moren_text";
			moren_text.setBackgroundResource(R.drawable.left_checked);
			xiaoliang_text.setBackgroundResource(R.drawable.left);
			jiage_text.setBackgroundResource(R.drawable.left);
			pingjia_text.setBackgroundResource(R.drawable.left);
			pingjia_text.setTextColor(getResources().getColor(R.color.grey_text));
			xiaoliang_text.setTextColor(getResources().getColor(R.color.grey_text));
			moren_text.setTextColor(getResources().getColor(R.color.white));
			jiage_text.setTextColor(getResources().getColor(R.color.grey_text));
			Log.e(TAG, "moren_text点击执行");
			SetData();
			break;
		case R.id.xiaoliang_text:
			datapage = 1;
			desc_str = "xiaoliang_text";
			xiaoliang_text.setBackgroundResource(R.drawable.left_checked);
			jiage_text.setBackgroundResource(R.drawable.left);
			pingjia_text.setBackgroundResource(R.drawable.left);
			moren_text.setBackgroundResource(R.drawable.left);
			pingjia_text.setTextColor(getResources().getColor(R.color.grey_text));
			xiaoliang_text.setTextColor(getResources().getColor(R.color.white));
			moren_text.setTextColor(getResources().getColor(R.color.grey_text));
			jiage_text.setTextColor(getResources().getColor(R.color.grey_text));
			SetData();
			break;
		case R.id.jiage_text:
			datapage = 1;
			desc_str = "jiage_text";
			jiage_text.setBackgroundResource(R.drawable.left_checked);
			xiaoliang_text.setBackgroundResource(R.drawable.left);
			pingjia_text.setBackgroundResource(R.drawable.left);
			moren_text.setBackgroundResource(R.drawable.left);
			pingjia_text.setTextColor(getResources().getColor(R.color.grey_text));
			xiaoliang_text.setTextColor(getResources().getColor(R.color.grey_text));
			moren_text.setTextColor(getResources().getColor(R.color.grey_text));
			jiage_text.setTextColor(getResources().getColor(R.color.white));
			SetData();
			break;
		case R.id.pingjia_text:
			datapage = 1;
			desc_str = "pingjia_text";
			pingjia_text.setBackgroundResource(R.drawable.left_checked);
			xiaoliang_text.setBackgroundResource(R.drawable.left);
			moren_text.setBackgroundResource(R.drawable.left);
			jiage_text.setBackgroundResource(R.drawable.left);
			pingjia_text.setTextColor(getResources().getColor(R.color.white));
			xiaoliang_text.setTextColor(getResources().getColor(R.color.grey_text));
			moren_text.setTextColor(getResources().getColor(R.color.grey_text));
			jiage_text.setTextColor(getResources().getColor(R.color.grey_text));
			SetData();
			break;
		case R.id.search_part:
			// Only a non-empty keyword opens the search screen; input made only of spaces is not
			// empty and is passed on.
			String search_word = search_EditText.getText().toString();
			if(search_word != null && !search_word.equals("")){
				Intent intent = new Intent(GoodListActivity.this,SearchGoodListActivity.class);
				intent.putExtra("search_word",search_word);
				startActivity(intent);
			}else{
				Toast.makeText(GoodListActivity.this, "商品搜索关键字不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}

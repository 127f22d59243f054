/*
 * Shows a paged list of goods for the company id passed as the int extra "qiye_id", loading
 * PAGESIZE items per page through the TaskManager worker. SetData checks connectivity and submits
 * getLocalQiyeGoodListTask. The task fetches the page for datapage, parses the JSON into good_list
 * and sends one of three codes to handle. On the main thread, handle switches between the
 * progress, no-data and list views, hands the items to the adapter and advances datapage after a
 * successful page. Pull-to-refresh resets to page 1, load-more fetches only while isfinish is
 * false, and tapping the no-data text retries.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.GoodInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;
import com.jj.drag.DragListView.OnRefreshLoadingMoreListener;

import lorberel.android.tsou.adapter.GoodListAdapter2;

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

/****
 * 企业商品列表
 */
public class QiyeGoodListActivity extends Activity implements
		OnRefreshLoadingMoreListener, OnClickListener, OnItemClickListener {

	private DragListView listview01;
	private static final String TAG = "QiyeGoodListActivity";
	/**
	 * Holds only the page fetched last: the task clears it before adding, and the handler passes
	 * it to adapter.SetDataList.
	 */
	private List<GoodInfo> good_list = new ArrayList<GoodInfo>();
	private GoodListAdapter2 adapter;
	private RelativeLayout progress_bar_layout, no_data_layout;
	private TextView no_data_text;
	private int qiye_id;
	private static final int GOOD_DATA_END = 2001;
	private static final int NO_GOOD_DATA = 2002;
	/**
	 * Codes the task sends to handle: a page loaded, no items, or a request or parse failure.
	 */
	private static final int GOOD_NO_NETWORK = 500002;
	/**
	 * 1-based number of the page to request next. It goes up only on GOOD_DATA_END, so an empty or
	 * failed fetch asks for the same page again.
	 */
	private int datapage = 1;
	/**
	 * Set once a page shorter than PAGESIZE arrives; while it is true, onLoadMore does nothing.
	 */
	private boolean isfinish = false;
	private static final int PAGESIZE = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 去除标题栏
		setContentView(R.layout.activity_qiye_good_list);
		InitGloableTools();
		InitView();
		SetData();
	}

	private void SetData() {
		// When offline, hides the spinner and makes the no-data text clickable so that onClick can
		// retry.
		if (NetUtils.isConnect(this)) {
			TaskManager.getInstance().submit(
					new getLocalQiyeGoodListTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			progress_bar_layout.setVisibility(View.GONE);
			no_data_text.setText("检测不到网络,点击重试");
			no_data_text.setClickable(true);
			no_data_layout.setVisibility(View.VISIBLE);
		}
	}

	private void InitView() {
		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		listview01 = (DragListView) findViewById(R.id.listview01);
		listview01.setOnRefreshListener(this);
		listview01.setOnItemClickListener(this);
	}

	private void InitGloableTools() {
		Bundle bundle = getIntent().getExtras();
		// Expects the launching intent to carry extras; if the "qiye_id" key is missing, getInt
		// gives 0.
		qiye_id = bundle.getInt("qiye_id");
		Log.e(TAG, "****qiye_id=" + qiye_id);
		// Starts with a null list; items are supplied in the GOOD_DATA_END case.
		adapter = new GoodListAdapter2(QiyeGoodListActivity.this, null);
	}

	Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GOOD_DATA_END:
				progress_bar_layout.setVisibility(View.GONE);
				// On page 1 (first load or refresh) the adapter is cleared first and the refresh
				// header is closed.
				if (datapage == 1) {
					adapter.ClearDataList();
					listview01.onRefreshComplete();
				}
				// A page of 7 items is under 10, so it sets isfinish and tells the list that
				// nothing more remains. A full page of 10 keeps load-more on, and if the following
				// page is empty it comes back as NO_GOOD_DATA.
				if (good_list.size() < PAGESIZE) {
					isfinish = true;
					listview01.onLoadMoreComplete(true);
				} else {
					isfinish = false;
					listview01.onLoadMoreComplete(false);
				}
				Log.e(TAG, "good_list.size=" + good_list.size());
				adapter.SetDataList(good_list);
				listview01.setAdapter(adapter);
				// Moves the selection to the start of the new page: after page 2 loads, the
				// position is (2 - 1) * 10 + 1 = 11, and after page 1 it is 1.
				listview01.setSelection((datapage - 1) * PAGESIZE + 1);
				datapage++;
				break;
			case NO_GOOD_DATA:
				progress_bar_layout.setVisibility(View.GONE);
				// An empty first page shows a message that cannot be clicked; an empty later page
				// only hides the no-data layout. Both cases end load-more with true.
				if (datapage == 1) {
					no_data_text.setText("当前分类下还没有添加任何商品");
					no_data_text.setClickable(false);
					no_data_layout.setVisibility(View.VISIBLE);
					adapter.ClearDataList();
					listview01.setAdapter(adapter);
					listview01.onRefreshComplete();
				} else {
					no_data_layout.setVisibility(View.GONE);
				}
				listview01.onLoadMoreComplete(true);
				break;
			case GOOD_NO_NETWORK:
				progress_bar_layout.setVisibility(View.GONE);
				// On page 1 a failure shows a clickable retry text. On later pages it shows a
				// toast instead and leaves load-more enabled by passing false.
				if (datapage == 1) {
					no_data_text.setText("网络超时,点击重试");
					no_data_text.setClickable(true);
					no_data_layout.setVisibility(View.VISIBLE);
					listview01.onRefreshComplete();
				} else {
					listview01.onLoadMoreComplete(false);
					Toast.makeText(QiyeGoodListActivity.this, "网络超时,请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Resetting to 1 makes the handler clear the adapter before the fresh first page is set.
		datapage = 1;
		SetData();
	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		if (!isfinish)
			SetData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data_text:
			// The retry shows the spinner again and hides the message before fetching.
			progress_bar_layout.setVisibility(View.VISIBLE);
			no_data_layout.setVisibility(View.GONE);
			SetData();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取企业商品列表
	 */
	class getLocalQiyeGoodListTask extends Task {

		public getLocalQiyeGoodListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			Log.e(TAG, "qiye_id=" + qiye_id);
			Log.e(TAG, "datapage=" + datapage);
			// The server page index is zero-based, so datapage 1 requests gotopage=0 with
			// pagesize=10.
			String qiye_good_url = new StringBuilder()
					.append("http://u.example/")
					.append("3gbuilder_Wap_new/findPageGoodInfoByQiyeId?")
					.append("qiye_id=").append(qiye_id).append("&door_id=")
					.append("1008").append("&gotopage=")
					.append(datapage - 1).append("&pagesize=")
					.append(PAGESIZE).toString();
			HttpGet httpget = new HttpGet(qiye_good_url);
			String qiye_good_result = "";
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				if (response.getStatusLine().getStatusCode() == 200) {
					qiye_good_result = EntityUtils.toString(response
							.getEntity());
					Log.e(TAG, "qiye_good_result=" + qiye_good_result);
				} else {
					Log.e(TAG, "根据ID获取企业商品列表失败");
					handle.sendEmptyMessage(GOOD_NO_NETWORK);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取企业商品列表出现异常");
				handle.sendEmptyMessage(GOOD_NO_NETWORK);
				return;
			} finally {
				httpget.abort();
			}
			// The list is cleared only after the HTTP read succeeds, so a request failure leaves
			// the previous page in place.
			if (good_list != null && good_list.size() > 0) {
				good_list.clear();
			}
			// An empty body or "[]" counts as a page with no items.
			if (qiye_good_result.equals("")
					|| qiye_good_result.equals("[]")) {
				Log.e(TAG, "企业商品列表为空执行");
				handle.sendEmptyMessage(NO_GOOD_DATA);
			} else {
				Log.e(TAG, "企业商品列表不为空执行");
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<GoodInfo>>() {
				}.getType();
				try {
					good_list
							.addAll((List<GoodInfo>) gson.fromJson(
									qiye_good_result, listtype));
				} catch (Exception e) {
					Log.e(TAG, "获取企业商品列表出现异常");
					handle.sendEmptyMessage(GOOD_NO_NETWORK);
					return;
				}
				handle.sendEmptyMessage(GOOD_DATA_END);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// 先判断good_list下是否有数据
		Log.d(TAG, "QiyeGoodListActivityonDestroy执行啦");
		if (good_list != null && good_list.size() > 0) {
			good_list.clear();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Log.e(TAG, "子控件调用了back事件");
			// Returning true consumes the back key, so the activity does not finish here; it only
			// broadcasts the "QIYE_VIEWPAGER_DATA_END" action.
			Intent intent = new Intent("QIYE_VIEWPAGER_DATA_END");
			sendBroadcast(intent);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}

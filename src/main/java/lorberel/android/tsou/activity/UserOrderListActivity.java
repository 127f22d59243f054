/*
 * Lists the member's orders of one type, page by page, in a list that refreshes on pull and loads
 * more at the bottom. onRefresh resets datapage to 1, and onLoadMore asks for the next page unless
 * isfinish is set; both go through SetData, which submits GetUserOrderListTask. The task fetches
 * page datapage into order_list and posts a message code to handle. The handler then updates the
 * list and the empty or retry view and advances datapage. The order type and title come from the
 * starting Intent's extras.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.OrderInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;

import lorberel.android.tsou.adapter.OrderListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import norvilia.android.tsou.listener.OnCheckCartItemListener;
import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

/**
 * 会员订单列表：order_type 0 所有订单，1 待付款，2 待收货，3 待评价；order_title 标题
 */
public class UserOrderListActivity extends Activity implements DragListView.OnRefreshLoadingMoreListener,
		OnCheckCartItemListener, View.OnClickListener {

	private static final String TAG = "UserOrderListActivity";
	/**
	 * Page size sent to the server. A page shorter than this marks the last page.
	 */
	private static final int PAGESIZE = 10;
	private static final int ORDER_DATA_END = 2001;
	private static final int NO_ORDER_DATA = 2002;
	private static final int ORDER_NO_NETWORK = 2003;

	private Button back_img;
	private TextView top_title;
	private DragListView listview01;
	private RelativeLayout progress_bar_layout;
	private RelativeLayout no_data_layout;
	private TextView no_data_text;

	private OrderListAdapter adapter;
	private List<OrderInfo> order_list = new ArrayList<OrderInfo>();
	private int order_type;
	private String order_title;
	/**
	 * One-based number of the page to fetch next. The handler increments it after each page that
	 * had data.
	 */
	private int datapage = 1;
	/**
	 * True once a page came back short or empty. onLoadMore then does nothing until a refresh
	 * brings back a full page.
	 */
	private boolean isfinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_order_list);
		// getExtras() must be non-null here. A missing order_type reads as 0, which is the
		// all-orders type.
		order_type = getIntent().getExtras().getInt("order_type");
		order_title = getIntent().getExtras().getString("order_title");
		adapter = new OrderListAdapter(this);
		adapter.setListener(this);
		InitView();
		SetData();
	}

	private void InitView() {
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		top_title = (TextView) findViewById(R.id.top_title);
		// The layout's own title stays when no title was passed.
		if (order_title != null && !order_title.equals("")) {
			top_title.setText(order_title);
		}
		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		listview01 = (DragListView) findViewById(R.id.listview01);
		listview01.setOnRefreshListener(this);
	}

	private void SetData() {
		if (NetUtils.isConnect(this)) {
			TaskManager.getInstance().submit(new GetUserOrderListTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			progress_bar_layout.setVisibility(View.GONE);
			no_data_text.setText("检测不到网络,点击重试");
			no_data_text.setClickable(true);
			no_data_layout.setVisibility(View.VISIBLE);
			// datapage tells which indicator is spinning: page 1 means a refresh, and any later
			// page means a load-more.
			if (datapage == 1) {
				listview01.onRefreshComplete();
			} else {
				listview01.onLoadMoreComplete(false);
			}
		}
	}

	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ORDER_DATA_END:
				progress_bar_layout.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				// On the first page the adapter is emptied, so a refresh replaces the rows.
				if (datapage == 1) {
					adapter.ClearList();
					listview01.onRefreshComplete();
				}
				// Example: 7 orders back with PAGESIZE 10 sets isfinish, and the list stops
				// offering more.
				isfinish = order_list.size() < PAGESIZE;
				listview01.onLoadMoreComplete(isfinish);
				adapter.SetDataList(order_list);
				listview01.setAdapter(adapter);
				// Moves to the first row of the page just loaded: after loading page 3 it selects
				// position 21.
				listview01.setSelection((datapage - 1) * PAGESIZE + 1);
				// datapage is advanced only here, so a failed or empty page is requested again
				// next time.
				datapage++;
				break;
			case NO_ORDER_DATA:
				progress_bar_layout.setVisibility(View.GONE);
				isfinish = true;
				// An empty later page only ends loading; the empty message appears only when page
				// 1 has nothing.
				if (datapage == 1) {
					adapter.ClearList();
					listview01.onRefreshComplete();
					no_data_text.setText("当前没有" + (order_title == null ? "订单" : order_title));
					no_data_text.setClickable(false);
					no_data_layout.setVisibility(View.VISIBLE);
				}
				listview01.onLoadMoreComplete(true);
				break;
			case ORDER_NO_NETWORK:
				progress_bar_layout.setVisibility(View.GONE);
				// A failure on page 1 shows a clickable retry text. A failure on a later page
				// keeps the rows and shows a toast.
				if (datapage == 1) {
					listview01.onRefreshComplete();
					no_data_text.setText("网络超时,点击重试");
					no_data_text.setClickable(true);
					no_data_layout.setVisibility(View.VISIBLE);
				} else {
					listview01.onLoadMoreComplete(false);
					Toast.makeText(UserOrderListActivity.this, "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onRefresh() {
		datapage = 1;
		SetData();
	}

	@Override
	public void onLoadMore() {
		if (!isfinish) {
			SetData();
		}
	}

	@Override
	public void onCheckCartItem(Integer position, boolean isChecked) {
		// Stores each row's check state in the adapter's map, keyed by position.
		adapter.item_is_checked.put(position, isChecked);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.no_data_text:
			no_data_layout.setVisibility(View.GONE);
			progress_bar_layout.setVisibility(View.VISIBLE);
			SetData();
			break;
		default:
			break;
		}
	}

	/**
	 * 按订单类型分页获取当前会员的订单
	 */
	class GetUserOrderListTask extends Task {

		public GetUserOrderListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			// gotopage is zero-based, so datapage 1 asks for page 0.
			String order_url = "http://shop.example/3gbuilder_Wap_new/findPageUserOrderList?user_id=" + AdvDataShare.userId
					+ "&door_id=1008&order_type=" + order_type + "&gotopage=" + (datapage - 1) + "&pagesize=" + PAGESIZE;
			HttpGet httpget = new HttpGet(order_url);
			String order_result;
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				if (response.getStatusLine().getStatusCode() == 200) {
					order_result = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "order_result=" + order_result);
				} else {
					handle.sendEmptyMessage(ORDER_NO_NETWORK);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取订单列表出错啦");
				handle.sendEmptyMessage(ORDER_NO_NETWORK);
				return;
			} finally {
				httpget.abort();
			}
			// order_list holds only the latest page and is cleared before each parse.
			if (order_list != null && order_list.size() > 0) {
				order_list.clear();
			}
			if (order_result.equals("") || order_result.equals("[]")) {
				handle.sendEmptyMessage(NO_ORDER_DATA);
			} else {
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<OrderInfo>>() {
				}.getType();
				try {
					order_list.addAll((List<OrderInfo>) gson.fromJson(order_result, listtype));
				} catch (Exception e) {
					Log.e(TAG, "解析订单列表出错");
					handle.sendEmptyMessage(ORDER_NO_NETWORK);
					return;
				}
				handle.sendEmptyMessage(ORDER_DATA_END);
			}
		}
	}
}

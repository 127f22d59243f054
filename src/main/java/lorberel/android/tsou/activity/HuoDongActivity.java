/*
 * Loads the child categories of a parent category id, which comes from the launching intent, and
 * shows them in a ListView. onCreate reads that id, binds the views, then calls SetData, which
 * either submits a background fetch task or shows the empty layout when offline. The task fills
 * the shared category_list and posts one of three message codes to the Handler. The Handler then
 * switches between the progress, list and empty views. Tapping a row opens another category screen
 * or a goods list, depending on that row's reserve field.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylavik.bean.GoodCategoryInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lorberel.android.tsou.adapter.HuoDongCateGoryListAdapter;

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

public class HuoDongActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private static final String TAG = "HuoDongActivity";
	/**
	 * Message codes sent by the fetch task to handle; each one selects one UI state in
	 * handleMessage.
	 */
	private static final int ROOT_DATA_SUCCESS = 50001;
	private static final int ROOT_DATA_FAILED = 50002;
	private static final int ROOT_NETWORK = 50003;
	private ListView listview02;
	private RelativeLayout no_data_layout;
	private TextView no_data_text;
	private RelativeLayout progress_bar_layout;

	private HuoDongCateGoryListAdapter adapter;
	/**
	 * Shared by the task's worker thread, which clears and fills it, and the main thread, which
	 * hands it to the adapter and indexes it on clicks.
	 */
	private List<GoodCategoryInfo> category_list = new ArrayList<GoodCategoryInfo>();
	private Integer mother_category_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huo_dong);
		// Order matters: SetData needs the views bound by InitView and the id read here, since the
		// task builds its URL from mother_category_id.
		InitGloableTools();
		InitView();
		SetData();
	}

	@Override
	protected void onDestroy() {
		if (category_list != null && category_list.size() > 0) {
			category_list.clear();
		}
		super.onDestroy();
	}

	private void SetData() {
		if (NetUtils.isConnect(this)) {
			TaskManager.getInstance().submit(
					new GetRootCategoryListTask2(Task.TASK_PRIORITY_HEIGHT));
		} else {
			// Offline case: the empty text is made clickable so that a tap goes through onClick
			// and retries SetData.
			progress_bar_layout.setVisibility(View.GONE);
			no_data_text.setText("当前暂无任何内容");
			no_data_text.setClickable(true);
			no_data_layout.setVisibility(View.VISIBLE);
		}
	}

	/*******************************************************************************
	 * 功能: 初始化控件
	 ******************************************************************************/
	private void InitView() {
		listview02 = (ListView) findViewById(R.id.listview02);
		listview02.setOnItemClickListener(this);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
	}

	private void InitGloableTools() {
		adapter = new HuoDongCateGoryListAdapter(this);
		// Bundle.getInt returns 0 when the key is absent, so the request would then ask for
		// parent_id=0.
		mother_category_id = this.getIntent().getExtras()
				.getInt("mother_category_id");
		Log.e(TAG, "mother_category_id=" + mother_category_id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry path: hide the empty layout, show the spinner again and resubmit the fetch.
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
	 * Created when the activity is constructed on the main thread, so its messages are handled
	 * there and can touch views that the worker task must not.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ROOT_DATA_SUCCESS:
				progress_bar_layout.setVisibility(View.GONE);
				adapter.SetDataList(category_list);
				listview02.setAdapter(adapter);
				listview02.setVisibility(View.VISIBLE);
				break;

			case ROOT_DATA_FAILED:
				progress_bar_layout.setVisibility(View.GONE);
				no_data_text.setText("当前暂无任何内容");
				// A failed or empty result is not clickable, so only the network-error state
				// offers a retry.
				no_data_text.setClickable(false);
				no_data_layout.setVisibility(View.VISIBLE);
				break;

			case ROOT_NETWORK:
				progress_bar_layout.setVisibility(View.GONE);
				no_data_text.setText("网络超时,点击重新加载");
				no_data_text.setClickable(true);
				no_data_layout.setVisibility(View.VISIBLE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	class GetRootCategoryListTask2 extends Task {
		public GetRootCategoryListTask2(int prio) {
			super(prio);
		}

		@Override
		protected void doTask() {
			// For example, a mother_category_id of 12 yields a URL ending in parent_id=12.
			String root_category_url = "http://api.shop.example/3gbuilder_Wap_new/getGoodCategoryInfo?door_id=1008&parent_id="
					+ String.valueOf(mother_category_id);
			HttpGet httpget = new HttpGet(root_category_url);
			String root_category_result = "";
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				// A non-200 status reports plain failure with no retry, while any exception thrown
				// during execute or the body read reports ROOT_NETWORK, which does offer one.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity httpentity = response.getEntity();
					root_category_result = EntityUtils.toString(httpentity);
					Log.e(TAG, "root_category_result=" + root_category_result);
				} else {
					Log.e(TAG, "获取商品一级类别接口返回的错误码是:"
							+ response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(ROOT_DATA_FAILED);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取商品一级类别接口出现异常");
				handle.sendEmptyMessage(ROOT_NETWORK);
				return;
			} finally {
				// Runs on every path, including after a successful read, so the request is always
				// ended before parsing starts.
				httpget.abort();
			}

			// Cleared before parsing so that a retry replaces the earlier rows instead of
			// appending duplicates.
			if (category_list != null && category_list.size() > 0) {
				category_list.clear();
			}
			// An empty body or an empty JSON array counts as no data and skips Gson entirely.
			if (root_category_result.equals("")
					|| root_category_result.equals("[]")) {
				handle.sendEmptyMessage(ROOT_DATA_FAILED);
			} else {
				Gson gson = new Gson();
				Type listType = new TypeToken<ArrayList<GoodCategoryInfo>>() {
				}.getType();
				try {
					// Any parse exception leaves the list empty, because it was just cleared, and
					// reports failure.
					category_list.addAll((List<GoodCategoryInfo>) gson.fromJson(
							root_category_result, listType));
				} catch (Exception e) {
					Log.e(TAG, "获取商品一级类别接口返回的数据无法解析");
					handle.sendEmptyMessage(ROOT_DATA_FAILED);
					return;
				}
				// A body that parses to zero items is also treated as failure.
				if (category_list.size() > 0) {
					handle.sendEmptyMessage(ROOT_DATA_SUCCESS);
				} else {
					handle.sendEmptyMessage(ROOT_DATA_FAILED);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position indexes category_list directly, which relies on the adapter's rows
		// matching the list one to one.
		final int local_category_id = category_list.get(position)
				.getCategoryId();
		final String local_category_name = category_list.get(position)
				.getCategoryName();
		Log.e(TAG, "----------------local_category_id1=" + local_category_id);
		final Intent intent01 = new Intent();
		// A row with a null reserve value ignores the tap, because no activity is started for it.
		if (category_list.get(position).getCategoryReserve1() != null) {
			if (category_list.get(position).getCategoryReserve1()
					.equals("menu")) {
				// A "menu" row opens the category screen with the same mother_category_id extras
				// this activity reads.
				intent01.setClass(HuoDongActivity.this, CategoryListActivity.class);
				intent01.putExtra("mother_category_id",
						local_category_id);
				intent01.putExtra("mother_category_name",
						local_category_name);
			} else if (category_list.get(position).getCategoryReserve1()
					.equals("good")) {
				intent01.setClass(HuoDongActivity.this, GoodListActivity.class);
				intent01.putExtra("category_id", local_category_id);
				intent01.putExtra("category_name",
						local_category_name);
			} else {
				// Any reserve value other than "menu" is handled exactly like "good" and opens the
				// goods list.
				intent01.setClass(HuoDongActivity.this, GoodListActivity.class);
				intent01.putExtra("category_id", local_category_id);
				intent01.putExtra("category_name",
						local_category_name);
			}
			startActivity(intent01);
		}
	}
}

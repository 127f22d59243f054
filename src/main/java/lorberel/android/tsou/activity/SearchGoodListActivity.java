/*
 * Shows search results for a word passed in the launching intent as a paged list with
 * pull-to-refresh and load-more. SetData checks connectivity and submits a background task that
 * requests one page of PAGESIZE goods over HTTP, parses the JSON array with Gson into good_list
 * and posts one of three message codes to handle. The handler runs on the UI thread, where it
 * dismisses the progress dialog, updates the list view's refresh and load-more state and the
 * empty-data panel, and advances datapage after each successful page. The task and the handler
 * share good_list, datapage and isfinish.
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

import cn.sylavik.bean.GoodInfo;

import com.baidu.locTest.Location;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;

import lorberel.android.tsou.adapter.GoodListAdapter3;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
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

public class SearchGoodListActivity extends Activity implements DragListView.OnRefreshLoadingMoreListener, AdapterView.OnItemClickListener, View.OnClickListener {

	private static final String TAG = "GoodListActivity";
	private Button back_img;

	private DragListView listview01;

	private GoodListAdapter3 adapter;
	private static final int PAGESIZE = 10;
	/**
	 * Holds only the latest page, because the task clears it before each request and the handler
	 * then gives it to the adapter.
	 */
	private List<GoodInfo> good_list = new ArrayList<GoodInfo>();
	/**
	 * 动态获取数据的页面
	 * */
	private int datapage = 1;
	/**
	 * Each code the task sends to handle matches one branch of handleMessage.
	 */
	private static final int GOOD_DATA_END = 2001;
	private static final int NO_GOOD_DATA = 2002;
	private static final int GOOD_NO_NETWORK = 500002;
	/**
	 * Set once a page comes back short or empty, and onLoadMore then stops requesting.
	 */
	private boolean isfinish = false;	
	private RelativeLayout no_data_layout;
	private TextView no_data_text;
	private boolean firstIn = true;
	private ProgressDialog pd ;
	private String search_word = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_good_list);
		// The order matters: the search word and adapter are set up first, InitView creates pd,
		// and SetData uses both.
		InitGloableTools();
		InitView();
		SetData();
	}

	private void SetData() {		
		if (NetUtils.isConnect(SearchGoodListActivity.this)) {
			pd.show();
			TaskManager.getInstance().submit(
					new GetSearchGoodListTask2(
							Task.TASK_PRIORITY_HEIGHT));
		} else {
			no_data_layout.setVisibility(View.GONE);
			// When offline, this ends whichever indicator is active: refresh on the first page,
			// load-more otherwise.
			if (datapage == 1) {
				listview01.onRefreshComplete();
			} else {
				listview01.onLoadMoreComplete(false);
			}
			Toast.makeText(SearchGoodListActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
		}
	}

	private void InitView() {
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(false);
		pd.setCancelable(false);
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		listview01 = (DragListView) findViewById(R.id.listview01);
		listview01.setOnRefreshListener(this);
		listview01.setOnItemClickListener(this);
	}

	private void InitGloableTools() {
		// Expects the launching intent to carry an extras bundle with a search_word string; if
		// there is no bundle, getExtras() returns null and this line throws.
		search_word = getIntent().getExtras().getString("search_word");
		adapter = new GoodListAdapter3(SearchGoodListActivity.this,
				((Location) getApplication()).mPreference);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Created in a field initializer on the main thread, so messages posted from the worker task
	 * are handled on the UI thread.
	 */
	Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GOOD_NO_NETWORK:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				// A timeout on the first page shows the panel, whose text view calls SetData again
				// when tapped; on later pages it clears isfinish so load-more can retry.
				if (datapage == 1) {
					listview01.onRefreshComplete();
					no_data_text.setText("网络超时,点击重新加载");
					no_data_layout.setVisibility(View.VISIBLE);
				} else {
					no_data_layout.setVisibility(View.GONE);
					isfinish = false;
					listview01.onLoadMoreComplete(false);
				}
				Toast.makeText(SearchGoodListActivity.this, "网络不给力,建议换一个好的网络", Toast.LENGTH_SHORT)
						.show();
				break;
			case GOOD_DATA_END:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				// On the first page, the adapter's old data is cleared before the new page is set,
				// so a refresh does not keep earlier results.
				if (datapage == 1) {
					isfinish = false;
					adapter.ClearDataList();
					listview01.onRefreshComplete();

				}
				// A short page marks the end of the results: for example, 7 of 10 items sets
				// isfinish, while exactly 10 keeps load-more enabled.
				if (good_list.size()<PAGESIZE) {
					isfinish = true;
					listview01.onLoadMoreComplete(true);

				} else {
					listview01.onLoadMoreComplete(false);
				}
				Log.e(TAG, "handle.good_list.size=" + good_list.size());
				adapter.SetDataList(good_list);
				listview01.setAdapter(adapter);
				// Scrolls to the start of the new page, for example row (3-1)*10+1 = 21 after page
				// 3.
				listview01.setSelection((datapage-1)*PAGESIZE+1);
				// datapage advances only here, so a failed request retries the same page.
				datapage++;
				break;
			case NO_GOOD_DATA:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				// An empty result ends paging, and on page 1 the panel is made unclickable so it
				// offers no retry.
				isfinish = true;
				if (datapage == 1) {
					adapter.ClearDataList();
					listview01.onRefreshComplete();
					no_data_text.setText("没有搜到任何商品数据");
					no_data_layout.setVisibility(View.VISIBLE);
					no_data_text.setClickable(false);
				} else {
					no_data_layout.setVisibility(View.GONE);
					isfinish = true;
					listview01.onLoadMoreComplete(true);
				}

				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh restarts at page 1, and isfinish is recomputed when that page's result
		// arrives.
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
	protected void onDestroy() {
		if (good_list != null && good_list.size() > 0) {
			good_list.clear();
		}
		super.onDestroy();
	}

	class GetSearchGoodListTask2 extends Task {
		public GetSearchGoodListTask2(int priority) {
			super(priority);

		}

		@Override
		protected void doTask() {
			// the search word goes into the query string, so it must be URL-encoded
			String encoded_word;
			try {
				encoded_word = URLEncoder.encode(String.valueOf(search_word), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this fallback to the raw
				// word is not expected to run.
				encoded_word = search_word;
			}
			String good_url = "http://shop.example/3gbuilder_Wap_new/searchGoodInfo?&door_id=1008&gotopage="+(datapage-1)+"&pagesize="+PAGESIZE+"&search_word="+encoded_word;
			Log.e(TAG, "local_good_url=" + good_url);
			// The list is emptied first so it holds only this page, which the size check in
			// GOOD_DATA_END relies on.
			if (good_list != null && good_list.size() > 0) {
				good_list.clear();
			}
			HttpGet httpget = new HttpGet(good_url);
			String good_result = "";
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				// A non-200 status is reported as no data, while any thrown exception, including a
				// timeout, is reported as no network.
				if (response.getStatusLine().getStatusCode() == 200) {
					good_result = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "good_result=" + good_result);
				} else {
					Log.e(TAG, "获取商品列表返回的错误代码是:"
							+ response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(NO_GOOD_DATA);
					return;
				}

			} catch (Exception e) {
				Log.e(TAG, "获取商品列表接口出错啦");
				handle.sendEmptyMessage(GOOD_NO_NETWORK);
				return;
			} finally {
				// Runs on every path and releases the request whether or not the body was read.
				httpget.abort();
			}

			// An empty body and an empty JSON array both mean no results.
			if (good_result.equals("") || good_result.equals("[]")) {
				handle.sendEmptyMessage(NO_GOOD_DATA);
			} else {
				Gson gson = new Gson();
				java.lang.reflect.Type listtype = new TypeToken<ArrayList<GoodInfo>>() {
				}.getType();
				List<GoodInfo> return_tag_list;
				try {
					return_tag_list = gson.fromJson(
							good_result, listtype);
				} catch (Exception e) {
					Log.e(TAG, "获取商品列表接口出错啦");
					return_tag_list = null;
				}
				// Gson returns null for a body such as "null", and a parse failure is also mapped
				// to null, so both cases report NO_GOOD_DATA.
				if (return_tag_list == null) {
					handle.sendEmptyMessage(NO_GOOD_DATA);
					return;
				}
				good_list.addAll(return_tag_list);
				Log.e(TAG, "------good_list.size=" + good_list.size());
				handle.sendEmptyMessage(GOOD_DATA_END);
			}

		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data_text:
			no_data_layout.setVisibility(View.GONE);
			// Re-requests the current datapage after the panel is hidden.
			SetData();
			break;
		default:
			break;
		}
	}

}

/*
 * Shows a paged, pull-to-refresh list of news items for the program id passed in the launching
 * Intent, optionally headed by an auto-scrolling banner of top items. Background Tasks submitted
 * to TaskManager fetch JSON over HTTP, parse its "data" array with Gson into the shared lists
 * content_list and top_content_list, set isfinish from "is_next", and post a message code to
 * handle, which updates the views. datapage is shared state: each task reads it to build its URL,
 * the handler advances it after every successful page, and onRefresh resets it to 1. When the
 * "page" extra is non-zero nothing loads at start; tapping the search panel sets searchkey, and
 * from then on SetData uses the search endpoint.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.News;

import com.example.zszpw_5.bean.AdvDataShare;
import com.example.zszpw_9.widget.BannerGallery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;

import lorberel.android.tsou.adapter.BannerGalleryAdapter4;
import lorberel.android.tsou.adapter.HzwNewsListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

public class HzwNewsListActivity extends Activity implements DragListView.OnRefreshLoadingMoreListener,
		View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
	private static final int PAGESIZE = 20;
	private static final String TAG = "HzwNewsListActivity";
	// 成功
	private static final int ZIXUN_DATA_SUCCESS = 1001;
	// 失败
	private static final int ZIXUN_DATA_FAILED = 1002;
	//无法联网
	private static final int ZIXUN_NO_NETWORK = 1003;
	//商品广告位加载成功
	private static final int PROGRAM_ADVERTISE_SUCCESS=2001;
	//商品广告位加载失败
	private static final int PROGRAM_ADVERTISE_FAILED=2002; 
	//商品广告位加载超时
	private static final int PROGRAM_ADVERTISE_TIMEOUT=2003; 
	
	private  RelativeLayout top_layout;
	private  LinearLayout search_layout;
	private  View view;
	private	FrameLayout gallery_layout,gallery_down_layout;
	private	BannerGallery gallery;
	private	LinearLayout gallery_point_line;
	private	TextView gallery_text;
	private ImageView cover_image;
	private HzwNewsListAdapter adapter;
	private BannerGalleryAdapter4 adapter2;
	/**
	 * Intent extra; 0 shows the top bar and lets the Back key reach the superclass, any other
	 * value hides the bar and swallows Back.
	 */
	private int need_top;
	private DragListView listview01;
	/**
	 * Holds only the most recent page: every list or search task clears it before filling it, and
	 * the handler hands it to the adapter.
	 */
	private List<News> content_list = new ArrayList<News>();
	private List<News> top_content_list = new ArrayList<News>();
	/**
	 * 1-based page number for the next request; the tasks read it, the success branch of handle
	 * increments it and onRefresh resets it to 1.
	 */
	private int datapage = 1;
	/**
	 * True once the server reports no further page or a page load fails; while true, onLoadMore
	 * requests nothing.
	 */
	private boolean isfinish = false;
	private String program_title;
	private int program_id;
	private ImageButton back_img;
	private LinearLayout advertise_layout;
	private RelativeLayout no_data_layout;
	private TextView no_data_text;
	/**
	 * Intent extra; 0 loads the banner and list in onCreate, any other value waits for the search
	 * panel to be tapped.
	 */
	private int page=0;
	//没有网络时加载初始数据控件
	private RelativeLayout progress_bar_layout;
	/**
	 * Created during construction, so it posts to the looper of the thread that built the
	 * activity, where every view change below happens.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 成功
			case ZIXUN_DATA_SUCCESS:
				Log.d(TAG, "成功消息到了");
				progress_bar_layout.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				// Page 1 means a first load or a refresh: the adapter's old rows are dropped, the
				// pull-down header is closed, and isfinish is set to false whatever is_next the
				// task reported.
				if (datapage == 1) {
					isfinish = false;
					adapter.ClearDataList();
					listview01.onRefreshComplete();
				}
				if (isfinish) {
					listview01.onLoadMoreComplete(true);
				} else {
					listview01.onLoadMoreComplete(false);
				}
				adapter.SetDataList(content_list);
				listview01.setAdapter(adapter);
				listview01.setVisibility(View.VISIBLE);
				// Scrolls to the first row of the page just added, e.g. datapage 3 gives
				// (3-1)*20+1 = 41, past the 40 rows of earlier pages plus one for the list's own
				// header.
				listview01.setSelection((datapage - 1) * 20 + 1);
				datapage++;
				break;
			case ZIXUN_DATA_FAILED:
				progress_bar_layout.setVisibility(View.GONE);
				// Marking the list finished stops onLoadMore from asking for more pages after an
				// empty or non-200 reply.
				isfinish = true;
				if (datapage == 1) {
					no_data_text.setText("当前栏目下暂无任何新闻内容");
					no_data_layout.setVisibility(View.VISIBLE);
					no_data_text.setClickable(false);
				} else {
					no_data_layout.setVisibility(View.GONE);
					isfinish = true;
					listview01.onLoadMoreComplete(true);
				}
				break;
			case PROGRAM_ADVERTISE_SUCCESS:
				Log.d(TAG, "listview01.getHeaderViewsCount()="+listview01.getHeaderViewsCount());
				// A count of 1 means only the list's own header is present, so the banner view is
				// added once and a later banner load does not add it twice.
				if (listview01.getHeaderViewsCount() == 1) {
					Log.d(TAG, "添加headerview执行");
					listview01.addHeaderView(view);
				}
				// Adds one dot per banner item; onItemSelected rebuilds the row whenever the
				// selection changes.
				initGalleryPoint();
				adapter2.SetAdvList(top_content_list);
				gallery_text.setText(adapter2.getDataList().get(0).getTitle());
				Log.d(TAG, "获得消息时adapter2.size="+adapter2.getDataList().size());
				gallery.setAutoScroll(true);
				gallery.setAdapter(adapter2);
				// Starts in the middle of the adapter; onItemSelected maps any position back to a
				// banner item with % size, e.g. position 7 with 3 items is item 1.
				gallery.setSelection(adapter2.getCount() / 2);
				gallery.setOnItemSelectedListener(HzwNewsListActivity.this);
				break;
			// On page 1 the retry text is made clickable; on later pages isfinish is cleared so
			// the footer lets the user try loading more again.
			case ZIXUN_NO_NETWORK:
				progress_bar_layout.setVisibility(View.GONE);
				if (datapage == 1) {
					no_data_text.setText("网络超时,点击重新加载");
					no_data_text.setClickable(true);
					no_data_layout.setVisibility(View.VISIBLE);
				} else {
					no_data_layout.setVisibility(View.GONE);
					isfinish = false;
					listview01.onLoadMoreComplete(false);
				}
				Toast.makeText(HzwNewsListActivity.this,
						"网络不给力,建议换一个好的网络", Toast.LENGTH_SHORT).show();
				break;
			// The banner header is not added when banner loading fails or returns nothing.
			case PROGRAM_ADVERTISE_FAILED:
				break;
			case PROGRAM_ADVERTISE_TIMEOUT:
				Toast.makeText(HzwNewsListActivity.this, "商品广告位加载失败",
						Toast.LENGTH_SHORT).show();
			}

			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must come before setContentView, since window features can only be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_gallery_news_list);
		Log.d(TAG, "HzwNewsListActivity onCreate执行");
		adapter = new HzwNewsListAdapter(this);
		adapter2 = new BannerGalleryAdapter4(this);
		Log.d(TAG, "onCreate时adapter2.size="+adapter2.getDataList().size());
		// getInt returns 0 for missing keys, so program_id, need_top and page default to 0; the
		// extras Bundle itself must be present.
		program_title = this.getIntent().getExtras().getString("program_title");
		program_id = this.getIntent().getExtras().getInt("program_id");
		need_top = this.getIntent().getExtras().getInt("need_top");
		page=this.getIntent().getExtras().getInt("page");
		Log.d(TAG, "program_id="+program_id);
		InitView();
		if(page==0)
		{
			SetData();	
		}
		else
		{
			// The panel lives in the banner header, which no banner load adds on this path.
			listview01.addHeaderView(view);
			listview01.setAdapter(adapter);
			// Tapping the search panel sets searchkey to "1", after which every SetData call,
			// including refresh and load-more, goes to the search task.
			search_layout.setVisibility(View.VISIBLE);
			search_layout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					searchkey="1";
					SetData();	
				}
				
			});
		}
		
		
		
	}

	/**
	 * Builds the initial indicator row with 10 px left margins, highlighting the first dot to
	 * match the first banner title set in the handler.
	 */
	public void initGalleryPoint() {

		for (int i = 0; i < top_content_list.size(); i++) {
			ImageView point = new ImageView(this);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp2.setMargins(10, 0, 0, 0);
			point.setLayoutParams(lp2);

			if (i == 0) {
				point.setImageResource(R.drawable.bg_roll2_company_1);
			} else {
				point.setImageResource(R.drawable.bg_roll_company_1);
			}
			gallery_point_line.addView(point);
		}
	}

	/**
	 * Chooses the loader: a non-empty searchkey submits the search task without a connectivity
	 * check; otherwise, if connected, the banner task (higher priority) and the list task are
	 * submitted together on every call, including refresh and load-more; with no network it shows
	 * a tappable retry message and closes whichever drag state is open.
	 */
	private void SetData() {
		if((!searchkey.equals("")))
		{
		TaskManager.getInstance().submit(
					new GetNewsListByProgramIdTaskSeacher(
							Task.TASK_PRIORITY_NORMAL));	
		}
		else{
		// 判断数据是否来自网络
		if (NetUtils.isConnect(this)) {
			TaskManager.getInstance().submit(
					new GetNewsAdvertiseListTask(Task.TASK_PRIORITY_HEIGHT));
			TaskManager.getInstance().submit(
					new GetNewsListByProgramIdTask(Task.TASK_PRIORITY_NORMAL));
		} else {
			progress_bar_layout.setVisibility(View.GONE);
			no_data_text.setText("当前检测不到网络 ,请点击重试");
			no_data_text.setClickable(true);
			no_data_layout.setVisibility(View.VISIBLE);
			if (datapage == 1) {
				listview01.onRefreshComplete();
			} else {
				listview01.onLoadMoreComplete(false);
			}
		}
		}
	}

	/**
	 * Binds the views; the banner layout is inflated separately and only joins the list as a
	 * header in onCreate or on banner success.
	 */
	private void InitView() {
		no_data_layout=(RelativeLayout) this.findViewById(R.id.no_data_layout);
		no_data_text=(TextView) this.findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		progress_bar_layout=(RelativeLayout)this.findViewById(R.id.progress_bar_layout);
		listview01 = (DragListView) this.findViewById(R.id.listview01);
		listview01.setOnRefreshListener(this);
		listview01.setOnItemClickListener(this);
		view = LayoutInflater.from(this).inflate(
				R.layout.zsklmy_top_gallery_view, null);
		top_layout=(RelativeLayout)this.findViewById(R.id.top_layout);
		// need_top 0 shows the top bar; any other value hides it.
		if(need_top==0)
		{
			top_layout.setVisibility(View.VISIBLE);
		}
		else{
			top_layout.setVisibility(View.GONE);
		}
		back_img=(ImageButton)this.findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		gallery = (BannerGallery) view.findViewById(R.id.gallery);
		gallery.setSoundEffectsEnabled(false);
		gallery.setOnItemClickListener(this);
		gallery_text = (TextView) view.findViewById(R.id.gallery_text);
		search_layout=(LinearLayout)view.findViewById(R.id.search_layout);
		gallery_layout = (FrameLayout) view.findViewById(R.id.gallery_layout);
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) gallery_layout
				.getLayoutParams();
		lp2.width = AdvDataShare.SCREEN_WIDTH;
		// The banner is as wide as the screen and half as tall, e.g. 720 px wide gives 360 px
		// high.
		lp2.height = (int) (lp2.width / 2.0f);
		gallery_layout.setLayoutParams(lp2);
		cover_image = (ImageView) view.findViewById(R.id.cover_image);
		gallery_point_line = (LinearLayout) view.findViewById(R.id.gallery_point_line);
		gallery_down_layout = (FrameLayout) view.findViewById(R.id.gallery_down_layout);
		gallery_down_layout.setBackgroundColor(getResources().getColor(
				R.color.black));
		// Alpha 100 of 255 makes the black strip behind the title and dots translucent.
		gallery_down_layout.getBackground().setAlpha(100);
		gallery_point_line.destroyDrawingCache();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.hzw_news_list, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		// Retry re-shows the progress layout and reruns SetData with the current datapage, so a
		// failed later page is requested again.
		case R.id.no_data_text:
			progress_bar_layout.setVisibility(View.VISIBLE);
			no_data_layout.setVisibility(View.GONE);
			SetData();
			break;
		}
	}

	/**
	 * Resetting datapage to 1 makes the success branch of handle clear the adapter and close the
	 * pull-down header.
	 */
	@Override
	public void onRefresh() {
		adapter.setIs_init(false);
		Log.d(TAG, "isIs_init()="+adapter.isIs_init());
		datapage = 1;
		SetData();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e(TAG, "主activity的onKeyDown方法被调用");
		// When need_top is non-zero the superclass is skipped for Back, so this activity does not
		// act on the key.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if(need_top==0)
			{
			    return super.onKeyDown(keyCode, event);
			}
			else{
				return false;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Loads the page datapage already points at, since the handler advanced it after the previous
	 * success; nothing happens once isfinish is set.
	 */
	@Override
	public void onLoadMore() {
		if (!isfinish) {
			adapter.setIs_init(false);
			Log.d(TAG, "isIs_init()="+adapter.isIs_init());
			SetData();
		}
	}

	/**
	 * Rebuilds the dot row so only the dot at position % item count is highlighted, and shows the
	 * title of that same item.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		gallery_point_line.removeAllViews();
		for (int j = 0; j < top_content_list.size(); j++) {
			ImageView point2 = new ImageView(this);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp2.setMargins(10, 0, 0, 0);
			point2.setLayoutParams(lp2);
			if (j == (arg2 % top_content_list.size())) {
				point2.setImageResource(R.drawable.bg_roll2_company_1);
			} else {
				point2.setImageResource(R.drawable.bg_roll_company_1);
			}
			gallery_point_line.addView(point2);
		}
		gallery_text.setText(adapter2.getDataList().get(arg2 % adapter2.getDataList().size()).getTitle());
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * List positions count header rows, so getHeaderViewsCount is subtracted to index the adapter,
	 * e.g. with the list header and banner header present, position 2 is item 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		switch (parent.getId()) {
		case R.id.listview01:
			Intent intent = new Intent(this, MainMessage.class);
			intent.putExtra(
					"content_id",
					adapter.getDataList().get(
							position - listview01.getHeaderViewsCount()).getId());
			intent.putExtra("program_title", program_title);
			intent.putExtra("create_time",adapter.getDataList().get(
					position - listview01.getHeaderViewsCount()).getAdd_time());
			intent.putExtra("content_title", adapter.getDataList()
					.get(position - listview01.getHeaderViewsCount()).getTitle());
			String image_url = adapter.getDataList()
					.get(position - listview01.getHeaderViewsCount()).getImageurl();
			// Removes every "../" from the image URL, e.g. "../../img/a.jpg" becomes "img/a.jpg",
			// before it is passed on.
			image_url = image_url.replaceAll("\\.\\./", "");
			intent.putExtra("imgUrl", image_url);
			startActivity(intent);
			break;
		case R.id.gallery:
			Log.d(TAG, "被点击");
			break;
		}
	}
	/**
	 * Fetches banner items for program_id, refills top_content_list and reports the outcome
	 * through handle.
	 */
	class GetNewsAdvertiseListTask extends Task{

		public GetNewsAdvertiseListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {

			String load_url = "http://app.newsportal.example/api.php?class_id="+program_id+"&type=topnews";
			Log.d(TAG, "***头部广告位load_url="+load_url);
			// The finally block aborts this request on every path, after the body has already been
			// read into result.
			HttpGet httpget = new HttpGet(load_url);
			String result = "";
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = EntityUtils.toString(response.getEntity());
					Log.d(TAG, "头部广告位result = " + result);
				} else {
					Log.e(TAG, "当前返回的错误码是 : "
							+ response.getStatusLine().getStatusCode());
					// A non-200 reply is reported as failed, which leaves the banner unchanged.
					handle.sendEmptyMessage(PROGRAM_ADVERTISE_FAILED);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
				handle.sendEmptyMessage(PROGRAM_ADVERTISE_TIMEOUT);
				return;
			} finally {
				// 终止当前的任务
				httpget.abort();
			}

			// Cleared only after a 200 reply, so an exception or error status keeps the previous
			// banner items.
			if (top_content_list != null && top_content_list.size() > 0) {
				top_content_list.clear();
			}

			// An empty body or "[]" counts as no data. Any other body must be a JSON object with
			// "is_next" and "data". Otherwise it is reported as PROGRAM_ADVERTISE_TIMEOUT.
			if (!result.equals("") && !result.equals("[]")) {
				JSONObject obj = null;
				String is_next_str = "false";
				String content_str = "";
				try {
					obj = new JSONObject(result);
					is_next_str = obj.getString("is_next");
					content_str = obj.getString("data");
					Log.d(TAG, "头部广告位is_next_str=" + is_next_str);
					Log.d(TAG, "头部广告位content_str=" + content_str);
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
					handle.sendEmptyMessage(PROGRAM_ADVERTISE_TIMEOUT);
					return;
				}
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<News>>() {
				}.getType();
				try {
					top_content_list.addAll((List<News>) gson.fromJson(content_str,
							listtype));
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
					handle.sendEmptyMessage(PROGRAM_ADVERTISE_TIMEOUT);
					return;
				}
				Log.d(TAG,
						"当前栏目下的广告位数量是:" + top_content_list.size());
				// A body that parses into an empty array is reported as failed, so the header is
				// not added for zero items.
				if (top_content_list.size() > 0) {
					handle.sendEmptyMessage(PROGRAM_ADVERTISE_SUCCESS);
				} else {
					handle.sendEmptyMessage(PROGRAM_ADVERTISE_FAILED);
				}
			} else {
				handle.sendEmptyMessage(PROGRAM_ADVERTISE_FAILED);
				return;
			}
		}
	}

	/**
	 * Fetches one page of news for program_id, using datapage as read when the task runs.
	 */
	class GetNewsListByProgramIdTask extends Task {
		public GetNewsListByProgramIdTask(int priority) {
			super(priority);
		}
		@Override
		protected void doTask() {
			String load_url = "http://app.newsportal.example/api.php?class_id="+program_id+"&page="+datapage;
			Log.d(TAG, "***新闻列表load_url="+load_url);
			HttpGet httpget = new HttpGet(load_url);
			String result = "";
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = EntityUtils.toString(response.getEntity());
					Log.d(TAG, "新闻列表result = " + result);
				} else {
					Log.e(TAG, "当前返回的错误码是 : "
							+ response.getStatusLine().getStatusCode());
					// Non-200 replies and empty or "[]" bodies send ZIXUN_DATA_FAILED; exceptions
					// and malformed JSON send ZIXUN_NO_NETWORK, which offers a retry.
					handle.sendEmptyMessage(ZIXUN_DATA_FAILED);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
				handle.sendEmptyMessage(ZIXUN_NO_NETWORK);
				return;
			} finally {
				// 终止当前的任务
				httpget.abort();
			}

			// Clearing here makes content_list hold only the page being parsed.
			if (content_list != null && content_list.size() > 0) {
				content_list.clear();
			}

			if (!result.equals("") && !result.equals("[]")) {
				JSONObject obj = null;
				String is_next_str = "false";
				String content_str = "";
				try {
					obj = new JSONObject(result);
					is_next_str = obj.getString("is_next");
					content_str = obj.getString("data");
					Log.d(TAG, "新闻列表is_next_str=" + is_next_str);
					Log.d(TAG, "新闻列表content_str=" + content_str);
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
					handle.sendEmptyMessage(ZIXUN_NO_NETWORK);
					return;
				}
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<News>>() {
				}.getType();
				try {
					content_list.addAll((List<News>) gson.fromJson(content_str,
							listtype));
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
					handle.sendEmptyMessage(ZIXUN_NO_NETWORK);
					return;
				}
				Log.d(TAG,
						"当前栏目下的新闻列表页数量是:" + content_list.size());
				// Only the exact string "true" keeps paging open; any other is_next value marks
				// this as the last page.
				if (is_next_str.equals("true")) {
					isfinish = false;
				} else {
					isfinish = true;
				}
				handle.sendEmptyMessage(ZIXUN_DATA_SUCCESS);
			} else {
				handle.sendEmptyMessage(ZIXUN_DATA_FAILED);
				return;
			}
		}
	}
     
	/**
	 * Empties both shared lists when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		Log.d(TAG, "HzwNewsListActivity onDestroy执行");
		
		if(content_list!=null&&content_list.size()>0)
		{
			content_list.clear();
		}
		if(top_content_list!=null&&top_content_list.size()>0)
		{
			top_content_list.clear();
		}
		
		super.onDestroy();
	}
		 /**
		  * Empty selects the program-id endpoints in SetData; once the search panel sets it, it
		  * stays set for the rest of this activity.
		  */
		 String searchkey="";
				/**
				 * Same request, parsing and message flow as the list task, but the URL is built
				 * from searchkey and datapage instead of program_id, and results land in the same
				 * content_list.
				 */
				class GetNewsListByProgramIdTaskSeacher extends Task {
					public GetNewsListByProgramIdTaskSeacher(int priority) {
						super(priority);
					}
					@Override
					protected void doTask() {
					String load_url=	 "http://app.newsportal.example/api3.php?type=search&searchkey="+searchkey+"&page="+datapage;
						Log.d(TAG, "***新闻列表load_url="+load_url);
						HttpGet httpget = new HttpGet(load_url);
						String result = "";
						try {
							HttpClient client = CustomerHttpClient.getHttpClient();
							HttpResponse response = client.execute(httpget);
							if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
								result = EntityUtils.toString(response.getEntity());
								Log.d(TAG, "新闻列表result = " + result);
							} else {
								Log.e(TAG, "当前返回的错误码是 : "
										+ response.getStatusLine().getStatusCode());
								handle.sendEmptyMessage(ZIXUN_DATA_FAILED);
								return;
							}
						} catch (Exception e) {
							Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
							handle.sendEmptyMessage(ZIXUN_NO_NETWORK);
							return;
						} finally {
							// 终止当前的任务
							httpget.abort();
						}

						// As in the list task, only the page being parsed remains in content_list.
						if (content_list != null && content_list.size() > 0) {
							content_list.clear();
						}

						if (!result.equals("") && !result.equals("[]")) {
							JSONObject obj = null;
							String is_next_str = "false";
							String content_str = "";
							try {
								obj = new JSONObject(result);
								is_next_str = obj.getString("is_next");
								content_str = obj.getString("data");
								Log.d(TAG, "新闻列表is_next_str=" + is_next_str);
								Log.d(TAG, "新闻列表content_str=" + content_str);
							} catch (JSONException e) {
								e.printStackTrace();
								Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
								handle.sendEmptyMessage(ZIXUN_NO_NETWORK);
								return;
							}
							Gson gson = new Gson();
							Type listtype = new TypeToken<ArrayList<News>>() {
							}.getType();
							try {
								content_list.addAll((List<News>) gson.fromJson(content_str,
										listtype));
							} catch (Exception e) {
								e.printStackTrace();
								Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
								handle.sendEmptyMessage(ZIXUN_NO_NETWORK);
								return;
							}
							Log.d(TAG,
									"当前栏目下的新闻列表页数量是:" + content_list.size());
							// Only the exact string "true" keeps paging open for further search
							// pages.
							if (is_next_str.equals("true")) {
								isfinish = false;
							} else {
								isfinish = true;
							}
							handle.sendEmptyMessage(ZIXUN_DATA_SUCCESS);
						} else {
							handle.sendEmptyMessage(ZIXUN_DATA_FAILED);
							return;
						}
					}
				}
}

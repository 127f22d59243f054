/*
 * Fetches the list of pages and articles of a digital newspaper for one type and date, and shows
 * it as a scrollable list. onCreate takes the type and title from the intent, sets local_date to
 * today and builds the views before SetData submits GetShuZiBaoListTask. The task calls an HTTP
 * endpoint and flattens the JSON sections into data_list as header rows followed by article rows.
 * It then posts a message code to handle, which switches between the progress, empty or timeout,
 * and list layouts on the UI thread. A date panel stores the picker's value in picked_date, and
 * only the confirm button copies it into local_date and fetches again. When scrolling stops,
 * images are loaded into the rows that are on screen.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.ShuZiBaoContent;
import cn.sylavik.bean.ShuZiBaoNode;

import com.baidu.locTest.Location;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.MyAdapter;
import com.jingchen.pulltorefresh.MyListener;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullToRefreshLayout.OnRefreshListener;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.adapter.SzbListAdapter;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

/**
 * Registers itself for view clicks, date-picker changes, list item clicks and refresh callbacks.
 */
public class ShuZiBaoListActivity extends Activity implements
		OnClickListener, OnDateChangedListener, OnItemClickListener,
		OnRefreshListener {
	private PullableListView contact_listview;
	private SzbListAdapter adapter;
	private static final String TAG = "ShuZiBaoListActivity";
	private PullToRefreshLayout local_pullToRefreshLayout;
	private PullToRefreshLayout ptrl;
	private RelativeLayout shuzibao_bottom_layout;
	private RelativeLayout choose_date_layout;
	private Button qr_button;
	private Button qx_button;
	private DatePicker dp;
	private int year;
	private int month;
	private int day;
	private RelativeLayout no_data_layout;
	private TextView no_data_text;
	private RelativeLayout progress_bar_layout;
	/**
	 * Holds the sections parsed from the response; cleared and refilled by each run of the task.
	 */
	private List<ShuZiBaoNode> node_list = new ArrayList<ShuZiBaoNode>();
	/**
	 * Holds the flat list of rows handed to the adapter: one header row (is_node 1) per section,
	 * then that section's articles (is_node 0).
	 */
	private List<ShuZiBaoContent> data_list = new ArrayList<ShuZiBaoContent>();
	/**
	 * Newspaper selector from the intent extra "type"; sent as a query parameter, used to pick the
	 * fallback image, and mapped to program_title when an article is opened.
	 */
	private int type;
	private ImageButton back_img;
	private TextView top_title;
	private String szb_title = "";
	/**
	 * The date used for requests and passed to the detail screen, as eight digits yyyyMMdd; it
	 * changes only in onCreate and on confirm.
	 */
	private String local_date;
	private String picked_date;
	/**
	 * Message codes the task sends to handle; the data itself travels through the shared
	 * data_list, not through the message.
	 */
	private static final int SHUZIBAO_DATA_SUCCESS = 1001;
	private static final int SHUZIBAO_DATA_FAILED = 1002;
	private static final int SHUZIBAO_DATA_TIMEOUT = 1003;
	/**
	 * Visible row range written by onScroll, with end_index exclusive; the idle-scroll loop moves
	 * start_index up to end_index as it loads images.
	 */
	private int start_index;
	private int end_index;

	/**
	 * Created as a field of the activity, so handleMessage runs on the main thread and can touch
	 * the views the task must not.
	 */
	Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHUZIBAO_DATA_SUCCESS:
				Log.d(TAG, "成功消息到了");
				progress_bar_layout.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				ptrl.setVisibility(View.VISIBLE);
				// Passes the shared data_list to the adapter and sets it again on the list so the
				// rows are rebound after each fetch.
				adapter.SetDataList(data_list);
				contact_listview.setAdapter(adapter);
				break;
			case SHUZIBAO_DATA_FAILED:
				progress_bar_layout.setVisibility(View.GONE);
				ptrl.setVisibility(View.GONE);
				no_data_text.setText("当前报纸当前时间暂无任何内容");
				no_data_layout.setVisibility(View.VISIBLE);
				// The empty result is not clickable, so tapping it does not retry.
				no_data_text.setClickable(false);
				break;
			case SHUZIBAO_DATA_TIMEOUT:
				progress_bar_layout.setVisibility(View.GONE);
				ptrl.setVisibility(View.GONE);
				no_data_text.setText("网络超时,点击重新加载");
				// A failed request makes the text clickable; onClick's no_data_text case then
				// shows the progress layout and calls SetData again.
				no_data_text.setClickable(true);
				no_data_layout.setVisibility(View.VISIBLE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to run before setContentView, because a window feature can't be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shu_zi_bao_list);
		adapter = new SzbListAdapter(this);
		// Assumes the starting intent carries extras; if "type" is missing, getInt returns 0,
		// which no program_title branch matches.
		type = getIntent().getExtras().getInt("type");
		szb_title = getIntent().getExtras().getString("szb_title");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		local_date = sdf.format(new Date());
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so one is added to get 1–12; InitView subtracts it
		// again for the DatePicker.
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		Log.d(TAG, "year=" + year);
		Log.d(TAG, "month=" + month);
		Log.d(TAG, "day=" + day);
		// InitView must come before SetData, because handle uses the views it looks up as soon as
		// a result arrives.
		InitView();

		SetData();
	}

	/**
	 * Fills the list with 30 placeholder strings through MyAdapter and adds toasts that show the
	 * item id on click and on long click.
	 */
	private void initListView() {

		List<String> items = new ArrayList<String>();

		for (int i = 0; i < 30; ++i) {
			items.add("这里是item " + i);
		}

		MyAdapter adapter = new MyAdapter(this, items);
		contact_listview.setAdapter(adapter);

		contact_listview
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						Toast.makeText(
								ShuZiBaoListActivity.this,
								"LongClick on "
										+ ((Adapter) parent.getAdapter())
												.getItemId(position),
								Toast.LENGTH_SHORT).show();
						// Returning true consumes the long click, so a normal click is not fired
						// after it.
						return true;
					}
				});

		contact_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Toast.makeText(
								ShuZiBaoListActivity.this,
								" Click on "
										+ ((Adapter) parent.getAdapter())
												.getItemId(position),
								Toast.LENGTH_SHORT).show();

					}
				});

	}
    
    /**
     * Checks every network the ConnectivityManager reports and returns true only if one whose type
     * name is "WIFI" is connected. It returns false when the service or the array is null.
     */
    public static boolean isWifiActive(Context icontext) {
		Context context = icontext.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getTypeName().equals("WIFI")
							&& info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void InitView() {
		contact_listview = (PullableListView) findViewById(R.id.contact_listview);
		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		// The refresh layout reports to a separate MyListener instance, not to this activity's
		// onRefresh and onLoadMore.
		ptrl.setOnRefreshListener(new MyListener());
		contact_listview.setOnItemClickListener(this);
		// Turns off both pull-up and pull-down on the list, so the list only scrolls.
		contact_listview.setCan_shangla(false);
		contact_listview.setCna_xiala(false);

		shuzibao_bottom_layout = (RelativeLayout) findViewById(R.id.shuzibao_bottom_layout);
		shuzibao_bottom_layout.setOnClickListener(this);

		choose_date_layout = (RelativeLayout) findViewById(R.id.choose_date_layout);
		qr_button = (Button) findViewById(R.id.qr_button);
		qr_button.setOnClickListener(this);
		qx_button = (Button) findViewById(R.id.qx_button);
		qx_button.setOnClickListener(this);
		dp = (DatePicker) findViewById(R.id.choose_date);
		// DatePicker months count from zero; passing this as the listener sends each change to
		// onDateChanged.
		dp.init(year, month - 1, day, this);

		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		// Is only acted on when the text is clickable, which handle allows in the timeout case
		// alone.
		no_data_text.setOnClickListener(this);

		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
		back_img = (ImageButton) findViewById(R.id.back_img);
		back_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText(szb_title);
		contact_listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView list, int scrollState) {
				((SzbListAdapter) contact_listview.getAdapter())
						.setInit(true);
				switch (scrollState) {
				// Images are loaded only when scrolling stops, for rows start_index up to
				// end_index as reported by the last onScroll.
				case OnScrollListener.SCROLL_STATE_IDLE:
					Location app = (Location) getApplication();
					// With the "loadImage" preference at its default "true", images load only on
					// Wi-Fi; with any other value, the else branch loads them on any network.
					if (app.mPreference.sPreferences.getString("loadImage",
							"true").equals("true")) {
						if (isWifiActive(ShuZiBaoListActivity.this)) {
							// The loop uses up the range: afterwards start_index equals end_index,
							// so another idle event with no scroll in between loads nothing.
							while (start_index < end_index) {
								// Header rows (is_node 1) have no image and are skipped.
								if (((ShuZiBaoContent) ((SzbListAdapter) contact_listview
										.getAdapter()).getDataList().get(
										start_index)).getIs_node()
										.intValue() == 0) {
									// Depends on the adapter tagging each row's ImageView with its
									// Integer position; findViewWithTag returns null for rows that
									// are not attached.
									ImageView img_tem = (ImageView) contact_listview
											.findViewWithTag(start_index);
									// A non-empty imageurl goes to ImageLoader. Otherwise a
									// drawable is chosen by type 1–5, and any other type leaves
									// the view unchanged.
									if (((ShuZiBaoContent) ((SzbListAdapter) contact_listview
											.getAdapter()).getDataList().get(
											start_index)).getImageurl() != null
											&& !((ShuZiBaoContent) ((SzbListAdapter) contact_listview
													.getAdapter()).getDataList()
													.get(start_index))
													.getImageurl().equals("")) {
										ImageLoader
												.getInstance()
												.displayImage(
														((ShuZiBaoContent) ((SzbListAdapter) contact_listview
																.getAdapter())
																.getDataList()
																.get(start_index))
																.getImageurl(),
														img_tem);
									} else {
										if (((ShuZiBaoContent) ((SzbListAdapter) contact_listview
												.getAdapter()).getDataList()
												.get(start_index)).getType() == 1) {
											img_tem
													.setImageResource(R.drawable.hzrb_list_image);
										} else if (((ShuZiBaoContent) ((SzbListAdapter) contact_listview
												.getAdapter()).getDataList()
												.get(start_index)).getType() == 2) {
											img_tem
													.setImageResource(R.drawable.dskb_list_image);
										} else if (((ShuZiBaoContent) ((SzbListAdapter) contact_listview
												.getAdapter()).getDataList()
												.get(start_index)).getType() == 3) {
											img_tem
													.setImageResource(R.drawable.mrsb_list_image);
										} else if (((ShuZiBaoContent) ((SzbListAdapter) contact_listview
												.getAdapter()).getDataList()
												.get(start_index)).getType() == 4) {
											img_tem
													.setImageResource(R.drawable.dszb_list_image);
										} else if (((ShuZiBaoContent) ((SzbListAdapter) contact_listview
												.getAdapter()).getDataList()
												.get(start_index)).getType() == 5) {
											img_tem
													.setImageResource(R.drawable.cb_list_image);
										}
									}
								}
								start_index = start_index + 1;
							}
						}
					} else {
						// Same per-row image logic as the Wi-Fi branch, run without checking the
						// network.
						while (start_index < end_index) {
							if (((ShuZiBaoContent) ((SzbListAdapter) contact_listview
									.getAdapter()).getDataList().get(
									start_index)).getIs_node().intValue() == 0) {
								ImageView img_tem = (ImageView) contact_listview
										.findViewWithTag(start_index);
								if (((ShuZiBaoContent) ((SzbListAdapter) contact_listview
										.getAdapter()).getDataList().get(
										start_index)).getImageurl() != null
										&& !((ShuZiBaoContent) ((SzbListAdapter) contact_listview
												.getAdapter()).getDataList()
												.get(start_index)).getImageurl()
												.equals("")) {
									ImageLoader
											.getInstance()
											.displayImage(
													((ShuZiBaoContent) ((SzbListAdapter) contact_listview
															.getAdapter())
															.getDataList()
															.get(start_index))
															.getImageurl(),
													img_tem);
								} else {
									if (((ShuZiBaoContent) ((SzbListAdapter) contact_listview
											.getAdapter()).getDataList().get(
											start_index)).getType() == 1) {
										img_tem
												.setImageResource(R.drawable.hzrb_list_image);
									} else if (((ShuZiBaoContent) ((SzbListAdapter) contact_listview
											.getAdapter()).getDataList().get(
											start_index)).getType() == 2) {
										img_tem
												.setImageResource(R.drawable.dskb_list_image);
									} else if (((ShuZiBaoContent) ((SzbListAdapter) contact_listview
											.getAdapter()).getDataList().get(
											start_index)).getType() == 3) {
										img_tem
												.setImageResource(R.drawable.mrsb_list_image);
									} else if (((ShuZiBaoContent) ((SzbListAdapter) contact_listview
											.getAdapter()).getDataList().get(
											start_index)).getType() == 4) {
										img_tem
												.setImageResource(R.drawable.dszb_list_image);
									} else if (((ShuZiBaoContent) ((SzbListAdapter) contact_listview
											.getAdapter()).getDataList().get(
											start_index)).getType() == 5) {
										img_tem
												.setImageResource(R.drawable.cb_list_image);
									}
								}
							}
							start_index = start_index + 1;
						}
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, firstVisibleItem 4 and visibleItemCount 6 give start_index 4 and
				// end_index 10, so rows 4 through 9 are loaded when scrolling stops.
				start_index = firstVisibleItem;
				end_index = firstVisibleItem + visibleItemCount;
			}

		});
	}

	/**
	 * Submits the fetch task at high priority only when NetUtils reports a connection; when
	 * offline it only shows a toast and leaves the layouts as they are.
	 */
	private void SetData() {
		if (NetUtils.isConnect(ShuZiBaoListActivity.this)) {
			TaskManager.getInstance().submit(
					new GetShuZiBaoListTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.shu_zi_bao_list, menu);
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data_text:
			// Brings back the spinner before retrying, because handle will hide it again when the
			// new result arrives.
			progress_bar_layout.setVisibility(View.VISIBLE);
			no_data_layout.setVisibility(View.GONE);
			SetData();
			break;
		case R.id.shuzibao_bottom_layout:
			// Shows the date panel and highlights the bottom bar; the confirm and cancel buttons
			// restore its background.
			shuzibao_bottom_layout.setBackgroundColor(getResources().getColor(
					R.color.white));
			choose_date_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.qr_button:
			shuzibao_bottom_layout
					.setBackgroundResource(R.drawable.szb_bottombg);
			choose_date_layout.setVisibility(View.GONE);
			if (NetUtils.isConnect(this)) {
				// picked_date stays null until the picker is moved, so confirming without a change
				// fetches local_date again.
				if (picked_date != null) {
					local_date = picked_date;
				}
				no_data_layout.setVisibility(View.GONE);
				progress_bar_layout.setVisibility(View.VISIBLE);
				ptrl.setVisibility(View.GONE);
				// Empties the adapter and hides the list so the previous date's rows are not shown
				// while the new request runs.
				adapter.ClearDataList();
				adapter.setInit(false);
				TaskManager.getInstance().submit(
						new GetShuZiBaoListTask(Task.TASK_PRIORITY_HEIGHT));
			} else {
				Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.qx_button:
			shuzibao_bottom_layout
					.setBackgroundResource(R.drawable.szb_bottombg);
			choose_date_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Formats the chosen date as yyyyMMdd with zero padding, e.g. monthOfYear 2 and dayOfMonth 7
	 * become "03" and "07"; the logs print the fields set in onCreate, not the parameters.
	 */
	@Override
	public void onDateChanged(DatePicker view, int Year, int monthOfYear,
			int dayOfMonth) {
		Log.d(TAG, "onDateChanged里year=" + year);
		Log.d(TAG, "onDateChanged里month=" + month);
		Log.d(TAG, "onDateChanged里day=" + day);
		StringBuffer date_sb = new StringBuffer();
		date_sb.append(Year + "");
		if (monthOfYear + 1 < 10) {
			date_sb.append("0" + (monthOfYear + 1));
		} else {
			date_sb.append((monthOfYear + 1) + "");
		}
		if (dayOfMonth < 10) {
			date_sb.append("0" + dayOfMonth);
		} else {
			date_sb.append(dayOfMonth + "");
		}
		// picked_date changes as the picker moves; local_date takes it only when qr_button confirms.
		picked_date = date_sb.toString();
		Log.d(TAG, "onDateChanged里picked_date=" + picked_date);
	}

	@Override
	protected void onDestroy() {
		// Empties the shared lists when the activity is destroyed; the adapter was given data_list
		// itself, so its rows are emptied as well.
		if (node_list != null) {
			node_list.clear();
		}
		if (data_list != null) {
			data_list.clear();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows do nothing; an article row opens the detail screen with its id, title, the
		// type and the confirmed date.
		if (((ShuZiBaoContent) adapter.getDataList().get(position)).getIs_node() == 0) {
			Intent intent = new Intent(this, ShuZiBaoDetailActivity.class);
			intent.putExtra("content_id",
					((ShuZiBaoContent) adapter.getDataList().get(position)).getId());
			intent.putExtra("content_title",
					((ShuZiBaoContent) adapter.getDataList().get(position)).getTitle());
			// Maps types 1–5 to a fixed program title; any other type sends no program_title.
			if (type == 1) {
				intent.putExtra("program_title", "城报");
			} else if (type == 2) {
				intent.putExtra("program_title", "每日商报");
			} else if (type == 3) {
				intent.putExtra("program_title", "杭州日报");
			} else if (type == 4) {
				intent.putExtra("program_title", "都市快报");
			} else if (type == 5) {
				intent.putExtra("program_title", "都市周报");
			}
			intent.putExtra("type", type);
			// Passes the date last confirmed with qr_button.
			intent.putExtra("date", local_date);
			startActivity(intent);
		}
	}

	/**
	 * Shows a toast and empties the adapter's rows; it does not fetch again.
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		Toast.makeText(ShuZiBaoListActivity.this, "下拉刷新执行", Toast.LENGTH_SHORT)
				.show();
		adapter.ClearDataList();
	}

	/**
	 * Only shows a toast; no more data is loaded.
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		Toast.makeText(ShuZiBaoListActivity.this, "上拉加载更多执行", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Does the network request and parsing, and reports back only through handle, so it never
	 * touches views directly.
	 */
	class GetShuZiBaoListTask extends Task {

		public GetShuZiBaoListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			Log.d(TAG, "GetShuZiBaoListTask当前local_date=" + local_date);
			// The query uses the current type and local_date, so a confirm in onClick must set
			// local_date before this task runs.
			String load_url = "http://app.citynews.example/newspaper.php?type="
					+ type + "&date=" + local_date;
			Log.d(TAG, "***数字报新闻列表load_url=" + load_url);
			HttpGet httpget = new HttpGet(load_url); // 建立http GET联机
			String strResult;
			try {
				HttpClient httpclient = CustomerHttpClient.getHttpClient();
				HttpResponse response = httpclient.execute(httpget);
				// A status other than 200 counts as no content (FAILED), while any exception, not
				// only a timeout, is reported as TIMEOUT.
				if (response.getStatusLine().getStatusCode() == 200) {
					strResult = EntityUtils.toString(response
							.getEntity());
					Log.d(TAG, "数字报列表result = " + strResult);
				} else {
					Log.e(TAG,
							"数字报列表接口返回的错误码是 : "
									+ response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(SHUZIBAO_DATA_FAILED);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "数字报列表接口调用出现异常");
				handle.sendEmptyMessage(SHUZIBAO_DATA_TIMEOUT);
				return;
			} finally {
				// Aborting the request in finally releases the connection on the success path and
				// on both early-return paths.
				httpget.abort();
			}
			// Clears the lists shared with the adapter before parsing, so a new result never adds
			// to the previous one.
			if (node_list != null && node_list.size() > 0) {
				node_list.clear();
			}
			if (data_list != null && data_list.size() > 0) {
				data_list.clear();
			}
			// An empty body or an empty JSON array means no content for this type and date.
			if (strResult.equals("") || strResult.equals("[]")) {
				handle.sendEmptyMessage(SHUZIBAO_DATA_FAILED);
			} else {
				JSONObject obj;
				try {
					obj = new JSONObject(strResult);
					// getString throws JSONException when "szbz" is missing; the catch below turns
					// that into FAILED.
					String data_str = obj.getString("szbz");
					Log.d(TAG, "数字报data_str=" + data_str);
					Gson gson = new Gson();
					Type listtype = new TypeToken<ArrayList<ShuZiBaoNode>>() {
					}.getType();
					Type listtype_local = new TypeToken<ArrayList<ShuZiBaoContent>>() {
					}.getType();
					// The server may send the section list as the literal text "null"; that, an
					// empty string or an empty array all count as no content.
					if (data_str == null || data_str.equals("null")
							|| data_str.equals("")
							|| data_str.equals("[]")) {
						handle.sendEmptyMessage(SHUZIBAO_DATA_FAILED);
						return;
					}
					node_list.addAll((List<ShuZiBaoNode>) gson.fromJson(
							data_str, listtype));
					Log.d(TAG, "当前日期当前报纸下的版面数量是:"
							+ node_list.size());
					// Flattens each section into a header row plus its articles, marking the first
					// article "yes". For example, sections with 3 and 0 articles give 5 rows:
					// header, 3 articles, header.
					for (int i = 0; i < node_list.size(); i++) {
						ShuZiBaoContent jiedian_content = new ShuZiBaoContent();
						jiedian_content.setIs_node(1);
						jiedian_content
								.setNode_name(node_list.get(i)
										.getNode_name());
						jiedian_content.setType(0);
						data_list.add(jiedian_content);
						List<ShuZiBaoContent> local_list = node_list.get(
								i).getData();
						if (local_list != null && local_list.size() > 0) {
							local_list.get(0).setFirst("yes");
							for (int j = 0; j < local_list.size(); j++) {
								local_list.get(j).setNode_name(
										node_list.get(i).getNode_name());
								local_list.get(j).setIs_node(0);
							}
							data_list.addAll(local_list);
						}
					}
					Log.d(TAG, "当前日期当前报纸秀下包含节点总共有"
							+ data_list.size() + "条记录");
					for (int x = 0; x < data_list.size(); x++) {
						Log.d(TAG,
								"第" + x
										+ "项的is_node值是:"
										+ data_list.get(x).getIs_node());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(TAG, "数字报列表接口调用出现异常");
					handle.sendEmptyMessage(SHUZIBAO_DATA_FAILED);
					return;
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					Log.e(TAG, "数字报列表接口调用出现异常");
					handle.sendEmptyMessage(SHUZIBAO_DATA_FAILED);
					return;
				}
				// data_list gets one header row per section, so it is empty only when the parsed
				// section list is empty.
				if (data_list.size() != 0) {
					handle.sendEmptyMessage(SHUZIBAO_DATA_SUCCESS);
				} else {
					handle.sendEmptyMessage(SHUZIBAO_DATA_FAILED);
				}
			}
		}
	}
}

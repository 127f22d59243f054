/*
 * Shows a pull-to-refresh news list for one program id taken from the launching Intent, with a
 * banner gallery placed above it as a list header. onCreate reads the extras, builds the views in
 * InitView, then SetData submits two background tasks: one fills top_content_list with banner
 * items, the other fills content_list with the current page of news. Both tasks report back only
 * by sending a message code to handle, which runs on the main thread, switches the progress,
 * no-data and refresh layouts, rebinds the adapters and advances datapage after each loaded page.
 * Pull-down refresh resets to page 1 before calling SetData, pull-up calls it for the next page,
 * and tapping a banner or a row opens MainMessage with that item's details.
 */
package lorberel.android.tsou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.News;

import com.baidu.locTest.Location;
import com.example.zszpw_5.bean.AdvDataShare;
import com.example.zszpw_9.widget.BannerGallery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.adapter.BannerGalleryAdapter4;
import lorberel.android.tsou.adapter.HzwNewsListAdapter32;

import java.lang.reflect.Type;
import java.util.ArrayList;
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
import norvilia.android.tsou.tuils.MyPreference;
import norvilia.android.tsou.tuils.NetUtils;

@SuppressLint("NewApi") public class NewListViewTestActivity extends Activity implements PullToRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener,View.OnClickListener,AdapterView.OnItemSelectedListener{


	/**
	 * Read from the Intent extras in onCreate; program_id selects the column in both request URLs,
	 * and need_top equal to 0 shows the top bar with program_title.
	 */
	private String program_title;
	private int program_id;
	private int need_top;


	private TextView no_data_text;//当对应信息数据为空时的显示提示.没有数据
	private RelativeLayout no_data_layout;//两个小View对应的显示父控件

	private FrameLayout gallery_layout;//图片的父局部
	private FrameLayout gallery_down_layout;//标题点线的父局部
	private ImageView cover_image;//遮罩图

	private RelativeLayout progress_bar_layout;
	private ImageButton back_img;
	private TextView top_title;//顶部标题
	private RelativeLayout top_layout;//顶部标题父控件（一阶目录）

	private TextView gallery_text;//图片标题
	private BannerGallery gallery;//广告位滚动条
	private LinearLayout gallery_point_line;//滚动条图片的点的父控件


	private HzwNewsListAdapter32 adapter;//列表Adapter
	private BannerGalleryAdapter4 adapter2;//banner本地的Adapter


	/**
	 * Holds only the page parsed most recently, because the list task clears it before adding; the
	 * handler then passes it to adapter.SetDataList.
	 */
	private List<News> content_list = new ArrayList<News>();
	/**
	 * Banner items from the banner task; its size also sets how many indicator dots are drawn.
	 */
	private List<News> top_content_list = new ArrayList<News>();
	private PullableListView contact_listview;
	
	/**
	 * Header inflated in InitView; it is added to the list only when the banner loads and no
	 * header is present yet.
	 */
	private View view;//列表的头部View


	private PullToRefreshLayout ptrl;

	private static final String TAG ="NewListViewTestActivity";
	/**
	 * One-based page number sent as "page=" in the list request; the handler increments it after
	 * each successful page and onRefresh resets it. While it is 1, a failure is treated as an
	 * empty column rather than the end of paging.
	 */
	private int datapage=1;
	/**
	 * Only used to place the list after a page loads: with datapage 3 the selection becomes
	 * (3-1)*20 = 40.
	 */
	private final static int PAGESIZE=20;
	/**
	 * Message codes sent by the list task to handle.
	 */
	private static final int ZIXUN_DATA_SUCCESS = 1001;
	private static final int ZIXUN_DATA_FAILED=1002;
	private static final int ZIXUN_NO_NETWORK=1003;//没有网络

	/**
	 * Message codes sent by the banner task to handle.
	 */
	private static final int PROGRAM_ADVERTISE_SUCCESS=2001;
	private static final int PROGRAM_ADVERTISE_FAILED=2002;
	private static final int PROGRAM_ADVERTISE_TIMEOUT=2003;

	/**
	 * Set from the server's is_next flag, and to true when a page comes back empty; a network
	 * error during load-more sets it back to false.
	 */
	private boolean isfinish=false;
	/**
	 * The first successful load is not started by a pull gesture, so it skips the
	 * refreshFinish/loadmoreFinish calls that end a gesture.
	 */
	private boolean isFirst = true;

	//上拉加载更多与下拉刷新两用的handle，里面有的text文本提示语，有些不适用的
	Handler handle = new Handler(){
		@SuppressLint("ShowToast") @Override
		public void handleMessage(Message msg) {
			// Each case runs on the main thread after a task's doTask finishes, so only here are
			// views touched.
			switch (msg.what) {
				case ZIXUN_DATA_SUCCESS://服务器请求的当前栏目下新闻列表成功
					Log.d(TAG,"成功消息到了");
					progress_bar_layout.setVisibility(View.GONE);//此时隐藏progressbar
					no_data_layout.setVisibility(View.GONE);//隐藏无数据提示
					ptrl.setVisibility(View.VISIBLE);//此时显示刷新的挎内容，显示出来


					if (isFirst == true) {
						isFirst = false;
					} else {
						// The handler does not know whether a refresh or a load-more is finishing,
						// so it ends both with 0.
						ptrl.refreshFinish(0);
						ptrl.loadmoreFinish(0);
					}


					adapter.SetDataList(content_list);
					adapter.setIs_init(false);//初始化没有滑动过
					// The adapter is set again on every page; setAdapter resets the scroll
					// position, which is why setSelection follows.
					contact_listview.setAdapter(adapter);
					contact_listview.setVisibility(View.VISIBLE);
					// Moves to the first row of the page just loaded: page 1 gives 0, page 2 gives
					// 20; datapage is advanced only after this.
					contact_listview.setSelection((datapage-1)*PAGESIZE);
					// The next SetData, from load-more or a retry, now requests the following
					// page.
					datapage++;
					break;
				case ZIXUN_DATA_FAILED://服务器请求的当前栏目下新闻列表失败
					progress_bar_layout.setVisibility(View.GONE);//此时隐藏progressbar
					isfinish=true;
					// Page 1 failing means nothing is on screen, so the refresh layout is replaced
					// by a non-clickable no-data message; on later pages the rows stay and only
					// the load-more gesture is ended.
					if(datapage==1){//如果说下拉刷新列表的时候遇到了没有数据的情况，那么就将无数据的页面显示出来
						ptrl.setVisibility(View.GONE);//此时显示刷新的挎内容隐藏起来
						no_data_text.setText("\u5f53\u524d\u680f\u76ee\u4e0b\u6682\u65e0\u4efb\u4f55\u65b0\u95fb\u5185\u5bb9");//提示没有新闻无数据
						no_data_layout.setVisibility(View.VISIBLE);
						no_data_text.setClickable(false);
					}
					else{//如果说上拉加载更多的过程中到了没有数据的情况，那么就结束加载更多
						no_data_layout.setVisibility(View.GONE);//之前显示是数据，显示的过程中突然变成了没有数据，那么久将整个屏幕露出来。
						isfinish=true;
						ptrl.loadmoreFinish(0);
					}
					// The toast is shown in both branches, including when paging simply reaches an
					// empty page.
					Toast.makeText(NewListViewTestActivity.this, "内容加载完毕", Toast.LENGTH_SHORT).show();
					break;
				case ZIXUN_NO_NETWORK://服务器请求的当前栏目下新闻列表无网络
					progress_bar_layout.setVisibility(View.GONE);//此时隐藏progressbar,因为没有网络了
					// On page 1 the message is clickable, and onClick then retries; on later pages
					// isfinish stays false and loadmoreFinish gets 1 instead of 0, so another pull
					// can try the same page again.
					if(datapage==1){//如果说下拉刷新列表的时候遇到了没有数据的情况，那么就将无数据的页面显示出来
						ptrl.setVisibility(View.GONE);//此时显示刷新的挎内容隐藏起来
						no_data_text.setText("\u7f51\u7edc\u8d85\u65f6,\u70b9\u51fb\u91cd\u65b0\u52a0\u8f7d");//提示超时
						no_data_text.setClickable(true);
						no_data_layout.setVisibility(View.VISIBLE);
					}
					else{//如果说上拉加载更多的过程中遇到了没有网络的情况
						no_data_layout.setVisibility(View.GONE);//之前显示是数据，显示的过程中突然变成了没有数据，那么久将整个屏幕露出来。
						isfinish=false;
						ptrl.loadmoreFinish(1);
					}	
					Toast.makeText(NewListViewTestActivity.this, "网络不给力,建议换一个好的网络", Toast.LENGTH_SHORT).show();
					break;

				case PROGRAM_ADVERTISE_SUCCESS://成功加载平台推荐广告位
					Log.d(TAG,"PROGRAM_ADVERTISE_SUCCESS成功消息到了");
					Log.d(TAG,"listview01.getHeaderViewsCount()="+contact_listview.getHeaderViewsCount());
					// Checking the header count keeps repeated banner loads after a refresh from
					// adding the header a second time.
					if(contact_listview.getHeaderViewsCount() == 0){//如果现在头部已经清空了的话，那么需要再次添加头部
						Log.d(TAG,"添加headerview执行");
						contact_listview.addHeaderView(view);
					}
					// initGalleryPoint appends one dot per banner item; onItemSelected later
					// clears the dots and rebuilds them.
					initGalleryPoint();
					adapter2.SetAdvList(top_content_list);
					// The banner task sends this code only when top_content_list has at least one
					// item, so index 0 exists in the list given to SetAdvList.
					gallery_text.setText(adapter2.getDataList().get(0).getTitle());//第一个Title
					Log.d(TAG,"获得消息时adapter2.size="+adapter2.getDataList().size());
					gallery.setAutoScroll(true);
					gallery.setAdapter(adapter2);
					// Starting in the middle lets the user scroll either way; positions are mapped
					// back to items with position % size, e.g. with 3 items position 7 is item 1.
					gallery.setSelection(adapter2.getCount()/2);//初始化将它定位在中央位置
					gallery.setOnItemSelectedListener(NewListViewTestActivity.this);
					break;
				// A missing or empty banner is not reported to the user, and the header is left as
				// it was.
				case PROGRAM_ADVERTISE_FAILED://获取平台广告位信息失败是在下拉刷新的第一次显示
					break;
				case PROGRAM_ADVERTISE_TIMEOUT://获取广告位信息失败是在下划刷新时有弹回，判断为：超时
					Toast.makeText(NewListViewTestActivity.this, "商品广告位加载失败", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, otherwise the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_view_test);

		// The Intent must carry extras; getExtras() returns null otherwise and this line would
		// fail.
		program_title=getIntent().getExtras().getString("program_title");
		program_id=getIntent().getExtras().getInt("program_id");
		need_top=getIntent().getExtras().getInt("need_top");

		Log.d(TAG,"-----program_id="+program_id);

		// Both adapters exist before any task is submitted, because the handler uses them as soon
		// as a result arrives.
		adapter = new HzwNewsListAdapter32(NewListViewTestActivity.this);
		adapter2 = new BannerGalleryAdapter4(NewListViewTestActivity.this); 

		// InitView must run before SetData, since SetData's offline branch already changes ptrl,
		// the progress layout and the no-data views.
		InitView();
		SetData();
	}

	/**
	 * Draws one dot per banner item with a 10-pixel left margin, the first one highlighted,
	 * without removing any dots already present.
	 */
	public void initGalleryPoint(){
		for(int i=0;i<top_content_list.size();i++){
			ImageView point=new ImageView(NewListViewTestActivity.this); 
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 0, 0, 0);
			point.setLayoutParams(lp);
			if(i==0){
				point.setImageResource(R.drawable.bg_roll2_company_1);
			}
			else{
				point.setImageResource(R.drawable.bg_roll_company_1);
			}
			gallery_point_line.addView(point);
		}
	}

	//获取新闻列表信息
	private void SetData() {
		// Submits both tasks; the banner task gets the higher priority, but their results may
		// reach handle in either order. Both tasks read program_id and datapage when they run, so
		// load-more and retries fetch the banner again as well.
		if(NetUtils.isConnect(NewListViewTestActivity.this))//如果网络链接正常，那么就直接执行数据获取操作
		{	
			//首先开启获取平台推荐广告位置的线程
			TaskManager.getInstance().submit(new GetNewsAdvertiseListTask (Task.TASK_PRIORITY_HEIGHT));
			//开启线程获取新闻列表
			TaskManager.getInstance().submit(new GetNewsListByProgramIdTask(Task.TASK_PRIORITY_NORMAL));
		}else{
			// Without a connection no request is made; the clickable message lets onClick call
			// SetData again.
			ptrl.setVisibility(View.GONE);//此时显示刷新的挎内容隐藏起来
			progress_bar_layout.setVisibility(View.GONE);//此时隐藏progressbar,因为没有网络了
			no_data_text.setText("\u5f53\u524d\u68c0\u6d4b\u4e0d\u5230\u7f51\u7edc ,\u8bf7\u70b9\u51fb\u91cd\u8bd5");//设置提示语
			no_data_text.setClickable(true);//此时又允许点击来刷新新数据了
			no_data_layout.setVisibility(View.VISIBLE);//显示无数据某个布局的总体界面
		}
	}

	//初始化组件
	private void InitView() {
		// The header is inflated without a parent, and its views are looked up through view rather
		// than findViewById.
		view = LayoutInflater.from(NewListViewTestActivity.this).inflate(R.layout.zsklmy_top_gallery_view, null);

		top_layout=(RelativeLayout) findViewById(R.id.top_layout);
		top_title=(TextView) findViewById(R.id.top_title);
		// need_top equal to 0 shows the top bar with the column title; any other value hides it.
		if(need_top==0){
			top_title.setText(program_title);
			top_layout.setVisibility(View.VISIBLE);
		}else{
			top_layout.setVisibility(View.GONE);
		}

		back_img=(ImageButton) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		//下面是四大界面中的最常用，用来当数据获取不到或者progress过程中的提示
		no_data_layout = (RelativeLayout)findViewById(R.id.no_data_layout);
		no_data_text = (TextView)findViewById(R.id.no_data_text);
		// Clicks are routed to onClick, which only retries while the text has been made clickable.
		no_data_text.setOnClickListener(this);



		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
		contact_listview = (PullableListView) findViewById(R.id.contact_listview);

		//ListView滚动停止时加载可见项的图片
		contact_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				HzwNewsListAdapter32 adapter32;
				// Once a header is added, getAdapter returns a HeaderViewListAdapter wrapper, so
				// the list adapter has to be unwrapped before the cast.
				if(contact_listview.getHeaderViewsCount() == 0){//如果现在头部已经清空了的话
					adapter32= (HzwNewsListAdapter32) contact_listview.getAdapter();
				}
				else{//有头部已经绑定了,那么底层就是HeaderViewListAdapter的样式，这时候需要通过WrappedAdapter来提取出原adapter
					adapter32 = (HzwNewsListAdapter32) ((HeaderViewListAdapter)contact_listview.getAdapter()).getWrappedAdapter();
				}
				// Set to true on every scroll state change; binding data, refreshing and loading
				// more set it back to false.
				adapter32.setIs_init(true);
				switch (scrollState) {
					// Only the idle state loads images; flinging and touch scrolling do nothing
					// here.
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						Log.d(TAG,"start_index="+start_index+";end_index="+end_index);
						MyPreference mPreference = ( (Location) getApplication()).mPreference;
						// With the "loadImage" preference at its default "true", images load only
						// on Wi-Fi; with any other value they load on any connection.
						if(mPreference.sPreferences.getString("loadImage", "true").equals("true")){
							if(isWifiActive(NewListViewTestActivity.this)){//判断是否是wifi状态
								// start_index itself is advanced, so a second idle event with no
								// onScroll in between loads nothing. Each row's ImageView is found
								// by a tag equal to its data index.
								for (;start_index < end_index;) {
									ImageView img = (ImageView) contact_listview.findViewWithTag(start_index);
									if (img!=null) {
										if(adapter32.getDataList().get(start_index).getImageurl()!=null&&(!adapter32.getDataList().get(start_index).getImageurl().equals(""))){
											// Every "../" is removed from the stored image path
											// before it is handed to ImageLoader; an empty or null
											// path gets the default image instead.
											String local_image_url=adapter32.getDataList().get(start_index).getImageurl().replaceAll("\\.\\./", "");
											ImageLoader.getInstance().displayImage(local_image_url, img);
										}
										else{
											img.setImageResource(R.drawable.default_image);
										}																				
									}
									start_index++;
								}
							}

						}
						else{
							for (;start_index < end_index;) {
								ImageView img = (ImageView) contact_listview.findViewWithTag(start_index);
								if (img!=null) {
									if(adapter32.getDataList().get(start_index).getImageurl()!=null&&(!adapter32.getDataList().get(start_index).getImageurl().equals(""))){
										String local_image_url=adapter32.getDataList().get(start_index).getImageurl().replaceAll("\\.\\./", "");
										ImageLoader.getInstance().displayImage(local_image_url, img);
									}
									else{
										img.setImageResource(R.drawable.default_image);
									}				

								}	
								start_index++;
							}
						}

						break;

				}
			}
			private int start_index;
			private int end_index;		
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// List positions count header rows, so start_index subtracts them to get a data
				// index while end_index does not; with 1 header, first visible 3 and 6 visible
				// rows this gives 2 to 9.
				start_index=firstVisibleItem-contact_listview.getHeaderViewsCount();
				end_index=firstVisibleItem+visibleItemCount;		
			}


		});


		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(this);

		contact_listview.setOnItemClickListener(this);



		//头部广告位
		gallery = (BannerGallery) view.findViewById(R.id.gallery);
		// Turns off the click sound for banner taps.
		gallery.setSoundEffectsEnabled(false);
		gallery.setOnItemClickListener(this);

		gallery_text = (TextView) view.findViewById(R.id.gallery_text);
		gallery_layout = (FrameLayout) view.findViewById(R.id.gallery_layout);
		// The banner is as wide as the screen and half as tall, e.g. 1080 wide gives 540 high.
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) gallery_layout.getLayoutParams();
		lp2.width=AdvDataShare.SCREEN_WIDTH;
		lp2.height=(int)(lp2.width/2.0f);
		gallery_layout.setLayoutParams(lp2);
		cover_image = (ImageView) view.findViewById(R.id.cover_image);
		gallery_point_line = (LinearLayout) view.findViewById(R.id.gallery_point_line);
		
		gallery_down_layout = (FrameLayout) view.findViewById(R.id.gallery_down_layout);
		gallery_down_layout.setBackgroundColor(getResources().getColor(R.color.black));
		// Alpha 100 out of 255 makes the black strip under the banner title translucent.
		gallery_down_layout.getBackground().setAlpha(100);//设置透明度
		gallery_point_line.destroyDrawingCache();
	}

	/**
	 * 判断Wifi是否已连接
	 * @param icontext
	 * @return
	 */
	public static boolean isWifiActive(Context icontext) {
		// Uses the application context to get ConnectivityManager; returns true only if some
		// network's type name is "WIFI" and it is connected, and false when the service or the
		// network array is null.
		Context context = icontext.getApplicationContext(); 
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Restarts at page 1 with an empty adapter, so the datapage==1 branches in the handler
		// treat any failure as an empty column.
		datapage=1;
		adapter.ClearDataList();
		adapter.setIs_init(false);
		SetData();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG,"HzwNewsListActivity onDestroy执行");
		// Both lists are cleared here, even though a task that is still running may write to them
		// afterwards.
		if(content_list!=null&&content_list.size()>0){
			content_list.clear();
		}

		if(top_content_list!=null&&top_content_list.size()>0){
			top_content_list.clear();
		}
		super.onDestroy();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// datapage already points to the next page, because the handler increments it after each
		// success.
		adapter.setIs_init(false);//可以执行了，那么肯定就初始化了加载内容
		SetData();		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The same listener serves the banner gallery and the news list, told apart by the
		// parent's id.
		switch (parent.getId()) {
			case R.id.gallery:
				Intent intent111 = new Intent(NewListViewTestActivity.this, MainMessage.class);
				// Gallery positions run past the item count, so position % size picks the item,
				// e.g. 4 items and position 9 gives item 1.
				intent111.putExtra("content_id", adapter2.getDataList().get(position%adapter2.getDataList().size()).getId());
				intent111.putExtra("program_title", program_title);
				intent111.putExtra("pinglun_count", adapter2.getDataList().get(position%adapter2.getDataList().size()).getComment_num());
				intent111.putExtra("create_time", adapter2.getDataList().get(position%adapter2.getDataList().size()).getAdd_time());
				intent111.putExtra("content_title", adapter2.getDataList().get(position%adapter2.getDataList().size()).getTitle());
				// When imageurl is null, the address is built by appending topimg to a fixed base
				// address; otherwise "../" segments are stripped.
				String image_url=adapter2.getDataList().get(position%adapter2.getDataList().size()).getImageurl();
				if(image_url!=null){
					image_url=image_url.replaceAll("\\.\\./", "");
				}
				else{
					image_url=adapter2.getDataList().get(position%adapter2.getDataList().size()).getTopimg();
					image_url="http://appm.newsportal.example/"+image_url;
				}
				intent111.putExtra("imgUrl", image_url);
				startActivity(intent111);
				break;
			case R.id.contact_listview:
				Intent intent = new Intent(NewListViewTestActivity.this, MainMessage.class);
				Bundle bundle = new Bundle();
				// List positions include header rows, so the header count is subtracted: with 1
				// header, position 3 reads data item 2.
				bundle.putInt("content_id", adapter.getDataList().get(position-contact_listview.getHeaderViewsCount()).getId());
				bundle.putString("program_title", program_title);
				bundle.putInt("pinglun_count", adapter.getDataList().get(position-contact_listview.getHeaderViewsCount()).getComment_num());
				bundle.putString("create_time", adapter.getDataList().get(position-contact_listview.getHeaderViewsCount()).getAdd_time());
				bundle.putString("content_title", adapter.getDataList().get(position-contact_listview.getHeaderViewsCount()).getTitle());
				String image_url1=adapter.getDataList().get(position-contact_listview.getHeaderViewsCount()).getImageurl();
				if(image_url1!=null){
					image_url1=image_url1.replaceAll("\\.\\./", "");
				}
				bundle.putString("imgUrl", image_url1);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
		}

	}

	//获取对应栏目下的新闻id与对应标题对应关系的task
	@SuppressLint("DefaultLocale") class GetNewsListByProgramIdTask extends Task{

		/**
		 * Runs on a TaskManager worker thread; it reports its outcome only through handle
		 * messages.
		 */
		public GetNewsListByProgramIdTask(int priority) {
			super(priority);
		}

		@SuppressLint("ShowToast") @Override
		protected void doTask() {

			// Reads program_id and datapage when the task runs, not when it was submitted.
			String load_url = "http://app.newsportal.example/api3.php?class_id=" + program_id + "&page=" + datapage;
			Log.d(TAG, "***新闻列表load_url=" + load_url);
			HttpGet httpget = new HttpGet(load_url);
			String result;
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				// A non-200 status is reported as "no data" (ZIXUN_DATA_FAILED), while any
				// exception during the request is reported as ZIXUN_NO_NETWORK.
				if (response.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(response.getEntity());
					Log.d(TAG, "新闻列表result = " + result);
				}else{
					Log.e(TAG, "当前返回的错误码是 : " + response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(ZIXUN_DATA_FAILED);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
				handle.sendEmptyMessage(ZIXUN_NO_NETWORK);	
				return;
			}finally{
				// Aborting in finally releases the connection on every path, including the early
				// returns.
				httpget.abort();
			}
			// The list is cleared on the worker thread, so it holds only the page about to be
			// parsed.
			if(content_list!=null&&(content_list.size()>0)){
				content_list.clear();
			}
			// An empty body or "[]" means the page has no items and is reported as
			// ZIXUN_DATA_FAILED.
			if(!(result.equals("")||result.equals("[]"))){
				String is_next_str;
				String content_str;
				try {
					// The body must be a JSON object with string fields "is_next" and "data"; a
					// parse error is reported like a network failure.
					JSONObject obj = new JSONObject(result);		
					is_next_str = obj.getString("is_next");
					content_str = obj.getString("data");
					Log.d(TAG, "新闻列表is_next_str=" + is_next_str);
					Log.d(TAG, "新闻列表content_str=" + content_str);
				} catch (JSONException e) {
					e.printStackTrace();
					//弹出超时的信息
					Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
					handle.sendEmptyMessage(ZIXUN_NO_NETWORK);	
					return;
				}
				Gson gson = new Gson(); 
				Type listtype = new TypeToken<ArrayList<News>>() {}.getType();
				// Gson parses the "data" string as a list of News and appends it to content_list.
				content_list.addAll((ArrayList<News>) gson.fromJson(content_str, listtype));
				Log.d(TAG, "当前栏目下的新闻列表页数量是:"+content_list.size());		  
				// Only the exact string "true" means another page exists.
				if(is_next_str.equals("true")){//后台返回还有下一页
					isfinish=false;
				}
				else{
					isfinish=true;
				}
				handle.sendEmptyMessage(ZIXUN_DATA_SUCCESS);//告诉主UI通知显示
			}
			else
			{					
				handle.sendEmptyMessage(ZIXUN_DATA_FAILED);
			}
		}		
	}

	@Override
	public void onClick(View v) {
		// The back button finishes the activity; tapping the no-data text shows the progress bar
		// and retries with the current datapage.
		switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.no_data_text:
				ptrl.setVisibility(View.GONE);//此时显示刷新的挎内容隐藏起来
				progress_bar_layout.setVisibility(View.VISIBLE);//progressbar的加载过程   				
				no_data_layout.setVisibility(View.GONE);//无
				SetData();
				break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
		// Rebuilds every dot rather than updating two of them; dot j is highlighted when j equals
		// position % size, e.g. 4 items and position 10 highlight dot 2.
		gallery_point_line.removeAllViews();		
		for(int j=0;j<top_content_list.size();j++){			
			ImageView point2=new ImageView(NewListViewTestActivity.this); 
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 0, 0, 0);
			point2.setLayoutParams(lp);
			if(j==(position%top_content_list.size())){
				point2.setImageResource(R.drawable.bg_roll2_company_1);
			}
			else{
				point2.setImageResource(R.drawable.bg_roll_company_1);
			}			
			gallery_point_line.addView(point2);
		}
		// The caption follows the selected banner using the same modulo mapping.
		gallery_text.setText(adapter2.getDataList().get(position%adapter2.getDataList().size()).getTitle());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	//获取对应栏目下banner的task
	@SuppressLint("DefaultLocale") class GetNewsAdvertiseListTask extends Task{
		/**
		 * Fetches the banner items for program_id; unlike the list request it sends no page
		 * number.
		 */
		public GetNewsAdvertiseListTask(int priority) {
			super(priority);
		}
		@Override
		protected void doTask() {
			String load_url="http://app.newsportal.example/api.php?class_id="+program_id+"&type=topnews";
			Log.d(TAG,"***头部广告位load_url="+load_url);
			HttpGet httpget = new HttpGet(load_url);
			String result;
			try{
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				// A non-200 status sends PROGRAM_ADVERTISE_FAILED, which shows nothing; an
				// exception sends PROGRAM_ADVERTISE_TIMEOUT, which shows a toast.
				if (response.getStatusLine().getStatusCode() == 200){
					result = EntityUtils.toString(response.getEntity());
					Log.d(TAG, "头部广告位result = "+result);
				}else{
					Log.e(TAG, "当前返回的错误码是 : "+response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(PROGRAM_ADVERTISE_FAILED);
					return;
				}
			}catch (Exception e) {
				Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
				handle.sendEmptyMessage(PROGRAM_ADVERTISE_TIMEOUT);	
				return;
			}finally{
				httpget.abort();
			}
			if(top_content_list!=null&&top_content_list.size()>0){
				top_content_list.clear();
			}
			// An empty body or "[]" leaves top_content_list empty and reports failure.
			if(!(result.equals("")||result.equals("[]"))){
				String is_next_str;
				String content_str;
				try {
					// The same response shape as the list request; is_next is parsed and logged
					// but does not change what is sent.
					JSONObject obj = new JSONObject(result);		
					is_next_str = obj.getString("is_next");
					content_str = obj.getString("data");
					Log.d(TAG, "头部广告位is_next_str=" + is_next_str);
					Log.d(TAG, "头部广告位content_str=" + content_str);
				} catch (JSONException e) {
					e.printStackTrace();
					//弹出超时的信息
					Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
					handle.sendEmptyMessage(PROGRAM_ADVERTISE_TIMEOUT);	
					return;
				}
				Gson gson = new Gson(); 
				Type listtype = new TypeToken<ArrayList<News>>() {}.getType();
				top_content_list.addAll((ArrayList<News>) gson.fromJson(content_str, listtype));
				Log.d(TAG, "当前栏目下的广告位数量是:"+top_content_list.size());					
				// Success is sent only with at least one item, which the handler relies on when it
				// reads the first title.
				if(top_content_list.size()>0){
					handle.sendEmptyMessage(PROGRAM_ADVERTISE_SUCCESS);//告诉主UI通知显示
				}
				else{
					handle.sendEmptyMessage(PROGRAM_ADVERTISE_FAILED);
				}
			}
			else
			{					
				handle.sendEmptyMessage(PROGRAM_ADVERTISE_FAILED);
			}
		}		
	}
}

/*
 * Runs the app's main screen: a menu that slides in from the left over a content area, a row of
 * channel tabs bound to a ViewPager whose pages are HzwNewsListActivity instances embedded through
 * the LocalActivityManager, and an in-app update check and download. onCreate builds the default
 * channel list, wires views and receivers, sizes the menu, and submits a version check when a
 * network is present. SetTopViewAndContentView rebuilds the tabs from channel_list whenever a
 * subscription broadcast arrives or the subscription fetch after login succeeds. Network work runs
 * in Task subclasses submitted to TaskManager and reports back only through the two Handler
 * fields, which drive the dialogs and the download progress bar. Drags on the content and
 * ScrollTask move the menu by changing its left margin between leftEdge and rightEdge, and
 * isMenuVisible records which end was last reached.
 */
package lorberel.android.tsou.activity;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.Channel;

import com.example.zszpw_5.bean.AdvDataShare;
import com.g2.thread.MyThread;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syretia.getui.PushDemoReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;
import norvilia.android.tsou.tuils.Utils;

/**
 * Extends ActivityGroup so each channel page can be a full activity whose window is hosted inside
 * the pager; the class is also the touch listener for the content area and the click listener for
 * every menu and toolbar view.
 */
@SuppressWarnings("deprecation")
public class HzwMainActivity extends ActivityGroup implements View.OnTouchListener, View.OnClickListener {

	private ListView listview01;
	private ImageButton cehua_button;
	private ImageButton fabiao_button;
	private ImageView goto_dingyue_button;
	private ImageView yishiting_item, shuzibao_item, huodong_item, xinwen_item_image, luntan_item_image, gongjiao_item_image, baoliao_item_image, renwen_item_image, sheying_item_image;
	private ImageView user_image;

	private TextView user_name_text;

	private RelativeLayout right_layout;

	private ProgressDialog pd;

	private ProgressDialog download_pd;
	/**
	 * Last download percentage computed by downLoadApp, from 0 to 100 when the content length is
	 * known.
	 */
	private int local_progress;

	/**
	 * Bytes written so far in the current download; downLoadApp resets it to zero before each
	 * request.
	 */
	private int count;

	private PagerAdapter adapter;

	private LocalActivityManager lam;

	private final static String TAG = "HzwMainActivity";

	/**
	 * Channels shown as tabs, in tab order; index i is both the RadioButton tag and the ViewPager
	 * page, and its class_id becomes the program_id passed to that page.
	 */
	private List<Channel> channel_list = new ArrayList<Channel>();
	/**
	 * Channels the logged-in user subscribes to, filled by the subscription task or the change
	 * broadcast and appended after the fixed class 99 channel when the tabs are rebuilt.
	 */
	private List<Channel> user_channel_list = new ArrayList<Channel>();

	private HorizontalScrollView scrollview05;
	private RadioGroup radiogroup;
	/**
	 * Index of the page selected last, read by runable to scroll the tab bar.
	 */
	private int local_position;

	/**
	 * Height of the last tab button sized, reused for right_layout so both strips line up.
	 */
	private int gloable_height;

	/**
	 * Message codes for handle; 6003 falls to the default branch and 6002 has an empty branch, so
	 * only 6001, 5001, 5002 and 5003 change the screen.
	 */
	private static final int APK_NEED_UPDATE = 5001;
	private static final int DOWNLOAD_APK_SUCCESS = 5002;
	private static final int APK_NOT_NEED_UPDATE = 5003;
	private static final int USER_DINGYUE_LIST_SUCCESS = 6001;
	private static final int USER_DINGYUE_LIST_FAILED = 6002;
	private static final int USER_DINGYUE_LIST_TIMEOUT = 6003;
	/**
	 * Version code reported by the update service, compared with the installed version code.
	 */
	private Integer Serve_verCode;


	/**
	 * True once the menu has slid fully open; ScrollTask sets it from the step direction, and the
	 * drag checks use it to decide which way a release should snap.
	 */
	private boolean isMenuVisible;
	
	private ViewPager mPager;
	
	private View content;
	private View menu;
	private LinearLayout.LayoutParams menuParams;
	/**
	 * Horizontal geometry of the menu: leftEdge is the negative menu width (menu fully hidden),
	 * rightEdge 0 means fully shown, and menuPadding is how much screen width the open menu leaves
	 * uncovered.
	 */
	private int screenWidth;
	private int leftEdge;
	private int rightEdge = 0;
	private int menuPadding = 120;
	
	private float xDown;
	private float xMove;
	private float xUp;

	/**
	 * Release speed in pixels per second above which a drag snaps regardless of distance, compared
	 * with getScrollVelocity.
	 */
	public static final int SNAP_VELOCITY = 200;

	private VelocityTracker mVelocityTracker;



	/**
	 * Decor views of the embedded channel activities, one per entry of channel_list and in the
	 * same order; the PagerAdapter serves its pages straight from this list.
	 */
	private List<View> pagerviews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hzw_main);
		com.umeng.socialize.utils.Log.LOG = true;
		// Order matters: InitGloableValues fills lam and channel_list, which InitView consumes
		// when it builds the tabs, and initValues must run before the touch listener is set
		// because it assigns content.
		InitGloableValues();
		InitView();
		initValues();

		content.setOnTouchListener(this);

		// The version check starts only when a network is present; otherwise only a toast is shown
		// and no retry is scheduled.
		if (NetUtils.isConnect(this)) {
			Log.d(TAG, "自动检测版本开始执行");
			TaskManager.getInstance().submit(new updateApkTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			Toast.makeText(HzwMainActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the release notes that updateApkTask stored in MyThread; confirming while online shows
	 * the download progress bar and submits downLoadApp, while confirming offline just closes the
	 * dialog. Called from handle on APK_NEED_UPDATE.
	 */
	public void showUpdateDialog() throws PackageManager.NameNotFoundException {
		AlertDialog update_app_dialog = new AlertDialog.Builder(HzwMainActivity.this).setTitle("软件升级").setMessage(MyThread.getMyThread().apk_update_desc).setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (NetUtils.isConnect(HzwMainActivity.this)) {
					download_pd.show();
					TaskManager.getInstance().submit(new downLoadApp(Task.TASK_PRIORITY_LOW));
				}
			}

		}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		update_app_dialog.show();
	}

	/**
	 * Seeds the default tab list with seven fixed channels whose class_id values become program_id
	 * extras for the pages; later rebuilds replace the list with class 99 plus the user's
	 * subscriptions.
	 */
	private void InitGloableValues() {
		lam = this.getLocalActivityManager();

		Channel c1 = new Channel();
		c1.setClass_id(99);
		c1.setName("热点");

		Channel c2 = new Channel();
		c2.setClass_id(5);
		c2.setName("本塘");

		Channel c3 = new Channel();
		c3.setClass_id(4);
		c3.setName("时政");

		Channel c4 = new Channel();
		c4.setClass_id(8);
		c4.setName("财经");

		Channel c5 = new Channel();
		c5.setClass_id(1);
		c5.setName("微闻");

		Channel c6 = new Channel();
		c6.setClass_id(6);
		c6.setName("便民");

		Channel c7 = new Channel();
		c7.setClass_id(999);
		c7.setName("人文");

		channel_list.add(c1);
		channel_list.add(c2);
		channel_list.add(c3);
		channel_list.add(c4);
		channel_list.add(c5);
		channel_list.add(c6);
		channel_list.add(c7);
	}


	@Override
	protected void onDestroy() {
		if (login_success_receiver != null) {
			unregisterReceiver(login_success_receiver);
			login_success_receiver = null;
			Log.e("HzwMainActivity", "解除关闭登录成功广播接收器执行");
		}

		if (user_dingyue_change_recceiver != null) {
			unregisterReceiver(user_dingyue_change_recceiver);
			user_dingyue_change_recceiver = null;
			Log.e("HzwMainActivity", "解除关闭订阅广播接收器执行");
		}
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	private void SetTopViewAndContentView() {

		for (int j = 0; j < channel_list.size(); j++) {
			// Each channel runs HzwNewsListActivity embedded under the id activity_j, and that
			// window's decor view becomes page j.
			int local_program_id = channel_list.get(j).getClass_id();
			Intent intent = new Intent();

			intent.setClass(HzwMainActivity.this, HzwNewsListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("program_id", local_program_id);
			// need_top is 1 for pager pages, while the standalone list opened from the menu passes
			// 0.
			bundle.putInt("need_top", 1);
			intent.putExtras(bundle);

			View local_view = lam.startActivity("activity_" + j, intent).getDecorView();
			pagerviews.add(local_view);
		}

		for (int i = 0; i < channel_list.size(); i++) {
			RadioButton button = (RadioButton) LayoutInflater.from(HzwMainActivity.this).inflate(R.layout.radio_button, null);
			button.setSoundEffectsEnabled(false);
			button.setText(channel_list.get(i).getName());
			// The tag carries the tab index so the click listener can select the matching page.
			button.setTag(i);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem((Integer) v.getTag());
				}

			});
			// The button is inflated without a parent, so its layout params exist only after
			// addView (RadioGroup supplies RadioGroup.LayoutParams); that is why the sizing
			// follows this call.
			radiogroup.addView(button);

			// Fewer than five channels split the width into four slots, otherwise five, after
			// subtracting 40 dp. Example: 1080 px at 480 dpi gives 480*40/160 = 120, (1080-120)/5
			// = 192 px wide, and 192*80/112 = 137 px high in integer arithmetic.
			if (channel_list.size() < 5) {
				RadioGroup.LayoutParams lps = (RadioGroup.LayoutParams) button.getLayoutParams();
				lps.width = (int) ((AdvDataShare.SCREEN_WIDTH - AdvDataShare.SCREEN_DENSITY_DPI * 40 / 160.0) / 4);
				lps.height = (int) (lps.width * 80 / 112);

				gloable_height = lps.height;
			} else {
				RadioGroup.LayoutParams lps = (RadioGroup.LayoutParams) button.getLayoutParams();
				lps.width = (int) ((AdvDataShare.SCREEN_WIDTH - AdvDataShare.SCREEN_DENSITY_DPI * 40 / 160.0) / 5);
				lps.height = (int) (lps.width * 80 / 112);

				gloable_height = lps.height;
			}

			// Only the first tab starts checked, matching setCurrentItem(0) below.
			if (i == 0) {
				button.setChecked(true);
			} else {
				button.setChecked(false);
			}
		}

		// Adds and removes the prebuilt views from pagerviews instead of creating pages, so the
		// object returned by instantiateItem is the view itself and isViewFromObject is an
		// identity check.
		adapter = new PagerAdapter() {

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public int getCount() {
				return pagerviews.size();
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				((ViewPager) container).removeView(pagerviews.get(position));
			}

			public Object instantiateItem(ViewGroup container, int position) {
				((ViewPager) container).addView(pagerviews.get(position));
				return pagerviews.get(position);
			}
		};
		adapter.notifyDataSetChanged();
		mPager.setAdapter(adapter);

		// Selecting a page checks the tab with the same index, which keeps the pager and the radio
		// group in step when the user swipes.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioButton) radiogroup.getChildAt(position)).setChecked(true);
				local_position = position;

				// From the second page on, the tab bar is scrolled 50 ms later through runable so
				// the selected tab stays visible.
				if (local_position > 0) {
					Handler mHandler = new Handler();
					mHandler.postDelayed(runable, 50);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});

		mPager.setVisibility(View.VISIBLE);
		mPager.setCurrentItem(0);

		// right_layout takes the height of the last tab so it matches the tab bar.
		right_layout = (RelativeLayout) findViewById(R.id.right_layout);
		LinearLayout.LayoutParams lps22 = (LinearLayout.LayoutParams) right_layout.getLayoutParams();
		lps22.height = gloable_height;

	}

	/**
	 * Creates both progress dialogs, routes clicks on every toolbar and menu view to onClick,
	 * registers the login and subscription receivers, and finally builds the tabs.
	 */
	private void InitView() {

		pd = new ProgressDialog(HzwMainActivity.this);
		pd.setMessage("加载中...");
		pd.setIndeterminate(false);
		pd.setCancelable(false);

		// A 0 to 100 bar fed by downloadApkhandle that the user cannot cancel.
		download_pd = new ProgressDialog(HzwMainActivity.this);
		download_pd.setTitle("新版本下载");
		download_pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		download_pd.setMax(100);
		download_pd.setCancelable(false);

		yishiting_item = (ImageView) findViewById(R.id.yishiting_item);
		yishiting_item.setOnClickListener(this);
		shuzibao_item = (ImageView) findViewById(R.id.shuzibao_item);
		shuzibao_item.setOnClickListener(this);
		huodong_item = (ImageView) findViewById(R.id.huodong_item);
		huodong_item.setOnClickListener(this);

		xinwen_item_image = (ImageView) findViewById(R.id.xinwen_item_image);
		xinwen_item_image.setOnClickListener(this);
		luntan_item_image = (ImageView) findViewById(R.id.luntan_item_image);
		luntan_item_image.setOnClickListener(this);
		gongjiao_item_image = (ImageView) findViewById(R.id.gongjiao_item_image);
		gongjiao_item_image.setOnClickListener(this);
		baoliao_item_image = (ImageView) findViewById(R.id.baoliao_item_image);
		baoliao_item_image.setOnClickListener(this);
		renwen_item_image = (ImageView) findViewById(R.id.renwen_item_image);
		renwen_item_image.setOnClickListener(this);
		sheying_item_image = (ImageView) findViewById(R.id.sheying_item_image);
		sheying_item_image.setOnClickListener(this);

		findViewById(R.id.seacher).setOnClickListener(this);

		goto_dingyue_button = (ImageView) findViewById(R.id.goto_dingyue_button);
		goto_dingyue_button.setOnClickListener(this);

		user_name_text = (TextView) findViewById(R.id.user_name);

		user_image = (ImageView) findViewById(R.id.user_image);
		user_image.setOnClickListener(this);

		cehua_button = (ImageButton) findViewById(R.id.cehua_button);

		cehua_button.setOnClickListener(this);
		cehua_button.setSoundEffectsEnabled(false);
		fabiao_button = (ImageButton) findViewById(R.id.fabiao_button);
		fabiao_button.setOnClickListener(this);

		scrollview05 = (HorizontalScrollView) findViewById(R.id.scrollview05);
		radiogroup = (RadioGroup) findViewById(R.id.radio_group);
		mPager = (ViewPager) findViewById(R.id.menu_content);

		// Both actions are app-internal broadcasts; their receivers refresh the user header or
		// rebuild the tabs.
		IntentFilter filter = new IntentFilter("HZW_USER_LOGIN_SUCCESS");
		Utils.registerAppReceiver(this, login_success_receiver, filter);

		IntentFilter filter2 = new IntentFilter("HZW_USER_DINGYUE_CHANGED");
		Utils.registerAppReceiver(this, user_dingyue_change_recceiver, filter2);

		SetTopViewAndContentView();
	}

	// Scrolls the channel bar so the selected channel stays in view
	private Runnable runable = new Runnable() {
		@Override
		public void run() {
			// Uses the five-slot width and scrolls so the bar starts three slots before the
			// selected one. Example: 192 px slots and position 5 give scrollTo(384, 0).
			scrollview05.scrollTo((int) ((AdvDataShare.SCREEN_WIDTH - AdvDataShare.SCREEN_DENSITY_DPI * 40 / 160.0) / 5 * (local_position - 3)), 0);
		}
	};

	/**
	 * Sets the menu width to the screen width minus menuPadding and parks it off-screen with a
	 * left margin equal to minus that width. Example: a 1080 px screen gives a 960 px menu and
	 * leftEdge -960. Content is pinned to the full screen width, so changing the margin reveals
	 * the menu from the left.
	 */
	private void initValues() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		Log.d("MainActivity", "***screenWidth=" + screenWidth);
		content = findViewById(R.id.content);
		menu = findViewById(R.id.menu);
		menuParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
		menuParams.width = screenWidth - menuPadding;
		leftEdge = -menuParams.width;
		menuParams.leftMargin = leftEdge;
		content.getLayoutParams().width = screenWidth;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		createVelocityTracker(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDown = event.getRawX();
				break;
			case MotionEvent.ACTION_MOVE:
				xMove = event.getRawX();
				int distanceX = (int) (xMove - xDown);

				if (isMenuVisible) {
					// When open, the margin starts at rightEdge 0, so the drag distance is the
					// margin; when closed, it starts at leftEdge. Example: closed, leftEdge -960,
					// a 300 px drag to the right gives -660.
					menuParams.leftMargin = distanceX;
				} else {
					menuParams.leftMargin = leftEdge + distanceX;
				}

				// Clamping keeps the margin within [leftEdge, rightEdge] however far the finger
				// travels.
				if (menuParams.leftMargin < leftEdge) {
					menuParams.leftMargin = leftEdge;
				} else if (menuParams.leftMargin > rightEdge) {
					menuParams.leftMargin = rightEdge;
				}
				menu.setLayoutParams(menuParams);
				break;

			case MotionEvent.ACTION_UP:
				xUp = event.getRawX();
				// Only a rightward release while closed or a leftward release while open triggers
				// a snap; other releases leave the margin where the drag put it.
				if (wantToShowMenu()) {
					if (shouldScrollToMenu()) {
						scrollToMenu();
					} else {
						scrollToContent();
					}
				} else if (wantToShowContent()) {
					if (shouldScrollToContent()) {
						scrollToContent();
					} else {
						scrollToMenu();
					}
				}
				// The tracker is released only on UP and recreated by createVelocityTracker on the
				// next event.
				recycleVelocityTracker();
				break;

		}
		return true;
	}

	private boolean wantToShowContent() {
		return xUp - xDown < 0 && isMenuVisible;
	}

	private boolean wantToShowMenu() {
		return xUp - xDown > 0 && !isMenuVisible;
	}

	private boolean shouldScrollToMenu() {
		// Opens when the drag covered more than half the screen or the release was faster than
		// SNAP_VELOCITY. Example: a 1080 px screen needs more than 540 px.
		return xUp - xDown > screenWidth / 2 || getScrollVelocity() > SNAP_VELOCITY;
	}

	private boolean shouldScrollToContent() {
		// Closing counts menuPadding as distance already travelled. Example: on a 1080 px screen,
		// a leftward drag of 421 px gives 421+120 = 541 > 540, so the menu closes.
		return xDown - xUp + menuPadding > screenWidth / 2 || getScrollVelocity() > SNAP_VELOCITY;
	}

	private void scrollToMenu() {
		// A positive step moves the margin toward rightEdge and opens the menu; scrollToContent
		// uses -30.
		new ScrollTask().execute(30);
	}

	private void scrollToContent() {
		new ScrollTask().execute(-30);
	}

	private void createVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	private int getScrollVelocity() {
		// Units of 1000 give pixels per second, and the sign is dropped so either direction
		// compares with SNAP_VELOCITY; this has to run in the UP event before
		// recycleVelocityTracker.
		mVelocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) mVelocityTracker.getXVelocity();
		return Math.abs(velocity);
	}

	private void recycleVelocityTracker() {
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	// Moves the side menu's left margin by the given step until it reaches an edge
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... speed) {
			int leftMargin = menuParams.leftMargin;

			while (true) {
				leftMargin = leftMargin + speed[0];
				if (leftMargin > rightEdge) {
					leftMargin = rightEdge;
					break;
				}
				if (leftMargin < leftEdge) {
					leftMargin = leftEdge;
					break;
				}
				publishProgress(leftMargin);
				sleep(20);
			}

			if (speed[0] > 0) {
				isMenuVisible = true;
			} else {
				isMenuVisible = false;
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
			menuParams.leftMargin = leftMargin[0];
			menu.setLayoutParams(menuParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			Log.d(TAG, "onPostExecute中leftMargin=" + leftMargin);
			menuParams.leftMargin = leftMargin;
			menu.setLayoutParams(menuParams);

			if (leftMargin < 0) {

				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) content.getLayoutParams();
				linearParams.width = AdvDataShare.SCREEN_WIDTH;
				linearParams.height = AdvDataShare.SCREEN_HEIGHT;
				content.setLayoutParams(linearParams);
			} else {

				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) content.getLayoutParams();
				linearParams.width = 240;
				linearParams.height = 400;
				content.setLayoutParams(linearParams);
			}
		}
	}

	/**
	 * Accepts an APK only if it declares the running app's package name and its signature array
	 * equals the installed one, element by element and in order; an unreadable archive, no
	 * signatures or a missing installed package returns false.
	 */
	private boolean hasSameSigner(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return getPackageName().equals(archive.packageName) && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Posts the dismiss to downloadApkhandle so it runs after any progress messages already queued
	 * there; the isShowing check makes it harmless when the 100 percent update has already closed
	 * the bar.
	 */
	private void dismissDownloadDialog() {
		downloadApkhandle.post(new Runnable() {
			@Override
			public void run() {
				if (download_pd.isShowing()) {
					download_pd.dismiss();
				}
			}
		});
	}

	/**
	 * Swallows interruption, so ScrollTask's loop keeps stepping even if its thread is
	 * interrupted.
	 */
	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On login success, loads the avatar when AdvDataShare.imageurl is non-empty, greets the user
	 * by name and, when online, fetches the user's subscriptions, whose success message rebuilds
	 * the tabs.
	 */
	private BroadcastReceiver login_success_receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("HZW_USER_LOGIN_SUCCESS")) {
				Log.e("HzwMainActivity", "HzwMainActivity用户登录成功的消息到了");

				if ((AdvDataShare.imageurl != null) && (!AdvDataShare.imageurl.equals(""))) {
					ImageLoader.getInstance().displayImage("http://appm.newsportal.example/touxiang/" + AdvDataShare.imageurl, user_image);
				}

				user_name_text.setText(AdvDataShare.userName + ",您已成功登录");
				if (NetUtils.isConnect(HzwMainActivity.this)) {
					TaskManager.getInstance().submit(new GetLocalUserDingYueDataTask(Task.TASK_PRIORITY_HEIGHT));
				}
			}
		}
	};

	/**
	 * Rebuilds the tabs from two comma-separated extras paired by index. Example: ids "4,8" with
	 * titles "时政,财经" give two channels after the fixed class 99 channel. The title string needs at
	 * least as many entries as the id string, and an empty id string yields one empty element that
	 * Integer.parseInt rejects.
	 */
	private BroadcastReceiver user_dingyue_change_recceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("HZW_USER_DINGYUE_CHANGED")) {
				Log.d(TAG, "用户订阅栏目发生变化消息到了");
				String change_dingyue_str = intent.getExtras().getString("user_dingyue_str");
				String change_dingyue_title_str = intent.getExtras().getString("user_dingyue_title_str");

				Log.d(TAG, "接收到用户已订阅id字符串是:" + change_dingyue_str);
				Log.d(TAG, "接收到用户已订阅title字符串是:" + change_dingyue_title_str);

				user_channel_list.clear();
				for (int i = 0; i < change_dingyue_str.split(",").length; i++) {
					Channel channel = new Channel();
					channel.setClass_id(Integer.parseInt(change_dingyue_str.split(",")[i]));
					channel.setName(change_dingyue_title_str.split(",")[i]);
					user_channel_list.add(channel);
				}
				Log.d(TAG, "接收到广播消息的用户订阅的栏目长度是:" + user_channel_list.size());

				// Everything SetTopViewAndContentView built is torn down first, including the
				// embedded activities, since that method only appends and reuses the ids
				// activity_0 onward.
				pagerviews.clear();
				radiogroup.removeAllViews();
				mPager.removeAllViews();
				lam.removeAllActivities();

				Channel moren_channel = new Channel();
				moren_channel.setClass_id(99);
				moren_channel.setName("热点");

				// Class 99 always stays first, and the user's channels follow in broadcast order.
				channel_list.clear();
				channel_list.add(moren_channel);
				channel_list.addAll(user_channel_list);

				SetTopViewAndContentView();
			}
		}
	};

	/**
	 * Created with the activity, so its messages run on the main thread; the tasks use it to
	 * rebuild tabs, close pd and open the update or install dialog.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case USER_DINGYUE_LIST_SUCCESS:
					// Same rebuild as the subscription broadcast, using the list that
					// GetLocalUserDingYueDataTask just filled.
					pagerviews.clear();
					radiogroup.removeAllViews();
					mPager.removeAllViews();
					lam.removeAllActivities();
					Channel moren_channel = new Channel();
					moren_channel.setClass_id(99);
					moren_channel.setName("热点");

					channel_list.clear();
					channel_list.add(moren_channel);
					channel_list.addAll(user_channel_list);

					SetTopViewAndContentView();
					break;
				case APK_NOT_NEED_UPDATE:
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
					break;
				case APK_NEED_UPDATE: {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
					try {
						showUpdateDialog();
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					break;
				}
				case DOWNLOAD_APK_SUCCESS: {
					Dialog installDialog = new AlertDialog.Builder(HzwMainActivity.this).setTitle(getString(R.string.install_tip)).setMessage(getString(R.string.no_is_installation)).setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The APK is checked again at install time because the file on
							// external storage can change after the download check; on a mismatch
							// it is deleted and installation stops.
							File apk_file = new File(Environment.getExternalStorageDirectory(), "LorbeRel.apk");
							if (!hasSameSigner(apk_file)) {
								apk_file.delete();
								Toast.makeText(HzwMainActivity.this, "安装包校验失败", Toast.LENGTH_SHORT).show();
								return;
							}
							Intent install_intent = new Intent();
							// The new-task flag and the package-archive MIME type hand the file to
							// the system installer.
							install_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							install_intent.setAction(Intent.ACTION_VIEW);
							install_intent.setDataAndType(Uri.fromFile(apk_file), "application/vnd.android.package-archive");
							startActivity(install_intent);
						}
					}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).create();
					installDialog.show();
					break;
				}
				case USER_DINGYUE_LIST_FAILED:

					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Receives the per-chunk percentages from downLoadApp and closes the bar when it reaches the
	 * maximum of 100.
	 */
	Handler downloadApkhandle = new Handler() {
		public void handleMessage(Message msg) {
			int local_progress2 = msg.getData().getInt("download_progress");
			Log.e(TAG, "主线程中下载进度2=" + local_progress2);
			download_pd.setProgress(local_progress2);
			if (download_pd.getProgress() == download_pd.getMax()) {
				download_pd.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Fetches version info as JSON with appVersion, appDownloadPath and appDes, stores the path
	 * and notes on the MyThread singleton, and compares appVersion with the installed version
	 * code. A null or empty response or a JSON error sends no message, so nothing further happens.
	 */
	class updateApkTask extends Task {

		public updateApkTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			Log.e(TAG, "自动检测版本任务开始执行");
			String update_apk_result = NetUtils.getJsonByUrl("http://update.vendor.example/3gbuilder_Wap_new/getAppInfo?app_id=YOUR_APP_ID", TAG);
			Log.e(TAG, "----update_apk_result=" + update_apk_result);
			if (update_apk_result != null && !update_apk_result.equals(null) && !update_apk_result.equals("")) {
				try {

					JSONObject version_obj = new JSONObject(update_apk_result);
					Serve_verCode = Integer.parseInt(version_obj.getString("appVersion"));

					MyThread myt = MyThread.getMyThread();
					myt.g2UpdateName = version_obj.getString("appDownloadPath");
					myt.apk_update_desc = version_obj.getString("appDes");

					Log.e(TAG, "软件当前最新的版本=" + String.valueOf(Serve_verCode));
					Log.e(TAG, "当前软件的APP文件名:" + myt.g2UpdateName);
					Log.e(TAG, "当前版本的APP升级说明:" + myt.apk_update_desc);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}

				int local_verCode = NetUtils.getlocalApkSerNum(HzwMainActivity.this);

				Log.e(TAG, "软件当前的版本号是:" + local_verCode);
				Log.e(TAG, "软件当前的最新版本号是:" + String.valueOf(Serve_verCode));
				// Only a strictly higher server code offers an update; an equal code sends
				// APK_NOT_NEED_UPDATE.
				if (local_verCode < Serve_verCode) {
					handle.sendEmptyMessage(APK_NEED_UPDATE);
				} else {
					handle.sendEmptyMessage(APK_NOT_NEED_UPDATE);
				}
			}
		}
	}

	/**
	 * Downloads the update to a fixed file name in external storage in 1 KB chunks, reporting
	 * progress after each chunk, then closes the bar and checks the signer; only a matching APK
	 * leads to DOWNLOAD_APK_SUCCESS and the install prompt. g2UpdateName is only logged, not used
	 * in the request.
	 */
	class downLoadApp extends Task {
		public downLoadApp(int priority) {
			super(priority);
		}

		protected void doTask() {
			Log.e(TAG, "-----下载最新APK任务开始执行");
			count = 0;
			DefaultHttpClient client = new DefaultHttpClient();
			Log.e(TAG, "当前版本号:" + MyThread.getMyThread().g2UpdateName);
			String g2VersionName = "LorbeRel.apk";
			HttpGet get = new HttpGet("http://update.vendor.example/3gbuilder/apk/" + g2VersionName);
			try {
				HttpResponse response = client.execute(get);
				HttpEntity entity = response.getEntity();
				long length = entity.getContentLength();
				Log.e(TAG, "length=" + length);
				Log.isLoggable("DownTag", (int) length);
				InputStream is = entity.getContent();
				if (is == null) {
					throw new RuntimeException("isStream is null");
				}

				File file = new File(Environment.getExternalStorageDirectory(), "LorbeRel.apk");
				FileOutputStream fileOutputStream = new FileOutputStream(file);

				byte[] buf = new byte[1024];
				int ch = -1;
				try {
					while ((ch = is.read(buf)) > 0) {
						fileOutputStream.write(buf, 0, ch);

						count += ch;
						Log.e(TAG, "count=" + count);
						Log.e(TAG, "length=" + length);
						// Percentage of the Content-Length received so far. Example: 512000 of
						// 2048000 bytes gives 25.
						local_progress = (int) (((float) count / length) * 100);
						Log.e(TAG, "子线程中下载进度=" + local_progress);
						// sendMessage retargets the message to downloadApkhandle, so obtaining it
						// from handle does not change where it is delivered.
						Message download_msg = handle.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putInt("download_progress", local_progress);
						download_msg.setData(bundle);
						downloadApkhandle.sendMessage(download_msg);
					}
				} finally {
					// Both streams are closed even when a read or write fails; the IOException
					// then reaches the outer catch.
					is.close();
					fileOutputStream.close();
				}
				// Closes the bar even when the percentages never landed exactly on 100.
				dismissDownloadDialog();

				if (!hasSameSigner(file)) {
					Log.e(TAG, "下载的APK签名与当前应用不一致");
					file.delete();
					return;
				}
				handle.sendEmptyMessage(DOWNLOAD_APK_SUCCESS);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				dismissDownloadDialog();
			} catch (IOException e) {
				e.printStackTrace();
				dismissDownloadDialog();
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("HzwMainActivity", "主activity的onKeyDown方法被调用");
		if (!(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)) {
			return super.onKeyDown(keyCode, event);
		}
		AlertDialog.Builder exit_ad = new AlertDialog.Builder(HzwMainActivity.this).setTitle("退出程序").setMessage("确定退出程序吗?");
		exit_ad.setPositiveButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).setNeutralButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AdvDataShare.userId = "";
				AdvDataShare.userName = "";
				AdvDataShare.passWord = "";
				AdvDataShare.imageurl = "";

				PushDemoReceiver.IsOpeanApp = false;

				Log.d(TAG, "退出时AdvDataShare.userId=" + AdvDataShare.userId);
				Log.d(TAG, "退出时AdvDataShare.userName=" + AdvDataShare.userName);
				Log.d(TAG, "退出时AdvDataShare.password=" + AdvDataShare.passWord);
				Log.d(TAG, "退出时AdvDataShare.imageurl=" + AdvDataShare.imageurl);
				HzwMainActivity.this.finish();
			}
		}).show();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.goto_dingyue_button:
				if ((AdvDataShare.userId != null) && (!AdvDataShare.userId.equals(""))) {
					Intent goto_dingyue_intent = new Intent(HzwMainActivity.this, HzwDingYueCenterActivity.class);
					startActivity(goto_dingyue_intent);
				} else {
					Intent goto_login_intent = new Intent(HzwMainActivity.this, HzwCommenLoginActivity.class);
					startActivity(goto_login_intent);
				}
				break;
			case R.id.seacher: {
				Intent intent2 = new Intent(this, HzwNewsListActivity.class);
				intent2.putExtra("page", 1);
				startActivity(intent2);
				break;
			}
			case R.id.yishiting_item:
				Intent goto_yishiting_intent = new Intent(HzwMainActivity.this, HzwYiShiTingActivity.class);
				startActivity(goto_yishiting_intent);
				break;
			case R.id.shuzibao_item:
				Intent shuzibao_intent = new Intent(HzwMainActivity.this, HzwShuZiBaoIndexActivity.class);
				startActivity(shuzibao_intent);
				break;
			case R.id.xinwen_item_image:
				Log.d(TAG, "点击侧滑按钮被点击");
				// Same toggle as cehua_button: close when open, open when closed; the flag is
				// flipped here at once, and ScrollTask sets it again from the step direction when
				// it finishes.
				if (isMenuVisible) {
					Log.d(TAG, "第一种情况执行");
					scrollToContent();
				} else {
					scrollToMenu();
					Log.d(TAG, "第二种情况执行");
				}
				isMenuVisible = !isMenuVisible;
				break;
			case R.id.luntan_item_image:
				Intent luntan_intent = new Intent(HzwMainActivity.this, SingleWebViewActivity.class);
				luntan_intent.putExtra("web_title", "门户论坛");
				luntan_intent.putExtra("web_url", "http://bbs.newsportal.example/forum-88-1.html");
				startActivity(luntan_intent);
				break;
			case R.id.gongjiao_item_image:
				Intent gongjiao_intent = new Intent(HzwMainActivity.this, SingleWebViewActivity.class);
				gongjiao_intent.putExtra("web_title", "公交");
				gongjiao_intent.putExtra("web_url", "http://m.8684.cn/bus_switch/");
				startActivity(gongjiao_intent);
				break;
			case R.id.baoliao_item_image:
				Intent baoliao_intent = new Intent(HzwMainActivity.this, HzwBaoLiaoActivity.class);
				startActivity(baoliao_intent);
				break;
			case R.id.renwen_item_image:
				Intent renwen_intent = new Intent(HzwMainActivity.this, HzwNewsListActivity.class);
				// need_top 0 sets this standalone list apart from the pager pages, which pass 1.
				renwen_intent.putExtra("program_id", 999);
				renwen_intent.putExtra("need_top", 0);
				startActivity(renwen_intent);

				break;
			case R.id.sheying_item_image:
				Toast.makeText(HzwMainActivity.this, "当前板块正在开发中", Toast.LENGTH_SHORT).show();
				break;
			case R.id.cehua_button:
				Log.d(TAG, "点击侧滑按钮被点击");
				if (isMenuVisible) {
					Log.d(TAG, "第一种情况执行");
					scrollToContent();
				} else {
					scrollToMenu();
					Log.d(TAG, "第二种情况执行");
				}
				isMenuVisible = !isMenuVisible;
				break;
			case R.id.fabiao_button:
				Intent fabiao_intent = new Intent(HzwMainActivity.this, HzwBaoLiaoActivity.class);
				startActivity(fabiao_intent);
				break;
			case R.id.user_image:
				// Only logged-out users get a response to the avatar; a tap while logged in does
				// nothing.
				if ((AdvDataShare.userId == null) || (AdvDataShare.userId.equals(""))) {
					Intent goto_login_intent = new Intent(HzwMainActivity.this, HzwCommenLoginActivity.class);
					startActivity(goto_login_intent);
				}
				break;
		}
	}

	/**
	 * Loads every subscribable channel for AdvDataShare.userId, keeps those whose subscribe value
	 * is 2 in user_channel_list, then sends USER_DINGYUE_LIST_SUCCESS so handle rebuilds the tabs.
	 */
	class GetLocalUserDingYueDataTask extends Task {

		public GetLocalUserDingYueDataTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			String load_url = "http://app.newsportal.example/api.php?type=dingyue&act=get&uid=" + AdvDataShare.userId;

			Log.d(TAG, "***获取订阅列表load_url=" + load_url);
			HttpGet httpget = new HttpGet(load_url);
			String result;
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				// A non-200 status sends FAILED and any exception sends TIMEOUT, and neither
				// changes the tabs; the finally block aborts the request in every case.
				if (response.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(response.getEntity());
					Log.d(TAG, "获取订阅列表result = " + result);
				} else {
					Log.e(TAG, "获取订阅列表接口返回的错误码是 : " + response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(USER_DINGYUE_LIST_FAILED);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取订阅列表接口调用出现异常");
				handle.sendEmptyMessage(USER_DINGYUE_LIST_TIMEOUT);
				return;
			} finally {
				httpget.abort();
			}
			// Old subscriptions are cleared before the body is checked, so an empty or "[]" reply
			// leaves user_channel_list empty.
			if (user_channel_list != null && user_channel_list.size() > 0) {
				user_channel_list.clear();
			}
			if (result.equals("") || result.equals("[]")) {
				handle.sendEmptyMessage(USER_DINGYUE_LIST_FAILED);
				return;
			}
			String type_str;
			String content_str;
			try {
				// The reply is an object whose data field is read as text and parsed by Gson into
				// a Channel list; type is only logged.
				JSONObject obj = new JSONObject(result);
				type_str = obj.getString("type");
				content_str = obj.getString("data");
				Log.d(TAG, "结果字符串type_str=" + type_str);
				Log.d(TAG, "数据字符串content_str=" + content_str);
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e(TAG, "获取订阅列表接口调用出现异常");
				handle.sendEmptyMessage(USER_DINGYUE_LIST_FAILED);
				return;
			}
			Gson gson = new Gson();
			Type listtype = new TypeToken<ArrayList<Channel>>() {
			}.getType();

			List<Channel> all_dingyue_channel_list = new ArrayList<Channel>();
			all_dingyue_channel_list.addAll(gson.<List<Channel>>fromJson(content_str, listtype));

			for (int i = 0; i < all_dingyue_channel_list.size(); i++) {
				// Keeps the entries whose subscribe value is 2, in server order.
				if (all_dingyue_channel_list.get(i).getSubscribe() == 2) {
					user_channel_list.add(all_dingyue_channel_list.get(i));
				}
			}
			handle.sendEmptyMessage(USER_DINGYUE_LIST_SUCCESS);
		}
	}
}

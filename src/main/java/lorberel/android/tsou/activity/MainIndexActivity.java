/*
 * Runs the app's main screen: a sliding side menu, plus a strip of channel radio buttons above a
 * ViewPager whose pages are the decor views of child list activities embedded through the
 * LocalActivityManager. channel_list drives SetTopViewAndContentView, which builds one page and
 * one button per channel. The list is filled with a fixed default set at creation and after
 * logout, or with the default channel plus the user's subscribed channels after a login-triggered
 * fetch or a subscription-change broadcast. Background Tasks submitted to TaskManager check the
 * server version, download a new APK and load subscriptions, and report back through the two
 * Handlers. SetTopViewAndContentView only appends, so each rebuild first clears pagerviews, the
 * radio group, the pager and the embedded activities.
 */
package lorberel.android.tsou.activity;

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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.Channel;
import cn.sylavik.bean.MessageBean;

import com.baidu.locTest.Location;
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

import norvilia.android.tsou.listener.CloseMenuListener;
import norvilia.android.tsou.listener.OpenMenuListener;
import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;
import norvilia.android.tsou.tuils.Utils;

/**
 * ActivityGroup supplies the LocalActivityManager that embeds one child activity per channel. The
 * class is also the click listener for its own views and receives menu open and close callbacks.
 */
public class MainIndexActivity extends ActivityGroup implements
		View.OnClickListener,OpenMenuListener,CloseMenuListener{

	private static final String TAG = "MainIndexActivity";
	/**
	 * Holds the embedded channel activities under the ids "activity_0", "activity_1" and so on. It
	 * is emptied with removeAllActivities before every rebuild so those ids can be started again
	 * with new extras.
	 */
	private LocalActivityManager lam;


	private RadioGroup radiogroup;
	/**
	 * Static, so it is reachable without an instance of this activity; each onCreate reassigns it
	 * to the menu in the current layout.
	 */
	public static SlidingMenu mMenu;
	private ViewPager mPager;
	private PagerAdapter adapter;

	private HorizontalScrollView scrollview05;
	private RelativeLayout right_layout;

	/**
	 * Channels in display order; index j becomes both the pager position and the tag of the
	 * matching radio button, and index 0 is the one selected after a rebuild.
	 */
	private List<Channel> channel_list = new ArrayList<Channel>();
	/**
	 * Parallel to channel_list, one decor view per channel. The adapter reads this list directly,
	 * so its size is the page count.
	 */
	private List<View> pagerviews = new ArrayList<View>();

	private View content;
	private View menu;

	private ImageView yishiting_item;
	private ImageView huodong_item;
	private ImageView goto_dingyue_button;
	private ImageView baoliao_item_image;
	private TextView user_name_text;
	private ImageView user_image;

	private ImageButton cehua_button;
	private ImageButton fabiao_button;
	private ImageView shuzibao_item;

	private ImageView xinwen_item_image;
	private ImageView luntan_item_image;
	private ImageView gongjiao_item_image;
	private ImageView sheying_item_image;
	private ImageView renwen_item_image;

	private RelativeLayout top_layout;

	/**
	 * Subscribed channels without the default channel. It is filled by the subscription task on a
	 * worker thread or by the change receiver, and is copied into channel_list after the default
	 * channel.
	 */
	private List<Channel> user_channel_list = new ArrayList<Channel>();

	/**
	 * On login it shows the avatar only when imageurl is non-empty and greets the user. When the
	 * network is up it fetches the subscription list, and a successful fetch rebuilds the tabs
	 * through handle.
	 */
	private BroadcastReceiver login_success_receiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("HZW_USER_LOGIN_SUCCESS"))
			{
				Log.e(TAG, "MainIndexActivity用户登录成功的消息到了");
				if(AdvDataShare.imageurl!=null && !AdvDataShare.imageurl.equals(""))
				{
				    ImageLoader.getInstance().displayImage("http://appm.citynews.example/touxiang/"+AdvDataShare.imageurl,
				    		user_image);
				}

				user_name_text.setText(AdvDataShare.userName+",您已成功登录");

				if(NetUtils.isConnect(MainIndexActivity.this))
				{
				   // The task runs off the main thread and reaches the UI only by sending messages
				   // to handle.
				   TaskManager.getInstance().submit(new GetLocalUserDingYueDataTask(Task.TASK_PRIORITY_HEIGHT));
				}

			}
		}

	};

	/**
	 * On logout it drops every page, button and child activity, then restores the seven fixed
	 * channels. The clear is needed first because InitGloableValues appends, so skipping it would
	 * leave duplicate channels.
	 */
	private BroadcastReceiver user_exit_receiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			 if(intent.getAction().equals("HZW_USER_EXIT"))
			 {
				 Log.e(TAG, "MainIndexActivity用户退出登录的消息到了");
				 if(channel_list!=null & channel_list.size()>0)
				 {
					 channel_list.clear();
				 }
				 pagerviews.clear();
				 radiogroup.removeAllViews();
				 mPager.removeAllViews();
				 lam.removeAllActivities();

				 InitGloableValues();
				 SetTopViewAndContentView();
			 }
		}

	};
	/**
	 * Rebuilds the tabs from two comma-separated extras, ids and titles, matched by position. For
	 * example, ids "5,8" with titles "本塘,财经" give two channels; channel 99 is then put in front,
	 * for three tabs. Titles need at least as many entries as ids, and every id must parse as an
	 * int.
	 */
	private BroadcastReceiver user_dingyue_change_recceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("HZW_USER_DINGYUE_CHANGED"))
			{
				Log.d(TAG, "用户订阅栏目发生变化消息到了");

				String change_dingyue_str = intent.getExtras().getString("user_dingyue_str");
				String change_dingyue_title_str = intent.getExtras().getString("user_dingyue_title_str");

				Log.d(TAG, "接收到用户已订阅id字符串是:"+change_dingyue_str);
				Log.d(TAG, "接收到用户已订阅title字符串是:"+change_dingyue_title_str);

				user_channel_list.clear();

				// 一个栏目都没订阅时传来的是空字符串
				for(int i=0;!change_dingyue_str.equals("")&&i<change_dingyue_str.split(",").length;i++)
				{
					Channel channel = new Channel();
					channel.setClass_id(Integer.parseInt(change_dingyue_str.split(",")[i]));
					channel.setName(change_dingyue_title_str.split(",")[i]);
					user_channel_list.add(channel);
				}

				Log.d(TAG, "接收到广播消息的用户订阅的栏目长度是:"+user_channel_list.size());
				// Old views and child activities are removed before SetTopViewAndContentView so
				// the route ids can be reused and pages are not appended after the old ones.
				pagerviews.clear();
				radiogroup.removeAllViews();
				mPager.removeAllViews();
				lam.removeAllActivities();

				// The default channel, id 99, always leads the list, matching the first channel in
				// InitGloableValues.
				Channel moren_channel = new Channel();
				moren_channel.setClass_id(99);
				moren_channel.setName("热点");

				channel_list.clear();
				channel_list.add(moren_channel);
				channel_list.addAll(user_channel_list);

				SetTopViewAndContentView();

			}
		}

	};

	/**
	 * Set by the version-check task from the server's appVersion and compared with the installed
	 * version code.
	 */
	private Integer Serve_verCode;
	/**
	 * Message codes 5001 to 5003 belong to the update flow and 6001 to 6003 to the subscription
	 * flow. Only the codes that have a case in handle's switch cause any action.
	 */
	private static final int APK_NEED_UPDATE = 5001;

	private static final int APK_NOT_NEED_UPDATE = 5003;
	private ProgressDialog pd;

	private ProgressDialog download_pd;

	private static final int DOWNLOAD_APK_SUCCESS = 5002;

	/**
	 * Total bytes written so far by the download task; it is divided by the content length to get
	 * the percentage.
	 */
	private int count;

	/**
	 * Last percentage computed on the download thread, from 0 to 100 when the content length is
	 * known.
	 */
	private int local_progress;

	private static final int USER_DINGYUE_LIST_SUCCESS = 6001;

	private static final int USER_DINGYUE_LIST_FAILED = 6002;

	private static final int USER_DINGYUE_LIST_TIMEOUT = 6003;

	/**
	 * Last selected page index, set in onPageSelected and read by runable.
	 */
	private int local_position;

	/**
	 * Height given to the last radio button built, copied to right_layout so the side area lines
	 * up with the tab strip.
	 */
	private int gloable_height;

	/**
	 * Scrolls the tab strip so the selected tab stays in view; the second scrollTo sets the final
	 * offset. At width 1080 and 480 dpi, 40dp is 120 px, each tab step is (1080-120)/5 = 192 px,
	 * and position 5 scrolls to 192*2 = 384. Positions 1 and 2 give a negative offset, which
	 * HorizontalScrollView clamps to 0.
	 */
	private Runnable runable = new Runnable() {

		@Override
		public void run() {
			scrollview05.scrollTo(((int)((AdvDataShare.SCREEN_WIDTH/4))*(local_position-3)), 0);
			scrollview05.scrollTo((int)((AdvDataShare.SCREEN_WIDTH-AdvDataShare.SCREEN_DENSITY_DPI
				*40/160.0)/5.0*(local_position-3)), 0);
		}
	};

	/**
	 * The order matters: the layout must be set before any findViewById call, lam must exist
	 * before InitView starts the child activities, and InitGloableValues must fill channel_list
	 * before InitView builds the tabs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_index_main);

		mMenu =(SlidingMenu) findViewById(R.id.id_menu);
		mMenu.setOpen_menu_listener(this);
		mMenu.setClose_menu_listener(this);


		lam = getLocalActivityManager();
		com.umeng.socialize.utils.Log.LOG=true;

		InitGloableValues();
		InitView();


		// A flag shared with the push receiver that marks the app as open; it is cleared when the
		// user confirms exit.
		PushDemoReceiver.IsOpeanApp = true;

		if(NetUtils.isConnect(this))
		{
			Log.d(TAG, "自动检测版本开始执行");
			 TaskManager.getInstance().submit(new updateApkTask(Task.TASK_PRIORITY_HEIGHT));
		}
		else
		{
			Toast.makeText(MainIndexActivity.this, "当前检测不到网络",Toast.LENGTH_SHORT).show();
		}

		//判断是从推送信息打开相关文章
		if(!PushDemoReceiver.push_context.equals(""))
		{
			// The pending push payload is JSON mapped onto MessageBean. Its id and comment count
			// must be numeric strings, or parseInt throws here during onCreate.
			Gson mGson = new Gson();
			MessageBean messagebean = mGson.fromJson(PushDemoReceiver.push_context, MessageBean.class);

			int id = Integer.parseInt(messagebean.getId());

			Intent intent = new Intent(MainIndexActivity.this,MainMessage.class);
			Bundle bundle = new Bundle();
			bundle.putInt("content_id",id);
			bundle.putString("program_title", messagebean.getAlert());
			bundle.putInt("pinglun_count", Integer.parseInt(messagebean.getComment_num()));
			bundle.putString("create_time", messagebean.getAdd_time());
			bundle.putString("content_title", messagebean.getAlert());


		    String image_url = messagebean.getImageurl();
		    if(image_url!=null){
				// Removes every "../" segment from the image path, so "../../img/a.jpg" becomes
				// "img/a.jpg".
				image_url=image_url.replaceAll("\\.\\./", "");
		    }

            intent.putExtra("imgUrl", image_url);

			intent.putExtras(bundle);

			startActivity(intent);
		}
	}

	/**
	 * Sizes the side menu to two thirds of the screen width and the content stub to one third; at
	 * width 1080 that gives 720 and 360 px. It creates the two progress dialogs once for reuse,
	 * wires the click listeners, registers the three broadcast receivers and builds the first set
	 * of tabs.
	 */
	private void InitView()
	{
		 menu = findViewById(R.id.menu);
		 content = findViewById(R.id.content);

		 RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) menu
			    .getLayoutParams();
		 lp1.width = (int) (AdvDataShare.SCREEN_WIDTH * 2 / 3f);
		 menu.setLayoutParams(lp1);
		 LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) content.getLayoutParams();
		 lp2.width = (int) (AdvDataShare.SCREEN_WIDTH / 3f);
		 content.setLayoutParams(lp2);

		 pd = new ProgressDialog(MainIndexActivity.this);
		 pd.setMessage("加载中...");
		 pd.setIndeterminate(false);
		 pd.setCancelable(false);

		 // The download dialog uses a 0 to 100 horizontal bar that the download handler fills;
		 // because it is not cancelable, it closes only through dismiss.
		 download_pd = new ProgressDialog(MainIndexActivity.this);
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
		 LinearLayout.LayoutParams lps3 = (LinearLayout.LayoutParams) scrollview05.getLayoutParams();
		 // The strip is the screen width minus 60dp in pixels (dpi*60/160); at 1080 px and 480 dpi
		 // that is 1080-180 = 900 px.
		 lps3.width = (int)(AdvDataShare.SCREEN_WIDTH
			 -(AdvDataShare.SCREEN_DENSITY_DPI  * 60/160.0f));
		 scrollview05.setLayoutParams(lps3);

		 Log.d(TAG, "lps3.width="+lps3.width);
		 radiogroup = (RadioGroup) findViewById(R.id.radio_group);
		 mPager = (ViewPager) findViewById(R.id.menu_content);


		 // These three receivers are unregistered in onDestroy, which nulls each field so it is
		 // unregistered only once.
		 IntentFilter filter = new IntentFilter("HZW_USER_LOGIN_SUCCESS");
		 Utils.registerAppReceiver(this, login_success_receiver, filter);
		 //注册订阅变化接收器
		 IntentFilter filter2 = new IntentFilter("HZW_USER_DINGYUE_CHANGED");
		 Utils.registerAppReceiver(this, user_dingyue_change_recceiver, filter2);
		 //用户退出登录接收器
		 IntentFilter filter3 = new IntentFilter("HZW_USER_EXIT");
		 Utils.registerAppReceiver(this, user_exit_receiver, filter3);

		 SetTopViewAndContentView();
	}

	/**
	 * Appends the seven fixed channels, with ids 99, 5, 4, 8, 1, 6 and 999, in tab order. It never
	 * clears the list, so callers must empty channel_list first when rebuilding.
	 */
	private void InitGloableValues()
	{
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

	//检测APP是否有新版本升级
	class updateApkTask extends Task
	{

		public updateApkTask(int priority) {
			super(priority);
		}

		/**
		 * Fetches the app-info JSON and stores appDownloadPath and appDes on the MyThread
		 * singleton, where showUpdateDialog reads the description. It then compares appVersion,
		 * which must parse as an int, with the installed version code. A null or empty response or
		 * a JSON error ends the task without sending any message.
		 */
		@Override
		protected void doTask() {
			Log.e(TAG, "自动检测版本任务开始执行");
			String update_apk_result = NetUtils.getJsonByUrl("http://u.appbuilder.example/3gbuilder_Wap_new/getAppInfo?app_id=YOUR_APP_ID",
					"MainIndexActivity");
			Log.e(TAG,"----update_apk_result="+update_apk_result);
			if((update_apk_result!= null) && (!update_apk_result.equals(null)) && (!update_apk_result.equals(""))){
				try {
					JSONObject version_obj = new JSONObject(update_apk_result);

					Serve_verCode = Integer.parseInt(version_obj.getString("appVersion"));

					MyThread myt=MyThread.getMyThread();

					myt.g2UpdateName=version_obj.getString("appDownloadPath");

					myt.apk_update_desc = version_obj.getString("appDes");

					Log.e(TAG, "软件当前最新的版本="+String.valueOf(Serve_verCode));
					Log.e(TAG, "当前软件的APP文件名:"+myt.g2UpdateName);
					Log.e(TAG, "当前版本的APP升级说明:"+myt.apk_update_desc);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				int local_verCode=NetUtils.getlocalApkSerNum(MainIndexActivity.this);

				Log.e(TAG, "软件当前的版本号是:"+local_verCode);
				Log.e(TAG, "软件当前的最新版本号是:"+String.valueOf(Serve_verCode));

				// Serve_verCode is unboxed for the comparison; with an installed code of 12 and a
				// server code of 13, APK_NEED_UPDATE is sent, and with equal codes
				// APK_NOT_NEED_UPDATE is sent.
				if(local_verCode<Serve_verCode)
				{
					handle.sendEmptyMessage(APK_NEED_UPDATE);
				}
				else
				{
					handle.sendEmptyMessage(APK_NOT_NEED_UPDATE);
				}
	        }
		}

	}

	//检测版本更新的Handle
	android.os.Handler handle = new android.os.Handler()
	{
		// Created as a field initializer, so it is bound to the thread that constructs the
		// activity and its cases update views there. pd is dismissed only when it is showing, so
		// these messages do nothing when no spinner is visible.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APK_NEED_UPDATE:
			   if(pd!=null&&pd.isShowing())
			   {
				   pd.dismiss();
			   }
			   try {
					showUpdateDialog();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case APK_NOT_NEED_UPDATE:
				if(pd!=null&&pd.isShowing())
				{
					pd.dismiss();
				}
				break;
			case DOWNLOAD_APK_SUCCESS:
				// Offers to install the downloaded file. The positive button checks the signature
				// again, because the APK sits in shared external storage. On a mismatch it deletes
				// the file and closes the dialog without installing.
				AlertDialog install_dialog = new AlertDialog
				.Builder(MainIndexActivity.this)
				.setTitle(getString(R.string.install_tip))
				.setMessage(getString(R.string.no_is_installation))
				.setPositiveButton(getString(R.string.determine),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								File apk_file = new File(Environment
										.getExternalStorageDirectory(),
										"LorbeRel.apk");
								if (!hasSameSignature(MainIndexActivity.this, apk_file)) {
									apk_file.delete();
									dialog.dismiss();
									return;
								}
								Intent apk_Intent = new Intent();

								// The installer is started with a VIEW intent carrying the
								// package-archive MIME type. NEW_TASK lets it run in its own task.
								apk_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								apk_Intent.setAction("android.intent.action.VIEW");
								apk_Intent.setDataAndType(
										Uri.fromFile(apk_file),
										"application/vnd.android.package-archive");
								MainIndexActivity.this.startActivity(apk_Intent);
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).create();
				install_dialog.show();
				break;
			// The same rebuild as the subscription-change receiver, except that user_channel_list
			// was already filled by GetLocalUserDingYueDataTask before this message was sent.
			case USER_DINGYUE_LIST_SUCCESS:
				Log.d(TAG, "获取会员已订阅列表消息到了");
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
				Log.d(TAG, "channel_list.size()="+pagerviews.size());
   				SetTopViewAndContentView();

				break;

			}
			super.handleMessage(msg);
		}

	};

	//展示软件更新提示的方法
	public void showUpdateDialog() throws PackageManager.NameNotFoundException
	{
    	// The message text is the description stored by the version-check task. Confirming shows
    	// the download progress dialog and, when the network is up, submits the download at low
    	// priority; cancelling just closes the dialog.
    	Dialog dialog = new AlertDialog.Builder(this)
    			.setTitle("软件升级")
    			.setMessage(MyThread.getMyThread().apk_update_desc)
    			.setPositiveButton(getString(R.string.determine),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						download_pd.show();
						if(NetUtils.isConnect(MainIndexActivity.this))
						{
							TaskManager.getInstance().submit(new downLoadApp(Task.TASK_PRIORITY_LOW));
						}
					}
				})
				.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create();
    	dialog.show();
    }

	//新版本安装包下载任务类
	class downLoadApp extends Task
	{
		public downLoadApp(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			// Streams the APK in 1 KB chunks to a fixed file in external storage and posts a
			// percentage after each chunk. After the file is closed it checks the signature and
			// sends DOWNLOAD_APK_SUCCESS only when the signature matches.
			Log.e(TAG, "-----下载最新APK任务开始执行");
			HttpClient client = new DefaultHttpClient();

			// The stored download path is read here only for the log line; the request uses a
			// fixed address.
			String cur_version = MyThread.getMyThread().g2UpdateName;

			Log.e(TAG, "当前版本号:"+cur_version);

			HttpGet get = new HttpGet("http://u.appbuilder.example/3gbuilder/apk/LorbeRel.apk");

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
				File file = new File(Environment.getExternalStorageDirectory(),
						"LorbeRel.apk");
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				try {
					byte[] buf = new byte[1024];
					int ch = -1;
					while ((ch = is.read(buf)) > 0) {
						fileOutputStream.write(buf, 0, ch);
						count += ch;

						Log.e(TAG, "count=" + count);
						Log.e(TAG, "length=" + length);

						// The cast to float avoids integer division. For example, 500000 of
						// 2000000 bytes gives (500000/2000000f)*100 = 25.
						local_progress = (int) ((count / (float) length) * 100);

						Log.e(TAG, "子线程中下载进度=" + local_progress);

						Message  download_msg=handle.obtainMessage();
						Bundle bundle=new Bundle();
						bundle.putInt("download_progress", local_progress);
						download_msg.setData(bundle);
						// Progress goes to downloadApkhandle, which updates the horizontal dialog
						// on the main thread.
						downloadApkhandle.sendMessage(download_msg);
					}

					is.close();
				} finally {
					// Closing in finally releases the file even when a read or write throws part
					// way through.
					fileOutputStream.close();
				}
				// A file whose signature does not match is deleted, and no install prompt is
				// shown.
				if (!hasSameSignature(MainIndexActivity.this, file)) {
					Log.e(TAG, "下载的APK签名与当前应用不一致");
					file.delete();
					return;
				}
				handle.sendEmptyMessage(DOWNLOAD_APK_SUCCESS);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				// On a protocol or I/O error the progress dialog is dismissed and no success
				// message is sent.
				download_pd.dismiss();
			}catch (IOException e) {
				e.printStackTrace();
				download_pd.dismiss();
			}finally {
				// Runs on every path, so the per-download client's connections are always
				// released.
				client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Returns true only when the archive parses, carries at least one signature, has this app's
	 * package name, and its signature array equals the installed one element by element in the
	 * same order. An unparsable file or a missing installed package returns false.
	 */
	static boolean hasSameSignature(Context context, File apk) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Runs on the main thread and moves the bar to the reported percentage; it closes the dialog
	 * once the bar reaches its maximum of 100.
	 */
	Handler downloadApkhandle = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {

			int local_progress2=msg.getData().getInt("download_progress");

			Log.e(TAG, "主线程中下载进度2=" + local_progress2);

			download_pd.setProgress(local_progress2);

			// When the last chunk makes count equal the content length, the percentage is 100,
			// which equals getMax, so the dialog is dismissed.
			if(download_pd.getProgress()==download_pd.getMax())
			{
				download_pd.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	//点击侧滑打开按钮触发的侧滑
	 public void toggleMenu(View view)
	 {
		 // Opens or closes the sliding menu; the view argument is not used.
		 mMenu.toggle();
	 }


	 /**
	  * Serves the prebuilt decor views in pagerviews instead of creating pages. Each position
	  * always maps to the same view instance, which the pager adds and removes as pages come and
	  * go.
	  */
	 class OurPagerAdapter extends PagerAdapter {

			// 记录当前view
			private View mCurrentView;

			// 判断当前view
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Valid because instantiateItem returns the view itself as the page key.
				return view == object;
			}

			// 取得长度
			@Override
			public int getCount() {
				// Read live from pagerviews, so after a rebuild the pager needs a new adapter to
				// pick up the new count.
				return pagerviews.size();
			}

			// 回收不再显示的view
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				((ViewPager) container).removeView((View) object);
			}



			// 初始化时显示view
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				((ViewPager) container).addView(pagerviews.get(position));
				// The view added to the container is the same object returned as the key;
				// isViewFromObject relies on that identity.
				return pagerviews.get(position);
			}

			// 设置当前的view
			@Override
			public void setPrimaryItem(ViewGroup container, int position,
					Object object) {
				// Records the page the pager reports as current; getPrimaryItem returns it.
				mCurrentView = (View) object;
			}

			// 获得当前view
			public View getPrimaryItem() {
				return mCurrentView;
			}

		}


	/**
	 * Runs two passes over channel_list. The first starts one embedded list activity per channel
	 * under the route "activity_"+index, with extras program_id, need_top=1 and program_title, and
	 * keeps its decor view as a page. The second inflates one radio button per channel, tagged
	 * with its index. It only appends, so callers must clear pagerviews, the radio group, the
	 * pager and lam beforehand.
	 */
	private void SetTopViewAndContentView() {


		// 加载ViewPager中的子view
		for (int j = 0; j < channel_list.size(); j++) {
			final int local_program_id = channel_list.get(j).getClass_id();
			String route = "activity_" + j;
			Intent intent = new Intent();
			intent.setClass(MainIndexActivity.this, NewListViewTestActivity.class);
			Bundle b = new Bundle();
			b.putInt("program_id", local_program_id);
			b.putInt("need_top", 1);
			b.putString("program_title", channel_list.get(j).getName());
			intent.putExtras(b);
			// The embedded activity's window is started and its decor view is placed directly into
			// the pager.
			View local_view = lam.startActivity(route, intent)
					.getDecorView();
			pagerviews.add(local_view);
		}

		// 加载radio_button
		for (int i = 0; i < channel_list.size(); i++) {
			LayoutInflater flater = LayoutInflater.from(MainIndexActivity.this);

			RadioButton button = (RadioButton) flater.inflate(
					R.layout.radio_button, null);

			// Names longer than two characters get a smaller 15 text size so they fit the fixed
			// button width.
			if (channel_list.get(i).getName().length() > 2) {
				button.setTextSize(15);
			}

			button.setSoundEffectsEnabled(false);
			button.setText(channel_list.get(i).getName());
			// The tag is the channel index, which the click handler passes to setCurrentItem to
			// switch pages.
			button.setTag(Integer.valueOf(i));
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					mPager.setCurrentItem((Integer) v.getTag());
				}
			});

			radiogroup.addView(button);

			if (channel_list.size() < 5) {
				RadioGroup.LayoutParams lps = (RadioGroup.LayoutParams) button
						.getLayoutParams();
				// Each button is one fifth of the screen width after 50dp is subtracted, and its
				// height keeps an 80:112 ratio. At 1080 px and 480 dpi: 50dp is 150 px,
				// (1080-150)/5 = 186 wide and 186*80/112 = 132 high.
				lps.width = (int) (((AdvDataShare.SCREEN_WIDTH - (AdvDataShare.SCREEN_DENSITY_DPI * (50 / 160.0))) / 5.0));
				lps.height = (int) (((button.getLayoutParams().width) * 80) / 112.0);

				gloable_height = lps.height;
			} else {
				RadioGroup.LayoutParams lps = (RadioGroup.LayoutParams) button
						.getLayoutParams();
				lps.width = (int) (((AdvDataShare.SCREEN_WIDTH - (AdvDataShare.SCREEN_DENSITY_DPI * (50 / 160.0))) / 5.0));
				lps.height = (int) (((button.getLayoutParams().width) * 80) / 112.0);

				gloable_height = lps.height;
			}

				// 设置默认情况下第一个按钮默认被选中
			if (i == 0) {
				button.setChecked(true);
			} else {
				button.setChecked(false);
			}
		}
		adapter=null;
 		// A fresh adapter is set on every rebuild so the pager rereads the count and pages from
 		// the new pagerviews.
 		adapter = new OurPagerAdapter();
		adapter.notifyDataSetChanged();
		mPager.setAdapter(adapter);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the checked button in step with the page. The delayed post lets the strip
				// scroll after the page change; page 0 is not scrolled.
				RadioButton button = (RadioButton) radiogroup.getChildAt(position);
				button.setChecked(true);
				local_position = position;
				if(local_position>0)
				{
					Handler handle = new Handler();
					handle.postDelayed(runable, 50);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {


			}
		});
		mPager.setVisibility(View.VISIBLE);
		mPager.setCurrentItem(0);

		right_layout = (RelativeLayout) findViewById(R.id.right_layout);
		LinearLayout.LayoutParams lps22 = (LinearLayout.LayoutParams) right_layout.getLayoutParams();
		// right_layout takes the height of the last button built; if the list were empty it would
		// keep the previous value, which starts at 0.
		lps22.height = gloable_height;

	}

	/**
	 * The user-image and subscription buttons open their screens only when a non-empty userId
	 * shows someone is logged in; otherwise they open the login screen. The web items open one
	 * shared web view activity with a title and address.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 case R.id.top_layout:
			 // The menu is closed only when the shared status reads "open", and the status is then
			 // set to "close".
			 if(!AdvDataShare.slide_status.equals("close") && AdvDataShare.slide_status.equals("open")){
					mMenu.toggle();
					AdvDataShare.slide_status = "close";
				}
			break;
		 case R.id.user_image:
			 if(AdvDataShare.userId!=null&&!AdvDataShare.userId.equals(""))
			 {
				 Intent user_center_intent = new Intent(MainIndexActivity.this,HzwUserCenterActivity.class);
				 startActivity(user_center_intent);
			 }else
			 {
				 Intent goto_login_intent = new Intent(MainIndexActivity.this,HzwCommenLoginActivity.class);
				 startActivity(goto_login_intent);
			 }
			break;
		case R.id.baoliao_item_image://点击启动发表
			Intent baoliao_intent = new Intent(MainIndexActivity.this,HzwBaoLiaoActivity.class);
			startActivity(baoliao_intent);

			break;

		case R.id.luntan_item_image:
			Intent intent = new Intent(MainIndexActivity.this, SingleWebViewActivity.class);
			intent.putExtra("web_title","新闻论坛");
			intent.putExtra("web_url", "http://bbs.citynews.example/forum-88-1.html");
			startActivity(intent);
			break;
		case R.id.gongjiao_item_image:
			Intent intent_gongjiao = new Intent(MainIndexActivity.this, SingleWebViewActivity.class);
			intent_gongjiao.putExtra("web_title","公交");
			intent_gongjiao.putExtra("web_url", "http://bus.citynews.example/mobilenew/index.php");
			startActivity(intent_gongjiao);
			break;
		case R.id.xinwen_item_image:
			mMenu.toggle();
			break;
		case R.id.renwen_item_image:
			Intent renwen_intent = new Intent(MainIndexActivity.this, NewListViewTestActivity.class);
			// Opens the channel-999 list as a standalone screen with need_top 0, unlike the
			// embedded pages, which pass 1.
			renwen_intent.putExtra("program_id", 999);
			renwen_intent.putExtra("need_top", 0);
			renwen_intent.putExtra("program_title", "文娱");
			startActivity(renwen_intent);
			break;
		case R.id.yishiting_item:
			Intent goto_yishiting_intent = new Intent(MainIndexActivity.this, HzwYiShiTingActivity.class);
			startActivity(goto_yishiting_intent);
			break;

		case R.id.shuzibao_item:
			Intent shuzibao_intent = new Intent(MainIndexActivity.this, HzwShuZiBaoIndexActivity.class);
		    startActivity(shuzibao_intent);
			break;
		case R.id.huodong_item:
			Intent huodong_intent = new Intent(MainIndexActivity.this,SingleWebViewActivity.class);
			huodong_intent.putExtra("web_title", "活动");
			huodong_intent.putExtra("web_url", "http://app.citynews.example/apphd.php");
			startActivity(huodong_intent);
			break;

		case R.id.cehua_button:
			Log.d(TAG, "策划按钮被点击");
			// Flips the shared slide status between "open" and "close" before toggling. Any other
			// value is left unchanged, but the menu still toggles.
			if(AdvDataShare.slide_status.equals("close")){
				AdvDataShare.slide_status = "open";
			}else if(AdvDataShare.slide_status.equals("open")){
				AdvDataShare.slide_status = "close";
			}
			mMenu.toggle();
            break;
		case R.id.seacher:
			Intent intent_seacher = new Intent(MainIndexActivity.this,HZWSeacher_Activity.class);
			startActivity(intent_seacher);
			break;

		case R.id.fabiao_button:
			Intent fabiao_intent = new Intent(MainIndexActivity.this,HzwBaoLiaoActivity.class);
			startActivity(fabiao_intent);
			break;
		case R.id.goto_dingyue_button:
			if(AdvDataShare.userId!=null&&!AdvDataShare.userId.equals(""))
			{
				Intent goto_dingyue_intent = new Intent(MainIndexActivity.this, HzwDingYueCenterActivity.class);
				startActivity(goto_dingyue_intent);
			}else
			{
				Intent goto_login_intent = new Intent(MainIndexActivity.this,HzwCommenLoginActivity.class);
				startActivity(goto_login_intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {

		// Each receiver is unregistered once and its field nulled, so a second pass over these
		// checks does nothing.
		if(login_success_receiver!=null)
		{
			this.unregisterReceiver(login_success_receiver);
			login_success_receiver = null;
			Log.e(TAG,"解除关闭登录成功广播接收器执行");
		}

		if(user_dingyue_change_recceiver!=null)
		{
			this.unregisterReceiver(user_dingyue_change_recceiver);
			user_dingyue_change_recceiver = null;
			Log.e(TAG,"解除关闭订阅广播接收器执行");
		}

		if(user_exit_receiver!=null)
		{
			this.unregisterReceiver(user_exit_receiver);
			user_exit_receiver = null;
			Log.e(TAG,"解除退出登录订阅广播接收器执行");
		}
		super.onDestroy();
	}

	//获取用户订阅列表的异步任务
	class GetLocalUserDingYueDataTask extends Task
	{

		public GetLocalUserDingYueDataTask(int priority) {
			super(priority);
		}

		/**
		 * Loads the logged-in user's channels with the shared HTTP client. A non-200 status sends
		 * FAILED and an exception sends TIMEOUT. Otherwise the body must be a JSON object whose
		 * data string is a JSON array of channels. Only channels whose subscribe field is 2 are
		 * kept, and SUCCESS then triggers the rebuild in handle.
		 */
		@Override
		protected void doTask() {
			String load_url="http://app.citynews.example/api4.php?type=dingyue&act=get&uid="+AdvDataShare.userId;

			Log.d(TAG, "***获取订阅列表load_url="+load_url);

			HttpGet httpget = new HttpGet(load_url);
			String result;
			try
			{
				HttpClient client=CustomerHttpClient.getHttpClient();

				HttpResponse response = client.execute(httpget);
				if(response.getStatusLine().getStatusCode()==200)
				{
					result = EntityUtils.toString(response.getEntity());
					Log.d(TAG, "获取订阅列表result = "+result);
				}else
				{
					Log.e(TAG, "获取订阅列表接口返回的错误码是 : " + response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(USER_DINGYUE_LIST_FAILED);
					return;
				}

			}catch(Exception e)
			{
				Log.e(TAG, "获取订阅列表接口调用出现异常");
				handle.sendEmptyMessage(USER_DINGYUE_LIST_TIMEOUT);
				return;
			}finally
			{
				// Runs on every path, which ends the request on early returns as well.
				httpget.abort();
			}

			if((user_channel_list!=null) && (user_channel_list.size()>0))
			{
				user_channel_list.clear();
			}
			// An empty body or an empty JSON array counts as failure, and the list is left
			// cleared.
			if(!result.equals("")&&!result.equals("[]"))
			{
				String content_str="";

				try {
					JSONObject obj= new JSONObject(result);
					// The returned value is unused, but getString throws when "type" is missing,
					// so a body without it is treated as a failure.
					obj.getString("type");
					content_str = obj.getString("data");

				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(TAG, "获取订阅列表接口调用出现异常");
					handle.sendEmptyMessage(USER_DINGYUE_LIST_FAILED);
					return;
				}
				Gson gson = new Gson();
				Type listtype = new TypeToken<List<Channel>>(){}.getType();

				List<Channel> all_dingyue_channel_list = new ArrayList<Channel>();
				try {
					all_dingyue_channel_list.addAll((gson.fromJson(content_str, listtype)));
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "获取订阅列表接口调用出现异常");
					handle.sendEmptyMessage(USER_DINGYUE_LIST_FAILED);
					return;
				}

				for(int i=0;i<all_dingyue_channel_list.size();i++)
			    {
					// Only entries with subscribe equal to 2 go into user_channel_list, and they
					// keep the server's order.
					if(all_dingyue_channel_list.get(i).getSubscribe()==2){
						user_channel_list.add(all_dingyue_channel_list.get(i));
					}
			    }
				Log.d(TAG, "当前用户已订阅列表长度是:"+user_channel_list.size());
				handle.sendEmptyMessage(USER_DINGYUE_LIST_SUCCESS);
			}else
			{
				handle.sendEmptyMessage(USER_DINGYUE_LIST_FAILED);
			}

		}

	}

	/**
	 * Key code 4 is the back key. Instead of leaving, it asks for confirmation: the button
	 * labelled 否 only closes the dialog, and 是 clears the shared login fields, resets the slide
	 * status and the push flag, then finishes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e(TAG,"主activity的onKeyDown方法被调用");
	    if(event.getAction()==KeyEvent.ACTION_DOWN)
	    {
	    	if(keyCode==4)
	    	{

	    		AlertDialog.Builder builder=new AlertDialog.Builder(MainIndexActivity.this)
	    		              .setTitle("退出程序")
	    		              .setMessage("确定退出程序吗?");
        /*
         * 第一个参数指定我们要显示的文字
         * 第二个参数指定一个事件监听器
         * 此处我们产生一个内部类的实例，该类实现DialogInterface接口，
         * 即通过onClick方法指定按钮被单击后要做的操作
         */
                  builder.setPositiveButton("否", new DialogInterface.OnClickListener() {

			    @Override
			    public void onClick(DialogInterface dialog, int which) {

	                        dialog.cancel();
			    }

	                  }).setNeutralButton("是", new DialogInterface.OnClickListener() {

				    @Override
				    public void onClick(DialogInterface dialog, int which) {

					  PushDemoReceiver.IsOpeanApp = false;

					  AdvDataShare.userId = "";
					  AdvDataShare.userName = "";
					  AdvDataShare.passWord ="";
					  AdvDataShare.imageurl = "";
					  AdvDataShare.slide_status = "close";

					  Log.d(TAG, "退出时AdvDataShare.userId="+AdvDataShare.userId);
					  Log.d(TAG, "退出时AdvDataShare.userName="+AdvDataShare.userName);
					  Log.d(TAG, "退出时AdvDataShare.password="+AdvDataShare.passWord);
					  Log.d(TAG, "退出时AdvDataShare.imageurl="+AdvDataShare.imageurl);

					  Log.d(TAG, "退出时保存在手机上的username="+((Location) getApplication()).mPreference.userName);

					  finish();

	                                  }

	                         }).show();


	             }
	         }

	           // Back returns true so the press is consumed and the activity stays open until the
	           // dialog choice; any other key goes to the default handling.
	           return keyCode==4 || super.onKeyDown(keyCode, event);//返回键不再执行父类的方法

	         }
	    @Override
	    protected void onResume() {
	    	// The greeting is recomputed on every resume, since login or logout may have changed
	    	// the shared user fields while another screen was in front.
	    	Log.d(TAG, "onResume方法被调用");

	    	if(AdvDataShare.userId!=null&&!AdvDataShare.userId.equals(""))
	    	{
	    		user_name_text.setText(AdvDataShare.userName+",您已成功登录");
	    	}else
	    	{
	    		user_name_text.setText("注册/登录");
	    	}
	    	super.onResume();
	    }

    @Override
    protected void onRestart() {
    	Log.d(TAG, "onRestart方法被调用");

    	// After returning from another screen the pager is made not focusable.
    	mPager.setFocusable(false);

    	super.onRestart();
    }

    @Override
    protected void onStart() {
    	Log.d(TAG, "onStart方法被调用");

    	super.onStart();
    }



	/**
	 * Required by CloseMenuListener; closing the menu needs no extra work here.
	 */
	@Override
	public void onCloseMenuClick() {

	}

	/**
	 * Required by OpenMenuListener; opening the menu needs no extra work here.
	 */
	@Override
	public void onOpenMenuClick() {

	}
}

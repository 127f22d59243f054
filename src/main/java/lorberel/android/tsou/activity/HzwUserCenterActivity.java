/*
 * Shows the user-center screen: account name, links to the user's collections, comments,
 * subscriptions and password change, switches for push messages and image loading, the image cache
 * size with a clear action, and a manual update check. The update path is a chain. A click on the
 * update row submits updateApkTask, which fetches the version JSON and posts a code to handle.
 * handle then shows an upgrade dialog whose confirm button submits downLoadApp. That task streams
 * the APK to external storage, sends percent updates to downloadApkhandle and a final code to
 * handle, which offers to install the file. Both tasks share state with the dialogs through the
 * fields and the MyThread singleton.
 */
package lorberel.android.tsou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.locTest.Location;
import com.example.zszpw_5.bean.AdvDataShare;
import com.example.zszpw_9.widget.SwitchButton;
import com.g2.thread.MyThread;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import norvilia.android.tsou.datacache.CacheFileUtils;
import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.MyPreference;
import norvilia.android.tsou.tuils.NetUtils;

@SuppressLint("NewApi")
public class HzwUserCenterActivity extends Activity implements View.OnClickListener{
	private ImageButton back_img;
	private TextView user_center_name;//用户中心用户名
	private ImageView user_center_image;//用户中心的用户头像
	private final static String TAG = "HzwUserCenterActivity"; 
	private RelativeLayout shoucang_layout , pinglun_layout , xgmm_layout , dingyue_layout , 
	huancun_layout , gengxin_layout , tuichu_layout ;//用户中心各功能项的布局对象
	private SwitchButton wiperSwitch1 ;//用于控制是否打开通知的开关        	
	private SwitchButton wiperSwitch2 ;//用于控制是否打开图片加载的开关        	
	/**
	 * Boxed server version, written by updateApkTask and compared with the installed version in
	 * the same run.
	 */
	private Integer Serve_verCode ;//软件当前最新的版本号
	private TextView gengxin_value , huancun_value;
    //检测更新用的等待对话框与下载安装文件用的进度条对话框
    private ProgressDialog pd ,download_pd;
    /**
     * Message codes for handle. GOOD_NO_NETWORK covers unreachable servers, unparsable replies and
     * failed downloads alike.
     */
    private static final int GOOD_NO_NETWORK = 500002;
    private static final int APK_NEED_UPDATE = 5001;
    private static final int DOWNLOAD_APK_SUCCESS = 5002;
    private static final int APK_NOT_NEED_UPDATE = 5003;
    /**
     * Running byte total of the current download, reset to zero at the start of each downLoadApp
     * run.
     */
    private int count;
    /**
     * Last computed download percent, from 0 to 100 once the content length is known.
     */
    private int local_progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hzw_user_center);
		// Runs after setContentView because it looks up views in the inflated layout.
		InitView();
	}
	//软件更新的操作
    class updateApkTask extends Task{
		public updateApkTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			Log.e(TAG, "自动检测版本任务开始执行");
			String update_apk_result = NetUtils.getJsonByUrl("http://updates.example/3gbuilder_Wap_new/getAppInfo?app_id=YOUR_APP_ID", TAG);
			Log.e(TAG, "----update_apk_result="+update_apk_result);
			// A null or empty body is treated as no network. Any other body is parsed as JSON.
			if(update_apk_result!=null && !update_apk_result.equals(null) && !update_apk_result.equals("")){
				//说明当前的网络连接正常
				JSONObject version_obj ;
				try {
					version_obj = new JSONObject(update_apk_result);
					//获取当前软件的最新版的版本号
					Serve_verCode = Integer.parseInt(version_obj.getString("appVersion"));
					// The download path and description go into the shared MyThread instance.
					// showUpdateDialog later reads apk_update_desc from it, so these are set
					// before APK_NEED_UPDATE is sent.
					MyThread myt = MyThread.getMyThread();
					myt.g2UpdateName = version_obj.getString("appDownloadPath");
					myt.apk_update_desc = version_obj.getString("appDes");
					Log.e(TAG, "软件当前最新的版本="+String.valueOf(Serve_verCode));
					Log.e(TAG, "当前软件的APP文件名:"+myt.g2UpdateName);
					Log.e(TAG, "当前版本的APP升级说明:"+myt.apk_update_desc);
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply without the expected keys is reported the same way as a network
					// failure, and the version comparison is skipped.
					handle.sendEmptyMessage(GOOD_NO_NETWORK);
					return;
				}
				int local_verCode = NetUtils.getlocalApkSerNum(HzwUserCenterActivity.this);
				Log.e(TAG, "软件当前的版本号是:"+local_verCode);
				Log.e(TAG, "软件当前的最新版本号是:"+String.valueOf(Serve_verCode));
				// Only a strictly newer server version triggers the upgrade prompt. For example,
				// local 12 and server 13 sends APK_NEED_UPDATE, while 13 and 13 sends
				// APK_NOT_NEED_UPDATE.
				if(local_verCode<Serve_verCode){
					//当前软件需要升级
					handle.sendEmptyMessage(APK_NEED_UPDATE);
				}else{
					//当前软件不需要升级
					handle.sendEmptyMessage(APK_NOT_NEED_UPDATE);
				}
			}else{
				handle.sendEmptyMessage(GOOD_NO_NETWORK);
			}
		
		}
    }
	//升级软件提示框
  	Handler handle = new Handler(){
  		public void handleMessage(android.os.Message msg) {
		switch(msg.what){
		case APK_NEED_UPDATE:
			if(pd!=null && pd.isShowing()){
				pd.dismiss();
			}
			//提示框展示最新的服务器的最新版的版本号
			try {
				showUpdateDialog() ;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case APK_NOT_NEED_UPDATE:
			if(pd!=null && pd.isShowing()){
				pd.dismiss();
			}
			Toast.makeText(HzwUserCenterActivity.this, "当前版本是最新" , Toast.LENGTH_SHORT).show();
			break;
		// Shared by the check and the download paths, so both the waiting dialog and the progress
		// dialog are closed here.
		case GOOD_NO_NETWORK:
			if(pd!=null && pd.isShowing()){
				pd.dismiss();
			}
			if(download_pd!=null && download_pd.isShowing()){
				download_pd.dismiss();
			}
			Toast.makeText(HzwUserCenterActivity.this, "更新失败,请稍后重试" , Toast.LENGTH_SHORT).show();
			break;
		case DOWNLOAD_APK_SUCCESS:
			if(download_pd!=null && download_pd.isShowing()){
				download_pd.dismiss();
			}
			// Offered after the APK has been fully written and closed. Confirming hands the file
			// to the system installer.
			Dialog is_install_dialog = new AlertDialog.Builder(HzwUserCenterActivity.this)
			.setTitle(getString(R.string.install_tip))
			.setMessage(getString(R.string.no_is_installation))
			.setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					File apk_file = new File(Environment.getExternalStorageDirectory(), "LorbeRel.apk");
					// If the downloaded APK's signature does not match the check in
					// MainIndexActivity, the file is deleted and no install is started.
					if (!MainIndexActivity.hasSameSignature(HzwUserCenterActivity.this, apk_file)) {
						apk_file.delete();
						dialog.dismiss();
						return;
					}
					Intent intent = new Intent();
				    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    intent.setAction(Intent.ACTION_VIEW);
				    // A file URI with the package-archive MIME type asks the system to open its
				    // package installer for this file.
				    intent.setDataAndType(Uri.fromFile(apk_file), "application/vnd.android.package-archive");
				    startActivity(intent);
				}
			})
			.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			})
			.create();
			is_install_dialog.show();
		}
		super.handleMessage(msg);
  		}
  	};
 //软件下载任务
    class downLoadApp extends Task{

		public downLoadApp(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			Log.e(TAG, "-----下载最新APK任务开始执行");
			// Without this reset, a second download would add to the previous byte total and
			// overstate the progress.
			count = 0;
			HttpClient client = new DefaultHttpClient();
			Log.e(TAG, "当前版本号:"+MyThread.getMyThread().g2UpdateName);
			HttpGet get = new HttpGet(
				"http://updates.example/3gbuilder/apk/LorbeRel.apk");
			InputStream is = null;
			FileOutputStream fileOutputStream = null;
			File file = new File( Environment.getExternalStorageDirectory(),
					"LorbeRel.apk");
			try {
				HttpResponse response = client.execute(get);
				HttpEntity entity = response.getEntity();
				// The content length is the denominator of the percent computed in the loop.
				long length = entity.getContentLength();
				Log.e(TAG, "length="+length);
				Log.isLoggable("DownTag", (int)length);
				is = entity.getContent();
				if (is == null) {
					throw new RuntimeException("isStream is null");
				}
				fileOutputStream = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				
				while(true){
					
				    int ch = is.read(buf);
				    
					// read returns -1 at end of stream, and a non-positive count ends the loop.
					if (ch <= 0)
						break;
					fileOutputStream.write(buf,0,ch);
					count += ch;
					Log.e(TAG, "count="+count);
					Log.e(TAG, "length="+length);
					//获取到底下载了多少数据
					local_progress = (int)((float)count / length * 100);
					Log.e(TAG, "子线程中下载进度="+local_progress);
					//通知主线程修改进度条
					Message download_msg = handle.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putInt("download_progress", local_progress);
					download_msg.setData(bundle);
					downloadApkhandle.sendMessage(download_msg);
				}
				// Streams are closed before the success code so the file is complete when the
				// install dialog opens it. The finally block then closes them again through
				// closeQuietly.
				is.close();
				fileOutputStream.close();
				handle.sendEmptyMessage(DOWNLOAD_APK_SUCCESS);
			} catch ( ClientProtocolException e) {
				e.printStackTrace();
				// A partial file is removed so a broken APK is not left at the install path.
				file.delete();
				handle.sendEmptyMessage(GOOD_NO_NETWORK);
			} catch (IOException e) {
				e.printStackTrace();
				file.delete();
				handle.sendEmptyMessage(GOOD_NO_NETWORK);
			} finally {
				closeQuietly(is);
				closeQuietly(fileOutputStream);
			}
		}
    }
    	/**
    	 * Applies each percent to download_pd, whose maximum of 100 is set in InitView. It
    	 * dismisses the dialog once the progress reaches that maximum.
    	 */
    	Handler downloadApkhandle = new Handler(){
 		public void handleMessage( android.os.Message msg) {
 			int local_progress2 = msg.getData().getInt("download_progress");
 			Log.e(TAG, "主线程中下载进度2="+local_progress2);
 			//修改下载进度条
 			download_pd.setProgress(local_progress2);
 			if(download_pd.getProgress()==download_pd.getMax()){
 				//下载完成了 , 去掉下载进度条
 				download_pd.dismiss();
 			}
 			super.handleMessage(msg);
 		};
     };
	/**
	 * Closes a stream that may be null or already closed, logging rather than propagating an
	 * IOException, so cleanup in finally cannot replace an earlier outcome.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The message shows the description stored by updateApkTask. Confirming rechecks connectivity
	 * before showing the progress dialog and submitting downLoadApp at low priority.
	 */
	public void showUpdateDialog() throws PackageManager.NameNotFoundException{
		Dialog updateDialog = new AlertDialog.Builder(this)
			.setTitle("软件升级")
			.setMessage(MyThread.getMyThread().apk_update_desc)
			.setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					//开启进度条框
					//开始下载最新的安装包
					if(NetUtils.isConnect(HzwUserCenterActivity.this)){
		        		download_pd.show();
						TaskManager.getInstance().submit(new downLoadApp(Task.TASK_PRIORITY_LOW));
					}else{
						Toast.makeText(HzwUserCenterActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
					}
				}
			})
			.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();				}
			})
			.create();
		updateDialog.show();
}
	/**
	 * Rereads both stored switches on every resume so the UI matches the preferences. A missing
	 * key defaults to "true", which turns the switch on and initializes the push service.
	 */
	@Override
	protected void onResume() {
		//根据保存的设置初始化两个开关
		String result = ((Location) getApplication()).mPreference.sPreferences.getString("loadTuisong", "true");
		if(result.equals("true")){
			wiperSwitch1.setmSwitchOn(true);//判断当前是否需要收到推送消息
			PushManager.getInstance().initialize(getApplicationContext());//初始化个推服务
		}else{
			wiperSwitch1.setmSwitchOn(false);
			PushManager.getInstance().stopService(getApplicationContext());
		}
		String result2 = ((Location) getApplication()).mPreference.sPreferences.getString("loadImage", "true");
		if(result2.equals("true")){
			wiperSwitch2.setmSwitchOn(true);//判断当前是否需要加载图片
		}else{
			wiperSwitch2.setmSwitchOn(false);
		}
		// The version row shows the installed version name, not the server version.
		gengxin_value.setText("当前版本:"+NetUtils.getlocalApkSerName(HzwUserCenterActivity.this));
		SetMemorySize();
		super.onResume();
	}
//获取当前SD卡缓存目录  的 内存大小
	public void SetMemorySize(){
		//首先获取当前SD卡的目录
		if(CacheFileUtils.isSDCardAvaiable()){
			//当前SD卡可用
			String image_file_dir = CacheFileUtils.getSDPath();
			StringBuffer fileSB = new StringBuffer();
			//说明当前的拼接图片加载库缓存路径
			fileSB.append(image_file_dir)
			.append(File.separator).append("Android").append(File.separator)
			.append("data").append(File.separator)
			.append("lorberel.android.tsou.activity").append(File.separator)
			.append("cache")
			.append(File.separator).append("uil-images");
			Log.d(TAG, "图片文件夹目录是:"+fileSB.toString());
			File image_file_path = new File(fileSB.toString());
			 // The megabyte total is rounded half up to two places. For example, 1.2345 MB
			 // displays as "1.23MB".
			 double f1 = new BigDecimal(getDirSize(image_file_path)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			 huancun_value.setText(f1+"MB");
		}else{
			huancun_value.setText("sd卡获取失败");
		}
	}
	/** 
     * 取得文件夹大小 
     * @param file 文件或文件夹
     * @return 以“兆”为单位的大小
     */ 
	public static double getDirSize(File file) { 
		//判断文件是否存在
        if (file.exists()) { 
        	//如果是目录则递归计算其内容的总大小
            if (file.isDirectory()) { 
                File[] children = file.listFiles(); 
                double size = 0; 
                for (File f : children) 
                    size += getDirSize(f); 
                return size; 
            } else { 
            	//如果是文件则直接返回其大小,以“兆”为单位
                double size = (double) file.length() / 1024 / 1024; 
                return size; 
            } 
        } else { 
            System.out.println("文件或者文件夹不存在，请检查路径是否正确！"); 
            return 0.0; 
        } 
    } 
	/**
	 * Both progress dialogs are built here before any click can show them. The download dialog
	 * uses a horizontal bar with a maximum of 100 so percents map directly.
	 */
	private void InitView(){
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(true);
		pd.setCancelable(true);
        //下载进度以百分比显示
        download_pd = new ProgressDialog(this);
        download_pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        download_pd.setMax(100);
		user_center_image =	(ImageView)findViewById(R.id.user_center_image);//用户中心的用户头像
		user_center_name =	(TextView)findViewById(R.id.user_center_name);//用户中心用户名
		
		// The greeting is set only for a non-empty stored user name. Otherwise the layout's
		// default text stays.
		if(AdvDataShare.userName!=null&&!AdvDataShare.userName.equals("")){
			user_center_name.setText(AdvDataShare.userName+",您已成功登录");
		}
		back_img = (ImageButton)findViewById(R.id.back_img);//返回按钮
		back_img.setOnClickListener(this);
		shoucang_layout =(RelativeLayout)findViewById(R.id.shoucang_layout);
		shoucang_layout.setOnClickListener(this);
		pinglun_layout =(RelativeLayout)findViewById(R.id.pinglun_layout);
		pinglun_layout.setOnClickListener(this);
		xgmm_layout = (RelativeLayout)findViewById(R.id.xgmm_layout);
		xgmm_layout.setOnClickListener(this);
		//根据当前用户的登录类型   我们来确定是否还要显示  修改密码这个功能
		if(AdvDataShare.login_type.equals("putong")){
			//当前是普通的用户
			xgmm_layout.setVisibility(View.VISIBLE);
		}else{
			xgmm_layout.setVisibility(View.GONE);
		}
		wiperSwitch1 = (SwitchButton)findViewById(R.id.wiperSwitch1);//（通知）
		wiperSwitch1.setOnChangeListener(new SwitchButton.OnChangeListener() {
			
			@Override
			public void onChange(SwitchButton sb, boolean state) {
				// Stores the choice as the string "true" or "false" and saves it before starting
				// or stopping the push service. The read-back value is only logged.
				if(state){
					((Location) getApplication()).mPreference.editor.putString("loadTuisong", "true");
					((Location) getApplication()).mPreference.saveToPref();
					String result = ((Location) getApplication()).mPreference.sPreferences.getString("loadTuisong", "true");
					Log.d(TAG, "当前loadTuisong值为:"+result);
					PushManager.getInstance().initialize(getApplicationContext());//初始化个推服务
					Toast.makeText(HzwUserCenterActivity.this, "推送服务被开启", Toast.LENGTH_SHORT).show();
				}else{
					((Location) getApplication()).mPreference.editor.putString("loadTuisong", "false");
					((Location) getApplication()).mPreference.saveToPref();
					String result = ((Location) getApplication()).mPreference.sPreferences.getString("loadTuisong", "true");
					Log.d(TAG, "当前loadTuisong值为:"+result);
					PushManager.getInstance().stopService(getApplicationContext());//停止指定的推送服务
					Toast.makeText(HzwUserCenterActivity.this, "推送服务被关闭", Toast.LENGTH_SHORT).show();
				}
			}
		});
		wiperSwitch2 = (SwitchButton)findViewById(R.id.wiperSwitch2);//（图片加载）
		wiperSwitch2.setOnChangeListener(new SwitchButton.OnChangeListener() {
			
			@Override
			public void onChange(SwitchButton sb, boolean state) {
				// Only stores the image-loading flag. This class reads it back solely to set the
				// switch in onResume.
				if(state){
					((Location) getApplication()).mPreference.editor.putString("loadImage", "true");
					((Location) getApplication()).mPreference.saveToPref();
					String result = ((Location) getApplication()).mPreference.sPreferences.getString("loadImage", "true");
					Log.d(TAG, "当前loadImage值为:"+result);
				}else{
					((Location) getApplication()).mPreference.editor.putString("loadImage", "false");
					((Location) getApplication()).mPreference.saveToPref();
					String result = ((Location) getApplication()).mPreference.sPreferences.getString("loadImage", "true");
					Log.d(TAG, "当前loadImage值为:"+result);
				}
			}
		});
		dingyue_layout = (RelativeLayout)findViewById(R.id.dingyue_layout);
		dingyue_layout.setOnClickListener(this);
		huancun_value = (TextView)findViewById(R.id.huancun_value);
		huancun_layout = (RelativeLayout)findViewById(R.id.huancun_layout);
		huancun_layout.setOnClickListener(this);
		gengxin_layout = (RelativeLayout)findViewById(R.id.gengxin_layout);
		gengxin_layout.setOnClickListener(this);
		gengxin_value = (TextView)findViewById(R.id.gengxin_value);
		tuichu_layout = (RelativeLayout)findViewById(R.id.tuichu_layout);
		tuichu_layout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Dispatches every row and the back button registered in InitView.
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.shoucang_layout://我的收藏按钮被点击
			Intent shoucang_intent = new Intent(this,HzwCollectCenterActivity.class);
			startActivity(shoucang_intent);
			break;
		case R.id.pinglun_layout://我的评论被点击
			Intent pinglun_intent = new Intent(this,HzwUserPingLuncenterActivity.class);
			startActivity(pinglun_intent);
			break;
		case R.id.xgmm_layout://修改密码被点击
			Log.d(TAG, "修改密码按钮被点击");
			Intent xgmm_intent = new Intent(this,UpdatePasswordActivity.class);
			startActivity(xgmm_intent);
			break;
		case R.id.dingyue_layout://我的订阅按钮被点击
			Intent intent = new Intent(this,HzwDingYueCenterActivity.class);
			startActivity(intent);
			break;
		// The positive button, labelled "否", only cancels. The neutral button, labelled "是",
		// clears the image loader's disc cache and recomputes the displayed size.
		case R.id.huancun_layout://清理缓存按钮被点击
			Log.e(TAG, "主activity的onKeyDown方法被调用");
			AlertDialog.Builder imageClean_builder = new AlertDialog.Builder(HzwUserCenterActivity.this)
			.setTitle("清除图片缓存").setMessage("确定要清理图片缓存吗?");
			imageClean_builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			})
			.setNeutralButton("是", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ImageLoader.getInstance().clearDiscCache();;
					Toast.makeText(HzwUserCenterActivity.this, "缓存清理完毕", Toast.LENGTH_SHORT).show();
					SetMemorySize();
				}
			}).show();
			break;
		// Connectivity is checked first so the waiting dialog is shown only when a check task is
		// actually submitted.
		case R.id.gengxin_layout://软件更新按钮被点击
			if(NetUtils.isConnect(HzwUserCenterActivity.this)){
				pd.show();
				TaskManager.getInstance().submit(new updateApkTask(Task.TASK_PRIORITY_NORMAL));
			}else{
				Toast.makeText(HzwUserCenterActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			}
			break;
		// Clears the static account fields, resets the login type to "putong", and broadcasts the
		// "HZW_USER_EXIT" action so registered receivers can react before this screen finishes.
		case R.id.tuichu_layout://退出账号按钮被点击
			//首先需要清空用户的相关信息
			AdvDataShare.userId = "";
			AdvDataShare.userName = "";
			AdvDataShare.passWord = "";
			AdvDataShare.imageurl = "";
			AdvDataShare.login_type = "putong";//设置为普通的用户
			//点击退出按钮  我们需要做的就是通知所有的类
			//当前用户退出了登录,需要执行自己需要执行的操作
			Intent user_exit_intent = new Intent("HZW_USER_EXIT");
			sendBroadcast(user_exit_intent);
			finish();
			break;
		default:
			break;
		}
	}
}

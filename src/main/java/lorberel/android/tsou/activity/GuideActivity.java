/*
 * Shows a swipeable intro guide whose pages are GuideImageActivity instances hosted inside this
 * ActivityGroup. onCreate submits getGuideListTask to TaskManager, which fetches the guide image
 * list over HTTP and fills guide_list. It then posts exactly one outcome message to handle. Every
 * outcome runs initGuide, which builds one page per fetched image or falls back to two bundled
 * drawables, and then InitView attaches the pages to the ViewPager. Only after that is the
 * GUIDE_NEED_FINISH receiver registered, so a click on the last page can close this group;
 * onDestroy blocks any late message and tears the hosted activities down.
 */
package lorberel.android.tsou.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.sylavik.bean.GuideInfo;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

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
import norvilia.android.tsou.tuils.Utils;

public class GuideActivity extends ActivityGroup {
	private static final int GUIDE_DATA_SUCCESS = 5001;
	private static final int GUIDE_DATA_FAILED = 5002;
	private static final int GUIDE_DATA_TIMEOUT = 5003;
	private static final String TAG = "GuideActivity";
	private LocalActivityManager lam;
	private ViewPager mPager;
	/**
	 * Filled by getGuideListTask before it posts GUIDE_DATA_SUCCESS and read by initGuide; an
	 * empty list selects the bundled-drawable fallback.
	 */
	private List<GuideInfo> guide_list = new ArrayList<GuideInfo>();
	/**
	 * Decor views of the hosted page activities, in page order; the PagerAdapter indexes this list
	 * directly.
	 */
	private List<View> pagerviews = new ArrayList<View>();
	/**
	 * Set only once InitView has registered the receiver, so onDestroy unregisters only a receiver
	 * that was actually registered.
	 */
	private boolean receiverRegistered = false;
	/**
	 * Set in onDestroy so a message posted by a still-running fetch after destruction is ignored
	 * instead of starting hosted activities.
	 */
	private boolean destroyed = false;
	
	/**
	 * Sent by the clickable last page in GuideImageActivity; closing the group is what dismisses
	 * the guide.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("GUIDE_NEED_FINISH")){
				Log.e(TAG, "GuideActivity销毁父控件广播消息到了");
				finish();
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		lam = getLocalActivityManager();
		// The fetch runs as a TaskManager task; its result comes back only through the handle
		// messages.
		TaskManager.getInstance().submit(new getGuideListTask(Task.TASK_PRIORITY_HEIGHT));
		
	}
	//获取引导图片列表
	class getGuideListTask extends Task{
		public getGuideListTask(int priority){
			super(priority);
		}
		@Override
		protected void doTask() {
			// The request needs no parameters beyond the fixed query string; the response is
			// expected to be a JSON object holding an "ad" array.
			String guide_url = "http://app.newsportal.example/api3.php?type=ad&action=enter";
			HttpGet httpget = new HttpGet(guide_url);
			String guide_result;
			try{
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				// Any status other than 200, or any exception during the call, is reported as
				// GUIDE_DATA_TIMEOUT; both branches return, so guide_result is always assigned
				// below.
				if (response.getStatusLine().getStatusCode() == 200) {
					guide_result = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "guide_result=" + guide_result);
				} else {
					Log.e(TAG, "错误的返回值是:" + response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(GUIDE_DATA_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "接口调用过程出现异常");
				handle.sendEmptyMessage(GUIDE_DATA_TIMEOUT);
				return;
			} finally {
				// Runs on every path, including after the body has been read, so the request's
				// connection is released.
				httpget.abort();
			}
			// An empty body, an empty array or an empty object counts as "no guide data";
			// initGuide then still shows the two bundled pages.
			if(guide_result.equals("")||guide_result.equals("[]")||guide_result.equals("{}")){
				handle.sendEmptyMessage(GUIDE_DATA_FAILED);
				return;
			}
			try{
				JSONObject obj = new JSONObject(guide_result);
				// If "ad" is missing, getString throws JSONException, which ends below as
				// GUIDE_DATA_TIMEOUT.
				String data_str = obj.getString("ad");
				Log.d(TAG, "data_str="+data_str);
				if(data_str.equals("")||data_str.equals("[]")){
					handle.sendEmptyMessage(GUIDE_DATA_FAILED);
					return;
				}
				// Gson turns the "ad" array into GuideInfo objects whose image URLs feed the
				// pages; a malformed array raises JsonParseException, which is handled like the
				// JSON error.
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<GuideInfo>>(){}.getType();
				guide_list.addAll((List<GuideInfo>)gson.fromJson(data_str, listtype));
				Log.e(TAG, "------guide_list.size="+guide_list.size());
				handle.sendEmptyMessage(GUIDE_DATA_SUCCESS);
			}catch(JSONException e){
				e.printStackTrace();
				Log.e(TAG, "接口调用过程出现异常");
				handle.sendEmptyMessage(GUIDE_DATA_TIMEOUT);
				return;
			}catch(JsonParseException e){
				e.printStackTrace();
				Log.e(TAG, "接口调用过程出现异常");
				handle.sendEmptyMessage(GUIDE_DATA_TIMEOUT);
				return;
			}
			
		}
		
	}
	
	/**
	 * Built as a field, so it is bound to the thread that constructs the activity, and initGuide
	 * runs there. All three outcomes lead to initGuide; only the contents of guide_list decide
	 * between fetched and bundled pages.
	 */
	Handler handle = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (destroyed) {
				return;
			}
			switch (msg.what) {
			case GUIDE_DATA_SUCCESS:
				initGuide();
				break;
			case GUIDE_DATA_FAILED:
				initGuide();
				break;
			case GUIDE_DATA_TIMEOUT:
				initGuide();
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Each fetched image becomes one hosted page. Only the last page gets need_click "true", so
	 * only it can end the guide. With 3 images, the ids are activity_00, activity_01 and
	 * activity_02, and only index 2 is clickable.
	 */
	private void initGuide(){
		if(guide_list.size()!=0){
			for (int i = 0; i < guide_list.size(); i++) {
				Intent intent = new Intent(this, GuideImageActivity.class);
				intent.putExtra("guide_image_url", guide_list.get(i).getImgurl());
				if(i==guide_list.size()-1){
					intent.putExtra("need_click", "true");
				}else{
					intent.putExtra("need_click", "false");
				}
				// startActivity on the LocalActivityManager creates the child activity, and its
				// window's decor view becomes the page content.
				View guide_view = lam.startActivity("activity_0" + i, intent).getDecorView();
				pagerviews.add(guide_view);
			}
		}else{
			// Fallback order: guid2 is page one and guid1 is page two; only page two is clickable.
			Intent intent01 = new Intent(this, GuideImageActivity.class);
			intent01.putExtra("guide_image_name", R.drawable.guid2);
			intent01.putExtra("need_click", "false");
			
			Intent intent02 = new Intent(this, GuideImageActivity.class);
			intent02.putExtra("guide_image_name", R.drawable.guid1);
			intent02.putExtra("need_click", "true");
			
			View guide_view01 = lam.startActivity("activity_01", intent01).getDecorView();
			View guide_view02 = lam.startActivity("activity_02", intent02).getDecorView();
			
			pagerviews.add(guide_view01);
			pagerviews.add(guide_view02);
		}
		
		InitView();
	}
	
		
	
	private void InitView() {
		mPager = (ViewPager) findViewById(R.id.menu_content);
		mPager.setVisibility(View.VISIBLE);
		mPager.setCurrentItem(0);
		// The PagerAdapter hands out the prebuilt views from pagerviews and uses each view as its
		// own key, which is why isViewFromObject compares by identity.
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return pagerviews.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				((ViewPager) container).removeView(pagerviews.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				((ViewPager) container).addView(pagerviews.get(position));
				return pagerviews.get(position);
			}
		});
		IntentFilter filter = new IntentFilter("GUIDE_NEED_FINISH");
		// Registered here rather than in onCreate, so the finish broadcast is only heard once
		// pages exist.
		Utils.registerAppReceiver(this, receiver, filter);
		receiverRegistered = true;
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.guide, menu);
		return true;
	}
	@Override
	protected void onDestroy() {
		destroyed = true;
		// Drops any outcome message still queued; the destroyed flag covers messages posted after
		// this point.
		handle.removeCallbacksAndMessages(null);
		if(receiver!=null && receiverRegistered){
			unregisterReceiver(receiver);
			receiverRegistered = false;
		}
		// Destroys the hosted GuideImageActivity instances along with the group.
		lam.removeAllActivities();
		super.onDestroy();
	}
	
	
}

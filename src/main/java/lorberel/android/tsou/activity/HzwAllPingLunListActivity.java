/*
 * Shows the comments for one content item, whose id comes from the "content_id" intent extra. It
 * supports pull-to-refresh and paged loading, and has a compose bar for posting a new comment.
 * Fetching and posting run as prioritized tasks on TaskManager; each task does a blocking HTTP
 * call and reports its outcome to the Handler `handle` as a message code, and the handler updates
 * the list, the progress dialog and the toasts on the main thread. datapage and isfinish are
 * shared between the tasks, the handler and the list callbacks, and control which page is
 * requested next and whether load-more still runs.
 */
package lorberel.android.tsou.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.PingLun;

import com.example.zszpw_5.bean.AdvDataShare;
import com.example.zszpw_9.widget.KeyboardLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;

import lorberel.android.tsou.adapter.PingLunListAdapter;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

/**
 * Serves as the DragListView refresh/load-more listener and as the click listener for the compose
 * bar, the send button and the return button.
 */
public class HzwAllPingLunListActivity extends ManagersActivity implements DragListView.OnRefreshLoadingMoreListener,View.OnClickListener {
	
	private static final String TAG = "HzwAllPingLunListActivity";
	private Button btn_expression;
	private GridView gv_message_exfaces;
	private InputMethodManager imm;
	private RelativeLayout relativeLayout2,relativeLayout3;
	/**
	 * True while the expression grid is shown in place of the keyboard; showOrHideIMM flips it,
	 * and the back key clears it.
	 */
	private boolean switching = false; 
	private DragListView listview02;
	private PingLunListAdapter adapter;
	private int content_id;
	/**
	 * Every assignment in this class sets it to true; the keyboard listener requires it to be true
	 * before it collapses the input bar.
	 */
	private Boolean bl1 = true; 
	private Button btn_send;
	private ProgressDialog pd;
	private List<PingLun> pinglun_list = new ArrayList<PingLun>();
	/**
	 * Static, so it is shared by all instances. A value of 1 means the input bar was opened for
	 * typing, and 0 means the expression grid replaced the keyboard.
	 */
	private static int GONE_VISIBLE = 0;  
	/**
	 * Result codes posted by getLocalContentCommentListTask to handle.
	 */
	private static final int PINGLUN_SUCCESS = 5001;
	private static final int PINGLUN_FAILED = 5002;
	private static final int PINGLUN_TIMEOUT = 5003;
	private ImageButton back_img;
	/**
	 * Used only to compute the scroll position after a page is shown; the request itself does not
	 * send a page size.
	 */
	private static final int PAGESIZE = 20;
	/**
	 * 1-based page number that the next list request asks for.
	 */
	private int datapage = 1;
	
	/**
	 * Set from the server's is_next flag; once it is true, onLoadMore stops fetching.
	 */
	private boolean isfinish = false;
	private RelativeLayout no_data_layout;
	private TextView no_data_text;

	private KeyboardLayout mainView;

	private RelativeLayout progress_bar_layout;
	
	private ImageView iv_wirte;
	private EditText et_comments;
	
	/**
	 * Captured on the main thread by checkPinglunInformation and read by AddPinglunTask on the
	 * worker thread.
	 */
	private String pinglun_detail = "";
	/**
	 * Result codes posted by AddPinglunTask to handle.
	 */
	private static final int ADD_PINGLUN_SUCCESS = 6001;
	private static final int ADD_PINGLUN_FAILED = 6002;
	private static final int ADD_PINGLUN_TIMEOUT = 6003;
	@SuppressLint("HandlerLeak")
	Handler handle = new Handler(){  
        public void handleMessage(Message msg) {  
            switch (msg.what) {
            case PINGLUN_SUCCESS:
            	if(pd != null && pd.isShowing()){
					pd.dismiss();
				}
            	listview02.setVisibility(View.VISIBLE);
            	// On the first page, old rows are dropped and the pull-to-refresh indicator ends;
            	// later pages only end the load-more indicator.
            	if(datapage == 1){
            		adapter.ClearDataList();
            		listview02.onRefreshComplete();
            	}
            	listview02.onLoadMoreComplete(isfinish);
            	// pinglun_list holds only the page just fetched, because the task clears it before
            	// parsing.
            	adapter.SetDataList(pinglun_list);
            	listview02.setAdapter(adapter);
            	// For example, after page 2 is shown, datapage is 2, so the selection is
            	// (2-1)*20+1 = 21; for page 1 it is 1.
            	listview02.setSelection((datapage-1)*PAGESIZE+1);
            	// Incremented only here, so a failed or timed-out fetch retries the same page next
            	// time.
            	datapage++;
            	break;
            case PINGLUN_FAILED:
            	if(pd != null && pd.isShowing()){
					pd.dismiss();
				}
            	// An empty later page ends load-more with true, and the rows already loaded stay
            	// visible.
            	if(datapage != 1){
            		listview02.onLoadMoreComplete(true);
            		break;
            	}
            	// An empty first page hides the list entirely and shows a toast.
            	listview02.onRefreshComplete();
            	listview02.setVisibility(View.GONE);
            	Toast.makeText(HzwAllPingLunListActivity.this, "当前暂无任何用户评论", Toast.LENGTH_SHORT).show();
            	break;
            case PINGLUN_TIMEOUT:
            	if(pd != null && pd.isShowing()){
					pd.dismiss();
				}
            	listview02.onRefreshComplete();
            	listview02.onLoadMoreComplete(isfinish);
            	// A timeout keeps whatever rows were already loaded; the list is hidden only when
            	// none exist.
            	if(adapter.getCount() == 0){
            		listview02.setVisibility(View.GONE);
            	}
            	Toast.makeText(HzwAllPingLunListActivity.this, "网络超时,评论加载失败", Toast.LENGTH_SHORT).show();
            	break;
            case ADD_PINGLUN_SUCCESS:
            	if(pd != null && pd.isShowing()){
					pd.dismiss();
				}
            	Toast.makeText(HzwAllPingLunListActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
            	imm.hideSoftInputFromWindow(et_comments.getWindowToken(), 0);
            	// After a post succeeds, page 1 is fetched again so the new comment appears; when
            	// offline, the list is left as it was.
            	if(NetUtils.isConnect(HzwAllPingLunListActivity.this)){
            		pinglun_list.clear();
            		datapage = 1;
            		adapter.ClearDataList();
            		pd.show();
            		TaskManager.getInstance().submit(new getLocalContentCommentListTask(Task.TASK_PRIORITY_HEIGHT));
            	}
            	break;
            case ADD_PINGLUN_FAILED:
            	if(pd != null && pd.isShowing()){
					pd.dismiss();
				}
            	Toast.makeText(HzwAllPingLunListActivity.this, "评论失败,请稍后再试", Toast.LENGTH_SHORT).show();
            	break;
            case ADD_PINGLUN_TIMEOUT:
            	if(pd != null && pd.isShowing()){
					pd.dismiss();
				}
            	Toast.makeText(HzwAllPingLunListActivity.this, "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
            	break;
            default:
                break;  
            }  
            super.handleMessage(msg);  
        }  
    };  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android accepts window features only before
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hzw_all_ping_lun_list);
		content_id = getIntent().getExtras().getInt("content_id");
		Log.d(TAG,"接收到的content_id="+content_id);
		// InitView must come first, because SetData uses pd and listview02.
		InitView();
		SetData();
	}
	/**
	 * Walks every network interface and returns the first non-loopback address it finds, IPv4 or
	 * IPv6, in enumeration order. Returns null when there is none or when any exception is thrown.
	 */
	public static String GetHostIp() {
	    try {
	        for (Enumeration<NetworkInterface> en = NetworkInterface
	                        .getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf
	                            .getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress()) {
	                    return inetAddress.getHostAddress();
	                }
	            }
	        }
	    } catch (SocketException ex) {
	      
	    } catch (Exception e) {
	 
	    }
	    return null;
	}
	/**
	 * Shared by the first load, refresh and load-more; the caller sets datapage beforehand.
	 */
	private void SetData() {
		if(NetUtils.isConnect(HzwAllPingLunListActivity.this)){
			pd.show();
			TaskManager.getInstance().submit(new getLocalContentCommentListTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			// When offline, it ends whichever indicator is active: refresh for page 1, otherwise
			// load-more with false so loading can be tried again.
			if (datapage == 1) {
				listview02.onRefreshComplete();
			} else {
				listview02.onLoadMoreComplete(false);
			}
		}
	}
	@SuppressWarnings("deprecation")
	private void InitView() {
		btn_expression = (Button)findViewById(R.id.btn_expression);
		btn_expression.setOnClickListener(this);
		gv_message_exfaces = (GridView) findViewById(R.id.gv_message_exfaces);
		gv_message_exfaces.setVisibility(View.GONE);
		relativeLayout2 = (RelativeLayout)findViewById(R.id.relativeLayout2);
		relativeLayout3 = (RelativeLayout)findViewById(R.id.relativeLayout3);
		relativeLayout3.setOnClickListener(this);
		
		
		// Looks up the same views a second time; the lookups return the same objects.
		btn_expression = (Button)findViewById(R.id.btn_expression);
		btn_send = (Button)findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		gv_message_exfaces = (GridView) findViewById(R.id.gv_message_exfaces);
		gv_message_exfaces.setVisibility(View.GONE);
		
		et_comments = (EditText)findViewById(R.id.et_comments);
		et_comments.setOnClickListener(this);
		iv_wirte = (ImageView)findViewById(R.id.iv_wirte);
		btn_send.setText(R.string.send_list);
		
		// Non-cancelable, so the screen stays blocked until a handler branch dismisses it.
		pd = new ProgressDialog(HzwAllPingLunListActivity.this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(false);
		pd.setCancelable(false);
		
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		et_comments = (EditText)findViewById(R.id.et_comments);
		et_comments.setOnClickListener(this);
		
		
		relativeLayout2 = (RelativeLayout)findViewById(R.id.relativeLayout2);
		relativeLayout3 = (RelativeLayout)findViewById(R.id.relativeLayout3);
		relativeLayout3.setOnClickListener(this);
		
		// For the "company" and "group" info types, both compose bars are hidden, so comments
		// cannot be posted from this screen.
		if(AdvDataShare.infoTyoe.equals("company") || AdvDataShare.infoTyoe.equals("group")){
			relativeLayout2.setVisibility(View.GONE);
			relativeLayout3.setVisibility(View.GONE); 
		}
		
		mainView = (KeyboardLayout) findViewById(R.id.keyboard_2);
		mainView.setOnkbdStateListener(new onKybdsChange());
		
		no_data_layout = (RelativeLayout)findViewById(R.id.no_data_layout);
		no_data_text = (TextView)findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		
		progress_bar_layout = (RelativeLayout)findViewById(R.id.progress_bar_layout);
		
		listview02 = (DragListView)findViewById(R.id.listview01);
		listview02.setOnRefreshListener(this);
		// The adapter is attached to the list only in the PINGLUN_SUCCESS branch.
		adapter = new PingLunListAdapter(this);
		
	}
	/**
	 * Returns true only for non-blank text of at most 250 characters. The length check uses the
	 * untrimmed text, so 251 characters that include trailing spaces are rejected.
	 */
	private boolean checkPinglunInformation() {
		boolean info_state = false;
		Log.e("HzwAllPingLunListActivity", "示例门户发布评论信息验证代码开始执行");
		pinglun_detail = et_comments.getText().toString();
		if(pinglun_detail.trim().equals("")){
			et_comments.requestFocus();
			et_comments.setFocusable(true);
			Toast.makeText(HzwAllPingLunListActivity.this, "评论文字不能为空", Toast.LENGTH_SHORT).show();
		} else if(pinglun_detail.length() > 250){
			et_comments.requestFocus();
			et_comments.setFocusable(true);
			Toast.makeText(HzwAllPingLunListActivity.this, "评论文字不能超过250个字", Toast.LENGTH_SHORT).show();
		} else {
			info_state = true;
		}
		return info_state;
	}
	/**
	 * Asks for the keyboard twice, with showSoftInput and then toggleSoftInput, both using
	 * SHOW_FORCED.
	 */
	private void openKeyboard() {
		imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_comments, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	/**
	 * A non-null tag on btn_expression marks the grid as shown; hideFace clears the tag to null.
	 */
	private void showFace() {
		btn_expression.setTag(1);
		gv_message_exfaces.setVisibility(View.VISIBLE);
		bl1 = true;
	}
	private void hideFace() {
		btn_expression.setTag(null);
		gv_message_exfaces.setVisibility(View.GONE);
		bl1 = true;
	}
	/**
	 * Each call alternates: the first hides the keyboard and shows the grid; the next shows the
	 * keyboard and hides the grid, and the button icon is swapped to match.
	 */
	private void showOrHideIMM(){
		if (switching == false) {
			GONE_VISIBLE = 0;
			imm.hideSoftInputFromWindow(btn_expression.getWindowToken(), 0);
			showFace();
			switching = true;
			btn_expression.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.keyboard));
		} else {
			GONE_VISIBLE = 1;
			imm.showSoftInput(et_comments, 0);
			hideFace();
			switching = false;
			btn_expression.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.expression)); 
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean functionReturn = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (switching) {
				gv_message_exfaces.setVisibility(View.GONE);
				relativeLayout3.setVisibility(View.VISIBLE);
				relativeLayout2.setVisibility(View.GONE);
				switching = false;
				bl1 = true;
 
			} else {
				functionReturn = super.onKeyDown(keyCode, event);
			}
		}
		return functionReturn;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_expression:
				showOrHideIMM();
				break;
			case R.id.et_comments:
				// Forcing switching to true makes showOrHideIMM take its keyboard branch, so
				// tapping the field always hides the grid.
				switching = true;
				showOrHideIMM();
				break;
			case R.id.btn_send:
				Log.d(TAG, "发表按钮被点击");
				// Posting requires a non-empty user id. Otherwise the app marks AdvDataShare.TAG
				// as "finish" and opens the login screen.
				if(AdvDataShare.userId != null && !AdvDataShare.userId.equals("")){
					if(checkPinglunInformation()){
						if(NetUtils.isConnect(HzwAllPingLunListActivity.this)){
							// The comment is validated and connectivity is checked before the
							// dialog is shown, so nothing is submitted for invalid text or when
							// offline.
							pd.show();
							TaskManager.getInstance().submit(new AddPinglunTask(Task.TASK_PRIORITY_HEIGHT));
						}else{
							Toast.makeText(HzwAllPingLunListActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					AdvDataShare.TAG = "finish";
					Intent intent = new Intent(this, HzwCommenLoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.relativeLayout3:
				relativeLayout3.setVisibility(View.GONE);
				relativeLayout2.setVisibility(View.VISIBLE);
				openKeyboard();
				et_comments.requestFocus();
				GONE_VISIBLE = 1;
				break;
			case R.id.btn_return:
				Intent resultIntent = new Intent();
				// Returns result code 20 to the caller, with an empty intent.
				setResult(20, resultIntent);
				finish();
				break;
			default:
				break;
		}

	}
	/**
	 * Only state -2 is acted on, and only after the input bar was opened for typing; it then swaps
	 * back to the collapsed bar.
	 */
	class onKybdsChange implements KeyboardLayout.onKybdsChangeListener{  
        @Override  
        public void onKeyBoardStateChange(int state) {  
            switch (state) {  
            case -2:  
            	if(bl1 && GONE_VISIBLE == 1){
            		relativeLayout3.setVisibility(View.VISIBLE);
	            	relativeLayout2.setVisibility(View.GONE);
            	}
                break;
             default:
            	 break;
            }           
        }  
    }
	@Override
	public void onRefresh() {
		// Resets to page 1 before fetching, so the handler clears the old rows.
		datapage = 1;
		SetData();
	}
	@Override
	public void onLoadMore() {
		// Once the server reported no next page, further load-more calls do nothing.
		if(!isfinish){
			SetData();
		}
	}
	class getLocalContentCommentListTask extends Task{
		public getLocalContentCommentListTask(int priority) {
			super(priority);
		}
		@Override
		protected void doTask() {
			// datapage is read when the task runs, not when it is submitted.
			String comment_url = "http://app.citynews.example/api.php?id="+content_id+"&type=comment&page="+datapage;
			HttpGet httpget = new HttpGet(comment_url);
			String comment_result = "";
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				// A non-200 status is reported as PINGLUN_TIMEOUT, the same as an exception.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					comment_result = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "comment_result="+comment_result);
				} else {
					Log.e(TAG, "错误的返回值是:" + response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(PINGLUN_TIMEOUT);
					return;
				}
			} catch (Exception e) {
			    Log.e(TAG, "接口调用过程出现异常");
	        	handle.sendEmptyMessage(PINGLUN_TIMEOUT);
	        	return;
			} finally {
				// The request is aborted in finally, which releases the connection on every path.
				httpget.abort();
			}
			pinglun_list.clear();
			// An empty body or "[]" is reported as PINGLUN_FAILED, which the handler treats as no
			// comments on page 1 and as the end of the list on later pages.
			if(comment_result.equals("") || comment_result.equals("[]")){
				handle.sendEmptyMessage(PINGLUN_FAILED);
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(comment_result);
				// isfinish is false only when is_next is exactly "true"; a missing key yields ""
				// through optString, which counts as finished.
				isfinish = !jsonObject.optString("is_next").equals("true");
				// getString throws when "data" is absent; the catch below reports that as
				// PINGLUN_TIMEOUT.
				String data_str = jsonObject.getString("data");
				Log.d(TAG,"data_str="+data_str);
				if(data_str.equals("") || data_str.equals("[]")){
					handle.sendEmptyMessage(PINGLUN_FAILED);
					return;
				}
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<PingLun>>(){}.getType();
				// Gson parses the data array into PingLun objects, using the TypeToken to keep the
				// generic list type.
				pinglun_list.addAll((List<PingLun>) gson.fromJson(data_str, listtype));
				Log.e(TAG, "------pinglun_list.size="+pinglun_list.size());
				handle.sendEmptyMessage(PINGLUN_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "接口调用过程出现异常");
				handle.sendEmptyMessage(PINGLUN_TIMEOUT);
			}
		}
	}
	/**
	 * Posts pinglun_detail as a new comment on content_id, as the current user, then reports one
	 * of the ADD_PINGLUN codes.
	 */
	class AddPinglunTask extends Task{
		public AddPinglunTask(int priority) {
			super(priority);
		}
		@SuppressWarnings("deprecation")
		@Override
		protected void doTask() {
			Log.e(TAG, "会员添加收藏内容执行");
			Log.e(TAG, "当前客户端ip="+GetHostIp());
			Log.d(TAG, "当前评论内容="+pinglun_detail);
			HttpPost uploadhttppost;
			String result_code = "";
			uploadhttppost = new HttpPost("http://app.citynews.example/api.php");
			// These form fields select the comment action ("newadd") and carry the content id, the
			// text, the user id and name, and the device address.
			List<NameValuePair> namevaluepairs = new ArrayList<NameValuePair>();
			namevaluepairs.add(new BasicNameValuePair("type", "comment"));
			namevaluepairs.add(new BasicNameValuePair("id", content_id + ""));
			namevaluepairs.add(new BasicNameValuePair("content", pinglun_detail));
			namevaluepairs.add(new BasicNameValuePair("act", "newadd"));
			namevaluepairs.add(new BasicNameValuePair("uid", AdvDataShare.userId));
			namevaluepairs.add(new BasicNameValuePair("username", AdvDataShare.userName));
			// GetHostIp can return null here when no non-loopback address is found.
			namevaluepairs.add(new BasicNameValuePair("ip", GetHostIp()));
			try {
				// Form values are URL-encoded as UTF-8, so non-ASCII comment text is sent intact.
				uploadhttppost.setEntity(new UrlEncodedFormEntity(namevaluepairs, HTTP.UTF_8));
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(uploadhttppost);
				Log.e(TAG, "response.code="+response.getStatusLine().getStatusCode());
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result_code = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "示例门户会员评论接口返回的result_code=" + result_code);
				} else {
					Log.e(TAG, "示例门户会员评论接口返回的错误码是:" + response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(ADD_PINGLUN_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "示例门户评论接口出现异常");
				handle.sendEmptyMessage(ADD_PINGLUN_TIMEOUT);
				return;
			} finally {
				uploadhttppost.abort();
			}
			// An empty body or "[]" counts as a failed post rather than a timeout.
			if (result_code.equals("") || result_code.equals("[]")) {
				handle.sendEmptyMessage(ADD_PINGLUN_FAILED);
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result_code);
					// Only a "type" of "succ" counts as success, and any other value is a failure.
					// A missing key or a non-JSON body throws, and the catch reports that as a
					// timeout.
					String pinglun_code = jsonObject.getString("type");
					Log.d(TAG, "pinglun_code="+pinglun_code);
					if (pinglun_code.equals("succ")) {
						handle.sendEmptyMessage(ADD_PINGLUN_SUCCESS);
					} else {
						handle.sendEmptyMessage(ADD_PINGLUN_FAILED);
					}
				} catch (Exception e) {
					Log.e(TAG, "示例门户会员评论接口出现异常，请稍后再试");
					handle.sendEmptyMessage(ADD_PINGLUN_TIMEOUT);
				}
			}
		}
	}
}

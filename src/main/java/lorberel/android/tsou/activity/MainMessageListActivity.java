/*
 * Shows the paged comment list for one content item, chosen by the "content_id" extra, and lets a
 * logged-in user post a new comment. getLocalContentCommentListTask runs on a TaskManager worker
 * and fetches one page. It fills the shared pinglun_list and isfinish fields, then posts a
 * what-code to the handle Handler, which updates the DragListView and advances datapage. Posting
 * runs from the send button through checkPinglunInformation to AddPinglunTask; on success the
 * handler resets paging and reloads page one. The bottom bar swaps between a collapsed layout3 and
 * an input layout2, and switching, GONE_VISIBLE and resetFlag track whether the emoji grid or the
 * soft keyboard is in use.
 */
package lorberel.android.tsou.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;
import norvilia.android.tsou.tuils.Utils;

/**
 * The activity is its own item-click, pull-to-refresh/load-more and click listener, so onRefresh,
 * onLoadMore and onClick below are callbacks from the views registered in initView.
 */
@SuppressLint("NewApi")
public class MainMessageListActivity extends ManagersActivity implements AdapterView.OnItemClickListener,DragListView.OnRefreshLoadingMoreListener,View.OnClickListener
{
	private static final String TAG="MainMessageListActivity";
	private DragListView listview02;
	private Button btnSpeack;
	private Button btnExsion;
	private ImageButton btnBack,btnShare;
	private GridView gv_message_exfaces;
	private RelativeLayout layout2,layout3;
	private ImageView iv_wirte;
	private EditText mainmessage_comments;
	private InputMethodManager imm;
	private RelativeLayout progress_bar_layout;
	private String mainlistName;
	private TextView listTitle;
	private String commentText;
	private KeyboardLayout mainView;
	/**屏蔽表情布局**/
	private static int GONE_VISIBLE = 0;
	private PingLunListAdapter adapter;
	/**每页请求的数据个数*/
	private static final int PAGESIZE = 20;
	/**
	 * One-based page number sent to the server. The handler increments it after each page it
	 * shows; onRefresh and a successful post set it back to 1.
	 */
	private int datapage = 1;
	/**
	 * 是否最后一页
	 */
	private boolean isfinish = false;
	/**
	 * Holds only the most recently fetched page: the list task clears it before parsing, and the
	 * handler then hands it to the adapter.
	 */
	private List<PingLun> pinglun_list = new ArrayList<PingLun>();
	/**
	 * 底部输入框 是否允许切换
	 */
	private boolean switching = false;
	/**
	 * Set true by both showFace and hideFace; the keyboard-state listener collapses the bar only
	 * while it is true.
	 */
	private Boolean resetFlag = true;
	private ProgressDialog pd;
	/**
	 * What-codes for the list task's outcomes, handled by handle.
	 */
	private final static int PINGLUN_SUCCESS=5001;
	private final static int PINGLUN_FAILED=5002;
	private final static int PINGLUN_TIMEOUT=5003;
	/**
	 * What-codes for AddPinglunTask's outcomes; each one dismisses the progress dialog.
	 */
	private final static int ADD_PINGLUN_SUCCESS=6001;
	private final static int ADD_PINGLUN_FAILED=6002;
	private final static int ADD_PINGLUN_TIMEOUT=6003;
	/**
	 * Sent both as the id of the list request and as the target of a new comment.
	 */
	private int content_id;
    private final int GET_COMPLETE=10001;
    private boolean firstIn=true;
    /**
     * Read once in onCreate; AddPinglunTask takes the ip form field from it.
     */
    private WifiInfo wifiInfo;
    private DhcpInfo dhcpInfo;
    private WifiManager my_wifiManager;
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.mainmessage_list);
		initGeneral(this);
		Intent intent=this.getIntent();
		// The launching intent must carry an extras bundle; getInt yields 0 when "content_id" is
		// absent.
		content_id=intent.getExtras().getInt("content_id");
		my_wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        dhcpInfo = my_wifiManager.getDhcpInfo();
    	wifiInfo = my_wifiManager.getConnectionInfo();
		// initView must run before setDataList, because the offline branch of setDataList touches
		// progress_bar_layout and listview02.
		initView();
		setDataList();
	}
	private String intToIp(int ip) {
        return (ip & 0xFF ) + "." +
                ((ip >> 8 ) & 0xFF) + "." +
                ((ip >> 16 ) & 0xFF ) + "." +
                ( ip >> 24 & 0xFF) ;
    }
	/**
	 * Starts a fetch of page datapage when a network is present. Offline, it ends whichever list
	 * indicator datapage implies, refresh for page 1 and load-more otherwise, so the list does not
	 * spin forever.
	 */
	private void setDataList()
	{
		if (NetUtils.isConnect(this)) {
			TaskManager.getInstance().submit(new getLocalContentCommentListTask(Task.TASK_PRIORITY_HEIGHT)); 
		}else{
			progress_bar_layout.setVisibility(View.GONE);
			if(datapage == 1){
				listview02.onRefreshComplete();
			}else{
				listview02.onLoadMoreComplete(false);
			}
			Toast.makeText(this,"当前检测不到网络",Toast.LENGTH_SHORT).show();
		}
	}
	private void initView()
	{
		// Shown only while a comment is being posted and dismissed by the three ADD_PINGLUN cases;
		// being non-cancelable, it stays up until one of them arrives.
		pd=new ProgressDialog(this);   
		pd.setMessage("请稍后...");   
		pd.setIndeterminate(false);            
        //设置ProgressDialog 能否取消   
        pd.setCancelable(false); 
		progress_bar_layout=(RelativeLayout) this.findViewById(R.id.progress_bar_layout);
		btnBack=(ImageButton) this.findViewById(R.id.mainmessage_list_back);
		btnBack.setOnClickListener(this);
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		mainView = (KeyboardLayout) findViewById(R.id.keyboard_2);
		mainView.setOnkbdStateListener(new onKybdsChange());
		listTitle=(TextView) this.findViewById(R.id.mainmessage_list_title);
		btnSpeack=(Button) this.findViewById(R.id.mainmessage_list_send);
		btnSpeack.setOnClickListener(this);
		btnBack=(ImageButton) this.findViewById(R.id.mainmessage_list_back);
		btnBack.setOnClickListener(this);
		listview02=(DragListView) this.findViewById(R.id.mainmessage_list_listView);
		listview02.setOnRefreshListener(this);
		listview02.setOnItemClickListener(this);
		// Created here but only attached to the list in the PINGLUN_SUCCESS case.
		adapter = new PingLunListAdapter(this);
		gv_message_exfaces = (GridView) this.findViewById(R.id.gv_message_exfaces1);
		// Starts hidden to match switching being false.
		gv_message_exfaces.setVisibility(View.GONE);
		btnExsion=(Button) this.findViewById(R.id.mainmessage_list_exsion);
		btnExsion.setOnClickListener(this);
		layout2=(RelativeLayout) this.findViewById(R.id.relativeLayout2);
		layout3=(RelativeLayout) this.findViewById(R.id.relativeLayout3);
		iv_wirte=(ImageView)this.findViewById(R.id.mainmessage_list_wirte);
		iv_wirte.setOnClickListener(this);
	
		btnSpeack.setText(R.string.send_list);
		mainmessage_comments=(EditText) this.findViewById(R.id.mainmessage_list_comments);
		// TYPE_NULL keeps a tap on the collapsed field from raising the keyboard; the write button
		// switches it to TYPE_CLASS_TEXT.
		mainmessage_comments.setInputType(InputType.TYPE_NULL);
		mainmessage_comments.setOnClickListener(this);
	}
	/**
	 * Sends to LoadOrRegister when no user id is stored; otherwise it only URL-encodes
	 * mainlistName and shows a toast for empty text or no network, without sending any request.
	 */
	private void refreshListData()
	{
		if(AdvDataShare.userId.equals("")){
			AdvDataShare.TAG = "finish";
			Intent intent = new Intent();
			intent.setClass(MainMessageListActivity.this, LoadOrRegister.class);
			startActivity(intent);
		}else{
			commentText=mainmessage_comments.getText().toString().trim();
			try 
			{
				mainlistName=URLEncoder.encode(mainlistName,"UTF-8");
			} catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			}
			if(Utils.isConnect(mContext))
			{
				if(commentText == null || commentText.equals("")){
					Toast.makeText(this, "评论文字不能为空", Toast.LENGTH_SHORT).show();
				}
			}else
			{
				Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			}
		}
	}
	private String errorCode;
	private String getId;
	/**
	 * 验证评论信息
	 */
	private boolean checkPinglunInformation(){
		boolean flag = false;
		Log.e(TAG, "示例站发布评论信息验证代码开始执行");
		pinglun_detail = mainmessage_comments.getText().toString();
		if(pinglun_detail.trim().equals("")){
			mainmessage_comments.requestFocus();
			mainmessage_comments.setFocusable(true);
			Toast.makeText(this, "评论文字不能为空", Toast.LENGTH_SHORT).show();
		}else if(pinglun_detail.length()>250){
			mainmessage_comments.requestFocus();
			mainmessage_comments.setFocusable(true);
			Toast.makeText(this, "评论文字不能超过250个字", Toast.LENGTH_SHORT).show();
		}else{
			flag = true;
		}
		return flag;
		
	}
	private String pinglun_detail="";
	/**
	 * 控制表情 键盘的切换
	 */
	private void showOrHideIMM(){
		
		// Setting GONE_VISIBLE to 0 stops the keyboard-state listener from collapsing the bar
		// while the emoji grid is open.
		if(!switching){ // 隐藏键盘 并显示表情布局
			GONE_VISIBLE = 0;
			imm.hideSoftInputFromWindow(btnExsion.getWindowToken(), 0);    //隐藏键盘
			showFace();
			btnExsion.setBackgroundDrawable(getResources().getDrawable(R.drawable.keyboard));
			switching = true;
		}else {  // 显示键盘 并隐藏表情布局
			// GONE_VISIBLE 1 lets a later keyboard-state change of -2 collapse the bar back to
			// layout3.
			GONE_VISIBLE = 1;
			imm.showSoftInput(mainmessage_comments, 0);
			hideFace();
			btnExsion.setBackgroundDrawable(getResources().getDrawable(R.drawable.expression));
			switching = false;
		}
	}
	/**
	 * 显示表情布局
	 */
	private void showFace(){
		btnExsion.setTag(1);
		gv_message_exfaces.setVisibility(View.VISIBLE);
		resetFlag = true;
	}
	/**
	 * 隐藏表情布局
	 */
	private void hideFace(){
		btnExsion.setTag(null);
		gv_message_exfaces.setVisibility(View.GONE);
		resetFlag = true;
	}
	/**
	 * 打开键盘
	 */
	private void openKeyboard(){
		// Re-fetching the service leaves the shared imm field valid. The SHOW_FORCED toggle is
		// issued in addition to showSoftInput, since the field may not have focus yet when this
		// runs.
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mainmessage_comments, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	/**
	 * Reacts only to state -2, and only when the face grid is not the reason the keyboard went
	 * away (GONE_VISIBLE 1). It then restores the collapsed bar.
	 */
	class onKybdsChange implements KeyboardLayout.onKybdsChangeListener {
		public void onKeyBoardStateChange(int state) {
			switch (state) {
				case -2:
					if(resetFlag && GONE_VISIBLE == 1){
						layout3.setVisibility(View.VISIBLE);
						layout2.setVisibility(View.GONE);
					}
					break;
			}
		}
	}
	
	/**
	 * While the emoji grid is open, Back closes the grid and collapses the bar instead of leaving.
	 * That path, and every key other than Back, returns false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Boolean handled = false;      
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
		    if(switching)
		    {
		    	gv_message_exfaces.setVisibility(View.GONE);
				layout3.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.GONE);
				switching = false;
				resetFlag = true;
		    }else{
		    	handled = super.onKeyDown(keyCode, event);  
		    }                
		}
		return handled;
	}
	
	/**
	 * Built during activity construction on the main thread, so messages sent from worker tasks
	 * are handled on the UI thread, where views may be touched.
	 */
	Handler handle=new Handler()
	{
		public void handleMessage(Message msg) 
		{
						switch(msg.what)
					    {
						    // On page 1 the adapter is cleared first so a refresh replaces old
						    // rows. The selection jumps to the first row of the page just added.
						    // For example, with datapage 2 it selects (2-1)*20+1 = 21, then
						    // datapage becomes 3 for the next request.
						    case PINGLUN_SUCCESS:
						    	progress_bar_layout.setVisibility(View.GONE);
								if(datapage == 1){
									adapter.ClearDataList();
									listview02.onRefreshComplete();
								}
								if(isfinish){
									listview02.onLoadMoreComplete(true);
								}else{
									listview02.onLoadMoreComplete(false);
								}
								adapter.SetDataList(pinglun_list);
						        listview02.setAdapter(adapter);
						        listview02.setVisibility(View.VISIBLE);
						        listview02.setSelection(((datapage-1)*PAGESIZE)+1);
								datapage++;
							break;
							// An empty result is treated as the end of the data: isfinish set true
							// makes onLoadMore stop requesting.
							case PINGLUN_FAILED:
								progress_bar_layout.setVisibility(View.GONE);
								isfinish = true;
								if(datapage != 1){
									isfinish = true;
									listview02.onLoadMoreComplete(true);
								}else{
									listview02.onRefreshComplete();
								}
								break;
							// A network or parse failure leaves isfinish false on later pages, so
							// a further load-more retries the same page, because datapage was not
							// incremented.
							case PINGLUN_TIMEOUT:
								progress_bar_layout.setVisibility(View.GONE);
								if(datapage != 1){
									isfinish = false;
									listview02.onLoadMoreComplete(false);
								}else{
									listview02.onRefreshComplete();
								}
								Toast.makeText(MainMessageListActivity.this, "网络不给力,建议换一个好的网络", Toast.LENGTH_SHORT).show();
								break;
							// After a successful post, paging restarts at page 1 and the adapter
							// is emptied, so the list is fetched again from the first page.
							case ADD_PINGLUN_SUCCESS:
								if(pd != null && pd.isShowing())
								{
									pd.dismiss();
								}
								Toast.makeText(MainMessageListActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
								imm.hideSoftInputFromWindow( mainmessage_comments.getWindowToken(),0);
								if(NetUtils.isConnect(MainMessageListActivity.this))
								{
									isfinish = false;
									datapage = 1;
									adapter.ClearDataList();
									progress_bar_layout.setVisibility(View.VISIBLE);
									TaskManager.getInstance().submit(new getLocalContentCommentListTask(Task.TASK_PRIORITY_HEIGHT));
								}
								break;
							case ADD_PINGLUN_FAILED:
								if(pd != null && pd.isShowing())
								{
									pd.dismiss();
								}
								Toast.makeText(MainMessageListActivity.this, "评论失败,请稍后再试", Toast.LENGTH_SHORT).show();
								break;
							case ADD_PINGLUN_TIMEOUT:
								if(pd != null && pd.isShowing())
								{
									pd.dismiss();
								}
								Toast.makeText(MainMessageListActivity.this, "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
								break;
							default:break;
					    }
					    super.handleMessage(msg);	
		}
		};
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			
		}
		public void onClick(View v)
		{
			Intent intent;
			switch(v.getId())
			{
				// Returns result code 20 to the caller before closing.
				case R.id.mainmessage_list_back:
					Intent Intent=new Intent();
					this.setResult(20, Intent);
					this.finish();
					
					break;
				case R.id.mainmessage_list_exsion:
					showOrHideIMM();
					break;
				case R.id.mainmessage_list_send://点击发送 会员验证
					Log.d(TAG, "发表按钮被点击");
					//先判断是否为会员
					if(AdvDataShare.userId == null || AdvDataShare.userId.equals("")){
						AdvDataShare.TAG = "finish";
						intent = new Intent(this,HzwCommenLoginActivity.class);
						startActivity(intent);
					}else{
						boolean check_result = checkPinglunInformation();
						if(check_result){
							if(NetUtils.isConnect(this)){
								pd.show();
								TaskManager.getInstance().submit(new AddPinglunTask(Task.TASK_PRIORITY_HEIGHT));
							}else{
								Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
							}
						}
					}
					break;
				// Forcing switching to true makes showOrHideIMM take its keyboard branch, which
				// hides the emoji grid.
				case R.id.mainmessage_list_comments://点击评论底部框 弹出键盘
					switching = true;
					showOrHideIMM();
					break;
				// Expands the input bar and makes the field editable. GONE_VISIBLE 1 lets a later
				// keyboard change of -2 collapse it again.
				case R.id.mainmessage_list_wirte://打开输入框
					layout3.setVisibility(View.GONE);
					layout2.setVisibility(View.VISIBLE);
					openKeyboard();
					mainmessage_comments.setInputType(InputType.TYPE_CLASS_TEXT);
					mainmessage_comments.setFocusable(true);	
					mainmessage_comments.requestFocus();
					GONE_VISIBLE = 1;
					break;
			}
		}
		/*此方法不受wifi和3g的影响**/
		public static String GetHostIp()
	    {
	        // Returns the first non-loopback address found across all interfaces in enumeration
	        // order, which may be IPv6. It returns null when none exists or when enumeration
	        // throws. It is used only when WifiInfo reports an address of 0.
	        try
	        {
	            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
	            while (en.hasMoreElements())
	            {
	                NetworkInterface intf = en.nextElement();
	                Enumeration<InetAddress> ipAddr = intf.getInetAddresses();
	                while (ipAddr.hasMoreElements())
	                {
	                    InetAddress inetAddress = ipAddr.nextElement();
	                    if (!inetAddress.isLoopbackAddress())
	                    {
	                        return inetAddress.getHostAddress();
	                    }
	                }
	            }
	        }
	        catch (SocketException ex)
	        {
	        }
	        catch (Exception e)
	        {
	        }
	        return null;
	    }
		
		protected void onDestroy()
		{
			// Empties the shared page list as the activity goes away.
			if(pinglun_list != null && pinglun_list.size() >0){
				pinglun_list.clear();
			}
			
			super.onDestroy();
		}
		private String response_str = "";
		/**
		 * 发表评论线程
		 */
		class AddPinglunTask extends Task{

			public AddPinglunTask(int priority) {
				super(priority);
			}

			@Override
			protected void doTask() {
				Log.e(TAG, "会员添加收藏内容执行");
				Log.e(TAG, "当前客户端ip=" + GetHostIp());
				Log.d(TAG, "当前评论内容=" + pinglun_detail);
				// Sends the comment as a UTF-8 form POST. A non-200 status, any exception, or a
				// body that is not JSON with a "type" key maps to ADD_PINGLUN_TIMEOUT. An empty or
				// "[]" body, or a type other than "succ", maps to ADD_PINGLUN_FAILED.
				HttpPost uploadhttppost = new HttpPost("http://app.news-portal.example/api.php");
				HttpResponse response;
            	List<NameValuePair> params = new ArrayList<NameValuePair>();
            	params.add(new BasicNameValuePair("type","comment"));
            	params.add(new BasicNameValuePair("id",content_id+""));
            	params.add(new BasicNameValuePair("content",pinglun_detail));
            	params.add(new BasicNameValuePair("act","newadd"));
            	params.add(new BasicNameValuePair("uid",AdvDataShare.userId));
            	params.add(new BasicNameValuePair("username",AdvDataShare.userName));
            	// Uses the Wi-Fi IPv4 address when WifiInfo reports a non-zero one; otherwise
            	// falls back to the first non-loopback interface address.
            	params.add(new BasicNameValuePair("ip",wifiInfo.getIpAddress() != 0 ? intToIp(wifiInfo.getIpAddress()) : GetHostIp()));
            	try{
            		uploadhttppost.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
					HttpClient client = CustomerHttpClient.getHttpClient();
					response = client.execute(uploadhttppost);
					Log.e(TAG, "response.code="+response.getStatusLine().getStatusCode());
					if(response.getStatusLine().getStatusCode() == 200){
						String result_code = EntityUtils.toString(response.getEntity());
						Log.e(TAG, "示例站会员评论接口返回的result_code="+result_code);
						if(result_code.equals("") || result_code.equals("[]")){
							handle.sendEmptyMessage(ADD_PINGLUN_FAILED);
						}else{
							try{
								JSONObject jsonObj = new JSONObject(result_code);
								String pinglun_code = jsonObj.getString("type");
								Log.d(TAG, "pinglun_code="+pinglun_code);
								if(pinglun_code.equals("succ")){
									handle.sendEmptyMessage(ADD_PINGLUN_SUCCESS);
								}else{
									handle.sendEmptyMessage(ADD_PINGLUN_FAILED);
								}
							}catch(Exception e){
								Log.e(TAG, "示例站会员评论接口出现异常，请稍后再试");
								handle.sendEmptyMessage(ADD_PINGLUN_TIMEOUT);
							}
						}
					}else{
						Log.e(TAG, "示例站会员评论接口返回的错误码是:"+response.getStatusLine().getStatusCode());
						handle.sendEmptyMessage(ADD_PINGLUN_TIMEOUT);
					}
            	}catch(Exception e){
            		Log.e(TAG, "示例站评论接口出现异常");
            		handle.sendEmptyMessage(ADD_PINGLUN_TIMEOUT);
            	}finally{
            		// Aborting in finally releases the request's connection whatever path was
            		// taken.
            		uploadhttppost.abort();
            	}
			}
			
		}
		/**
		 * 获取评论列表线程
		 */
		class getLocalContentCommentListTask extends Task{

			public getLocalContentCommentListTask(int priority) {
				super(priority);
			}

			@Override
			protected void doTask() {
		    	// datapage is read when the task runs, not when it is submitted; this task never
		    	// changes it, and only the handler advances it after a page is shown.
		    	String comment_url = "http://app.news-portal.example/api.php?id="+content_id+"&type=comment&page="+datapage;
		    	Log.d(TAG, "当前comment_url="+comment_url);
		    	HttpGet httpget = new HttpGet(comment_url);
		    	String comment_result="";
		    	try{
					HttpClient client = CustomerHttpClient.getHttpClient();
		    		HttpResponse response = client.execute(httpget);
		    		if(response.getStatusLine().getStatusCode() == 200){
		    			comment_result = EntityUtils.toString(response.getEntity());
		    			Log.e(TAG, "comment_result="+comment_result);
		    		}else{
		    			Log.e(TAG, "错误的返回值是:"+response.getStatusLine().getStatusCode());
		    			handle.sendEmptyMessage(PINGLUN_TIMEOUT);
		    			return;
		    		}
		    	}catch (Exception e) {
					Log.e(TAG, "接口调用过程出现异常");
					handle.sendEmptyMessage(PINGLUN_TIMEOUT);
					return;
				}finally{
					httpget.abort();
				}
		    	//判断前一页是否存在数据
				if(pinglun_list != null && pinglun_list.size() > 0){
					pinglun_list.clear();
				}
				if(comment_result.equals("") || comment_result.equals("[]")){
					handle.sendEmptyMessage(PINGLUN_FAILED);
				}else{
					try{
						JSONObject jsonObject = new JSONObject(comment_result);
						// A missing "is_next" or "data" key throws JSONException, which is
						// reported as PINGLUN_TIMEOUT rather than as an empty result.
						String is_next_str = jsonObject.getString("is_next");
						String data_str = jsonObject.getString("data");
						Log.d(TAG, "data_str="+data_str);
						if(data_str.equals("") || data_str.equals("[]")){
							handle.sendEmptyMessage(PINGLUN_FAILED);
						}else{
							Gson gson = new Gson();
							Type listtype = new TypeToken<ArrayList<PingLun>>(){}.getType();
							// Gson parses the "data" array into PingLun objects. The list is
							// filled before the success message is sent, so the handler reads a
							// complete page.
							pinglun_list.addAll((List<? extends PingLun>) gson.fromJson(data_str, listtype));
							Log.e(TAG, "------pinglun_list.size="+pinglun_list.size());
							// Only the exact string "true" keeps paging open; any other value
							// marks this as the last page.
							if(is_next_str.equals("true")){
								isfinish = false;
							}else{
								isfinish = true;
							}
							handle.sendEmptyMessage(PINGLUN_SUCCESS);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Log.e(TAG, "接口调用过程出现异常");
		    			handle.sendEmptyMessage(PINGLUN_TIMEOUT);
					}
				}
			}
			
		}
		@Override
		public void onRefresh()
		{
			// A pull-down refresh restarts from page 1; the handler then clears the adapter when
			// the result arrives.
			datapage=1;
			setDataList();
		}
		@Override
		public void onLoadMore()
		{
			//调用接口获取数据,并修改loadComplete状态码
			if(!isfinish)
			{
				setDataList();
			}	
		}
}

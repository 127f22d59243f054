/*
 * Shows one web page in a WebView under a title bar. The page comes from the web_url extra, or,
 * when that is empty, from a fixed table keyed by the web_title extra. onCreate reads both extras,
 * then InitView builds the dialog, buttons and WebView settings and registers a refresh receiver,
 * and SetData starts loading. LoadUrlContent picks the address, loads it and installs a
 * WebViewClient that keeps navigation inside the WebView and hands tel: links to the dialer. That
 * client also shows or hides the shared progress dialog using the runcount counter, and each
 * refresh broadcast runs SetData again.
 */
package lorberel.android.tsou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.NetUtils;
import norvilia.android.tsou.tuils.Utils;

/**
 * @功能介绍：具体内容显示界面
 */

@SuppressLint("NewApi") public class SingleWebViewActivity extends Activity 
{
	private static final String TAG="SingleWebViewActivity";
	private WebView wv_web;
	private TextView  top_title;
	private ImageButton back_img,friend_fabu_button;
    private String web_title;
    private TaskManager taskmanager;
    private ProgressDialog pd;
	/**
	 * Counts navigation callbacks since the last finished page. shouldOverrideUrlLoading and
	 * onPageStarted both increment it and onPageFinished resets it to 0, so the dialog is shown
	 * only on the first callback of each load.
	 */
	int runcount=0;
	private String web_url="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because requesting a window feature after content is set
		// throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_web_view);	
		// The intent must carry extras with web_title, because InitView and doTask call equals on
		// it before any null check. web_url may be missing or empty, in which case the title picks
		// the page.
		web_title=getIntent().getExtras().getString("web_title");
		web_url=getIntent().getExtras().getString("web_url");
	    taskmanager=TaskManager.getInstance();
		// InitView must run first, because SetData shows pd, which InitView creates.
		InitView();
		SetData();
	}
	
	/**
	 * Runs from onCreate and again on every refresh broadcast. Each run reloads the page on
	 * the UI thread.
	 */
	private void SetData() {
		// Without a connection only a toast appears, and the WebView and dialog are left
		// untouched.
		if (NetUtils.isConnect(SingleWebViewActivity.this)) {
			// Dismissed by onPageFinished, not here. setCancelable(true) in InitView lets the user
			// close it if the page never finishes.
			pd.show();
			runOnUiThread(
					new LoadUrlContent(Task.TASK_PRIORITY_HEIGHT));
		} else {
			Toast.makeText(SingleWebViewActivity.this, "网络出现问题,请检查网络",
					Toast.LENGTH_SHORT).show();
		}
		
	}
	
	private void InitView() {
		pd=new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setCancelable(true);
		pd.setIndeterminate(true);		
		friend_fabu_button=(ImageButton) findViewById(R.id.friend_fabu_button);
		friend_fabu_button.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				Intent intent=new Intent(SingleWebViewActivity.this,FriendFaBuActivity.class);
				SingleWebViewActivity.this.startActivity(intent);			
			}
		});	
		// The publish button is made visible only for this one title, and for every other title it
		// keeps the visibility set in the layout.
		if (web_title.equals("桐乡朋友圈")) {
			friend_fabu_button.setVisibility(View.VISIBLE);
		}	
		wv_web=(WebView) findViewById(R.id.wv_web);
		// Color 0 is fully transparent, so the layout background shows through. Scroll bar style 0
		// is SCROLLBARS_INSIDE_OVERLAY.
		wv_web.setBackgroundColor(0);
	    wv_web.setScrollBarStyle(0);
	    wv_web.getSettings().setJavaScriptEnabled(true);
	    WebSettings webSettings = wv_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);//设置缩放控件是否显示
        webSettings.setAppCacheEnabled(false);//关掉缓存
		back_img=(ImageButton) findViewById(R.id.back_img);
		back_img.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View arg0) 
			{
				SingleWebViewActivity.this.finish();				
			}
		});
		top_title=(TextView) findViewById(R.id.top_title);
		// When web_title is empty, the title bar keeps its text from the layout.
		if(web_title!=null&&!web_title.equals(""))
		{
			top_title.setText(web_title);
		}
		//注册刷新广播
		IntentFilter filter = new IntentFilter("FRIEND_INFORMATION_FRESH");
		// The matching unregisterReceiver call is in onDestroy.
		Utils.registerAppReceiver(this, receiver, filter);
	}
	//实现广播，当有信息时，刷新数据
	private BroadcastReceiver receiver = new BroadcastReceiver()  
    {  
        @Override  
        public void onReceive(Context context, Intent intent)  
        {  
            
            String action = intent.getAction();  
            if(action.equals("FRIEND_INFORMATION_FRESH"))  
            {
            	Log.e("SingleWebViewActivity", "SingleWebViewActivity刷新webview广播消息到了");
            	// Reloads from scratch, because doTask loads the address again and installs a new
            	// WebViewClient.
            	SetData();
            }  
              
        }  
    };
    
    protected void onDestroy() 
	{
		if(receiver != null)  
		{
            unregisterReceiver(receiver);  
        }
		super.onDestroy();
	}
	
	//网页访问加载数据
	class LoadUrlContent extends Task
	{ 
        public LoadUrlContent(int priority)
        {
           super(priority);
        } 
           
		protected void doTask() 
		{
			String content_url="";
			// A non-empty web_url takes precedence, and the title table below is consulted only
			// otherwise. A title not in the table leaves content_url empty.
			if(web_url!=null&&!web_url.equals(""))
			{
				Log.e(TAG, "web_url不为空执行");
				content_url=web_url;
			}
			else
			{
				Log.e(TAG, "web_url为空执行");
				if(web_title.equals("水费"))
				{
					content_url="https://mapp.alipay.com/puc/chargeManager.htm?awid=XjTf20N4pwaBSlx3vzBrXbEWUFUkiFwap&chargeType=water";
				}
				else if(web_title.equals("电费"))
				{
					content_url="https://mapp.alipay.com/puc/chargeManager.htm?awid=mfZs2IkBefKWT5Q3z0dQ0KadfPSRcPwap&chargeType=electric";
				}
				else if(web_title.equals("煤气费"))
				{
					content_url="https://mapp.alipay.com/puc/chargeManager.htm?awid=mfZs2IkBefKWT5Q3z0dQ0KadfPSRcPwap&chargeType=gas";
				}
				else if(web_title.equals("话费"))
				{
					content_url="http://m.chong.qq.com";
				}
				else if(web_title.equals("快递"))
				{
					content_url="http://wap.kuaidi100.com";
				}
				else if(web_title.equals("违章"))
				{
					content_url="http://app.weiche.me/qq";
				}
				else if(web_title.equals("公交"))
				{
					content_url="http://m.8684.cn/bus_switch/";
				}
				else if(web_title.equals("火车"))
				{
					content_url="http://wap.huochepiao.com/";
				}
				else if(web_title.equals("飞机"))
				{
					content_url="http://m.ctrip.com/html5/Flight";
				}
				else if(web_title.equals("股票"))
				{
					content_url="http://finance.sina.cn/?sa=d13t60v512&vt=4&clicktime=1410501510901&userid=user141050151090128631141129881144";
				}
			}
			wv_web.loadUrl(content_url);
			// A new client is created on every doTask call, but runcount lives on the activity, so
			// all these clients share it.
			wv_web.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 在跳转页面的时候执行
			
			runcount++;
			// For example, tapping a link gives runcount 1 here and shows the dialog.
			// onPageStarted then makes it 2 with no second show, and onPageFinished sets it to 0
			// and dismisses the dialog.
			if(runcount==1&&!url.startsWith("tel:"))
			{
				if(pd!=null&&!pd.isShowing())
				{
					pd.show();
				}
			}			

			if(url.startsWith("tel:"))
			{
				int position=url.indexOf(":");
				// Takes the text after the first colon and drops the final character, so
				// tel:88001234/ gives 88001234.
				String local_number=url.substring(position+1, url.length()-1);
				Log.e(TAG, "local_number="+local_number);			
				// ACTION_DIAL only opens the dialer with the number filled in, and it places no
				// call itself.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + local_number));
				startActivity(intent);
			}
			else
			{
				view.loadUrl(url);
			}

			// Returning true marks the URL as handled here, so the WebView neither loads tel:
			// links itself nor starts a second load of the others.
			return true;
			}
			
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			runcount++;
			super.onPageStarted(view, url, favicon);

			// The count is 1 here only when a load starts without a preceding
			// shouldOverrideUrlLoading call, such as the first loadUrl from doTask.
			if(runcount==1)
			{
				if(pd!=null&&!pd.isShowing())
					pd.show();
			}
			}
		
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				// Resetting to 0 lets the next navigation show the dialog again.
				runcount=0;
				if(pd!=null&&pd.isShowing())
					pd.dismiss();
			}
			});
		}
	}
}

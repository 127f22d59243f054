/*
 * Displays one content item in a WebView. onCreate reads content_id, program_title and content_url
 * from the Intent, and InitView configures the WebView and finds the views. If a network is
 * present, SetData shows the progress overlay and runs a LoadUrlContent task. That task picks the
 * URL and loads it, then attaches a WebViewClient. The client keeps links inside the WebView,
 * sends tel: links to the dialer, and uses runcount to show the overlay when a navigation starts
 * and hide it when a page finishes.
 */
package lorberel.android.tsou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.NetUtils;

@SuppressLint("NewApi")
public class SingleContentDetailActivity extends Activity {
	private static final String TAG = "SingleContentDetailActivity";
	private String content_url = ""; 
	private TaskManager taskmanager;
	private RelativeLayout progress_bar_layout;
	private Button back_img;
	private TextView top_title;
	private WebView wv_web;
	private String program_title;
	private int content_id;
	/**
	 * Counts page-load callbacks since the last finished page. onPageFinished resets it to 0, and
	 * the overlay is shown only when it reaches 1.
	 */
	int runcount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_content_detail);
		// The order matters because SetData needs content_id from InitGloableTools and the views
		// found by InitView.
		InitGloableTools();
		InitView();
		SetData();
		
	}
	
	private void SetData() {
		if(NetUtils.isConnect(SingleContentDetailActivity.this)){
			progress_bar_layout.setVisibility(View.VISIBLE);
			// The task is passed to runOnUiThread instead of TaskManager, so it runs on the main
			// thread, where the WebView calls are made.
			runOnUiThread(new LoadUrlContent(Task.TASK_PRIORITY_HEIGHT));
		}else{
			Toast.makeText(SingleContentDetailActivity.this, "网络出现问题,请检查网络", Toast.LENGTH_SHORT).show();
		}
		
	}



	private void InitView(){
		wv_web=(WebView)findViewById(R.id.wv_web);
		wv_web.setBackgroundColor(0);
		wv_web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		wv_web.getSettings().setJavaScriptEnabled(true);	
		WebSettings ws = wv_web.getSettings();
		
        ws.setJavaScriptEnabled(true);
        ws.setSavePassword(false);
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setBuiltInZoomControls(false);
        ws.setAppCacheEnabled(false);
        
        progress_bar_layout = (RelativeLayout)findViewById(R.id.progress_bar_layout);
        back_img = (Button)findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		top_title = (TextView)findViewById(R.id.top_title);
	}
	
	
	private void InitGloableTools(){
		Intent intent = getIntent();
		// getInt yields 0 when the key is missing, and LoadUrlContent treats 0 as a real id rather
		// than as the -1 direct-URL case.
		content_id = intent.getExtras().getInt("content_id");
		program_title = intent.getExtras().getString("program_title");
		content_url = intent.getExtras().getString("content_url");
		taskmanager = TaskManager.getInstance();
	}
	
	// 得到内容
	class LoadUrlContent extends Task {
		
		public LoadUrlContent(int priority) {
			super(priority);
		}
	
		@Override
		protected void doTask() {
			String local_content_url;
			//content_id 为 -1 时直接使用传入的 URL
			if(content_id == -1){
				local_content_url = content_url;
			}else{
				// Any id other than -1, including 0, becomes a server URL with the id as its query
				// parameter.
				local_content_url = "http://api.shop-server.example/3gbuilder_Wap_new/getContentById?content_id="+content_id;
			}

			wv_web.loadUrl(local_content_url);
			wv_web.setWebViewClient(new WebViewClient(){
				@Override
		        public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true below means the WebView handles no URL on its own, so every
					// non-tel link is reloaded with view.loadUrl. Trace of runcount for a tapped
					// link: it goes 0→1 here and shows the overlay, then onPageStarted takes it to
					// 2 with no effect, and onPageFinished resets it to 0 and hides the overlay.
					runcount++;
					if(runcount==1&&!url.startsWith("tel:")&&progress_bar_layout.isShown()==false){
						progress_bar_layout.setVisibility(View.VISIBLE);
					}
					
					if(url.startsWith("tel:")){
						// Keeps the text after the first colon, up to but not including the last
						// character; for example "tel:12345" gives "1234".
						String local_number = url.substring(url.indexOf(":")+1, url.length()-1);
						Log.e("SingleContentDetailActivity", "local_number="+local_number);
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+local_number));
						startActivity(intent);
					}else{
						view.loadUrl(url);
					}


		        	return true;
		        }
				public void onPageStarted(WebView view, String url, Bitmap favicon) {  
					runcount++;
					super.onPageStarted(view, url, favicon); 
					if(runcount==1&&progress_bar_layout.isShown()==false){
						progress_bar_layout.setVisibility(View.VISIBLE);
					}
				}  

			    @Override
			    public void onPageFinished(WebView view, String url) {
			        super.onPageFinished(view, url);
					// Resetting the count here lets the first callback of the next navigation show
					// the overlay again.
					runcount=0;
			    	if(progress_bar_layout.isShown()){
						progress_bar_layout.setVisibility(View.GONE);
					}
				}
			});
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Logs the download details, then opens the download URL in whichever app handles ACTION_VIEW
	 * for it.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		  @Override
		  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		    Log.i("tag", "url="+url);
		    Log.i("tag", "userAgent="+userAgent);
		    Log.i("tag", "contentDisposition="+contentDisposition);
		    Log.i("tag", "mimetype="+mimetype);
		    Log.i("tag", "contentLength="+contentLength);

		    Uri uri = Uri.parse(url);
		    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		    startActivity(intent);
		  }
		  }

}

/*
 * Shows a web page in a full-screen WebView. onCreate reads the "program_title" and "url" extras,
 * and InitView then puts the title in the header, configures the WebView and loads the URL. The
 * back button closes the activity.
 */
package lorberel.android.tsou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

@SuppressLint("NewApi")
public class ShuZiBaoWebActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "ShuZiBaoWebActivity";
	private String url;
	private TextView top_title;
	private WebView wv_web;
	private String program_title;
	private ImageButton back_img; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // The no-title feature has to be requested before setContentView, or Android throws.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.act_shuzibaoweb);
		 // The launching Intent must carry extras, because getExtras() returns null otherwise and
		 // this line throws.
		 program_title = getIntent().getExtras().getString("program_title");
		 url = getIntent().getExtras().getString("url");
		 InitView();
	}
	
	
	//初始化界面元素   
	private void InitView(){
		
		back_img=(ImageButton)findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		
		top_title=(TextView)findViewById(R.id.top_title);
		top_title.setText(program_title);
		
		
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
        // Wide viewport together with overview mode lets the page lay out at its own width and
        // then start zoomed out to fit the screen.
        ws.setUseWideViewPort(true);  
        ws.setLoadWithOverviewMode(true); 
        ws.setAppCacheEnabled(true);
        ws.setSupportZoom(true);
        wv_web.loadUrl(url);
        
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_img:
			finish();
			break;	
		}
		
	}
}

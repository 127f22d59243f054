/*
 * Shows one item's detail page by loading a server page, keyed by the int extra jiaoyou_id, into a
 * WebView, with a progress dialog while pages load. onCreate reads the id, builds the dialog and
 * WebView, then, if the network check passes, runs a task that loads the URL and installs a
 * WebViewClient. That client sends tel: links to the dialer and loads other links in the same
 * view. The runcount field is shared by its callbacks; onPageFinished resets it and dismisses the
 * dialog.
 */
package lorberel.android.tsou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.tuils.NetUtils;

@SuppressLint("NewApi")
public class JiaoYouDetailActivity extends Activity {
	private static final String TAG = "JiaoYouDetailActivity";
	private Button back_img;
	private ProgressDialog pd;
	private WebView wv_web;
	private int jiaoyou_id;
	// number of loads since the last finished page; the dialog is shown only for the first
	int runcount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this precedes
		// setContentView.
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiao_you_detail);
		// Order matters: SetData uses jiaoyou_id, pd and wv_web, so both init methods must run
		// first.
		InitGloableTools();
		InitView();
		SetData();
	}

	private void InitGloableTools() {
		// The launching Intent must carry this int extra; getInt returns 0 if the key is absent.
		jiaoyou_id = getIntent().getExtras().getInt("jiaoyou_id");
	}

	private void SetData() {
		if (NetUtils.isConnect(this)) {
			pd.show();
			// onCreate already runs on the UI thread, so runOnUiThread runs the task immediately
			// rather than posting it.
			runOnUiThread(
					new LoadUrlContent(Task.TASK_PRIORITY_HEIGHT));
		} else {
			Toast.makeText(JiaoYouDetailActivity.this, "网络出现问题,请检查网络",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void InitView() {
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(true);
		pd.setCancelable(true);
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JiaoYouDetailActivity.this.finish();
			}
		});
		wv_web = (WebView) findViewById(R.id.wv_web);
		wv_web.setBackgroundColor(0);
		wv_web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		wv_web.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = wv_web.getSettings();
		webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
		webSettings.setSavePassword(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setAppCacheEnabled(false);
	}

	class LoadUrlContent extends Task {

		public LoadUrlContent(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			String local_content_url = "http://u.example"
					+ "/3gbuilder_Wap_new/findjiaoyou?jiaoyou_id="
					+ jiaoyou_id;
			wv_web.loadUrl(local_content_url);
			wv_web.setWebViewClient(new WebViewClient() {

				// Returning true means the WebView never handles the link itself; this method
				// either dials or calls loadUrl.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					runcount++;
					// tel: links open the dialer instead of a page, so they skip the dialog.
					if (runcount == 1 && !url.startsWith("tel:")) {
						if (pd != null && !pd.isShowing()) {
							pd.show();
						}
					}
					if (url.startsWith("tel:")) {
						// number between the scheme and the last character
						String local_number = url.substring(
								url.indexOf(":") + 1, url.length() - 1);
						Log.e(TAG, "local_number=" + local_number);
						Intent intent = new Intent(
								"android.intent.action.DIAL", Uri.parse("tel:"
										+ local_number));
						startActivity(intent);
					} else {
						view.loadUrl(url);
					}
					return true;
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					// A followed link passes through both shouldOverrideUrlLoading and this
					// method, so the isShowing check keeps the dialog from being shown twice.
					runcount++;
					super.onPageStarted(view, url, favicon);
					if (runcount == 1) {
						if (pd != null && !pd.isShowing()) {
							pd.show();
						}
					}
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					runcount = 0;
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				}
			});
		}

	}
}

/*
 * Shows one newspaper article: the intent extras give its id, type, date and the titles shown at
 * the top. A background task fetches the article JSON and fills local_content. It then reports
 * success, failure or timeout to the handle Handler, which switches between the progress layout,
 * the no-data layout and the scroll view. On success the handler writes the date and loads the
 * article HTML into the WebView. After a timeout, a parse error or no network, the no-data text
 * becomes clickable, and a click runs SetData again.
 */
package lorberel.android.tsou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylavik.bean.ShuZiBaoContent;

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
import norvilia.android.tsou.tuils.NetUtils;

/**
 * 数字报详情页面（类似于电子报刊）
 */
@SuppressLint("NewApi")
public class ShuZiBaoDetailActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "ShuZiBaoDetailActivity";

	/**
	 * Codes sent by LoadUrlContent; TIMEOUT also covers request exceptions and JSON errors, and it
	 * is the only one that offers a retry.
	 */
	private static final int SHUZIBAO_DETAIL_SUCCESS = 1001;
	private static final int SHUZIBAO_DETAIL_FAILED = 1002;
	private static final int SHUZIBAO_DETAIL_TIMEOUT = 1003;
	
	private ImageButton back_img;
	private TextView top_title;

	private TextView info_title;
	private TextView info_createDate;
	private WebView wv_web;

	private ScrollView scrollview01;
	private RelativeLayout progress_bar_layout;
	private RelativeLayout no_data_layout;
	private TextView no_data_text;

	private String program_title;// 项目名称
	private String content_title;// 文章标题
	private int type;// 获取该项目的标志
	private int content_id;// 该文章id
	private String date;// 日期

	private List<ShuZiBaoContent> content_list = new ArrayList<ShuZiBaoContent>();
	/**
	 * Filled by the task before it sends SUCCESS; the handler reads the date and content from it.
	 */
	private ShuZiBaoContent local_content = new ShuZiBaoContent();

	Handler handle = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case SHUZIBAO_DETAIL_SUCCESS:

				progress_bar_layout.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				scrollview01.setVisibility(View.VISIBLE);			

				info_createDate.setText(local_content.getAdd_time());
				// Connectivity is checked again here; if it has dropped, the article body is not
				// loaded and only the date is set.
				if (NetUtils.isConnect(ShuZiBaoDetailActivity.this)) {
					wv_web.setVisibility(View.VISIBLE);
					// The body is loaded as an HTML string with about:blank as base URL, so
					// relative links in it have no site to resolve against.
					wv_web.loadDataWithBaseURL(
							"about:blank",
							local_content.getContent(),
							"text/html",
							"utf-8",
							null);
				}
				break;

			case SHUZIBAO_DETAIL_FAILED:
				progress_bar_layout.setVisibility(View.GONE);

				no_data_text.setText("当前暂无任何内容");
				no_data_layout.setVisibility(View.VISIBLE);
				// A plain failure is final: the text is not clickable, so onClick never retries
				// from it.
				no_data_text.setClickable(false);
				break;

			case SHUZIBAO_DETAIL_TIMEOUT:
				progress_bar_layout.setVisibility(View.GONE);
				no_data_text.setText("网络超时,点击重新加载");
				no_data_text.setClickable(true);
				no_data_layout.setVisibility(View.VISIBLE);
				break;
			}

			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shu_zi_bao_detail);

		// Extras are read before InitView, because InitView puts program_title and content_title
		// into the header.
		content_id = getIntent().getExtras().getInt("content_id");
		content_title = getIntent().getExtras().getString("content_title");
		program_title = getIntent().getExtras().getString("program_title");
		type = getIntent().getExtras().getInt("type");
		date = getIntent().getExtras().getString("date");
		InitView();
		// SetData must follow InitView, since its offline branch changes the layouts InitView
		// looks up.
		SetData();

	}

	// 设置数据
	private void SetData() {

		if (NetUtils.isConnect(ShuZiBaoDetailActivity.this)) {
			TaskManager.getInstance().submit(
					new LoadUrlContent(Task.TASK_PRIORITY_HEIGHT));
		} else {
			progress_bar_layout.setVisibility(View.GONE);
			no_data_text.setText("检测不到网络,点击重试");
			no_data_text.setClickable(true);
			no_data_layout.setVisibility(View.VISIBLE);
		}

	}

	// 初始化界面
	private void InitView() {

		back_img = (ImageButton) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText(program_title);

		info_title = (TextView) findViewById(R.id.info_title);
		info_title.setText(content_title);

		info_createDate = (TextView) findViewById(R.id.info_createDate);

		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		scrollview01 = (ScrollView) findViewById(R.id.scrollview01);
		wv_web = (WebView) findViewById(R.id.wv_web);		

		// 0 is a fully transparent color, so the layout behind shows through the page.
		wv_web.setBackgroundColor(0);
		wv_web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);	
		wv_web.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = wv_web.getSettings();
		webSettings.setJavaScriptEnabled(true);// JS支持
		
		webSettings.setSavePassword(false);// 不保存密码
        webSettings.setAllowFileAccess(false);// 不允许访问文件
		webSettings.setBuiltInZoomControls(false);// 不设置支持缩放
		webSettings.setAppCacheEnabled(false);// 不缓存
	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.back_img:
			finish();
			break;

		case R.id.no_data_text:// 无数据时重新加载
			// Shows the progress view again and hides the no-data view before reloading, matching
			// the state a first load starts from.
			progress_bar_layout.setVisibility(View.VISIBLE);
			no_data_layout.setVisibility(View.GONE);
			SetData();
			break;
		}
	}

	// 获取数字报文章详情
	class LoadUrlContent extends Task {

		public LoadUrlContent(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {			

			// type, content_id and date come straight from the intent extras and are appended
			// without URL encoding; for example, type 2 and id 15 give "?type=2&id=15&date="
			// followed by the date string.
			String content_url = "http://news.example/newspaper.php?type=" + type + "&id="
					+ content_id + "&date=" + date;
			String content_result = "";// 文章详情返回的字串			
			HttpGet httpget = new HttpGet(content_url);
			
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				if (response.getStatusLine().getStatusCode() == 200) {
					content_result = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "content_result=" + content_result);

				} else {
					Log.e(TAG, "数字报详情页接口错误的返回值是:"
							+ response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(SHUZIBAO_DETAIL_FAILED);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "数字报详情页接口出现异常");
				handle.sendEmptyMessage(SHUZIBAO_DETAIL_TIMEOUT);
				return;
			} finally {
				httpget.abort();
			}

			// An empty body or an empty JSON array means there is no article and leads to the
			// failure view, which offers no retry.
			if (content_result.equals("") || content_result.equals("[]")) {
				handle.sendEmptyMessage(SHUZIBAO_DETAIL_FAILED);
				return;
			}
			
			JSONObject obj = null;
			// All four keys are required. A missing one throws JSONException and is shown as a
			// timeout with retry, even if local_content was already partly updated.
			try {
				obj = new JSONObject(content_result);
				local_content.setId(obj.getInt("id"));
				local_content.setTitle(obj.getString("title"));
				local_content.setContent(obj.getString("content"));
				local_content.setAdd_time(obj.getString("add_time"));
				
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e(TAG, "数字报详情页接口出现异常");
				handle.sendEmptyMessage(SHUZIBAO_DETAIL_TIMEOUT);
				return;
			}
			handle.sendEmptyMessage(SHUZIBAO_DETAIL_SUCCESS);
		}
	}

}

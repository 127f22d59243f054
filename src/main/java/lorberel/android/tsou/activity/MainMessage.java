/*
 * Shows one news item: the title, time and picture come from the launching intent, while the body
 * and comment count are fetched by GetContentTask. The task writes content_body and pinglun_count
 * and then signals handle. The handler hides the progress layout and either renders the body or
 * shows the no-data layout. SetData starts or restarts the fetch, and a click on the no-data text
 * retries it.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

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
 * 新闻详情：标题、时间、图片来自打开它的列表，正文和评论数向服务器获取；点评论数打开评论列表。
 */
public class MainMessage extends Activity implements View.OnClickListener {
	private static final int CONTENT_SUCCESS = 1001;
	private static final int CONTENT_FAILED = 1002;
	private static final int CONTENT_TIMEOUT = 1003;

	private ImageButton back_img;
	private TextView top_title;
	private TextView content_title_text;
	private TextView create_time_text;
	private ImageView content_image;
	private TextView content_text;
	private TextView pinglun_button;
	private RelativeLayout progress_bar_layout;
	private RelativeLayout no_data_layout;
	private TextView no_data_text;

	private int content_id;
	private int pinglun_count;
	/**
	 * Written by the task on a worker thread and read by the handler once CONTENT_SUCCESS arrives.
	 */
	private String content_body = "";

	Handler handle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			progress_bar_layout.setVisibility(View.GONE);
			switch (msg.what) {
			case CONTENT_SUCCESS:
				// Html.fromHtml turns the server's HTML markup into styled text.
				content_text.setText(Html.fromHtml(content_body));
				pinglun_button.setText("评论(" + pinglun_count + ")");
				break;
			case CONTENT_FAILED:
				no_data_text.setText("当前暂无任何内容");
				// No retry for missing content; only the timeout branch makes the text clickable,
				// which routes to SetData.
				no_data_text.setClickable(false);
				no_data_layout.setVisibility(View.VISIBLE);
				break;
			case CONTENT_TIMEOUT:
				no_data_text.setText("网络超时,点击重新加载");
				no_data_text.setClickable(true);
				no_data_layout.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmessage);
		Bundle extras = getIntent().getExtras();
		// content_id selects the item to fetch; pinglun_count is shown until the server supplies a
		// newer count.
		content_id = extras.getInt("content_id");
		pinglun_count = extras.getInt("pinglun_count");

		back_img = (ImageButton) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText(extras.getString("program_title"));
		content_title_text = (TextView) findViewById(R.id.content_title);
		content_title_text.setText(extras.getString("content_title"));
		create_time_text = (TextView) findViewById(R.id.create_time);
		create_time_text.setText(extras.getString("create_time"));
		content_image = (ImageView) findViewById(R.id.content_image);
		String imgUrl = extras.getString("imgUrl");
		// A null or empty URL hides the image. A URL without an http prefix is treated as a
		// site-relative path and prefixed with the site root, while https URLs also pass the
		// startsWith test.
		if (imgUrl != null && !imgUrl.equals("")) {
			// 列表给出的多为站内相对路径
			ImageLoader.getInstance().displayImage(
					imgUrl.startsWith("http") ? imgUrl : "http://appm.newsportal.example/" + imgUrl, content_image);
		} else {
			content_image.setVisibility(View.GONE);
		}
		content_text = (TextView) findViewById(R.id.content_text);
		pinglun_button = (TextView) findViewById(R.id.pinglun_button);
		pinglun_button.setText("评论(" + pinglun_count + ")");
		pinglun_button.setOnClickListener(this);
		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		SetData();
	}

	private void SetData() {
		// Offline, it posts CONTENT_TIMEOUT without making a request, so the user gets the
		// clickable retry text.
		if (NetUtils.isConnect(this)) {
			progress_bar_layout.setVisibility(View.VISIBLE);
			// Hides an earlier error before a retry.
			no_data_layout.setVisibility(View.GONE);
			TaskManager.getInstance().submit(new GetContentTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			handle.sendEmptyMessage(CONTENT_TIMEOUT);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.pinglun_button:
			Intent intent = new Intent(this, HzwAllPingLunListActivity.class);
			// The comment list receives only the item id.
			intent.putExtra("content_id", content_id);
			startActivity(intent);
			break;
		case R.id.no_data_text:
			SetData();
			break;
		}
	}

	// 获取新闻正文
	class GetContentTask extends Task {
		public GetContentTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			// The id is appended to the query string as a decimal number.
			HttpGet httpget = new HttpGet("http://app.newsportal.example/api.php?type=content&id=" + content_id);
			String result;
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				// A non-200 status counts as missing content, not a timeout, so no retry is
				// offered.
				if (response.getStatusLine().getStatusCode() != 200) {
					handle.sendEmptyMessage(CONTENT_FAILED);
					return;
				}
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
			} catch (Exception e) {
				handle.sendEmptyMessage(CONTENT_TIMEOUT);
				return;
			} finally {
				httpget.abort();
			}
			// An empty body and an empty JSON array both mean there is no such item.
			if (result.equals("") || result.equals("[]")) {
				handle.sendEmptyMessage(CONTENT_FAILED);
				return;
			}
			try {
				JSONObject obj = new JSONObject(result);
				content_body = obj.getString("content");
				// getString and getInt throw when a key is missing, and that case is reported as a
				// retryable timeout; e.g. a reply without comment_num shows the retry text.
				pinglun_count = obj.getInt("comment_num");
			} catch (JSONException e) {
				handle.sendEmptyMessage(CONTENT_TIMEOUT);
				return;
			}
			handle.sendEmptyMessage(CONTENT_SUCCESS);
		}
	}
}

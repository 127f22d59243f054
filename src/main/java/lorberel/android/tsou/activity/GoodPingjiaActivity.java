/*
 * Collects a rating and a text for one purchased good and posts them to the shop server. onClick
 * validates the text, maps the checked radio button to a score and submits AddGoodCommentTask. The
 * task reads good_id, order_id, comment_score and comment_detail from the activity's fields on a
 * worker thread. It reports through handle, which dismisses the progress dialog, shows the outcome
 * and finishes only on success.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.zszpw_5.bean.AdvDataShare;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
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
 * 评价已购买的商品：good_id 商品id，order_id 所在订单id
 */
public class GoodPingjiaActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "GoodPingjiaActivity";
	private static final int PINGJIA_SUCCESS = 1001;
	private static final int PINGJIA_FAILED = 1002;
	private static final int PINGJIA_TIMEOUT = 1003;

	private Button back_img;
	private Button submit_button;
	private RadioGroup pingjia_group;
	private EditText pingjia_edit;
	private ProgressDialog pd;
	private int good_id;
	private int order_id;
	private int comment_score;//1 好评,0 中评,-1 差评
	private String comment_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_pingjia);
		// Both ids come from required extras; Bundle.getInt returns 0 for a missing key.
		good_id = getIntent().getExtras().getInt("good_id");
		order_id = getIntent().getExtras().getInt("order_id");
		InitView();
	}

	private void InitView() {
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		submit_button = (Button) findViewById(R.id.submit_button);
		submit_button.setOnClickListener(this);
		pingjia_group = (RadioGroup) findViewById(R.id.pingjia_group);
		pingjia_edit = (EditText) findViewById(R.id.pingjia_edit);
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.submit_button:
			comment_detail = pingjia_edit.getText().toString().trim();
			// The text is trimmed first, so whitespace-only input is refused here too.
			if (comment_detail.equals("")) {
				Toast.makeText(this, "评价内容不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// The default branch also covers no selection, where getCheckedRadioButtonId returns
			// -1, so an untouched group submits 1.
			switch (pingjia_group.getCheckedRadioButtonId()) {
			case R.id.zhongping_button:
				comment_score = 0;
				break;
			case R.id.chaping_button:
				comment_score = -1;
				break;
			default:
				comment_score = 1;
				break;
			}
			if (NetUtils.isConnect(this)) {
				// The dialog is not cancelable; every path of the task sends a message and
				// handleMessage dismisses it.
				pd.show();
				TaskManager.getInstance().submit(new AddGoodCommentTask(Task.TASK_PRIORITY_HEIGHT));
			} else {
				Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so messages sent
	 * from the task run there.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			switch (msg.what) {
			case PINGJIA_SUCCESS:
				Toast.makeText(GoodPingjiaActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case PINGJIA_FAILED:
				Toast.makeText(GoodPingjiaActivity.this, "评价失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case PINGJIA_TIMEOUT:
				Toast.makeText(GoodPingjiaActivity.this, "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 提交评价：返回 {"ret":"1"} 为成功
	 */
	class AddGoodCommentTask extends Task {

		public AddGoodCommentTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			HttpPost httppost = new HttpPost("http://shop.example/3gbuilder_Wap_new/addGoodComment");
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// Fields are form-encoded as UTF-8; comment_detail and comment_score are the values
			// captured on the last submit click.
			list.add(new BasicNameValuePair("door_id", "1008"));
			list.add(new BasicNameValuePair("user_id", AdvDataShare.userId));
			list.add(new BasicNameValuePair("good_id", String.valueOf(good_id)));
			list.add(new BasicNameValuePair("order_id", String.valueOf(order_id)));
			list.add(new BasicNameValuePair("comment_score", String.valueOf(comment_score)));
			list.add(new BasicNameValuePair("comment_detail", comment_detail));
			String ret = "";
			try {
				httppost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httppost);
				// A non-200 status is reported the same way as an exception, as a timeout.
				if (response.getStatusLine().getStatusCode() != 200) {
					handle.sendEmptyMessage(PINGJIA_TIMEOUT);
					return;
				}
				// optString yields an empty string when ret is absent, which ends as
				// PINGJIA_FAILED.
				ret = new JSONObject(EntityUtils.toString(response.getEntity())).optString("ret");
			} catch (Exception e) {
				Log.e(TAG, "提交评价出错啦");
				handle.sendEmptyMessage(PINGJIA_TIMEOUT);
				return;
			} finally {
				// abort in finally releases the request on every path, including the early
				// returns.
				httppost.abort();
			}
			// Only the exact string 1 counts as success; e.g. ret 0 gives the failure toast and
			// the screen stays open.
			handle.sendEmptyMessage(ret.equals("1") ? PINGJIA_SUCCESS : PINGJIA_FAILED);
		}
	}
}

/*
 * Posts the text from the edit box to the friend-circle service and reports the outcome. A click
 * on the publish button checks connectivity, shows the progress dialog and submits FabuFriendTask.
 * That task validates the text, sends it as a UTF-8 form POST and sends one of four result codes
 * to handle. handle dismisses the dialog and toasts; only on success does it broadcast the refresh
 * action and close the activity.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.zszpw_5.bean.AdvDataShare;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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

public class FriendFaBuActivity extends Activity implements View.OnClickListener
{

	private Button back_img;
	private Button fabu_button;
	private EditText fabu_edittext;
	private static final String TAG = "FriendFaBuActivity";
	private ProgressDialog pd;

	/**
	 * Result codes sent from FabuFriendTask to handle.
	 */
	private static final int FABU_SUCCESS = 1001;
	private static final int FABU_FAILED = 1002;
	private static final int FABU_TIMEOUT = 1003;
	private static final int FABU_EMPTY = 1004;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_fa_bu);
		InitView();

	}

	private void InitView()
	{
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		// Cancelable, so the user may dismiss it while the post runs; each handler case therefore
		// dismisses it only if it is still showing.
		pd.setCancelable(true);
		pd.setIndeterminate(true);
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		fabu_button = (Button) findViewById(R.id.fabu_button);
		fabu_button.setOnClickListener(this);
		fabu_edittext = (EditText) findViewById(R.id.fabu_edittext);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.friend_fa_bu, menu);
		return true;
	}

	/**
	 * Built on the main thread, so result messages from FabuFriendTask are handled there.
	 */
	Handler handle = new Handler()

	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case FABU_SUCCESS:
			{
				if (pd != null && pd.isShowing())
				{
					pd.dismiss();
				}
				Toast.makeText(FriendFaBuActivity.this, "朋友圈发布成功",
						Toast.LENGTH_SHORT).show();
				sendBroadcast(new Intent(
						"FRIEND_INFORMATION_FRESH")); // 在发布朋友圈信息成功后，发一个广播给朋友圈界面
				// Closing only after success leaves the text in place for a retry after any
				// failure.
				finish();
				break;
			}
			case FABU_FAILED:
			{
				if (pd != null && pd.isShowing())
				{
					pd.dismiss();
				}
				Toast.makeText(FriendFaBuActivity.this, "发布朋友圈失败,请稍后再试",
						Toast.LENGTH_SHORT).show();
				break;
			}
			case FABU_TIMEOUT:
			{
				if (pd != null && pd.isShowing())
				{
					pd.dismiss();
				}
				Toast.makeText(FriendFaBuActivity.this, "发布朋友圈网络超时,请稍后再试",
						Toast.LENGTH_SHORT).show();
				break;
			}
			case FABU_EMPTY:
			{
				if (pd != null && pd.isShowing())
				{
					pd.dismiss();
				}
				Toast.makeText(FriendFaBuActivity.this, "发布朋友圈内容不能为空",
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_img:
		{
			finish();
			break;
		}
		case R.id.fabu_button:
		{
			// Offline, no dialog is shown and nothing is posted.
			if (NetUtils.isConnect(FriendFaBuActivity.this))
			{
				pd.show();
				TaskManager.getInstance().submit(
						new FabuFriendTask(Task.TASK_PRIORITY_HEIGHT));
			}

			else
			{
				Toast.makeText(FriendFaBuActivity.this, "当前检测不到网络",
						Toast.LENGTH_SHORT).show();

			}
			break;
		}

		default:
		{
			break;
		}
		}
	}

	class FabuFriendTask extends Task
	{

		public FabuFriendTask(int priority)
		{
			super(priority);
		}

		@Override
		protected void doTask()
		{
			Log.e(TAG, "提交任务开始执行");
			String fabuzixun_url = "http://service.example/3gbuilder_Wap_new/addUserWeixinInfo";
			String fabu_result = null;
			String response_result = "";
			HttpPost uploadhttppost = new HttpPost(fabuzixun_url);
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("door_id", "1008"));
			list.add(new BasicNameValuePair("user_id", AdvDataShare.userId));
			String content = fabu_edittext.getText().toString();
			// Whitespace-only text counts as empty and is rejected before any request is sent; the
			// empty message still dismisses the dialog opened by onClick.
			if (content == null || content.trim().equals(""))
			{
				handle.sendEmptyMessage(FABU_EMPTY);
				return;
			}
			list.add(new BasicNameValuePair("title", content));

			try
			{
				// UTF-8 form encoding lets non-ASCII text such as Chinese pass in the title field.
				uploadhttppost.setEntity(new UrlEncodedFormEntity(list,
						HTTP.UTF_8));
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response2 = client.execute(uploadhttppost);
				// A non-200 status and any exception are both reported as a timeout; in the
				// non-200 case the body is logged first.
				if (response2.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				{
					Log.e(TAG, "返回码==200执行");
				}
				else
				{
					Log.e(TAG, "返回的错误码是:"
							+ response2.getStatusLine().getStatusCode());
					fabu_result = EntityUtils.toString(response2.getEntity());
					Log.e(TAG, "fabu_result=" + fabu_result);
					handle.sendEmptyMessage(FABU_TIMEOUT);
					return;

				}
				fabu_result = EntityUtils.toString(response2.getEntity());
				Log.e(TAG, "fabu_result=" + fabu_result);

			}

			catch (Exception e)
			{
				Log.e(TAG, "发布接口提交出现异常");
				handle.sendEmptyMessage(FABU_TIMEOUT);
				return;
			}

			// An empty body or an empty JSON array counts as failure.
			if (fabu_result.equals("") || fabu_result.equals("[]"))
			{
				handle.sendEmptyMessage(FABU_FAILED);
			}
			else
			{
				try
				{
					JSONObject json_obj = new JSONObject(fabu_result);
					response_result = json_obj.getString("ret");
					Log.e(TAG, "response_result=" + response_result);

				}

				catch (Exception e)
				{
					// A reply that is not JSON or lacks "ret" leaves response_result empty, so it
					// ends as failed below.
					Log.e(TAG, "提交出现异常");
				}

				// Only the string "1" counts as success.
				if (response_result.equals("1"))
				{
					Log.e(TAG, "提交成功");
					handle.sendEmptyMessage(FABU_SUCCESS);
				}
				else
				{
					Log.e(TAG, "提交失败");
					handle.sendEmptyMessage(FABU_FAILED);
				}
			}

		}

	}
}

/*
 * Lists the current member's delivery addresses and deletes one after a confirm dialog. Loading
 * and deleting each run as a Task on TaskManager: the task does a blocking HTTP GET, then posts a
 * message code to handle. handleMessage runs on the UI thread and switches between the spinner,
 * the empty or retry view and the list. The list task fills receiver_list for the handler, and a
 * successful delete reloads the whole list through SetData. Both flows check connectivity first
 * and show a retry prompt or a toast when offline.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.UserReceiverInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lorberel.android.tsou.adapter.UserReceiverAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import norvilia.android.tsou.listener.DeleteUserReceiveListener;
import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

/**
 * 收货地址管理：列出当前会员的收货地址，可删除
 */
public class UserAddressManageActivity extends Activity implements DeleteUserReceiveListener, View.OnClickListener {

	private static final String TAG = "UserAddressManageActivity";
	/**
	 * Message codes sent by the two tasks to handle; each what value picks one branch of
	 * handleMessage.
	 */
	private static final int RECEIVER_DATA_SUCCESS = 1001;
	private static final int RECEIVER_NO_DATA = 1002;
	private static final int RECEIVER_NETWORK = 1003;
	private static final int DELETE_SUCCESS = 2001;
	private static final int DELETE_FAILED = 2002;

	private Button back_img;
	private ListView listview01;
	private RelativeLayout progress_bar_layout;
	private RelativeLayout no_data_layout;
	private TextView no_data_text;
	private ProgressDialog pd;

	private UserReceiverAdapter adapter;
	/**
	 * Filled by GetReceiverListTask on its worker thread and handed to the adapter by handle after
	 * RECEIVER_DATA_SUCCESS.
	 */
	private List<UserReceiverInfo> receiver_list = new ArrayList<UserReceiverInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_address_manage);
		// The adapter and its delete listener are set up before InitView, because InitView
		// attaches the adapter to the list.
		adapter = new UserReceiverAdapter(this);
		adapter.setDelete_user_receive_listener(this);
		InitView();
		SetData();
	}

	private void InitView() {
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		listview01 = (ListView) findViewById(R.id.listview01);
		listview01.setAdapter(adapter);
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setCancelable(false);
	}

	private void SetData() {
		// When offline nothing is fetched, and the message is made clickable so that tapping it
		// calls SetData again through onClick.
		if (NetUtils.isConnect(this)) {
			TaskManager.getInstance().submit(new GetReceiverListTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			progress_bar_layout.setVisibility(View.GONE);
			no_data_text.setText("检测不到网络,点击重试");
			no_data_text.setClickable(true);
			no_data_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClickDeleteUserReceive(Integer position) {
		// position indexes the adapter's current list. The receiver is taken before the dialog
		// opens and kept final for the button handler.
		final UserReceiverInfo receiver = adapter.GetDataList().get(position);
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除收货人" + receiver.getName() + "的地址吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (NetUtils.isConnect(UserAddressManageActivity.this)) {
							// The progress dialog stays up until handleMessage dismisses it, which
							// it does on any message.
							pd.show();
							TaskManager.getInstance().submit(
									new DeleteReceiverTask(Task.TASK_PRIORITY_HEIGHT, receiver.getReceiverId()));
						} else {
							Toast.makeText(UserAddressManageActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.no_data_text:
			// Retry: the empty message is hidden and the spinner shown before reloading.
			no_data_layout.setVisibility(View.GONE);
			progress_bar_layout.setVisibility(View.VISIBLE);
			SetData();
			break;
		default:
			break;
		}
	}

	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every reply closes the delete progress dialog, including list reloads where it was
			// not showing.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			switch (msg.what) {
			case RECEIVER_DATA_SUCCESS:
				progress_bar_layout.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				adapter.ClearList();
				adapter.SetDataList(receiver_list);
				break;
			case RECEIVER_NO_DATA:
				progress_bar_layout.setVisibility(View.GONE);
				adapter.ClearList();
				adapter.notifyDataSetChanged();
				no_data_text.setText("当前还没有添加任何收货地址");
				// Having no addresses is a final state, so the text offers no retry tap.
				no_data_text.setClickable(false);
				no_data_layout.setVisibility(View.VISIBLE);
				break;
			case RECEIVER_NETWORK:
				progress_bar_layout.setVisibility(View.GONE);
				no_data_text.setText("网络超时,点击重试");
				no_data_text.setClickable(true);
				no_data_layout.setVisibility(View.VISIBLE);
				break;
			case DELETE_SUCCESS:
				Toast.makeText(UserAddressManageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				// After a delete the list is fetched again from the server instead of the row
				// being removed locally.
				SetData();
				break;
			case DELETE_FAILED:
				Toast.makeText(UserAddressManageActivity.this, "删除失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 获取当前会员的收货地址列表
	 */
	class GetReceiverListTask extends Task {

		public GetReceiverListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			// AdvDataShare.userId is read when the task runs. The reply is expected to be a JSON
			// array of addresses.
			String receiver_url = "http://shop.example/3gbuilder_Wap_new/findUserReceiverList?user_id="
					+ AdvDataShare.userId + "&door_id=1008";
			HttpGet httpget = new HttpGet(receiver_url);
			String receiver_result;
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				// A status other than 200, or any exception, is reported as RECEIVER_NETWORK, and
				// the method returns before touching receiver_list.
				if (response.getStatusLine().getStatusCode() == 200) {
					receiver_result = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "receiver_result=" + receiver_result);
				} else {
					handle.sendEmptyMessage(RECEIVER_NETWORK);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取收货地址出错啦");
				handle.sendEmptyMessage(RECEIVER_NETWORK);
				return;
			} finally {
				// abort runs on every path, including the early returns, and releases the request.
				httpget.abort();
			}
			// Old entries are cleared before parsing, so a reload replaces them instead of
			// appending to them.
			if (receiver_list != null && receiver_list.size() > 0) {
				receiver_list.clear();
			}
			// An empty body and an empty JSON array both mean there are no addresses.
			if (receiver_result.equals("") || receiver_result.equals("[]")) {
				handle.sendEmptyMessage(RECEIVER_NO_DATA);
			} else {
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<UserReceiverInfo>>() {
				}.getType();
				try {
					// Gson needs the TypeToken to know the element type. A body that is not an
					// array of this shape throws and is reported the same way as a network
					// failure.
					receiver_list.addAll((List<UserReceiverInfo>) gson.fromJson(receiver_result, listtype));
				} catch (Exception e) {
					Log.e(TAG, "解析收货地址出错");
					handle.sendEmptyMessage(RECEIVER_NETWORK);
					return;
				}
				handle.sendEmptyMessage(RECEIVER_DATA_SUCCESS);
			}
		}
	}

	/**
	 * 删除一个收货地址：返回 {"ret":"1"} 为成功
	 */
	class DeleteReceiverTask extends Task {
		private Integer receiver_id;

		public DeleteReceiverTask(int priority, Integer receiver_id) {
			super(priority);
			this.receiver_id = receiver_id;
		}

		@Override
		protected void doTask() {
			String delete_url = "http://shop.example/3gbuilder_Wap_new/deleteUserReceiver?user_id=" + AdvDataShare.userId
					+ "&receiver_id=" + receiver_id;
			HttpGet httpget = new HttpGet(delete_url);
			// ret starts empty, so a non-200 status, an exception, or a reply without ret all end
			// as DELETE_FAILED.
			String ret = "";
			try {
				HttpResponse response = CustomerHttpClient.getHttpClient().execute(httpget);
				if (response.getStatusLine().getStatusCode() == 200) {
					ret = new JSONObject(EntityUtils.toString(response.getEntity())).optString("ret");
				}
			} catch (Exception e) {
				Log.e(TAG, "删除收货地址出错啦");
			} finally {
				httpget.abort();
			}
			// Only the string "1" counts as success; optString gives an empty string when ret is
			// absent.
			handle.sendEmptyMessage(ret.equals("1") ? DELETE_SUCCESS : DELETE_FAILED);
		}
	}
}

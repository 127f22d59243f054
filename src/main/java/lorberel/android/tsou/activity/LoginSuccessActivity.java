/*
 * Shows the logged-in user's account page: order counts per status, nickname and avatar, plus
 * entries to order lists, the profile editor, address, cart, password, exchange, collection, daily
 * sign-in and logout. On create, and again on restart when the shared
 * AdvDataShare.login_success_flag is "fresh", SetData opens the progress dialog and submits
 * GetLocalUserInfoTask to the shared TaskManager. Both network tasks do an HTTP GET, sort the
 * outcome into a message code and report it only by sending that code to handle, which dismisses
 * the dialog and then updates the views or shows a toast. The info task leaves its parsed values
 * in the activity's fields before sending the success code, and the handler reads them from there.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zszpw_5.bean.AdvDataShare;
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

public class LoginSuccessActivity extends Activity implements OnClickListener {
	private static final String TAG = "LoginSuccessActivity";
	private LinearLayout layout_1, layout_2, layout_3, layout_4;
	private TextView daifukuan_count, daishouhuo_count, daipingjia_count,
			all_count, username_text;
	private Button back_img;
	/**
	 * Avatar path as returned by the server, relative to the shop host; it stays empty until a
	 * successful info response sets it.
	 */
	private String user_logo_path = "";
	private RelativeLayout line_shdzgl, line_wdsc, line_xgmm,duihuan_layout, line_zhuxiao,good_shoucang_layout,
			good_qiandao_layout;
	private ProgressDialog pd;
	private ImageView user_logo, update_info_image;
	private TaskManager taskmanager;
	/**
	 * Filled by GetLocalUserInfoTask and copied into the text views only by the success case of
	 * handle.
	 */
	private String daifukuan_count_value, daishouhuo_count_value,
			daipingjia_count_value, username_value, all_count_value;
	/**
	 * Message codes sent to handle: the 100x codes come from the user-info request and the 200x
	 * codes from sign-in; a code not listed in the switch does nothing.
	 */
	private static final int USER_ORDER_COUNT_SUCCESS = 1001;
	private static final int USER_ORDER_COUNT_FAILED = 1002;
	private static final int USER_ORDER_COUNT_TIMEOUT = 1003;
	private static final int USER_QIANDAO_SUCCESS = 2001;
	private static final int USER_QIANDAO_FAILED = 2002;
	private static final int USER_QIANDAO_TIMEOUT = 2003;
	private static final int USER_QIANDAO_CHONGFU = 2004;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_success);
		// Order matters: SetData needs taskmanager from InitGloableTools and pd from InitView.
		InitGloableTools();
		InitView();
		SetData();
	}

	@Override
	protected void onRestart() {
		// The flag is set to "fresh" before opening an order list or the profile editor, and
		// cleared before the address, cart and password screens; the exchange, collection and
		// sign-in entries leave it unchanged. So returning here reloads the info only when the
		// last of those choices set it.
		if (AdvDataShare.login_success_flag.equals("fresh")) {
			Log.e(TAG, "onRestart()逻辑执行");
			SetData();
		}

		super.onRestart();
	}

	private void SetData() {
		// Without a connection only a toast appears; the dialog stays closed and the values
		// already on screen are kept.
		if (NetUtils.isConnect(this)) {
			pd.show();
			taskmanager
					.submit(new GetLocalUserInfoTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
		}
	}

	private void InitView() {
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(false);
		// Not cancelable, so it stays up until one of the handler cases dismisses it.
		pd.setCancelable(false);
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回按钮事件
				finish();
			}
		});
		layout_1 = (LinearLayout) findViewById(R.id.layout_1);
		layout_1.setOnClickListener(this);
		layout_2 = (LinearLayout) findViewById(R.id.layout_2);
		layout_2.setOnClickListener(this);
		layout_3 = (LinearLayout) findViewById(R.id.layout_3);
		layout_3.setOnClickListener(this);
		layout_4 = (LinearLayout) findViewById(R.id.layout_4);
		layout_4.setOnClickListener(this);
		update_info_image = (ImageView) findViewById(R.id.update_info_image);
		update_info_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marks the page so onRestart reloads user info when this screen comes back to the
				// front.
				AdvDataShare.login_success_flag = "fresh";
				Intent wdzl_intent = new Intent(LoginSuccessActivity.this,
						UserInfoActivity.class);
				startActivity(wdzl_intent);
			}
		});
		user_logo = (ImageView) findViewById(R.id.user_logo);
		daifukuan_count = (TextView) findViewById(R.id.daifukuan_count);
		daishouhuo_count = (TextView) findViewById(R.id.daishouhuo_count);
		daipingjia_count = (TextView) findViewById(R.id.daipingjia_count);
		all_count = (TextView) findViewById(R.id.all_count);
		username_text = (TextView) findViewById(R.id.username_text);
		line_shdzgl = (RelativeLayout) findViewById(R.id.shdzgl_info);
		line_wdsc = (RelativeLayout) findViewById(R.id.wdsc_info);
		line_xgmm = (RelativeLayout) findViewById(R.id.xgmm);
		duihuan_layout =  (RelativeLayout) findViewById(R.id.duihuan_layout);
		duihuan_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the goods list on a fixed category id, passing the matching title along
				// with it.
				Intent duihuan_intent = new Intent(LoginSuccessActivity.this,GoodListActivity.class);
				duihuan_intent.putExtra("category_id", 1407);
				duihuan_intent.putExtra("category_name", "兑换专区");
				startActivity(duihuan_intent);
			}
		});
		line_zhuxiao = (RelativeLayout) findViewById(R.id.zhuxiao);
		line_shdzgl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AdvDataShare.login_success_flag = "";
				Intent shdzgl_intent = new Intent(LoginSuccessActivity.this,
						UserAddressManageActivity.class);
				startActivity(shdzgl_intent);
			}
		});
		line_wdsc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AdvDataShare.login_success_flag = "";
				Intent intent = new Intent(LoginSuccessActivity.this,
						ProductCartActivity.class);
				
				intent.putExtra("cart_type", 0);
				intent.putExtra("need_back_img", 1);
				startActivity(intent);
			}
		});
		line_xgmm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AdvDataShare.login_success_flag = "";
				Intent intent = new Intent(LoginSuccessActivity.this,
						UpdatePasswordActivity.class);
				startActivity(intent);
			}
		});
		good_shoucang_layout = (RelativeLayout) findViewById(R.id.good_shoucang_layout);
		good_shoucang_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent5 = new Intent(LoginSuccessActivity.this,CollectListActivity.class);
				intent5.putExtra("collect_type", 7);
				startActivity(intent5);
			}
		});
		good_qiandao_layout = (RelativeLayout) findViewById(R.id.good_qiandao_layout);
		good_qiandao_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same guard as SetData: the dialog is shown only when a task is really submitted,
				// because only the task's messages dismiss it.
				if(NetUtils.isConnect(LoginSuccessActivity.this)){
					pd.show();
					taskmanager.submit(new UserQianDaoTask(Task.TASK_PRIORITY_HEIGHT));
				}else{
					Toast.makeText(LoginSuccessActivity.this, "检测不到网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		line_zhuxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 注销操作

				Log.d(TAG, "注销按钮被点击");
				// 完全注销当前活动
				AdvDataShare.userId = "";
				AdvDataShare.TAG = "finish";
				// finish() only schedules this activity's end, so the code below still runs and
				// opens the login/register screen.
				finish();

				// 跳转到登录注册页面
				Intent intent = new Intent(LoginSuccessActivity.this,
						LoadOrRegister.class);
				startActivity(intent);
			}
		});
		
	}

	private void InitGloableTools() {
		taskmanager = TaskManager.getInstance();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items to the menu.
		return true;
	}

	// 订单分类点击
	@Override
	public void onClick(View v) {
		// Each order tile opens UserOrderListActivity with an order_type code (1 awaiting payment,
		// 2 awaiting receipt, 3 awaiting review, 0 all) and a title, and sets the flag so the
		// counts reload on return.
		switch (v.getId()) {
		case R.id.layout_1:
			AdvDataShare.login_success_flag = "fresh";
			// 待付款
			Intent intent1 = new Intent(LoginSuccessActivity.this,
					UserOrderListActivity.class);
			intent1.putExtra("order_type", 1);
			intent1.putExtra("order_title", "待付款订单");
			startActivity(intent1);
			break;
		case R.id.layout_2:
			// 待收货
			AdvDataShare.login_success_flag = "fresh";
			Intent intent2 = new Intent(LoginSuccessActivity.this,
					UserOrderListActivity.class);
			intent2.putExtra("order_type", 2);
			intent2.putExtra("order_title", "待收货订单");
			startActivity(intent2);
			break;
		case R.id.layout_3:
			// 待评价
			AdvDataShare.login_success_flag = "fresh";
			Intent intent3 = new Intent(LoginSuccessActivity.this,
					UserOrderListActivity.class);
			intent3.putExtra("order_type", 3);
			intent3.putExtra("order_title", "待评价订单");
			startActivity(intent3);
			break;
		case R.id.layout_4:
			// 所有订单
			AdvDataShare.login_success_flag = "fresh";
			Intent intent4 = new Intent(LoginSuccessActivity.this,
					UserOrderListActivity.class);
			intent4.putExtra("order_type", 0);
			intent4.putExtra("order_title", "所有订单");
			startActivity(intent4);
			break;
		}
	}

	/**
	 * 获取各类订单数量和用户信息（昵称，头像）
	 */
	class GetLocalUserInfoTask extends Task {

		public GetLocalUserInfoTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			// Stays empty unless a 200 response body is read; the empty check below relies on
			// that.
			String local_user_result = "";
			// The user id is appended as it stands; after logout it is empty and the request is
			// still sent.
			String user_url = "http://shop.example/3gbuilder_Wap_new/"
					+ "getUserOrderStatusNum?user_id=" + AdvDataShare.userId;
			HttpGet httpget = new HttpGet(user_url);
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				// A non-200 status, like any exception from execute or reading the body, is
				// reported as TIMEOUT and ends the task; the finally block aborts the request on
				// every path, including these early returns.
				if (response.getStatusLine().getStatusCode() == 200) {
					local_user_result = EntityUtils.toString(response
							.getEntity());
					Log.e(TAG, "local_user_result=" + local_user_result);
				} else {
					handle.sendEmptyMessage(USER_ORDER_COUNT_TIMEOUT);
					Log.e(TAG, "获取单个会员信息接口出现问题");
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取会员单条数据接口出现异常");
				handle.sendEmptyMessage(USER_ORDER_COUNT_TIMEOUT);
				Log.e(TAG, "获取单个会员信息接口出现问题");
				return;
			} finally {
				httpget.abort();
			}
			// 1.如果返回为空，按获取失败处理
			if (local_user_result.equals("")
					|| local_user_result.equals("[]")) {
				handle.sendEmptyMessage(USER_ORDER_COUNT_FAILED);
				// 2.如果有数据，那么解析对应的数据，到Handler中处理
			} else {
				JSONObject obj;
				try {
					// getString throws if a key is missing, which reports FAILED; fields assigned
					// before that key keep their new values. Example: without "username", the
					// three status counts are already updated while all_count_value and
					// user_logo_path keep their old values.
					obj = new JSONObject(local_user_result);

					daifukuan_count_value = obj.getString("nopay_order_size");
					daishouhuo_count_value = obj
							.getString("confirm_order_size");
					daipingjia_count_value = obj
							.getString("nocomment_order_size");
					username_value = obj.getString("username");
					all_count_value = obj.getString("total_order_size");
					user_logo_path = obj.getString("touxiang");
				} catch (JSONException e) {
					e.printStackTrace();
					handle.sendEmptyMessage(USER_ORDER_COUNT_FAILED);
					return;
				}

				// Sent only after all six fields have been assigned, so the success case reads a
				// complete set.
				handle.sendEmptyMessage(USER_ORDER_COUNT_SUCCESS);
			}
		}
	}

	/**
	 * Created along with the activity, so its messages are handled on the thread that constructed
	 * it, where the views may be changed. Each case starts by dismissing the dialog if it is
	 * showing.
	 */
	Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case USER_ORDER_COUNT_SUCCESS:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				update_info_image.setVisibility(View.VISIBLE);
				// Loading is skipped when the path is null, empty or names the server's default
				// picture, leaving the image from the layout; otherwise the relative path is
				// prefixed with the shop host.
				if(user_logo_path != null && !user_logo_path.equals("") && !user_logo_path.contains("morenwtupian_1307584681375.jpg"))
				{
					ImageLoader.getInstance().displayImage("http://shop.example"+user_logo_path, user_logo);
				}
				daifukuan_count.setText(daifukuan_count_value);
				daishouhuo_count.setText(daishouhuo_count_value);
				daipingjia_count.setText(daipingjia_count_value);
				all_count.setText(all_count_value);
				username_text.setText(username_value);
				break;
			case USER_ORDER_COUNT_TIMEOUT:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				// Resets every count to 0 and shows the not-logged-in label; the FAILED case below
				// does exactly the same.
				daifukuan_count.setText("0");
				daishouhuo_count.setText("0");
				daipingjia_count.setText("0");
				all_count.setText("0");
				username_text.setText("未登录");
				break;
			case USER_ORDER_COUNT_FAILED:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				daifukuan_count.setText("0");
				daishouhuo_count.setText("0");
				daipingjia_count.setText("0");
				all_count.setText("0");
				username_text.setText("未登录");
				break;
			case USER_QIANDAO_SUCCESS:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(LoginSuccessActivity.this, "签到成功,您的铜币增加20个",Toast.LENGTH_SHORT).show();
				break;
			case USER_QIANDAO_FAILED:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(LoginSuccessActivity.this, "签到失败,请稍后再试",Toast.LENGTH_SHORT).show();
				break;
			case USER_QIANDAO_TIMEOUT:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(LoginSuccessActivity.this, "签到网络超时,请稍后再试",Toast.LENGTH_SHORT).show();
				break;
			case USER_QIANDAO_CHONGFU:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(LoginSuccessActivity.this, "今天你已经签过到了",Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Sends the daily sign-in request for the current user and maps the reply to one of the four
	 * sign-in message codes.
	 */
	class UserQianDaoTask extends Task {
		public UserQianDaoTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			// Stays empty unless a 200 response body is read.
			String qd_result = "";
			String qd_url = "http://shop.example/3gbuilder_Wap_new/"
					+ "zxtxSinIn?user_id=" + AdvDataShare.userId+"&door_id=1008";
			HttpGet httpget = new HttpGet(qd_url);
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				if (response.getStatusLine().getStatusCode() == 200) {
					qd_result = EntityUtils.toString(response
							.getEntity());
					Log.e(TAG, "qd_result=" + qd_result);
				} else {
					// Unlike the info task, a non-200 status here is reported as FAILED, while an
					// exception is reported as TIMEOUT.
					handle.sendEmptyMessage(USER_QIANDAO_FAILED);
					Log.e(TAG, "会员签到接口接口返回的错误码是:"+response.getStatusLine().getStatusCode());
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "会员签到接口出现异常");
				handle.sendEmptyMessage(USER_QIANDAO_TIMEOUT);
				return;
			} finally {
				httpget.abort();
			}
			// 1.如果是null或者是空，按签到失败处理
			if (qd_result.equals("null")
					|| qd_result.equals("")
					|| qd_result.equals("[]")) {
				// A literal "null", an empty body or "[]" is treated as a failed sign-in.
				Log.e(TAG, "会员签到失败啦");
				handle.sendEmptyMessage(USER_QIANDAO_FAILED);
				// 2.如果有数据，那么解析对应的数据，到Handler中处理
			} else {
				String qd_code;
				JSONObject ret_obj;
				try {
					ret_obj = new JSONObject(qd_result);
					// The ret field decides the outcome: "1" is success, "2" means already signed
					// in today, and anything else is failure; a missing ret or unparsable JSON
					// lands in the catch and is reported as TIMEOUT.
					qd_code = ret_obj.getString("ret");
					Log.d(TAG, "qd_code="+qd_code);
					if(qd_code.equals("1")){
						//签到成功啦
						handle.sendEmptyMessage(USER_QIANDAO_SUCCESS);
					}else if(qd_code.equals("2")){
						//今天已经签到过
						handle.sendEmptyMessage(USER_QIANDAO_CHONGFU);
					}else{
						//签到失败啦
						handle.sendEmptyMessage(USER_QIANDAO_FAILED);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(TAG, "会员签到接口返回数据解析异常");
					handle.sendEmptyMessage(USER_QIANDAO_TIMEOUT);
				}
			}
		}
	}
}

/*
 * Shows and edits the signed-in member's profile. On start it fetches the member record for
 * AdvDataShare.userId with an HTTP GET, and the handler fills the views from it. A new avatar can
 * come from the gallery or the camera; it passes through a square crop and is kept as a Base64 PNG
 * string. Saving reads the edit fields into the update_* fields, starts a 10-second timer and
 * posts them as a form, with the image if one was chosen. The two tasks never touch views; they
 * report only through handle messages, which dismiss the progress dialog and show the outcome.
 */
package lorberel.android.tsou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.User;

import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

@SuppressLint("NewApi")
public class UserInfoActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "UserInfoActivity";
	/**
	 * 会员资料加载完成
	 */
	private static final int USER_DATA_END = 1001;
	/**
	 * 会员资料为空
	 */
	private static final int NO_DATA = 1002;
	/**
	 * 当前无网络
	 */
	private static final int NO_NETWORK = 1003;
	/**
	 * 修改用户信息成功
	 */
	private static final int UPDATE_USER_SUCCESS = 2001;
	/**
	 * 修改用户信息失败
	 */
	private static final int UPDATE_USER_FAILED = 2002;
	/**
	 * 修改用户信息超时
	 */
	private static final int UPDATE_USER_TIMEOUT = 2003;

	private Button back_img;
	private Button update_logo_button;
	private RelativeLayout progress_bar_layout;
	private User user;
	/**
	 * Reused for each parse: it is cleared first, and only its first element becomes user.
	 */
	private List<User> user_list = new ArrayList<User>();
	private ScrollView scrollview01;
	private ImageView user_logo;
	private TextView username;
	private TextView userperm;
	private TextView jifen;
	private Button user_update_button;
	private EditText realname;
	private EditText mobile_edit;
	private EditText email_edit;
	private EditText address_edit;
	private EditText postcode_edit;
	/**
	 * Pending save timeout; when it fires it cancels its own Timer and sets this field back to
	 * null.
	 */
	private TimerTask mSendTimer;
	private TaskManager taskmanager;
	private RelativeLayout down_layout;
	private ProgressDialog pd;
	private DragListView listview01;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, otherwise the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		// InitView must run before SetData, because SetData shows pd, which InitView creates.
		InitGloableTools();
		InitView();
		SetData();
	}

	private void SetData() {
		// When offline, only a toast is shown and no request is made, so the profile views are
		// never filled.
		if (NetUtils.isConnect(UserInfoActivity.this)) {
			pd.show();
			taskmanager
					.submit(new getlocalUserByUserId(Task.TASK_PRIORITY_HEIGHT));
		} else {
			Toast.makeText(UserInfoActivity.this, "当前检测不到网络",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void InitView() {
		scrollview01 = (ScrollView) findViewById(R.id.scrollview01);
		user_logo = (ImageView) findViewById(R.id.user_logo);
		update_logo_button = (Button) findViewById(R.id.update_logo_button);
		update_logo_button.setOnClickListener(this);
		pd = new ProgressDialog(UserInfoActivity.this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(false);
		// Not cancelable, so the dialog goes away only when a handler case dismisses it.
		pd.setCancelable(false);
		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		down_layout = (RelativeLayout) findViewById(R.id.down_layout);
		username = (TextView) findViewById(R.id.username);
		userperm = (TextView) findViewById(R.id.userperm);
		realname = (EditText) findViewById(R.id.realname);
		mobile_edit = (EditText) findViewById(R.id.mobile_edit);
		email_edit = (EditText) findViewById(R.id.email_edit);
		address_edit = (EditText) findViewById(R.id.address_edit);
		postcode_edit = (EditText) findViewById(R.id.postcode_edit);
		jifen = (TextView) findViewById(R.id.jifen);
		user_update_button = (Button) findViewById(R.id.user_update_button);
		user_update_button.setOnClickListener(this);
	}

	/**
	 * 获取全局工具
	 */
	private void InitGloableTools() {
		taskmanager = TaskManager.getInstance();
	}

	/**
	 * Built on the thread that constructs the activity, so the tasks' messages are handled on that
	 * thread, where the views may be changed.
	 */
	Handler handle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case USER_DATA_END:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				scrollview01.setVisibility(View.VISIBLE);
				user_update_button.setVisibility(View.VISIBLE);
				// The avatar is loaded only when the path is non-empty and does not contain the
				// fixed default file name; otherwise the image from the layout stays. The path is
				// appended to a fixed host, so it is expected to be relative.
				if (user.getTouXiang() != null && !user.getTouXiang().equals("")&&!user.getTouXiang().contains("morenwtupian_1307584681375.jpg")) {
					ImageLoader.getInstance().displayImage(
							"http://portal.example" + user.getTouXiang(), user_logo);
				}
				username.setText(user.getUsername());
				// A value other than 0 or 1 leaves userperm showing whatever text it already had.
				if(user.getUserperm() == 0){
					userperm.setText("个人会员");
				}else if(user.getUserperm()==1){
					userperm.setText("企业会员");
				}
				jifen.setText(user.getUserJinfen() + "");
				// An empty field is shown as the placeholder text, which is not empty, so
				// checkInformation accepts it unless the user clears it, and sends the placeholder
				// back to the server.
				if(user.getRealname()!=null&&!user.getRealname().equals("")){
					realname.setText(user.getRealname());
				}else{
					realname.setText("未填写");
				}
				if(user.getMobile()!=null&&!user.getMobile().equals("")){
					mobile_edit.setText(user.getMobile());
				}else{
					mobile_edit.setText("未填写");
				}
				if(user.getEmail()!=null&&!user.getEmail().equals("")){
					email_edit.setText(user.getEmail());
				}else{
					email_edit.setText("未填写");
				}
				if(user.getAddress()!=null&&!user.getAddress().equals("")){
					address_edit.setText(user.getAddress());
				}else{
					address_edit.setText("未填写");
				}
				if(user.getPostcode()!=null&&!user.getPostcode().equals("")){
					postcode_edit.setText(user.getPostcode());
				}else{
					postcode_edit.setText("未填写");
				}
				break;
			case NO_DATA:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				down_layout.setVisibility(View.GONE);
				Toast.makeText(UserInfoActivity.this, "数据加载失败",
						Toast.LENGTH_SHORT).show();
				break;
			// Sent both by the save timer and, in principle, for a lost connection; it hides
			// down_layout just as NO_DATA does.
			case NO_NETWORK:
				down_layout.setVisibility(View.GONE);
				if(pd!=null&&pd.isShowing()){
					pd.dismiss();
				}
				Toast.makeText(UserInfoActivity.this, "网络超时，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case UPDATE_USER_SUCCESS:
				if(pd!=null&&pd.isShowing()){
					pd.dismiss();
				}
				Toast.makeText(UserInfoActivity.this, "修改会员个人信息成功啦", Toast.LENGTH_SHORT).show();
				// Closes the screen after a successful save, so the edited values are not shown
				// again here.
				finish();
				break;
			case UPDATE_USER_FAILED:
				if(pd!=null&&pd.isShowing()){
					pd.dismiss();
				}
				Toast.makeText(UserInfoActivity.this, "修改会员个人信息失败啦", Toast.LENGTH_SHORT).show();
				break;
			case UPDATE_USER_TIMEOUT:
				if(pd!=null&&pd.isShowing()){
					pd.dismiss();
				}
				Toast.makeText(UserInfoActivity.this, "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Loads the profile for AdvDataShare.userId and reports USER_DATA_END or NO_DATA through
	 * handle.
	 */
	class getlocalUserByUserId extends Task {

		public getlocalUserByUserId(int priority) {
			super(priority);
		}

		private String local_user_url;
		private String local_user_result;

		@Override
		protected void doTask() {
			local_user_url = "http://portal.example/3gbuilder_Wap_new/getUserById?user_id="
					+ AdvDataShare.userId + "&door_id=1008";
			Log.d(TAG, "local_user_url=" + local_user_url);
			// Starts empty so that a non-200 status or an exception falls through to NO_DATA
			// below.
			local_user_result = "";
			HttpGet httpget = new HttpGet(local_user_url);
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse httpresponse = client.execute(httpget);
				int getlocalUserByUserId_state_code = httpresponse
						.getStatusLine().getStatusCode();
				if (getlocalUserByUserId_state_code == 200) {
					// 请求和响应都成功了
					local_user_result = EntityUtils.toString(httpresponse
							.getEntity());
					Log.e(TAG, "local_user_result=" + local_user_result);
				}else{
					Log.e(TAG,"获取单个会员信息接口出现问题");
				}
			} catch (Exception e) {
				Log.e(TAG, "获取会员单条数据接口出现异常");
			} finally {
				// Runs on success and on failure, releasing the request's connection from the
				// shared client.
				httpget.abort();
			}
			if (!local_user_result.equals("")
					&& !local_user_result.equals("[]")) {
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<User>>() {
				}.getType();
				if (user_list != null && user_list.size() > 0) {
					user_list.clear();
				}
				try {
					// The body is expected to be a single JSON object; wrapping it in brackets
					// lets Gson read it as a one-element list. For example, {"username":"a"}
					// becomes [{"username":"a"}], and that one User is stored below.
					user_list.addAll((Collection<? extends User>) gson.fromJson("["
							+ local_user_result + "]", listtype));
				} catch (Exception e) {
					Log.e(TAG, "获取会员单条数据解析出现异常");
					handle.sendEmptyMessage(NO_DATA);
					return;
				}
				// Set before USER_DATA_END is sent, because the handler reads user as soon as it
				// gets that message.
				user = user_list.get(0);

				handle.sendEmptyMessage(USER_DATA_END);
			} else {
				handle.sendEmptyMessage(NO_DATA);
			}
		}
	}

	/**
	 * Three distinct request codes let onActivityResult tell gallery, camera and crop results
	 * apart.
	 */
	private final int MEDIA_CAMERA_REQUEST_CODE = 203949; // 表示拍照

	private final int MEDIA_IMAGE_REQUEST_CODE = 203948; // 表示相册选择照片

	private final int MEDIA_CROP_REQUEST_CODE = 203947; // 表示裁剪照片

	/**
	 * Content URI that the camera writes into, created in onClick before the camera starts; it is
	 * deleted again if the capture is cancelled.
	 */
	private Uri imageFilePath; // 照片文件路径

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MEDIA_CROP_REQUEST_CODE) {
			if (data != null) {
				// The crop intents ask for return-data, so the cropped bitmap comes back in the
				// "data" extra and not as a file.
				final Bitmap bitmap = data.getParcelableExtra("data");
				if (bitmap == null) {
					return;
				}
				user_logo.setVisibility(View.VISIBLE);
				user_logo.setImageBitmap(bitmap);
				final ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				// Flag 0 is Base64.DEFAULT, which adds line breaks. A later crop replaces the
				// earlier string, and nothing is uploaded until the user presses the save button.
				upload_image = Base64.encodeToString(bos.toByteArray(), 0);
				Log.e(TAG, "当前已经选中的头像图片upload_image=" + upload_image);

			}
		} else if (requestCode == MEDIA_CAMERA_REQUEST_CODE) {
			// When the capture is cancelled or fails, the MediaStore row made for it is removed so
			// no empty image entry is left behind.
			if (resultCode != RESULT_OK) {
				if (imageFilePath != null) {
					getContentResolver().delete(imageFilePath, null, null);
				}
				return;
			}
			// Both image sources go through this crop: a 1:1 aspect ratio with a 100 by 100
			// output, whose result comes back under MEDIA_CROP_REQUEST_CODE.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setData(imageFilePath);
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 100);
			intent.putExtra("outputY", 100);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, MEDIA_CROP_REQUEST_CODE);

		} else if (requestCode == MEDIA_IMAGE_REQUEST_CODE) {
			if (data != null) {
				// The gallery returns a content URI for the picked image, which goes straight to
				// the crop.
				Uri imageuri = data.getData();

				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setData(imageuri);
				intent.putExtra("crop", "true");
				// aspectX aspectY 是宽高的比例
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				// outputX outputY 是裁剪图片宽高
				intent.putExtra("outputX", 100);
				intent.putExtra("outputY", 100);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, MEDIA_CROP_REQUEST_CODE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.user_update_button:
			if (checkInformation()) {
				// After 10000 ms the timer sends NO_NETWORK, but only if pd is still showing, so a
				// save that has already finished (and dismissed pd) produces no second message.
				final Timer timer = new Timer();
				mSendTimer = new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						if (mSendTimer != null) {
							mSendTimer.cancel();
							mSendTimer = null;
						}
						if (pd != null && pd.isShowing()) {
							handle.sendEmptyMessage(NO_NETWORK);
						}
					}
				};
				timer.schedule(mSendTimer, 10000);
				pd.show();
				// When offline, no task is sent, and the timer's NO_NETWORK message is what
				// dismisses the dialog after 10 seconds.
				if (NetUtils.isConnect(UserInfoActivity.this)) {
					taskmanager.submit(new UpdateLocalUserTask(
							Task.TASK_PRIORITY_HEIGHT));
				}

			}
			break;
		case R.id.update_logo_button:
			// Item index 0 opens the gallery and index 1 opens the camera; the onClick below
			// branches on which.
			CharSequence[] items = { "相册", "拍照" };
			new AlertDialog.Builder(UserInfoActivity.this).setTitle("选择照片")
					.setItems(items, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								// 相册
								Intent galleryintent = new Intent(
										Intent.ACTION_PICK,
										android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								startActivityForResult(galleryintent,
										MEDIA_IMAGE_REQUEST_CODE);
							} else if (which == 1) {
								Intent cameraintent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DISPLAY_NAME,
										"testing");
								values.put(MediaStore.Images.Media.DESCRIPTION,
										"this is description");
								values.put(MediaStore.Images.Media.MIME_TYPE,
										"image/jpeg");
								// A MediaStore row is inserted first so the camera can write the
								// full-size photo to a known URI through EXTRA_OUTPUT.
								UserInfoActivity.this.imageFilePath = UserInfoActivity.this
										.getContentResolver()
										.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
												values);

								cameraintent.putExtra(
										MediaStore.EXTRA_OUTPUT,
										UserInfoActivity.this.imageFilePath);

								UserInfoActivity.this.startActivityForResult(
										cameraintent,
										MEDIA_CAMERA_REQUEST_CODE);
							}
						}
					}).create().show();
			break;
		default:
			break;
		}
	}

	/**
	 * 上传的图片
	 */
	private String upload_image = "";
	private String update_realname;
	private String update_mobile;
	private String update_email;
	private String update_address;
	private String update_postcode;

	/**
	 * 读取输入的内容 判断是否有空
	 */
	private boolean checkInformation() {
		// Fields are checked in order: real name, then mobile, then email. Only the first empty
		// one gets focus and an error, so the user sees one problem at a time.
		boolean flag = true;
		update_mobile = mobile_edit.getText().toString();
		update_email = email_edit.getText().toString();
		update_address = address_edit.getText().toString();
		update_postcode = postcode_edit.getText().toString();
		update_realname = realname.getText().toString();
		if (update_realname == null || update_realname.equals("")) {
			realname.requestFocus();
			realname.setFocusable(true);
			realname.setError("真实姓名不能为空");
			flag = false;
		} else if (update_mobile == null || update_mobile.equals("")) {
			mobile_edit.requestFocus();
			mobile_edit.setFocusable(true);
			mobile_edit.setError("手机号码不能为空");
			flag = false;
		} else if (update_email == null || update_email.equals("")) {
			email_edit.requestFocus();
			email_edit.setFocusable(true);
			email_edit.setError("电子邮箱滴孩子不能为空");
			flag = false;
		} else {
			// Address and postcode are optional; when empty they are sent as the same placeholder
			// text that the loader shows for missing values.
			if (update_address == null || update_address.equals("")) {
				update_address = "未填写";
			}
			if (update_postcode == null || update_postcode.equals("")) {
				update_postcode = "未填写";
			}
		}

		return flag;
	}

	/**
	 * 更新会员个人信息
	 */
	class UpdateLocalUserTask extends Task {

		public UpdateLocalUserTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			// Reads the update_* fields filled in by checkInformation, so it must be submitted
			// only after that method has returned true.
			String update_user_url = "http://portal.example/3gbuilder_Wap_new/updateUserInfoById";
			// 准备提交修改会员信息
			HttpPost uploadhttppost = new HttpPost(update_user_url);
			List<NameValuePair> uploadparams = new ArrayList<NameValuePair>();

			uploadparams.add(new BasicNameValuePair("realname", update_realname));
			uploadparams.add(new BasicNameValuePair("user_id", AdvDataShare.userId));
			uploadparams.add(new BasicNameValuePair("mobile", update_mobile));
			uploadparams.add(new BasicNameValuePair("email", update_email));
			uploadparams.add(new BasicNameValuePair("address", update_address));
			uploadparams.add(new BasicNameValuePair("postcode", update_postcode));
			
			Log.d(TAG, "提交修改个人信息请求时upload_image=" + upload_image);
			// The image parameter is left out when no new avatar was cropped, so the request then
			// carries only the text fields.
			if (upload_image != null && !upload_image.equals("")) {
				uploadparams.add(new BasicNameValuePair("image", upload_image));
			}
			// Each save uses its own client, and the finally block shuts down its connection
			// manager whatever the outcome.
			DefaultHttpClient uploadclient = new DefaultHttpClient();
			try {
				uploadhttppost.setEntity(new UrlEncodedFormEntity(uploadparams,
						"UTF-8"));
				HttpResponse uploadhttpresponse = uploadclient
						.execute(uploadhttppost);
				int uploadhttpresponse_code = uploadhttpresponse
						.getStatusLine().getStatusCode();
				if (uploadhttpresponse_code == 200) {
					String update_user_result = EntityUtils
							.toString(uploadhttpresponse.getEntity());
					Log.e(TAG, "update_user_result=" + update_user_result);
					// An empty or "[]" body sends no message, which leaves pd showing until the
					// timer's NO_NETWORK dismisses it.
					if (!update_user_result.equals("")
							&& !update_user_result.equals("[]")) {
						String update_user_code;
						try {
							JSONObject update_user_all_json = new JSONObject(
									update_user_result);
							update_user_code = update_user_all_json
									.getString("ret");
						} catch (Exception e2) {
							Log.e(TAG, "修改会员个人信息接口出现异常");
							handle.sendEmptyMessage(UPDATE_USER_TIMEOUT);
							return;
						}
						// ret "0" means failure and "1" means success; any other value also sends
						// nothing and is left to the timer.
						if (update_user_code.equals("0")) {
							handle.sendEmptyMessage(UPDATE_USER_FAILED);
						} else if (update_user_code.equals("1")) {
							handle.sendEmptyMessage(UPDATE_USER_SUCCESS);
						}

					}

				} else {
					Log.e(TAG, "提交修改个人信息接口返回的错误码是:"
							+ uploadhttpresponse_code);
					// A non-200 status is reported as a timeout, not as a refusal.
					handle.sendEmptyMessage(UPDATE_USER_TIMEOUT);

				}
			} catch (Exception e) {
				Log.e(TAG, "提交修改个人信息接口出错啦");
				handle.sendEmptyMessage(UPDATE_USER_TIMEOUT);
			} finally {
				uploadclient.getConnectionManager().shutdown();
			}
		}

	}

}

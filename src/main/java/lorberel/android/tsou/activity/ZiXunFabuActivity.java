/*
 * Lets a user compose an article, optionally attach a cropped picture, optionally pick a
 * sub-program, and post it all as a form to a remote endpoint. onCreate reads the program id,
 * title and short title from the launching Intent before the views are set up, because view setup
 * depends on them. Network work is wrapped in two Task subclasses handed to TaskManager, and each
 * reports its outcome only by sending a message code to the handler, which dismisses the progress
 * dialog and shows a toast or a choice dialog. The tasks and UI callbacks share
 * choose_program_list, submit_program_id and upload_image through fields.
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
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.Program;

import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;
import norvilia.android.tsou.tuils.Utils;

@SuppressLint("NewApi")
public class ZiXunFabuActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "ZiXunFabuActivity";

	private EditText title_edit, desc_edit, dianhua_edit, detail_edit;

	private TextView title_text, desc_text, dianhua_text, detail_text;

	private Button tijiao_button, back_img;

	private String program_title, program_short_title;

	private TextView top_title;

	private ImageView logo_image;

	/**
	 * Read from the "program_id" extra; getInt yields 0 when the extra is absent.
	 */
	private Integer program_id;

	private TaskManager taskmanager;

	private Button choose_image_button;

	/**
	 * The three request codes let onActivityResult route results: the gallery and camera results
	 * both start a crop, and only the crop result produces the image.
	 */
	private final int MEDIA_CAMERA_REQUEST_CODE = 203949;

	private final int MEDIA_IMAGE_REQUEST_CODE = 203948;

	private final int MEDIA_CROP_REQUEST_CODE = 203947;

	/**
	 * Content Uri of an empty MediaStore row inserted just before the camera starts, so the camera
	 * has a target; it is then cropped, or deleted if the capture is cancelled.
	 */
	private Uri imageFilePath;

	/**
	 * Base64 PNG of the last cropped bitmap; null until a crop succeeds, and sent as "image" only
	 * when non-empty.
	 */
	private String upload_image;

	/**
	 * Shown before each task is submitted and dismissed in every handler case; it is not
	 * cancelable, so only a handler message closes it.
	 */
	private ProgressDialog pd;

	/**
	 * The 100x codes report the submit task and the 200x codes the sub-program fetch; the TIMEOUT
	 * codes are sent both for non-200 responses and for exceptions.
	 */
	private static final int TIJIAO_DATA_END = 1001;

	private static final int TIJIAO_DATA_FAILED = 1002;

	private static final int TIJIAO_DATA_TIMEOUT = 1003;

	private static final int SONPROGRAM_DATA_END = 2001;

	private static final int SONPROGRAM_DATA_FAILED = 2002;

	private static final int SONPROGRAM_DATA_TIMEOUT = 2003;

	private Button choose_program_button;

	private RelativeLayout progress_bar_layout;

	private LinearLayout choose_program_layout;

	/**
	 * 0 means no sub-program was chosen; set by the sub-program dialog and read when submitting
	 * under short title "menu".
	 */
	private int submit_program_id;

	/**
	 * Filled by GetProgramListTask and read by the handler's selection dialog, with list indices
	 * matching dialog item indices.
	 */
	private List<Program> choose_program_list = new ArrayList<Program>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zi_xun_fabu);
		// Must run before InitView, which reads program_title and calls equals on
		// program_short_title, so the Intent must carry extras including "program_short_title".
		InitGloableTools();
		InitView();
		SetData();
	}

	private void SetData() {
	}

	private void InitView() {
		pd = new ProgressDialog(ZiXunFabuActivity.this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(false);
		pd.setCancelable(false);
		title_edit = (EditText) findViewById(R.id.title_edit);
		desc_edit = (EditText) findViewById(R.id.desc_edit);
		dianhua_edit = (EditText) findViewById(R.id.dianhua_edit);
		detail_edit = (EditText) findViewById(R.id.detail_edit);

		title_text = (TextView) findViewById(R.id.title_text);
		desc_text = (TextView) findViewById(R.id.desc_text);
		dianhua_text = (TextView) findViewById(R.id.dianhua_text);
		detail_text = (TextView) findViewById(R.id.detail_text);

		choose_program_layout = (LinearLayout) findViewById(R.id.choose_program_layout);
		choose_program_button = (Button) findViewById(R.id.choose_program_button);
		choose_program_button.setOnClickListener(this);

        //program_short_title为content时不显示“子栏目”选择框
		if (program_short_title.equals("content")) {
			choose_program_layout.setVisibility(View.GONE);
		} 

		tijiao_button = (Button) findViewById(R.id.tijiao_button);
		tijiao_button.setOnClickListener(this);
		logo_image = (ImageView) findViewById(R.id.logo_image);
		top_title = (TextView) findViewById(R.id.top_title);

		// A null or empty title leaves the layout's default heading.
		if (program_title != null && !program_title.equals("")) {
			top_title.setText("发布" + program_title);
		}

		choose_image_button = (Button) findViewById(R.id.choose_image_button);
		choose_image_button.setOnClickListener(this);
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
	}

	private void InitGloableTools() {
		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so launching without extras fails here.
		program_id = intent.getExtras().getInt("program_id");
		program_title = intent.getExtras().getString("program_title");
		program_short_title = intent.getExtras().getString("program_short_title");

		taskmanager = TaskManager.getInstance();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Back has its own listener; the three buttons handled here share this switch.
		switch (v.getId()) {
		case R.id.choose_image_button:

			// 选择照片来源：相册或拍照
			final CharSequence[] items = { "相册", "拍照" };
			AlertDialog dlg = new AlertDialog.Builder(ZiXunFabuActivity.this)
					.setTitle("选择照片")
					.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// item=0为相册，item=1为拍照
							if (item == 0) {
								Intent galleryintent = new Intent(
										Intent.ACTION_PICK,
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								startActivityForResult(galleryintent,
										MEDIA_IMAGE_REQUEST_CODE);
							} else if (item == 1) {
								// The MediaStore row is inserted first so EXTRA_OUTPUT has a Uri
								// to write to; imageFilePath keeps it for the crop or cleanup
								// step.
								Intent cameraintent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DISPLAY_NAME,
										"testing");
								values.put(MediaStore.Images.Media.DESCRIPTION,
										"this is description");
								values.put(MediaStore.Images.Media.MIME_TYPE,
										"image/jpeg");
								imageFilePath = getContentResolver().insert(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										values);
								cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
										imageFilePath);
								startActivityForResult(cameraintent,
										MEDIA_CAMERA_REQUEST_CODE);
							}
						}
					}).create();
			dlg.show();

			break;
		case R.id.tijiao_button:

			// Validation runs before the connectivity check, and the dialog is shown before
			// submitting so it is up before any result message can arrive.
			if (checkinformation()) {
				if (NetUtils.isConnect(ZiXunFabuActivity.this)) {
					pd.show();
					taskmanager.submit(new TijiaoZiXunTask(
							Task.TASK_PRIORITY_HEIGHT));
				} else {
					Toast.makeText(ZiXunFabuActivity.this,
							"当前监测不到网络,请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case R.id.choose_program_button:
			// Fetching sub-programs needs only connectivity, not filled-in fields.
			if (NetUtils.isConnect(ZiXunFabuActivity.this)) {
				pd.show();
				taskmanager.submit(new GetProgramListTask(
						Task.TASK_PRIORITY_HEIGHT));
			} else {
				Toast.makeText(ZiXunFabuActivity.this, "当前检测不到网络",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks title, description, phone and detail in that order and stops at the first empty one,
	 * so only that field gets focus and an error. Example: title filled, description empty gives
	 * the description error and false, with phone and detail unchecked. Text is not trimmed, so
	 * whitespace-only input passes.
	 */
	private boolean checkinformation() {
		boolean flag = true;
		String title = title_edit.getText().toString();
		String desc = desc_edit.getText().toString();
		String dianhua = dianhua_edit.getText().toString();
		String detail = detail_edit.getText().toString();

		if (title.equals("")) {
			title_edit.requestFocus();
			title_edit.setFocusable(true);
			title_edit.setError("资讯标题不能为空");
			flag = false;
		} else if (desc.equals("")) {
			desc_edit.requestFocus();
			desc_edit.setFocusable(true);
			desc_edit.setError("资讯简介不能为空");
			flag = false;
		} else if (dianhua.equals("")) {
			dianhua_edit.requestFocus();
			dianhua_edit.setFocusable(true);
			dianhua_edit.setError("联系电话不能为空");
			flag = false;
		} else if (detail.equals("")) {
			detail_edit.requestFocus();
			detail_edit.setFocusable(true);
			detail_edit.setError("资讯内容详细不能为空");
			flag = false;
		}

		return flag;
	}

	// 资讯提交任务
	class TijiaoZiXunTask extends Task {

		public TijiaoZiXunTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			Log.e(TAG, "提交任务开始执行");			
			
			String fabuzixun_url = "http://api.sample.example/3gbuilder_Wap_new/addDoorUserContent";
			String fabu_result = "";
			String response_result = "";
			HttpPost uploadhttppost = new HttpPost(fabuzixun_url);
			// 提交参数
			List<NameValuePair> parms = new ArrayList<NameValuePair>();
			// door_id is fixed at 1008, the same value the sub-program URL uses.
			parms.add(new BasicNameValuePair("door_id", "1008"));
			parms.add(new BasicNameValuePair("user_id", AdvDataShare.userId));
			Log.e(TAG,"****submit_program_id="+submit_program_id);
			Log.e(TAG,"****program_id="+String.valueOf(program_id));
			
			// Under "menu" a chosen sub-program wins over the parent: choosing id 57 sends "57",
			// choosing nothing sends program_id. Under "content" the parent is sent; any other
			// short title sends no program_id.
			if (program_short_title.equals("menu")) {
				if (submit_program_id != 0) {
					parms.add(new BasicNameValuePair("program_id", submit_program_id + ""));
				}else {
					parms.add(new BasicNameValuePair("program_id", String.valueOf(program_id) + ""));
				}
				
			}else if (program_short_title.equals("content")) {
				parms.add(new BasicNameValuePair("program_id", String.valueOf(program_id) + ""));
			}
				
			parms.add(new BasicNameValuePair("content_title", title_edit.getText().toString()));
			parms.add(new BasicNameValuePair("content_desc", desc_edit.getText().toString()));
			parms.add(new BasicNameValuePair("content_detail", detail_edit.getText().toString()));
			// The phone number travels in content_reserve1.
			parms.add(new BasicNameValuePair("content_reserve1", dianhua_edit.getText().toString()));		
			if (upload_image != null && !upload_image.equals("")) {
				parms.add(new BasicNameValuePair("image", upload_image));
			}
			parms.add(new BasicNameValuePair("iszhiding", "1"));

			try {
				// UTF-8 encoding keeps the Chinese field text intact in the form body.
				uploadhttppost.setEntity(new UrlEncodedFormEntity(parms,"UTF-8"));				
				
				HttpClient uploadclient = CustomerHttpClient.getHttpClient();

				HttpResponse uploadresponse = uploadclient.execute(uploadhttppost);

				if (uploadresponse.getStatusLine().getStatusCode() == 200) {
					// http 的请求结果码为200，执行正常逻辑
					Log.e(TAG, "返回码==200执行");
					
					fabu_result = EntityUtils.toString(uploadresponse.getEntity());
					Log.e(TAG, "fabu_result=" + fabu_result);								
				} else {
					// http 的请求结果码不为200，执行异常逻辑
					Log.e(TAG, "返回的错误码是:" + uploadresponse.getStatusLine().getStatusCode());					
					
					// The body of a failed response is read only for logging; the user sees the
					// timeout message.
					fabu_result = EntityUtils.toString(uploadresponse.getEntity());
					Log.e(TAG, "fabu_result=" + fabu_result);
					
					handle.sendEmptyMessage(TIJIAO_DATA_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "发布接口提交出现异常");
				handle.sendEmptyMessage(TIJIAO_DATA_TIMEOUT);
				return;
			}
			
			// 数据处理
			if (fabu_result.equals("") || fabu_result.equals("[]")) {

				handle.sendEmptyMessage(TIJIAO_DATA_FAILED);
				return;
			}
			// If the body is not JSON or lacks "ret", response_result stays "" and the check below
			// reports failure; only "1" means success.
			try {
				JSONObject jsonObject = new JSONObject(fabu_result);
				response_result = jsonObject.getString("ret");
				Log.e(TAG, "response_result=" + response_result);

			} catch (Exception e) {
				Log.e(TAG, "提交出现异常");
			}

			if (response_result.equals("1")) {
				Log.e(TAG, "提交成功");
				handle.sendEmptyMessage(TIJIAO_DATA_END);
			}else {
				Log.e(TAG, "提交失败");
				handle.sendEmptyMessage(TIJIAO_DATA_FAILED);
				return;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The crop branch ignores resultCode and relies on a null data Intent or a missing "data"
		// bitmap to detect cancellation.
		if (requestCode == MEDIA_CROP_REQUEST_CODE) {
			// 得到剪裁后的图片
			if (data != null) {
				// Because the crop Intent sets return-data, the cropped bitmap comes back inline
				// in the "data" extra rather than as a file.
				Bitmap bitmap = data.getParcelableExtra("data");
				if (bitmap == null) {
					return;
				}
				logo_image.setVisibility(View.VISIBLE);
				logo_image.setImageBitmap(bitmap);
				
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument has no effect; Base64.DEFAULT inserts
				// line breaks into the encoded text.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				upload_image = Base64.encodeToString(bos.toByteArray(),
						android.util.Base64.DEFAULT);
				Log.e(TAG, "upload_image=" + upload_image);
			}
		} else if (requestCode == MEDIA_CAMERA_REQUEST_CODE) {
			// On a cancelled capture the pre-inserted MediaStore row is removed so no empty entry
			// is left behind.
			if (resultCode != RESULT_OK) {
				if (imageFilePath != null) {
					getContentResolver().delete(imageFilePath, null, null);
				}
				return;
			}
			// 拍照完成并且选取照片，然后开始执行剪裁
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setData(imageFilePath);
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 400);
			intent.putExtra("outputY", 300);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, MEDIA_CROP_REQUEST_CODE);
		} else if (requestCode == MEDIA_IMAGE_REQUEST_CODE) {
			if (data != null) {
				// The gallery returns the picked image's Uri, which goes straight into the same
				// crop request as the camera path.
				Uri imageuri = data.getData();
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setData(imageuri);
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 400);
				intent.putExtra("outputY", 300);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, MEDIA_CROP_REQUEST_CODE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The list is emptied here because the task may still hold it after the screen closes.
		if (choose_program_list != null && choose_program_list.size() > 0) {
			choose_program_list.clear();
		}
		super.onDestroy();
	}

	/**
	 * Created on the main thread with the activity, so every case runs on the UI thread and may
	 * touch views and dialogs.
	 */
	Handler handle = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case TIJIAO_DATA_END: // 提交数据成功
				Utils.onfinishDialog();
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(ZiXunFabuActivity.this, "资讯发布成功", Toast.LENGTH_SHORT).show();
				// Success closes the screen; failures keep it open with the entered text.
				finish();
				break;
			case TIJIAO_DATA_FAILED: // 提交数据失败
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(ZiXunFabuActivity.this, "资讯发布失败",Toast.LENGTH_SHORT).show();
				break;
			case TIJIAO_DATA_TIMEOUT:// 网络超时
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(ZiXunFabuActivity.this, "资讯发布网络超时,请稍后再试",Toast.LENGTH_SHORT).show();
				break;

			case SONPROGRAM_DATA_END: // 获取下级栏目数据成功

				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ZiXunFabuActivity.this);
				// 获取数组
				String[] program_style = new String[choose_program_list.size()];
				for (int j = 0; j < choose_program_list.size(); j++) {
					program_style[j] = choose_program_list.get(j)
							.getProgram_title();
				}
				final CharSequence[] items_1 = program_style;

				// Passes the index whose title equals the button's trimmed text as the checked
				// item, so a repeat opening reflects the earlier choice.
				for (int x = 0; x < items_1.length; x++) {
					if (choose_program_button.getText().toString().trim()
							.equals(items_1[x])) {
						builder.setSingleChoiceItems(items_1, x, null);// 默认选中
					}
				}

				builder.setTitle("选择子栏目");
				builder.setItems(items_1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						choose_program_button.setText(items_1[which]);
						// Stores the chosen id for the submit task; the button text also changes,
						// which drives the preselection next time.
						submit_program_id = choose_program_list.get(which).getProgram_id();
						dialog.cancel();
					}
				}).setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							// 设置button事件监听器
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).create().show();
				break;

			case SONPROGRAM_DATA_FAILED:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(ZiXunFabuActivity.this, "获取子栏目失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case SONPROGRAM_DATA_TIMEOUT:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(ZiXunFabuActivity.this, "网络超时,请稍后再试",Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	// 获取当前栏目下的子栏目信息
	class GetProgramListTask extends Task {

		public GetProgramListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {

			// The parent program is passed as mother_program_id next to the fixed door_id.
			String program_url = "http://api.sample.example/3gbuilder_Wap_new/getDoorProgram?door_id=1008"
							+ "&mother_program_id=" + String.valueOf(program_id);
			String program_result = "";
			HttpGet httpget = new HttpGet(program_url);
			try {
				HttpClient httpclient = CustomerHttpClient.getHttpClient();
				HttpResponse httpresponse = httpclient.execute(httpget);
				if (httpresponse.getStatusLine().getStatusCode() == 200) {

					program_result = EntityUtils.toString(httpresponse.getEntity());

					Log.e(TAG, "program_result=" + program_result);
				} else {
					// http 的请求结果码不为200，执行异常逻辑
					Log.e(TAG, "获取子栏目接口返回的错误码是:"
							+ httpresponse.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(SONPROGRAM_DATA_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取当前栏目下子栏目接口出现异常");
				handle.sendEmptyMessage(SONPROGRAM_DATA_TIMEOUT);
				return;
			} finally {
				// The finally block runs after the body is already in program_result, so aborting
				// the request loses nothing.
				httpget.abort();
			}
			// Cleared before parsing so repeated fetches do not append duplicates; an empty result
			// therefore also leaves the list empty.
			if (choose_program_list != null && choose_program_list.size() > 0) {
				choose_program_list.clear();
			}

			if (program_result.equals("") || program_result.equals("[]")) {
				handle.sendEmptyMessage(SONPROGRAM_DATA_FAILED);
				return;
			}

			Gson program_gson = new Gson();// 解析json格式

			// The anonymous TypeToken subclass keeps the generic ArrayList<Program> type for Gson,
			// which a plain class literal would lose.
			Type listtype = new TypeToken<ArrayList<Program>>() {

			}.getType();

			try {
				// A parse failure leaves the list empty and reports failure instead of showing an
				// empty chooser.
				choose_program_list.addAll((List<Program>) program_gson.fromJson(
						program_result, listtype));
			} catch (Exception e) {
				Log.e(TAG, "解析子栏目数据出现异常");
				handle.sendEmptyMessage(SONPROGRAM_DATA_FAILED);
				return;
			}

			Log.e(TAG,
					"子栏目choose_program_list的长度="
							+ choose_program_list.size());

			handle.sendEmptyMessage(SONPROGRAM_DATA_END);

		}
	}

}

/*
 * Collects a news tip (text, a contact phone number and an optional photo) and posts it as a
 * URL-encoded form. A photo comes from the gallery or camera, goes through the system crop screen
 * and ends up as a Base64 PNG string in upload_image. onActivityResult drives that chain by
 * request code: a camera or gallery result launches a crop, and the crop result fills the preview
 * and the string. On submit, checkBaoliaoInformation validates the fields and copies their text
 * into instance fields, and BaoLiaoFaBuTask reads those fields to build the request. The task
 * reports its outcome as a message code to handle, which closes the progress dialog and shows a
 * toast.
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
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zszpw_5.bean.AdvDataShare;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.NetUtils;

@SuppressLint("NewApi")
public class HzwBaoLiaoActivity extends Activity implements View.OnClickListener {
	private static final String TAG="HzwBaoLiaoActivity";
	private ImageButton back_img;
	private TextView baoliao_tijiao_button;
	private EditText baoliao_edit,baoliao_phone_edit;
	private ImageButton choose_image_button;
	private ImageView baoliao_image;
	/**
	 * Filled only by checkBaoliaoInformation and read by BaoLiaoFaBuTask, so validation must run
	 * before the task is submitted.
	 */
	private String baoliao_detail_value="",baoliao_phone_value="";
	private ProgressDialog pd; 
	/**
	 * onActivityResult dispatches on these three codes, so they must stay distinct from each
	 * other.
	 */
	private final int MEDIA_CAMERA_REQUEST_CODE=203949;
	private final int MEDIA_IMAGE_REQUEST_CODE=203948;
	private final int MEDIA_CROP_REQUEST_CODE=203947;
	/**
	 * Set only when the camera is chosen: it points at a placeholder media row that the camera
	 * writes into and that the crop screen then reads.
	 */
	private Uri imageFilePath;
	/**
	 * An empty string means no photo was picked, and the task then leaves the img field out of the
	 * form.
	 */
	private String upload_image="";
	/**
	 * Outcome codes sent from BaoLiaoFaBuTask to handle; each selects which toast is shown.
	 */
	private static final int BAOLIAO_SUCCESS = 1001;
	private static final int BAOLIAO_FAILED = 1002;
	private static final int BAOLIAO_TIMEOUT = 1003;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hzw_bao_liao);
		InitView();
	}
	private void InitView(){
		pd = new ProgressDialog(HzwBaoLiaoActivity.this);
		pd.setMessage("请稍后...");
		// Not cancelable, so only handle can close it, once the task reports an outcome.
		pd.setCancelable(false);
		pd.setIndeterminate(false);
		back_img=(ImageButton)findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		baoliao_tijiao_button=(TextView)findViewById(R.id.baoliao_tijiao_button);
		baoliao_tijiao_button.setOnClickListener(this);
		baoliao_edit=(EditText)findViewById(R.id.baoliao_edit);
		baoliao_phone_edit=(EditText)findViewById(R.id.baoliao_phone_edit);
		choose_image_button=(ImageButton)findViewById(R.id.choose_image_button);
		choose_image_button.setOnClickListener(this);
		baoliao_image=(ImageView)findViewById(R.id.baoliao_image);
		// Tapping the preview reopens the same chooser, letting the user replace the picked photo.
		baoliao_image.setOnClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The crop intents set return-data, so the cropped bitmap arrives inline in the "data"
		// extra rather than as a file.
		if(requestCode==MEDIA_CROP_REQUEST_CODE){//剪切返回
			if(data!=null&&data.getParcelableExtra("data")!=null){
				Bitmap photo = data.getParcelableExtra("data");
				baoliao_image.setVisibility(View.VISIBLE);
				baoliao_image.setImageBitmap(photo);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
			    // PNG is lossless, so the quality value of 100 has no effect; the image is at most
			    // the 100x100 crop size.
			    photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
			    byte[] bt=stream.toByteArray();
			    // Base64.DEFAULT inserts line breaks into long output; the later trim() removes
			    // only leading and trailing whitespace.
			    upload_image=Base64.encodeToString(bt, Base64.DEFAULT);//将字节数组转换为string
			    Log.e(TAG,"当前已经选中的头像图片upload_image="+upload_image);
			}
		}else if(requestCode==MEDIA_CAMERA_REQUEST_CODE){//拍照后返回
			// Capture was cancelled, so the placeholder row inserted in choose_image is deleted to
			// avoid leaving an empty image entry behind.
			if(resultCode!=RESULT_OK){
				if(imageFilePath!=null) getContentResolver().delete(imageFilePath,null,null);
				return;
			}
			// Crops the captured photo to a 1:1 box scaled to 100x100 and returns the result to
			// the crop branch above.
			Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setData(imageFilePath);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1); // 裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 100); // 输出图片大小
            intent.putExtra("outputY", 100);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, MEDIA_CROP_REQUEST_CODE);			
		}else if(requestCode==MEDIA_IMAGE_REQUEST_CODE){//选中图片后返回
            // A cancelled gallery pick gives null data, and then nothing happens.
            if(data!=null){
            	Uri imageuri=data.getData();
            	Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setData(imageuri);
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1); // 裁剪框比例
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 100); // 输出图片大小
                intent.putExtra("outputY", 100);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, MEDIA_CROP_REQUEST_CODE);
            }
		}
	}
	/**
	 * Checks run in order and stop at the first failure, which focuses that field, shows an inline
	 * error and returns false. The text of both fields is copied into instance fields even when
	 * validation fails.
	 */
	private  boolean checkBaoliaoInformation(){
		boolean return_boolean=false;
		Log.e(TAG,"示例站点爆料发布表单验证代码开始执行");
		baoliao_detail_value=baoliao_edit.getText().toString();
		baoliao_phone_value=baoliao_phone_edit.getText().toString();
		if(baoliao_detail_value.trim().equals("")){
			baoliao_edit.requestFocus();
			baoliao_edit.setFocusable(true);
			baoliao_edit.setError("爆料内容不能为空");
		}else if(baoliao_detail_value.length()>1000){
			baoliao_edit.requestFocus();
			baoliao_edit.setFocusable(true);
			baoliao_edit.setError("爆料内容长度不能超过100个字");
		}else if(baoliao_phone_value.trim().equals("")){
			baoliao_phone_edit.requestFocus();
			baoliao_phone_edit.setFocusable(true);
			baoliao_phone_edit.setError("手机号码不能为空");	
		}else if (baoliao_phone_value.matches("^(\\+?1-?)?(\\([2-9]([02-9]\\d|1[02-9])\\)|[2-9]([02-9]\\d|1[02-9]))-?[2-9]([02-9]\\d|1[02-9])-?\\d{4}$")==false&&baoliao_phone_value.matches("^1\\d{10}$")==false){
			baoliao_phone_edit.requestFocus();
			baoliao_phone_edit.setFocusable(true);
			baoliao_phone_edit.setError("爆料手机号码格式不合法");
		}else {
			return_boolean=true;
		} 
		return return_boolean;
	}
	/*
	 * 选择图片
	 */
	private void choose_image(){
		CharSequence[] items={"相册","拍照"};
		// The item index in which follows the items array: 0 opens the gallery and 1 opens the
		// camera.
		AlertDialog dlg=new AlertDialog.Builder(HzwBaoLiaoActivity.this).setTitle("选择图片").setItems(items,new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which==0){
					Intent galleryintent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(galleryintent,MEDIA_IMAGE_REQUEST_CODE);					
				}else if(which==1){
					Intent cameraintent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
					ContentValues values=new ContentValues();;
					values.put(MediaStore.Images.Media.DISPLAY_NAME,"testing");
					values.put(MediaStore.Images.Media.DESCRIPTION,"this is description");
					values.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");
					// Creates an empty media row first, so the camera writes the full-size photo
					// to that Uri instead of returning only a thumbnail.
					imageFilePath=getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values); 
				    cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,imageFilePath);
				    startActivityForResult(cameraintent,MEDIA_CAMERA_REQUEST_CODE);
				}
			}
		}).create();
		dlg.show();
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_img:
			finish();
			break;
		case R.id.baoliao_tijiao_button://提交按钮
			boolean checkvalue=checkBaoliaoInformation();
			if(checkvalue==true){
				// The progress dialog is shown only after validation and the network check both
				// pass, so a rejected submit never leaves it stuck on screen.
				boolean network_connet=NetUtils.isConnect(this);
				if(network_connet==true){
					pd.show();
					// Results come back only through messages to handle, which dismisses the
					// dialog.
					TaskManager.getInstance().submit(new BaoLiaoFaBuTask(Task.TASK_PRIORITY_HEIGHT));
				}else{
					Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
				} 
			}
			break;
	    case R.id.choose_image_button:
	    case R.id.baoliao_image:
	    	choose_image();
	    	break;
		}
	}
	/*
	 * 爆料发布任务
	 */
	class BaoLiaoFaBuTask extends Task{
		
		public BaoLiaoFaBuTask(int priority) {
			super(priority);
		}

		@Override
	    protected void doTask() {		   
		    StringBuffer responbuf=new StringBuffer();
			String regist_url="http://app.newsportal.example/baoliaobase.php";
			HttpPost uploadhttppost = new HttpPost(regist_url); 
			List <NameValuePair> list = new ArrayList <NameValuePair>();
			list.add(new BasicNameValuePair("title",baoliao_detail_value)); 
			// Sends the shared location string, or a fixed placeholder label when that string is
			// empty.
			if(!AdvDataShare.local_address.equals("")){
				list.add(new BasicNameValuePair("address",AdvDataShare.local_address)); 
			}else{
				list.add(new BasicNameValuePair("address","未知地点")); 
			}
			
			list.add(new BasicNameValuePair("contact",baoliao_phone_value));
			Log.d(TAG,"当前upload_image="+upload_image);
			if(upload_image!=null&&!upload_image.equals("")){
				list.add(new BasicNameValuePair("img",upload_image.trim()));	
			}
			HttpClient httpclient=new DefaultHttpClient();
	        try {
				uploadhttppost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
				HttpResponse registhttpresponse=httpclient.execute(uploadhttppost);
				// A non-200 status returns early without reading the body; the finally block still
				// shuts the client down.
				if(registhttpresponse.getStatusLine().getStatusCode()!=200){
					Log.e(TAG,"示例站点爆料发布接口返回的错误码是:"+registhttpresponse.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(BAOLIAO_FAILED);
					return;
				}
				String regist_result=EntityUtils.toString(registhttpresponse.getEntity(), "UTF-8");
				Log.e(TAG,"示例站点爆料发布接口返回的regist_result="+regist_result);
				// Treats an empty body or an empty JSON array as a failure; any other body counts
				// as success.
				if(regist_result.equals("")||regist_result.equals("[]")){
					handle.sendEmptyMessage(BAOLIAO_FAILED);
				}else{
					handle.sendEmptyMessage(BAOLIAO_SUCCESS);
				}
			} catch (Exception e) {
				Log.e(TAG,"示例站点爆料发布接口出错啦");
				handle.sendEmptyMessage(BAOLIAO_TIMEOUT);
			} finally {
				// Runs on every path, including the early return, so the connections of this
				// one-off client are released each time.
				httpclient.getConnectionManager().shutdown();
			}	
	    }
	}
	/**
	 * Built during construction, which happens on the main thread, so handleMessage runs there and
	 * can safely touch the dialog, toasts and finish().
	 */
	Handler handle=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case BAOLIAO_SUCCESS://爆料成功
				 if(pd!=null&&pd.isShowing()){
					 pd.dismiss();
				 }
				 Toast.makeText(HzwBaoLiaoActivity.this, "爆料成功", Toast.LENGTH_SHORT).show();
				 // Only success closes the screen; the two failure cases leave the form filled in
				 // so the user can retry.
				 finish();
			     break;
			case BAOLIAO_FAILED://爆料失败
				 if(pd!=null&&pd.isShowing()){
					 pd.dismiss();
				 }
				 Toast.makeText(HzwBaoLiaoActivity.this, "爆料失败,请稍后再试", Toast.LENGTH_SHORT).show();
			     break;
			case BAOLIAO_TIMEOUT://网络超时
				 if(pd!=null&&pd.isShowing()){
					 pd.dismiss();
				 }
				 Toast.makeText(HzwBaoLiaoActivity.this, "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
			     break;
			}
			super.handleMessage(msg);
	    }
	};
}

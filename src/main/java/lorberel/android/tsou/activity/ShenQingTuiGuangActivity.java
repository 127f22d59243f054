/*
 * Collects a promotion application and posts it as a UTF-8 form to a server. The fields are a
 * title, phone, company name, products, address and at least one promotion category. Clicking
 * submit runs checkinformation, checks connectivity, shows the progress dialog and hands a
 * FabiaoLiuYanTask to the TaskManager. The task reads the form fields itself, posts them, parses
 * the JSON reply and sends one of three message codes to the handle Handler. The handler dismisses
 * the dialog, shows a toast and closes the activity only on success. The six checkboxes are kept
 * in checkbox_list in a fixed order, and their tags carry the category names sent to the server.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

/**
 * 发表申请推广留言的页面
 */
public class ShenQingTuiGuangActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "ShenQingTuiGuangActivity";

	/**
	 * Message codes the background task sends to handle; each case dismisses the progress dialog
	 * before showing its toast.
	 */
	private static final int LIUYAN_FABIAO_SUCCESS = 1001;// 留言发表成功
	private static final int LIUYAN_FABIAO_FAILED = 1002;// 留言发表失败
	private static final int LIUYAN_FABIAO_NETWORK = 1003;// 留言发表网络异常
	

	private Button back_img;
	private Button fabiao_button;
	private ProgressDialog pd;
	private EditText title_edit;// 留言标题
	private EditText dianhua_edit;// 联系电话
	private EditText qiyeName_edit;// 企业名称
	private EditText qiyeProduct_edit;// 经营产品
	private EditText address_edit;// 联系地址
	
	private CheckBox checkbox01;// 广告位
	private CheckBox checkbox02;// 产品推广
	private CheckBox checkbox03;// 产品营销	
	private CheckBox checkbox04;// 软文品牌宣传
	private CheckBox checkbox05;// 宣传企业
	private CheckBox checkbox06;// 加盟代理
	
	/**
	 * Filled in InitView in checkbox01 to checkbox06 order; checkinformation reads indexes 0 to 5
	 * and the task reads each element's tag, so the list must hold these six boxes in this order.
	 */
	private List<CheckBox> checkbox_list = new ArrayList<CheckBox>();// 装有所有推广项目的集合

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views even though the messages come from the task's thread.
	 */
	Handler handle = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case LIUYAN_FABIAO_SUCCESS:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(ShenQingTuiGuangActivity.this, "推广申请发表成功", Toast.LENGTH_SHORT)
						.show();
				// Only success closes the page; after a failure the form stays filled in so the
				// user can submit again.
				finish();
				break;

			case LIUYAN_FABIAO_FAILED:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(ShenQingTuiGuangActivity.this,
						"推广申请发表失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;

			case LIUYAN_FABIAO_NETWORK:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(ShenQingTuiGuangActivity.this,
						"网络不给力,建议换一个好的网络", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shen_qing_tui_guang);
		InitView();
	}

	// 初始化界面
	private void InitView() {

		// Not cancelable, so the dialog stays up until the handler dismisses it on one of the
		// three outcomes.
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(false);
		pd.setCancelable(false);

		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);

		fabiao_button = (Button) findViewById(R.id.fabiao_button);
		fabiao_button.setOnClickListener(this);

		title_edit = (EditText) findViewById(R.id.title_edit);
		dianhua_edit = (EditText) findViewById(R.id.dianhua_edit);
		qiyeName_edit = (EditText) findViewById(R.id.qiyeName_edit);
		qiyeProduct_edit = (EditText) findViewById(R.id.qiyeProduct_edit);
		address_edit = (EditText) findViewById(R.id.address_edit);

		checkbox01 = (CheckBox) findViewById(R.id.checkbox01);
		// Each tag is the category name that the task later joins into promotion_project.
		checkbox01.setTag("广告位");
		checkbox02 = (CheckBox) findViewById(R.id.checkbox02);
		checkbox02.setTag("产品推广");
		checkbox03 = (CheckBox) findViewById(R.id.checkbox03);
		checkbox03.setTag("产品营销");
		checkbox04 = (CheckBox) findViewById(R.id.checkbox04);
		checkbox04.setTag("软文品牌宣传");
		checkbox05 = (CheckBox) findViewById(R.id.checkbox05);
		checkbox05.setTag("宣传企业");
		checkbox06 = (CheckBox) findViewById(R.id.checkbox06);
		checkbox06.setTag("加盟代理");
		
		checkbox_list.add(checkbox01);
		checkbox_list.add(checkbox02);
		checkbox_list.add(checkbox03);
		checkbox_list.add(checkbox04);
		checkbox_list.add(checkbox05);
		checkbox_list.add(checkbox06);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.shen_qing_tui_guang, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
			
		case R.id.fabiao_button:			
			// Validation stops at the first problem and has already set an error or shown a toast,
			// so nothing more happens here when it fails.
			if (checkinformation()==true) {
				if (NetUtils.isConnect(ShenQingTuiGuangActivity.this)) {
					// The dialog is shown before submitting, so it is already up when any message
					// from the task arrives.
					pd.show();
					TaskManager.getInstance().submit(
							new FabiaoLiuYanTask(Task.TASK_PRIORITY_HEIGHT));
				} else {
					Toast.makeText(ShenQingTuiGuangActivity.this, "当前检测不到网络",
							Toast.LENGTH_SHORT).show();
				}
			}
			else{
				return;
			}
			break;
		}
	}

	/**  检查信息  **/
	private boolean checkinformation() {
		// Stays false unless every text field is non-empty after trimming and at least one
		// checkbox is checked.
		boolean flag=false;
		String title = title_edit.getText().toString().trim();
		String desc =dianhua_edit.getText().toString().trim();
		String qiye_name =qiyeName_edit.getText().toString().trim();
		String qiye_product =qiyeProduct_edit.getText().toString().trim();
		String address =address_edit.getText().toString().trim();
		SpannableStringBuilder ssbuilder;
		int ecolor=getResources().getColor(R.color.red);
		String str;
		// One red span is reused for whichever error text is built below; at most one error is set
		// per call.
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
		
		// Fields are checked in the order title, phone, company name, products, address; the first
		// empty one gets focus and a red error, and the fields after it are not checked.
		if(title.equals("")){			
			title_edit.requestFocus();
			title_edit.setFocusable(true);			
			str="留言标题不能为空";
			ssbuilder = new SpannableStringBuilder(str);
			ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
			title_edit.setError(ssbuilder);			
		}
		else {
			if (desc.equals("")) {
				dianhua_edit.requestFocus();
				dianhua_edit.setFocusable(true);				
				str="联系电话不能为空";
				ssbuilder = new SpannableStringBuilder(str);
				ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
				dianhua_edit.setError(ssbuilder);
			} else {
				if (qiye_name.equals("")) {
					qiyeName_edit.requestFocus();
					qiyeName_edit.setFocusable(true);
					str="企业名称不能为空";
					ssbuilder = new SpannableStringBuilder(str);
					ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
					qiyeName_edit.setError(ssbuilder);
				} else {
					if (qiye_product.equals("")) {
						qiyeProduct_edit.requestFocus();
						qiyeProduct_edit.setFocusable(true);
						str="经营产品不能为空";
						ssbuilder = new SpannableStringBuilder(str);
						ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
						qiyeProduct_edit.setError(ssbuilder);
					} else {
						if(address.equals("")) {
							address_edit.requestFocus();
							address_edit.setFocusable(true);
							str="联系地址不能为空";
							ssbuilder = new SpannableStringBuilder(str);
							ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
							address_edit.setError(ssbuilder);
						} else{
							// Reached only when all five text fields are filled; for example, all
							// five filled and no box checked returns false with a toast.
							if(checkbox_list.get(0).isChecked()||checkbox_list.get(1).isChecked()||checkbox_list.get(2).isChecked()||checkbox_list.get(3).isChecked()||checkbox_list.get(4).isChecked()||checkbox_list.get(5).isChecked()){
								flag=true;
							}
							else{
								Toast.makeText(ShenQingTuiGuangActivity.this, "至少选中一个推广项目", Toast.LENGTH_SHORT).show();
								flag=false;
							}
						}
					}
				}
			}
		}
		return flag;
	}
	
	/**
	 * Runs on a TaskManager worker and reads the EditTexts and checkboxes when it runs, not when
	 * the button was clicked; text fields are sent untrimmed.
	 */
	class FabiaoLiuYanTask extends Task {

		public FabiaoLiuYanTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {

			String fabiao_url = "http://promo.example/3gbuilder_Wap_new/addMessage";
			String fabiao_result = "";// 发表返回的字串
			String liuyan_code = "";// 返回码
			HttpPost uploadhttppost = new HttpPost(fabiao_url);
			List<NameValuePair> list = new ArrayList<NameValuePair>();			
			list.add(new BasicNameValuePair("door_id", "1008"));			
			list.add(new BasicNameValuePair("user_id", AdvDataShare.userId));			
			list.add(new BasicNameValuePair("message_title", title_edit.getText().toString()));
			// The detail field is always sent as the fixed text 未填写 (not filled in).
			list.add(new BasicNameValuePair("message_detail", "未填写"));
			list.add(new BasicNameValuePair("qiye_name", qiyeName_edit.getText().toString()));
			list.add(new BasicNameValuePair("product_product", qiyeProduct_edit.getText().toString()));
			list.add(new BasicNameValuePair("contact_address", address_edit.getText().toString()));
			list.add(new BasicNameValuePair("contact_phone", dianhua_edit.getText().toString()));
			
			// Joins the tags of checked boxes with commas in list order. For example, boxes 2 and
			// 5 checked give "产品推广,宣传企业," and the substring below drops the trailing comma to
			// "产品推广,宣传企业". This relies on at least one box being checked, which checkinformation
			// requires before submitting.
			StringBuffer project_sb=new StringBuffer();
			for(int i=0;i<checkbox_list.size();i++)
			{
				if (checkbox_list.get(i).isChecked()) {
					project_sb.append(checkbox_list.get(i).getTag()+",");
				}
			}			
			String project_str=project_sb.toString().substring(0, project_sb.toString().length()-1);
			Log.d(TAG, "project_str=" + project_str);
			list.add(new BasicNameValuePair("promotion_project", project_str));
			

			// Any exception while encoding, sending or reading is reported as a network problem; a
			// non-200 status is reported as a failure.
			try {
				// 设置UTF-8
				uploadhttppost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response2 = client.execute(uploadhttppost);
				if (response2.getStatusLine().getStatusCode() == 200) {
					fabiao_result = EntityUtils.toString(response2.getEntity());
					Log.e(TAG, "fabiao_result=" + fabiao_result);

				} else {
					Log.e(TAG, "提交在线留言接口返回的错误码是:"
							+ response2.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(LIUYAN_FABIAO_FAILED);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "提交在线留言接口出现异常");
				handle.sendEmptyMessage(LIUYAN_FABIAO_NETWORK);
				return;
			} finally {
				// Runs on every path, including the early returns, to end the request.
				uploadhttppost.abort();
			}

			// An empty body or an empty JSON array counts as failure without any parsing.
			if (fabiao_result.equals("") || fabiao_result.equals("[]")) {
				handle.sendEmptyMessage(LIUYAN_FABIAO_FAILED);
				return;
			}

			// A parse error leaves liuyan_code as the empty string it started with.
			try {
				JSONObject obj = new JSONObject(fabiao_result);
				liuyan_code = obj.getString("ret");				

			} catch (Exception e) {
				Log.e(TAG, "留言发表接口出现异常");
			}

			// The server's "ret" field decides the outcome: "1" means success and anything else,
			// including a missing or unparsable value, means failure.
			if (liuyan_code.equals("1")) {
				handle.sendEmptyMessage(LIUYAN_FABIAO_SUCCESS);
			} else {
				handle.sendEmptyMessage(LIUYAN_FABIAO_FAILED);
			}

		}

	}

}

/*
 * Lets the user pick filters for an enterprise search and returns them to the calling activity as
 * a result: an industry, a nature category, and a province, city and district chain. Tapping a
 * picker label checks the network, shows a blocking progress dialog and submits a background Task.
 * That Task GETs a JSON list, clears and refills one of five shared lists, and posts a status code
 * to the handle Handler. The Handler runs on the main thread, dismisses the progress dialog, and
 * either shows a toast or builds a selection dialog whose click stores the chosen id in a field.
 * The area pickers form a chain: the city request uses province_id and the district request uses
 * city_id, so choosing a higher level resets the ids and labels below it.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.AreaInfo;
import cn.sylavik.bean.IndustryInfo;
import cn.sylavik.bean.XingzhiInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

/**
 * 企业高级选择界面
 */
public class QiYeSearchActivity extends Activity implements View.OnClickListener,View.OnFocusChangeListener{
	private static final String TAG = "QiYeSearchActivity";
	private Button back_img,search_frame_image;
	private EditText search_edit;
	private TextView choose_hangye_text,choose_xingzhi_text,choose_province_text,choose_city_text,choose_quyu_text;
	private ProgressDialog pd;																	//加载旋转菜单
	/**
	 * All five ids start at 0 and stay 0 until a dialog item is clicked. A province or city pick
	 * also resets the lower levels to 0, and 0 is what the search button returns for any filter
	 * left unset.
	 */
	private int hangye_id,xingzhi_id,province_id,city_id,quyu_id;								//所选的行业，性质，省份，城市，区域id
	private String search_word;
	/**
	 * Status codes are grouped by thousands per list: 3xxx industry, 4xxx nature, 5xxx province,
	 * 6xxx city and 7xxx district. The last digit is 1 for success, 2 for an empty or unparsable
	 * body, and 3 for a non-200 status or a request exception. They must stay distinct because one
	 * Handler switch dispatches all of them.
	 */
	private final static int HANGYE_DATA_SUCCESS  = 3001;										//行业下拉列表数据获取成功
	private final static int HANGYE_DATA_FAILED = 3002;											//行业下拉列表数据获取失败
	private final static int HANGYE_DATA_TIMEOUT = 3003;										//行业数据连接超时
	private final static int XINGZHI_DATA_SUCCESS  = 4001;										//性质下拉列表数据获取成功
	private final static int XINGZHI_DATA_FAILED = 4002;										//性质下拉列表数据获取失败
	private final static int XINGZHI_DATA_TIMEOUT = 4003;										//性质下拉数据连接超时
	private final static int PROVINCE_SUCCESS  = 5001;											//省份列表数据获取成功
	private final static int PROVINCE_FAILED = 5002;											//省份列表数据获取失败
	private final static int PROVINCE_TIMEOUT = 5003;											//省份下拉数据连接超时
	private final static int CITY_SUCCESS  = 6001;												//城市列表数据获取成功
	private final static int CITY_FAILED = 6002;												//城市列表数据获取失败
	private final static int CITY_TIMEOUT = 6003;												//城市列表数据连接超时
	private final static int QUYU_SUCCESS  = 7001;												//区域列表数据获取成功
	private final static int QUYU_FAILED = 7002;												//区域列表数据获取失败
	private final static int QUYU_TIMEOUT = 7003;												//区域列表数据连接超时
	/**
	 * These lists are filled by Task code running off the main thread and read by the Handler and
	 * dialog listeners on the main thread. Each doTask clears its list before filling it, so
	 * repeated taps replace the contents instead of appending duplicates.
	 */
	private List<IndustryInfo> hangye_list = new ArrayList<IndustryInfo>();						//行业列表
	private List<XingzhiInfo> xingzhi_list = new ArrayList<XingzhiInfo>();						//性质列表
	private List<AreaInfo> province_list =new ArrayList<AreaInfo>();							//省份列表
	private List<AreaInfo> city_list =new ArrayList<AreaInfo>();								//城市列表
	private List<AreaInfo> quyu_list =new ArrayList<AreaInfo>();								//区域列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, or the platform throws at
		// runtime, so this runs ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qi_ye_search);
		InitView();
	}
	
	//初始化
	private void InitView(){
		// One dialog is shared by all five pickers. Because it is not cancelable, the screen stays
		// blocked until a Handler message dismisses it.
		pd = new ProgressDialog(QiYeSearchActivity.this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(false);
		pd.setCancelable(false);
		
    	back_img = (Button) findViewById(R.id.back_img);
    	back_img.setOnClickListener(this);
    	
    	search_edit = (EditText) findViewById(R.id.search_edit);
    	search_edit.setOnFocusChangeListener(this);	
    	
    	search_frame_image = (Button) findViewById(R.id.search_frame_image);
        search_frame_image.setOnClickListener(this);
        
        choose_hangye_text = (TextView) findViewById(R.id.choose_hangye_text);
    	choose_hangye_text.setOnClickListener(this);
    	
    	choose_xingzhi_text = (TextView) findViewById(R.id.choose_xingzhi_text);
    	choose_xingzhi_text.setOnClickListener(this);
    	
    	choose_province_text = (TextView) findViewById(R.id.choose_province_text);
    	choose_province_text.setOnClickListener(this);
    	
    	choose_city_text = (TextView) findViewById(R.id.choose_city_text);
    	choose_city_text.setOnClickListener(this);
    	
    	choose_quyu_text = (TextView) findViewById(R.id.choose_quyu_text);
    	choose_quyu_text.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on view id: the back and search buttons end the activity with a result code,
		// while the five picker labels each start a network fetch.
		switch (v.getId()) {
		//返回按钮
		case R.id.back_img:
			Intent backIntent = new Intent();
			// Result code 8002 with an empty Intent tells the caller that no search was requested;
			// the search case below returns 8001 with the filters.
			setResult(8002, backIntent);
			QiYeSearchActivity.this.finish();
			break;
	    //搜索按钮
		case R.id.search_frame_image:			
			Log.e(TAG, "***choose_hangye_id="+hangye_id);
			Log.e(TAG, "***choose_xingzhi_id="+xingzhi_id);
			Log.e(TAG, "***choose_province_id="+province_id);
			Log.e(TAG, "***choose_city_id="+city_id);
			Log.e(TAG, "***choose_quyu_id="+quyu_id);
			Log.e(TAG, "search_word="+search_edit.getText().toString());
			Intent intent = new Intent();
			// Unset filters go out as 0. For example, choosing only an industry returns hangye_id
			// as picked, 0 for the other four ids, and whatever text is in search_edit, possibly
			// an empty string.
			intent.putExtra("hangye_id", hangye_id);
			intent.putExtra("xingzhi_id", xingzhi_id);
			intent.putExtra("province_id", province_id);
			intent.putExtra("city_id", city_id);
			intent.putExtra("quyu_id", quyu_id);
			intent.putExtra("search_word", search_edit.getText().toString());
			setResult(8001, intent);
			QiYeSearchActivity.this.finish();
			break;
		case R.id.choose_province_text:
			// Each picker follows the same pattern: without a connection only a toast is shown and
			// no task starts, so the progress dialog is never opened and left waiting.
			if (NetUtils.isConnect(QiYeSearchActivity.this)) {
				pd.show();
				TaskManager.getInstance().submit(new GetProvinceListTask(Task.TASK_PRIORITY_HEIGHT));
			} else {
				Toast.makeText(QiYeSearchActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			}			
			break;
		case R.id.choose_city_text:
			if (NetUtils.isConnect(QiYeSearchActivity.this)) {
				pd.show();
				// Passes the current province_id as the parent area. If no province has been
				// picked it is 0, so the URL ends in parent_id=0, which is the same query the
				// province task sends.
				TaskManager.getInstance().submit(new GetCityListTask(Task.TASK_PRIORITY_HEIGHT,province_id));
			} else {
				Toast.makeText(QiYeSearchActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			}				
			break;
		case R.id.choose_hangye_text:
			if (NetUtils.isConnect(QiYeSearchActivity.this)) {
				pd.show();
				TaskManager.getInstance().submit(new GetAllHangYeListTask(Task.TASK_PRIORITY_HEIGHT));
			} else {
				Toast.makeText(QiYeSearchActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			}		
			break;
		case R.id.choose_xingzhi_text:
			if (NetUtils.isConnect(QiYeSearchActivity.this)) {
				pd.show();
				TaskManager.getInstance().submit(new GetAllXingZhiListTask(Task.TASK_PRIORITY_HEIGHT));
			} else {
				Toast.makeText(QiYeSearchActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			}		
			break;
		case R.id.choose_quyu_text:
			if (NetUtils.isConnect(QiYeSearchActivity.this)) {
				pd.show();
				// Uses city_id as the parent, so the district list depends on an earlier city
				// pick; picking a province sets city_id back to 0.
				TaskManager.getInstance().submit(new GetQuyuListTask(Task.TASK_PRIORITY_HEIGHT,city_id));
			} else {
				Toast.makeText(QiYeSearchActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			}		
			break;
		}
	      
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}
	
	/**
	 * 获取行业列表
	 */
	class GetAllHangYeListTask extends Task {

		public GetAllHangYeListTask(int priority) {
			super(priority);
		}
		/**
		 * Runs through TaskManager rather than on the click. It fetches the industry list, refills
		 * hangye_list and reports its outcome only by posting a code to handle, which is how
		 * results reach the UI thread.
		 */
		@Override
		protected void doTask() {
			String hangye_list_url="http://api.portal.example/3gbuilder_Wap_new/getAllindustryinfo";				//获取行业列表API接口
			// Clearing first means a failed fetch leaves the list empty rather than keeping the
			// previous load.
			if (hangye_list!=null&&hangye_list.size()>0) {
				hangye_list.clear();
			}
			
			HttpGet httpget=new HttpGet(hangye_list_url);
			String hangye_list_result="";
			try {
				// An exception from getting the client, executing the request or reading the body
				// lands in the catch. It is reported with the TIMEOUT code, the same code used for
				// a non-200 status.
				HttpClient client=CustomerHttpClient.getHttpClient();
				HttpResponse response=client.execute(httpget);
				if (response.getStatusLine().getStatusCode()==200) {
					hangye_list_result = EntityUtils.toString(response.getEntity()); 
					Log.e(TAG, "hangye_list_result="+hangye_list_result);
				}else {
					Log.e(TAG, "获取行业数据返回的错误代码是:"+response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(HANGYE_DATA_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取行业数据接口出错啦");
				handle.sendEmptyMessage(HANGYE_DATA_TIMEOUT);
				return;
			}finally{
				// Runs on every exit, including both early returns. By this point a successful
				// body has already been read into a string, so aborting does not lose data.
				httpget.abort();
			}
			// An empty body or the exact text [] is reported as FAILED without parsing; any other
			// body is handed to Gson.
			if (hangye_list_result.equals("")||hangye_list_result.equals("[]")) {
				handle.sendEmptyMessage(HANGYE_DATA_FAILED);
			}else {
				Gson gson=new Gson();
				// The anonymous TypeToken subclass captures the generic ArrayList<IndustryInfo>
				// type, so Gson builds IndustryInfo objects instead of generic maps.
				Type listtype=new TypeToken<ArrayList<IndustryInfo>>(){}.getType();
				try {
					// Malformed JSON throws here. A body that Gson maps to null makes addAll
					// throw. Either case is reported as FAILED instead of SUCCESS.
					hangye_list.addAll((Collection<IndustryInfo>) gson.fromJson(hangye_list_result, listtype));
				} catch (Exception e) {
					Log.e(TAG, "解析行业数据出错啦");
					handle.sendEmptyMessage(HANGYE_DATA_FAILED);
					return;
				}
				Log.e(TAG, "------hangye_list.size="+hangye_list.size());
				// Each path through doTask ends by posting one code, and that message is what
				// dismisses the progress dialog shown by onClick.
				handle.sendEmptyMessage(HANGYE_DATA_SUCCESS);
			}
		}
		
	}
	
	/**
	 * 获取性质列表
	 */
	class GetAllXingZhiListTask extends Task {

		public GetAllXingZhiListTask(int priority) {
			super(priority);
		}
		/**
		 * Same flow as the industry task, using the nature-category endpoint and xingzhi_list and
		 * reporting the 4xxx codes.
		 */
		@Override
		protected void doTask() {
			String xingzhi_list_url="http://api.portal.example/3gbuilder_Wap_new/getAllXingzhiInfo";				//获取性质列表API接口
			if (xingzhi_list!=null&&xingzhi_list.size()>0) {
				xingzhi_list.clear();
			}
			
			HttpGet httpget=new HttpGet(xingzhi_list_url);
			String xingzhi_list_result="";
			try {
				HttpClient client=CustomerHttpClient.getHttpClient();
				HttpResponse response=client.execute(httpget);
				if (response.getStatusLine().getStatusCode()==200) {
					xingzhi_list_result = EntityUtils.toString(response.getEntity()); 
					Log.e(TAG, "xingzhi_list_result="+xingzhi_list_result);
				}else {
					Log.e(TAG, "获取性质数据返回的错误代码是:"+response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(XINGZHI_DATA_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取性质数据接口出错啦");
				handle.sendEmptyMessage(XINGZHI_DATA_TIMEOUT);
				return;
			}finally{
				httpget.abort();
			}
			if (xingzhi_list_result.equals("")||xingzhi_list_result.equals("[]")) {
				handle.sendEmptyMessage(XINGZHI_DATA_FAILED);
			}else {
				Gson gson=new Gson();
				Type listtype=new TypeToken<ArrayList<XingzhiInfo>>(){}.getType();
				try {
					// Same parse step as the industry task; a parse or add failure reports
					// XINGZHI_DATA_FAILED.
					xingzhi_list.addAll((Collection<XingzhiInfo>) gson.fromJson(xingzhi_list_result, listtype));
				} catch (Exception e) {
					Log.e(TAG, "解析性质数据出错啦");
					handle.sendEmptyMessage(XINGZHI_DATA_FAILED);
					return;
				}
				
				Log.e(TAG, "------hangye_list.size="+hangye_list.size());
				handle.sendEmptyMessage(XINGZHI_DATA_SUCCESS);
			}
		}
		
	}
	
	/**
	 * 获取省份列表
	 */
	class GetProvinceListTask extends Task {

		public GetProvinceListTask(int priority) {
			super(priority);
		}
		/**
		 * Same flow as the industry task, requesting top-level areas with parent_id=0 into
		 * province_list and reporting the 5xxx codes.
		 */
		@Override
		protected void doTask() {
			String province_url="http://api.portal.example/3gbuilder_Wap_new/findAllAreaInfo?parent_id=0";				//获取省份列表API接口
			if (province_list!=null&&province_list.size()>0) {
				province_list.clear();
			}
			
			HttpGet httpget=new HttpGet(province_url);
			String province_result="";
			try {
				HttpClient client=CustomerHttpClient.getHttpClient();
				HttpResponse response=client.execute(httpget);
				if (response.getStatusLine().getStatusCode()==200) {
					province_result = EntityUtils.toString(response.getEntity()); 
					Log.e(TAG, "province_result="+province_result);
				}else {
					Log.e(TAG, "获取省份列表出错啦");
					handle.sendEmptyMessage(PROVINCE_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取省份列表数据出现异常");
				handle.sendEmptyMessage(PROVINCE_TIMEOUT);
				return;
			}finally{
				httpget.abort();
			}
			if (province_result.equals("")||province_result.equals("[]")) {
				handle.sendEmptyMessage(PROVINCE_FAILED);
			}else {
				Gson gson=new Gson();
				Type listtype=new TypeToken<ArrayList<AreaInfo>>(){}.getType();
				try {
					province_list.addAll((Collection<AreaInfo>) gson.fromJson(province_result, listtype));
				} catch (Exception e) {
					Log.e(TAG, "解析省份列表数据出错啦");
					handle.sendEmptyMessage(PROVINCE_FAILED);
					return;
				}
				handle.sendEmptyMessage(PROVINCE_SUCCESS);
			}
		}
		
	}
	/**
	 * 获取城市列表
	 */
	class GetCityListTask extends Task {
		/**
		 * The parent area id is captured when the task is built, so changing province_id after
		 * submitting does not alter a request already queued.
		 */
		int local_parent_id;
		public GetCityListTask(int priority,int parent_id) {
			super(priority);
			local_parent_id=parent_id;
		}
		@Override
		protected void doTask() {
			// Provinces, cities and districts all come from the same findAllAreaInfo endpoint;
			// only the parent_id value selects the level.
			String city_url="http://api.portal.example/3gbuilder_Wap_new/findAllAreaInfo?parent_id="+local_parent_id;				//获取城市列表API接口
			if (city_list!=null&&city_list.size()>0) {
				city_list.clear();
			}
			
			HttpGet httpget=new HttpGet(city_url);
			String city_result="";
			try {
				HttpClient client=CustomerHttpClient.getHttpClient();
				HttpResponse response=client.execute(httpget);
				if (response.getStatusLine().getStatusCode()==200) {
					city_result = EntityUtils.toString(response.getEntity()); 
					Log.e(TAG, "city_result="+city_result);
				}else {
					Log.e(TAG, "获取城市列表出错啦");
					handle.sendEmptyMessage(CITY_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取城市列表数据出现异常");
				handle.sendEmptyMessage(CITY_TIMEOUT);
				return;
			}finally{
				httpget.abort();
			}
			// Same empty-body rule as the other tasks: an empty string or [] reports CITY_FAILED
			// without parsing.
			if (city_result.equals("")||city_result.equals("[]")) {
				handle.sendEmptyMessage(CITY_FAILED);
			}else {
				Gson gson=new Gson();
				Type listtype=new TypeToken<ArrayList<AreaInfo>>(){}.getType();
				try {
					city_list.addAll((Collection<AreaInfo>) gson.fromJson(city_result, listtype));
				} catch (Exception e) {
					Log.e(TAG, "解析城市列表数据出错啦");
					handle.sendEmptyMessage(CITY_FAILED);
					return;
				}
				handle.sendEmptyMessage(CITY_SUCCESS);
			}
		}
		
	}
	
	/**
	 * 获取区域列表
	 */
	class GetQuyuListTask extends Task {
		/**
		 * Holds the city id as it was at submit time, in the same way as the city task holds its
		 * province id.
		 */
		int local_parent_id;
		public GetQuyuListTask(int priority,int parent_id) {
			super(priority);
			local_parent_id=parent_id;
		}
		/**
		 * Same flow as the city task, filling quyu_list from the captured parent and reporting the
		 * 7xxx codes.
		 */
		@Override
		protected void doTask() {
			String quyu_url="http://api.portal.example/3gbuilder_Wap_new/findAllAreaInfo?parent_id="+local_parent_id;				//获取区域列表API接口
			if (quyu_list!=null&&quyu_list.size()>0) {
				quyu_list.clear();
			}
			
			HttpGet httpget=new HttpGet(quyu_url);
			String quyu_result="";
			try {
				HttpClient client=CustomerHttpClient.getHttpClient();
				HttpResponse response=client.execute(httpget);
				if (response.getStatusLine().getStatusCode()==200) {
					quyu_result = EntityUtils.toString(response.getEntity()); 
					Log.e(TAG, "quyu_result="+quyu_result);
				}else {
					Log.e(TAG, "获取区县列表出错啦");
					handle.sendEmptyMessage(QUYU_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取区县列表数据出现异常");
				handle.sendEmptyMessage(QUYU_TIMEOUT);
				return;
			}finally{
				httpget.abort();
			}
			if (quyu_result.equals("")||quyu_result.equals("[]")) {
				handle.sendEmptyMessage(QUYU_FAILED);
			}else {
				Gson gson=new Gson();
				Type listtype=new TypeToken<ArrayList<AreaInfo>>(){}.getType();
				try {
					quyu_list.addAll((Collection<AreaInfo>) gson.fromJson(quyu_result, listtype));
				} catch (Exception e) {
					Log.e(TAG, "解析区县列表数据出错啦");
					handle.sendEmptyMessage(QUYU_FAILED);
					return;
				}
				handle.sendEmptyMessage(QUYU_SUCCESS);
			}
		}
		
	}
	
	
	/**
	 * Created on the main thread without an explicit Looper, so it binds to that thread's looper.
	 * Every case below therefore runs on the UI thread, where updating views and showing dialogs
	 * is allowed.
	 */
	Handler handle = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANGYE_DATA_SUCCESS:
				// Each case first dismisses the progress dialog. The isShowing guard makes a
				// dismissal after the dialog is already gone do nothing.
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				AlertDialog.Builder hangyeBuilder = new AlertDialog.Builder(QiYeSearchActivity.this);
				// Names are copied in list order, so a dialog index which maps directly to
				// hangye_list.get(which) when the id is read.
				String[] hangye_style =new String[hangye_list.size()];
				for (int i=0; i<hangye_list.size(); i++){
					hangye_style[i] = hangye_list.get(i).getIndustryName(); 
	            }
				final CharSequence[] hangyeItems = hangye_style;
				for (int i = 0; i < hangyeItems.length; i++) {
					// Looks for the entry whose name equals the trimmed current label. For
					// example, if the label reads the third industry's name, index 2 is passed as
					// the checked item.
					if (choose_hangye_text.getText().toString().trim().equals(hangyeItems[i])) {
						
						hangyeBuilder.setSingleChoiceItems(hangyeItems, i, null);
					}
				}
				hangyeBuilder.setTitle("选择企业所属行业");
				// The click stores both the label and the id. Only the id is returned by the
				// search button; the label is used to pre-mark the choice next time.
				hangyeBuilder.setItems(hangyeItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {							
						choose_hangye_text.setText(hangye_list.get(which).getIndustryName());
						hangye_id = hangye_list.get(which).getIndustryId();
						Log.e(TAG, "choose_hangye="+hangye_list.get(which).getIndustryName());
						Log.e(TAG, "choose_hangye_id="+hangye_list.get(which).getIndustryId());
						dialog.cancel();
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {	
						dialog.cancel();
					}
				}).create().show();
				break;
			case HANGYE_DATA_FAILED:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(QiYeSearchActivity.this,  "行业数据加载失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			// Timeouts and non-200 replies share one generic network toast, separate from the
			// parse or empty-data message.
			case HANGYE_DATA_TIMEOUT:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(QiYeSearchActivity.this,  "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
				
			case XINGZHI_DATA_SUCCESS:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				AlertDialog.Builder xingzhiBuilder = new AlertDialog.Builder(QiYeSearchActivity.this);
				// Built the same way as the industry dialog: item indexes line up with
				// xingzhi_list, so which selects both the name and the id.
				String[] xingzhi_style =new String[xingzhi_list.size()];
				for (int i=0; i<xingzhi_list.size(); i++){
					xingzhi_style[i] = xingzhi_list.get(i).getXingzhiName(); 
	            }
				final CharSequence[] xingzhiItems = xingzhi_style;
				for (int i = 0; i < xingzhiItems.length; i++) {
					if (choose_xingzhi_text.getText().toString().trim().equals(xingzhiItems[i])) {
						
						xingzhiBuilder.setSingleChoiceItems(xingzhiItems, i, null);
					}
				}
				xingzhiBuilder.setTitle("选择企业分类");
				xingzhiBuilder.setItems(xingzhiItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {							
						choose_xingzhi_text.setText(xingzhi_list.get(which).getXingzhiName());
						// Only xingzhi_id leaves this screen; the label is kept for pre-marking
						// and display.
						xingzhi_id = xingzhi_list.get(which).getXingzhiId();
						Log.e(TAG, "choose_xingzhi="+xingzhi_list.get(which).getXingzhiName());
						Log.e(TAG, "choose_xingzhi_id="+xingzhi_list.get(which).getXingzhiId());
						dialog.cancel();
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {	
						dialog.cancel();
					}
				}).create().show();
				break;
			case XINGZHI_DATA_FAILED:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(QiYeSearchActivity.this,  "性质数据加载失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case XINGZHI_DATA_TIMEOUT:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(QiYeSearchActivity.this,  "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case PROVINCE_SUCCESS:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				// The area cases also check that the list is not empty before building a dialog;
				// with an empty list only the progress dialog is dismissed.
				if (province_list!=null&&province_list.size()>0) {
					AlertDialog.Builder provinceBuilder = new AlertDialog.Builder(QiYeSearchActivity.this);
					String[] province_style =new String[province_list.size()];
					for (int i=0; i<province_list.size(); i++){
						province_style[i] = province_list.get(i).getAreaName(); 
		            }
					final CharSequence[] provinceItems = province_style;
					for (int i = 0; i < provinceItems.length; i++) {
						// Unlike the industry and nature cases, the area labels are compared
						// without trimming.
						if (choose_province_text.getText().toString().equals(provinceItems[i])) {
							
							provinceBuilder.setSingleChoiceItems(provinceItems, i, null);
						}
					}
					provinceBuilder.setTitle("请选择省份");
					provinceBuilder.setItems(provinceItems, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							choose_province_text.setText(provinceItems[which]);
							province_id=province_list.get(which).getAreaId();
							// Picking a province invalidates the lower levels. The city and
							// district ids return to 0 and their labels are blanked. The city
							// picker is enabled, and the district picker stays disabled until a
							// city is chosen.
							city_id=0;
							quyu_id=0;
							choose_city_text.setText("");
							choose_quyu_text.setText("");
							choose_city_text.setEnabled(true);
							choose_quyu_text.setEnabled(false);
							Log.e(TAG, "选中的省份是"+province_list.get(which).getAreaName());
							Log.e(TAG, "选中的province_id是"+province_list.get(which).getAreaId());	
							// Dropping the old province's cities means the next city tap refetches
							// using the new province_id.
							city_list.clear();
							dialog.cancel();
						}
					}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {	
							dialog.cancel();
						}
					}).create().show();
				}
				break;
			case PROVINCE_FAILED:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(QiYeSearchActivity.this,  "获取省份数据出错啦", Toast.LENGTH_SHORT).show();
				break;
			case PROVINCE_TIMEOUT:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(QiYeSearchActivity.this,  "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case CITY_SUCCESS:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				// Same empty-list check as provinces: a city fetch that yields no entries shows
				// nothing beyond dismissing the progress dialog.
				if (city_list!=null&&city_list.size()>0) {
					AlertDialog.Builder cityBuilder = new AlertDialog.Builder(QiYeSearchActivity.this);
					String[] city_style =new String[city_list.size()];
					for (int i=0; i<city_list.size(); i++){
						city_style[i] = city_list.get(i).getAreaName(); 
		            }
					final CharSequence[] cityItems = city_style;
					for (int i = 0; i < cityItems.length; i++) {
						if (choose_city_text.getText().toString().equals(cityItems[i])) {
							
							cityBuilder.setSingleChoiceItems(cityItems, i, null);
						}
					}
					cityBuilder.setTitle("请选择城市");
					cityBuilder.setItems(cityItems, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							choose_city_text.setText(cityItems[which]);
							// Choosing a city resets only the district level and enables its
							// picker; province_id and its label stay unchanged.
							city_id=city_list.get(which).getAreaId();
							quyu_id=0;
							choose_quyu_text.setText("");
							choose_quyu_text.setEnabled(true);
							Log.e(TAG, "选中的城市是"+String.valueOf(cityItems[which]));
							Log.e(TAG, "选中的city_id="+city_list.get(which).getAreaId());	
							// Clears the districts of the previous city so the next district tap
							// loads the list for the new city_id.
							quyu_list.clear();
							dialog.cancel();
						}
					}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {	
							dialog.cancel();
						}
					}).create().show();
				}
				break;
			case CITY_FAILED:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(QiYeSearchActivity.this,  "获取城市数据出错啦", Toast.LENGTH_SHORT).show();
				break;
			case CITY_TIMEOUT:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(QiYeSearchActivity.this,  "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
				
			case QUYU_SUCCESS:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				if (quyu_list!=null&&quyu_list.size()>0) {
					AlertDialog.Builder quyuBuilder = new AlertDialog.Builder(QiYeSearchActivity.this);
					String[] quyu_style =new String[quyu_list.size()];
					for (int i=0; i<quyu_list.size(); i++){
						quyu_style[i] = quyu_list.get(i).getAreaName(); 
		            }
					final CharSequence[] quyuItems = quyu_style;
					for (int i = 0; i < quyuItems.length; i++) {
						if (choose_quyu_text.getText().toString().equals(quyuItems[i])) {
							
							quyuBuilder.setSingleChoiceItems(quyuItems, i, null);
						}
					}
					quyuBuilder.setTitle("请选择区县");
					quyuBuilder.setItems(quyuItems, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							choose_quyu_text.setText(quyuItems[which]);
							// The district is the last level of the chain, so choosing it resets
							// nothing else.
							quyu_id=quyu_list.get(which).getAreaId();
							Log.e(TAG, "选中的区域是"+String.valueOf(quyuItems[which]));
							Log.e(TAG, "选中的quyu_id="+quyu_list.get(which).getAreaId());	
							dialog.cancel();
						}
					}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {	
							dialog.cancel();
						}
					}).create().show();
				}
				break;
			case QUYU_FAILED:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(QiYeSearchActivity.this,  "获取区县数据出错啦", Toast.LENGTH_SHORT).show();
				break;
			case QUYU_TIMEOUT:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(QiYeSearchActivity.this,  "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
						
			default:
				break;
			}
			// Passes the message on to the base Handler after the case has run; the base
			// implementation adds no behaviour here.
			super.handleMessage(msg);
		}
	};
	
	
}

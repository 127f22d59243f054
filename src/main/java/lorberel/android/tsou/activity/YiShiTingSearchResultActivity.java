/*
 * Runs a search for YiShiTing items and shows them in a DragListView with pull-to-refresh and
 * load-more. onCreate reads search_type and its parameters from the intent, then SetData submits
 * SearchYishiTingListTask when a network is connected. doTask builds the query, fills the shared
 * content_list and reports the outcome to handle with one of three message codes. handleMessage
 * updates the layouts and the list and advances datapage after each success; onRefresh resets
 * datapage to 1, and onLoadMore fetches only while isfinish is false.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylavik.bean.YiShiTing;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;

import lorberel.android.tsou.adapter.HzwYiShiTingListAdapter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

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

public class YiShiTingSearchResultActivity extends Activity implements View.OnClickListener,DragListView.OnRefreshLoadingMoreListener, AdapterView.OnItemClickListener{
	private ImageButton back_img;
	private static final String TAG = "YiShiTingSearchResultActivity";
	/**
	 * These are the codes doTask sends to handle. Success is one; failure covers an empty or
	 * unparsable reply or a non-200 status; timeout covers any exception during the request.
	 */
	private static final int YISHITING_DATA_SUCCESS = 1001;
	private static final int YISHITING_DATA_FAILED = 1002;
	private static final int YISHITING_TIMEOUT = 1003;
	private RelativeLayout no_data_layout;
	private TextView no_data_text;
	private RelativeLayout progress_bar_layout;
	private HzwYiShiTingListAdapter adapter;
	private DragListView listview01;
	private String search_type;
	private String num;
	private String cxm;
	private int leibie_value;//选择的类别
	private String gjc_value;
	private String zuozhe_value;
	private List<YiShiTing> content_list = new ArrayList<YiShiTing>();
	/**
	 * The 1-based page of the next request, used in the gjz_type query. A success message
	 * increments it and onRefresh resets it.
	 */
	private int datapage = 1;
	/**
	 * Is true when no further page should be requested. onLoadMore checks it, and handle passes it
	 * to listview01.onLoadMoreComplete.
	 */
	private boolean isfinish = false;
	private final static int PAGESIZE = 20;
	/**
	 * The handler is built as a field while the activity is constructed on the main thread, so
	 * handleMessage runs there and may touch the views.
	 */
	Handler handle= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case YISHITING_DATA_SUCCESS: {
                	progress_bar_layout.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.GONE);
                    // A first-page result clears the adapter's data and ends the pull-to-refresh
                    // state before the new rows are set.
                    if(datapage == 1){
                        isfinish = false;
                        adapter.ClearDataList();
                        listview01.onRefreshComplete();
                    }
                    if(isfinish){
                        listview01.onLoadMoreComplete(true);
                    }else{
                        listview01.onLoadMoreComplete(false);
                    }

                    adapter.SetDataList(content_list);
                    listview01.setAdapter(adapter);
                    listview01.setVisibility(View.VISIBLE);
                    // Selects the first row of the page just loaded. With datapage 2 it selects
                    // (2-1)*20+1 = 21, and then datapage becomes 3.
                    listview01.setSelection((datapage-1)*PAGESIZE+1);
                    datapage++;
                    break;
                }
                case YISHITING_DATA_FAILED:
                	progress_bar_layout.setVisibility(View.GONE);
                	isfinish = true;
                    // On the first page the failure shows a non-clickable message. On later pages
                    // it only closes load-more with isfinish true.
                    if(datapage == 1){
                        no_data_text.setText("当前栏目下暂无任何内容");
                        no_data_layout.setVisibility(View.VISIBLE);
                        no_data_text.setClickable(false);
                    }else{
                        no_data_layout.setVisibility(View.GONE);
                        isfinish = true;
                        listview01.onLoadMoreComplete(true);
                    }
                    break;
                case YISHITING_TIMEOUT:
                    progress_bar_layout.setVisibility(View.GONE);
                    // A first-page timeout shows a clickable message that reruns SetData through
                    // onClick. On later pages isfinish stays false, so the next load-more retries
                    // the same datapage.
                    if(datapage == 1){
                        no_data_text.setText("网络超时,点击重新加载");
                        no_data_text.setClickable(true);
                        no_data_layout.setVisibility(View.VISIBLE);
                    }else{
                        no_data_layout.setVisibility(View.GONE);
                        isfinish = false;
                        listview01.onLoadMoreComplete(false);
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    
	 protected void onCreate(Bundle savedInstanceState) {
		 requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏 
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.activity_yi_shi_ting_search_result);
	     // The starting intent must carry extras with search_type set to cxm_type or gjz_type, the
	     // two values doTask builds a request for.
	     search_type = getIntent().getExtras().getString("search_type");
	     Log.d(TAG,"search_type="+search_type);
	     if (search_type.equals("cxm_type")){//选择按照查询码查询
	    	 num=getIntent().getExtras().getString("num");
	         cxm=getIntent().getExtras().getString("cxm");
	         Log.d(TAG,"num="+num);
	     }else if (search_type.equals("gjz_type")){//选择按照关键字查询
	    	 // getInt yields 0 when leibie_value is absent.
	    	 leibie_value = getIntent().getExtras().getInt("leibie_value");
	    	 gjc_value = getIntent().getExtras().getString("gjc_value");
	    	 zuozhe_value = getIntent().getExtras().getString("zuozhe_value");
	    	 Log.d(TAG,"leibie_value="+leibie_value);
	    	 Log.d(TAG,"gjc_value="+gjc_value);
	    	 Log.d(TAG,"zuozhe_value="+zuozhe_value);
	     }
	     adapter = new HzwYiShiTingListAdapter(this);
		 InitView();
		 SetData();
    }
	 
	 private void SetData(){
	    	//判断当前网络是否可用
			 if(NetUtils.isConnect(this)){
				 TaskManager.getInstance().submit(new SearchYishiTingListTask(Task.TASK_PRIORITY_HEIGHT));
			 }else{
		        	progress_bar_layout.setVisibility(View.GONE);
		        	no_data_text.setText("检测不到网络,点击重试");
		        	no_data_text.setClickable(true);
		        	no_data_layout.setVisibility(View.VISIBLE);
		        }
		}
	 
	 private void InitView(){
		    back_img = (ImageButton)findViewById(R.id.back_img);
		    back_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					YiShiTingSearchResultActivity.this.finish();
				}
			});
			no_data_layout = (RelativeLayout)findViewById(R.id.no_data_layout);
			no_data_text = (TextView)findViewById(R.id.no_data_text);
			no_data_text.setOnClickListener(this);
			progress_bar_layout = (RelativeLayout)findViewById(R.id.progress_bar_layout);
			listview01 = (DragListView)findViewById(R.id.listview01);
			listview01.setOnRefreshListener(this);
		    listview01.setOnItemClickListener(this);
		}

	 //对URL参数进行编码,null保持原样拼接
	 private String encodeParam(String value){
		 // When this returns null, string concatenation in doTask writes the text null into the
		 // URL. If encoding fails, the raw value is used instead.
		 if (value == null){
			 return null;
		 }
		 try {
			 return URLEncoder.encode(value, "UTF-8");
		 } catch (UnsupportedEncodingException e) {
			 return value;
		 }
	 }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yi_shi_ting_search_result, menu);
		return true;
	}
	@Override
	public void onItemClick(final AdapterView<?> parent,final View view, final int position, final long id) {
		Intent intent = new Intent(YiShiTingSearchResultActivity.this, YiShiTingDetailActivity.class);
	    // The list position is shifted down by one, so position 1 maps to the first adapter entry,
	    // matching the +1 in setSelection.
	    intent.putExtra("question_id", ((YiShiTing) adapter.getDataList().get(position-1)).getQuestion_id());
	    intent.putExtra("add_time", ((YiShiTing) adapter.getDataList().get(position-1)).getQuestion_time());
	    intent.putExtra("is_reply", ((YiShiTing) adapter.getDataList().get(position-1)).getIs_reply());
	    intent.putExtra("question_title", ((YiShiTing) adapter.getDataList().get(position-1)).getTitle());
	    startActivity(intent);
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.no_data_text:
			progress_bar_layout.setVisibility(View.VISIBLE);
			no_data_layout.setVisibility(View.GONE);
			SetData();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onRefresh() {
		// Restarting at page 1 makes the success branch clear the adapter before the fresh results
		// appear.
		datapage = 1;
		SetData();
	}

	@Override
	public void onLoadMore() {
		if(!isfinish){
			SetData();
		}
	}
	
	//搜索对议事厅文章列表任务
	class SearchYishiTingListTask extends Task{

		public SearchYishiTingListTask(int priority) {
			super(priority);
		}
			
		@Override
		protected void doTask() {
			String load_url = "";
			String log_url = "";
			if (search_type.equals("cxm_type")){
				// log_url is the same request without the pwd parameter, so cxm is not written to
				// the log.
				log_url = "http://forum.portal.example/question_mobile.php?question_id="+encodeParam(num);
				load_url = log_url+"&pwd="+encodeParam(cxm);
			}else if (search_type.equals("gjz_type")){
			    // For example, leibie_value 2, gjc_value abc, an empty zuozhe_value and datapage 3
			    // give info_type=2&keyword=abc&name=&page=3.
			    load_url = "http://forum.portal.example/list_mobile.php?info_type="+leibie_value+"&keyword="+encodeParam(gjc_value)+"&name="+encodeParam(zuozhe_value)+"&page="+datapage;
			    log_url = load_url;
			}
			Log.d(TAG, "***议事厅搜索load_url="+log_url);
			HttpGet httpget = new HttpGet(load_url);
			String result;
			try {
				HttpClient httpclient = CustomerHttpClient.getHttpClient();
				HttpResponse response = httpclient.execute(httpget);
				if (response.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(response.getEntity());
					Log.d(TAG, "议事厅搜索接口esult = "+result);
				} else {
					Log.e(TAG, "议事厅搜索接口返回的错误码是 : "+ response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(YISHITING_DATA_FAILED);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "议事厅搜索接口调用出现异常");
				handle.sendEmptyMessage(YISHITING_TIMEOUT);
				return;
			} finally {
				// The finally block aborts the request on every path, including after the body has
				// been read.
				httpget.abort();
			}
			// content_list holds only the latest reply. It is cleared only after a successful HTTP
			// call, so a status error or an exception leaves the previous rows untouched.
			if(content_list!=null&&content_list.size()>0){
				content_list.clear();
			}
			// An empty body or an empty JSON array counts as no data and takes the failure path.
			if (result.equals("")||result.equals("[]")){
				 handle.sendEmptyMessage(YISHITING_DATA_FAILED);
				 return;
			}
			//关键字查询解析分页列表;查询码查询的结果是单个问题,只有一页
			if (search_type.equals("gjz_type")){
				String content_str;
				int page_count = 0;
				try{
					// The reply must be an object whose pagecount field is a numeric string and
					// whose data field holds the item array. A missing field raises JSONException
					// and ends in failure.
					JSONObject obj = new JSONObject(result);
					String page_count_str = obj.getString("pagecount");
					content_str = obj.getString("data");
					page_count = Integer.parseInt(page_count_str);
					Log.d(TAG, "当前条件下议事厅page_count="+page_count);
					Log.d(TAG, "当前条件下议事厅content_str="+content_str);
				}catch(JSONException e){
					e.printStackTrace();
					Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
					handle.sendEmptyMessage(YISHITING_DATA_FAILED);
					return;
				}
				Gson gson = new Gson();  
				Type listtype = new TypeToken<ArrayList<YiShiTing>>(){}.getType();  
				List<YiShiTing> parsed_list = null;
				try{
					parsed_list = gson.fromJson(content_str, listtype);
				}catch(JsonParseException e){
					Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
				}
				// parsed_list is null after a JsonParseException and also when Gson reads a JSON
				// null. Both cases are reported as failure.
				if(parsed_list == null){
					handle.sendEmptyMessage(YISHITING_DATA_FAILED);
					return;
				}
				content_list.addAll(parsed_list);
		        Log.d(TAG,"当前类别下议事厅列表数量是:"+content_list.size());
		        // isfinish stays false only when pagecount equals PAGESIZE. For example, pagecount
		        // 3 sets it to true.
		        if(page_count == PAGESIZE){
                     isfinish = false;
		        }else{
		        	 isfinish = true;
		        }
			}else if (datapage == 1){
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<YiShiTing>>(){}.getType();
				List<YiShiTing> parsed_list = null;
				try{
					// The reply is a single object, so wrapping it in brackets lets Gson read it
					// as a one-element list. Pages above 1 go straight to the failure message.
					parsed_list = gson.fromJson("["+result+"]", listtype);
				}catch(JsonParseException e){
					Log.e(TAG, "议事厅搜索接口调用出现异常");
				}
				if(parsed_list == null){
					handle.sendEmptyMessage(YISHITING_DATA_FAILED);
					return;
				}
				content_list.addAll(parsed_list);
			}else{
				handle.sendEmptyMessage(YISHITING_DATA_FAILED);
				return;
			}
			handle.sendEmptyMessage(YISHITING_DATA_SUCCESS);
		   }
		}
}

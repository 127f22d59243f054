/*
 * Loads the user's channel subscription list from the server, splits it into subscribed and
 * unsubscribed channels for two grids, lets the user move channels between the grids, and posts
 * the resulting subscribed set when they submit. Network work runs in Task subclasses submitted to
 * TaskManager. These tasks share the three channel lists and the two StringBuffers with the UI,
 * and report back only by posting message codes to the handler, which changes views on the main
 * thread. After the load and after each move, the id and name buffers are rebuilt from the
 * subscribed list. A successful submit broadcasts HZW_USER_DINGYUE_CHANGED with those ids and
 * names and closes the screen.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.Channel;

import com.example.zszpw_5.bean.AdvDataShare;
import com.example.zszpw_9.widget.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lorberel.android.tsou.adapter.UserDingYueGridViewAdapter;
import lorberel.android.tsou.adapter.YiDingYueGridViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import norvilia.android.tsou.listener.AddUserModuleListener;
import norvilia.android.tsou.listener.DeleteUserModuleListener;
import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

public class HzwDingYueCenterActivity extends Activity implements View.OnClickListener, AddUserModuleListener, DeleteUserModuleListener{

	private static final String TAG = "HzwDingYueCenterActivity";
	
	//所有的本地订阅数据
    private List<Channel> all_dingyue_channel_list = new ArrayList<Channel>();
	//用户已订阅栏目
    private List<Channel> user_dingyue_channel_list = new ArrayList<Channel>();
    //用户未订阅栏目
    private List<Channel> user_not_dingyue_channel_list = new ArrayList<Channel>();
    
    private ImageButton back_img,tijiao_button;
    private MyGridView user_module_gridview,user_will_dingyue_gridview;
    private UserDingYueGridViewAdapter adapter;
    private YiDingYueGridViewAdapter adapter2;
    private ProgressDialog pd;
    private RelativeLayout no_data_layout,progress_bar_layout;
    private TextView no_data_text;
    /**
     * Subscribed channel ids, each followed by a comma: ids 3 and 7 give "3,7,". Stays null until
     * the load task first succeeds, which is why AddDingYueDataTask checks for null.
     */
    private StringBuffer choose_channel_id_str;
    /**
     * Subscribed channel names in the same comma-terminated form. Only read when building the
     * broadcast after a successful submit.
     */
    private StringBuffer choose_channel_title_str;
    
    /**
     * Each group of codes ends in 1 for success, 2 for a failed or empty reply, and 3 for an
     * exception during the request; 300x are for the load and 100x for the submit.
     */
    private final static int MY_DINGYUE_DATA_SUCCESS = 3001;
    private final static int MY_DINGYUE_DATA_FAILED  = 3002;
    private final static int MY_DINGYUE_DATA_TIMEOUT = 3003;
    
    private final static int ADD_DINGYUE_SUCCESS = 1001;
    private final static int ADD_DINGYUE_FAILED  = 1002;
    private final static int ADD_DINGYUE_TIMEOUT = 1003;
    
    private final static int DELETE_DINGYUE_SUCCESS = 2001;

    private final static int DELETE_DINGYUE_FAILED  = 2002;
    private final static int DELETE_DINGYUE_TIMEOUT = 2003;
	
	
	
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there even
	 * though the tasks post from worker threads.
	 */
	Handler handle = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what){
			// adapter shows the unsubscribed channels in user_will_dingyue_gridview, and adapter2
			// shows the subscribed ones in user_module_gridview.
			case MY_DINGYUE_DATA_SUCCESS:
				progress_bar_layout.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				adapter.SetDataList(user_not_dingyue_channel_list);
				user_will_dingyue_gridview.setAdapter(adapter);
				adapter2.SetDataList(user_dingyue_channel_list);
				user_module_gridview.setAdapter(adapter2);
				break;
			case MY_DINGYUE_DATA_FAILED:
				progress_bar_layout.setVisibility(View.GONE);
				no_data_text.setText("当前暂无任何可订阅栏目");
				no_data_layout.setVisibility(View.VISIBLE);
				// Not clickable, so an empty list offers no retry; the timeout case below makes
				// the same text clickable so that onClick reloads.
				no_data_text.setClickable(false);
				break;
			case MY_DINGYUE_DATA_TIMEOUT:
				progress_bar_layout.setVisibility(View.GONE);
				no_data_text.setText("网络超时,点击重新加载");
				no_data_text.setClickable(true);
				no_data_layout.setVisibility(View.VISIBLE);
				break;
				
			case ADD_DINGYUE_SUCCESS:
				if(pd != null && pd.isShowing()){
					pd.dismiss();
				}
				Toast.makeText(HzwDingYueCenterActivity.this, "订阅成功", Toast.LENGTH_SHORT).show();
				
				//一旦订阅成功立即发送一个广播,参数即为本地订阅的数据
				Intent dingyue_change_intent = new Intent("HZW_USER_DINGYUE_CHANGED");
				// Drops the trailing comma, so "3,7," becomes "3,7" and an empty buffer gives "".
				// The buffer is non-null here because the submit task only posts success after its
				// null check.
				dingyue_change_intent.putExtra("user_dingyue_str", choose_channel_id_str.length() > 0 ? choose_channel_id_str.toString().substring(0, (choose_channel_id_str.length() - 1)) : "");
				dingyue_change_intent.putExtra("user_dingyue_title_str", 
						                    choose_channel_title_str.length() > 0 ? choose_channel_title_str.toString().substring(0, choose_channel_title_str.toString().length() - 1) : "");
				sendBroadcast(dingyue_change_intent);
				
				finish();
				break;
			case ADD_DINGYUE_FAILED:
				if(pd != null && pd.isShowing()){
					pd.dismiss();
				}
				Toast.makeText(HzwDingYueCenterActivity.this, "订阅失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case ADD_DINGYUE_TIMEOUT:
				if(pd != null && pd.isShowing()){
					pd.dismiss();
				}
				Toast.makeText(HzwDingYueCenterActivity.this, "订阅网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			}
			
			
			super.handleMessage(msg);
		}
		
	};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, or requesting the window feature fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hzw_ding_yue_center);
		// Both adapters exist before SetData, because the handler's load-success case uses them.
		// This activity is registered as their add and delete listener.
		adapter = new UserDingYueGridViewAdapter(HzwDingYueCenterActivity.this);
		adapter.setAdd_user_module_listener(this);
		
		adapter2 = new YiDingYueGridViewAdapter(HzwDingYueCenterActivity.this);
		adapter2.setDelete_user_module_listener(this);
		
		InitView();
		SetData();
	}
    
	/**
	 * Called on create and on retry. Without a connection no task is submitted, and the retry text
	 * is shown clickable instead.
	 */
	private void SetData(){
		if(NetUtils.isConnect(this)){
			TaskManager.getInstance().submit(new GetLocalUserDingYueDataTask(Task.TASK_PRIORITY_HEIGHT));
		}else{
            progress_bar_layout.setVisibility(View.GONE);
			no_data_text.setText("检测不到网络,点击重试");
			no_data_text.setClickable(true);
			no_data_layout.setVisibility(View.VISIBLE);
		}
		
	}

	private void InitView(){
		
		// Not cancelable; it is shown when submitting and dismissed by each of the handler's
		// submit cases.
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setCancelable(false);
		pd.setIndeterminate(false);
		
		back_img = (ImageButton) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		
		tijiao_button = (ImageButton) findViewById(R.id.tijiao_button);
		tijiao_button.setOnClickListener(this);
		
		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		user_module_gridview = (MyGridView) findViewById(R.id.user_module_gridview);
		
		user_will_dingyue_gridview = (MyGridView) findViewById(R.id.user_will_dingyue_gridview);
		

		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_img:
              finish();			
			break;
		// Retry hides the message, shows the spinner again and repeats the load.
		case R.id.no_data_text://点击重新加载
			no_data_layout.setVisibility(View.GONE);
			progress_bar_layout.setVisibility(View.VISIBLE);
			SetData();
			break;
		case R.id.tijiao_button:
			// pd is shown before the task starts so the user cannot submit twice while the request
			// is running.
			if(NetUtils.isConnect(this)){
				pd.show();
				TaskManager.getInstance().submit(new AddDingYueDataTask(Task.TASK_PRIORITY_HEIGHT));
			}else{
				Toast.makeText(HzwDingYueCenterActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}
	

	
	/**
	 * 获取本地订阅数据线程类
	 */
	class GetLocalUserDingYueDataTask extends Task{

		public GetLocalUserDingYueDataTask(int priotity) {
			super(priotity);
		}

		@Override
		protected void doTask() {
			// GET with the user id from AdvDataShare; the reply is read as a JSON object with
			// "type" and "data".
			String load_url = "http://app.news-portal.example/api4.php?type=dingyue" + "&act=get" + "&uid=" + AdvDataShare.userId;
			
			System.out.println("------------doTask-----"+load_url);			
			Log.d(TAG, "***获取订阅列表load_url="+load_url);
			
			HttpGet httpget = new HttpGet(load_url);
			String result;
			
			try{

	        HttpClient client = CustomerHttpClient.getHttpClient();
			HttpResponse response = client.execute(httpget);

			// Any status other than 200 is reported as an empty list (FAILED), while a thrown
			// exception is reported as a timeout.
			if(response.getStatusLine().getStatusCode() == 200){				
				result = EntityUtils.toString(response.getEntity());	
				
				Log.d(TAG, "获取订阅列表result = "+result);
				
			}else{
				Log.e(TAG,"获取订阅列表接口返回的错误码是 : "+response.getStatusLine().getStatusCode());
				handle.sendEmptyMessage(MY_DINGYUE_DATA_FAILED);
				return;
			}
			
			}catch(Exception e){
				Log.e(TAG,"获取订阅列表接口调用出现异常");
				handle.sendEmptyMessage(MY_DINGYUE_DATA_TIMEOUT);
				return;
	        }finally{
	        	
	        	// Runs on every path, including the early returns, so the request's connection is
	        	// released.
	        	httpget.abort();
	        }
			
			// Cleared so that a reload does not append onto the previous parse.
			if(all_dingyue_channel_list != null && all_dingyue_channel_list.size() > 0){
				all_dingyue_channel_list.clear();
			}
			
			// An empty body or an empty JSON array means there is nothing to show.
			if(result.equals("") || result.equals("[]")){
				handle.sendEmptyMessage(MY_DINGYUE_DATA_FAILED);
				return;
			}
			
			String content_str;
			try{
				JSONObject obj=new JSONObject(result);
				String type_str = obj.getString("type");
				// "data" is itself a JSON array string that Gson parses below; type_str is only
				// logged.
				content_str = obj.getString("data");
				
				Log.d(TAG,"结果字符串type_str="+type_str);
				Log.d(TAG,"数据字符串content_str="+content_str);
			}catch(JSONException e){
				e.printStackTrace();
				Log.e(TAG,"获取订阅列表接口调用出现异常");
				handle.sendEmptyMessage(MY_DINGYUE_DATA_FAILED);
				return;
			}
			
			Gson gson = new Gson();
			Type listtype = new TypeToken<ArrayList<Channel>>(){}.getType();
			all_dingyue_channel_list.addAll(gson.fromJson(content_str, listtype));
			
			// Status 2 drops a channel. Subscribe 2 marks it subscribed, subscribe 1 unsubscribed,
			// and any other value leaves it in neither grid. For [A status 2, B subscribe 2, C
			// subscribe 1], A is removed, i drops back to 0, then B is subscribed and C
			// unsubscribed.
			for(int i=0;i<all_dingyue_channel_list.size();i++){
				if(all_dingyue_channel_list.get(i).getStatus() == 2){
					all_dingyue_channel_list.remove(i);
					//删除后下一项移到当前位置,需重新检查
					i--;
				}else{
					if(all_dingyue_channel_list.get(i).getSubscribe() == 2){
						user_dingyue_channel_list.add(all_dingyue_channel_list.get(i));
					}else if(all_dingyue_channel_list.get(i).getSubscribe() == 1){
						user_not_dingyue_channel_list.add(all_dingyue_channel_list.get(i));
					}
				}
			}
			
			//获得用户已订阅栏目的ID以传递给请求接口
			choose_channel_id_str = new StringBuffer();
			
			// The buffers are filled only after both lists are complete, so they match the
			// subscribed grid when success is posted.
			for(int j=0;j< user_dingyue_channel_list.size();j++){
				choose_channel_id_str.append(user_dingyue_channel_list.get(j).getClass_id() + ",");
			}
			
			//获取用户已订阅栏目的中文字符串值,当订阅成功后发一个广播到用户订阅的地方以供显示
			choose_channel_title_str = new StringBuffer();
			for(int k=0;k< user_dingyue_channel_list.size();k++){
				choose_channel_title_str.append(user_dingyue_channel_list.get(k).getName() + ",");
			}
			
			handle.sendEmptyMessage(MY_DINGYUE_DATA_SUCCESS);
			
		}
		
	}


	/**
	 * The toast shows before the move and does not depend on whether it happened.
	 */
	@Override
	public void onClickDeleteUserModule(Integer position) {
		
		Toast.makeText(HzwDingYueCenterActivity.this, "删除订阅栏目成功", Toast.LENGTH_SHORT).show();
		
		// The loop only locates index position, which is unboxed for the comparison and so must
		// not be null. An out-of-range position moves nothing; otherwise the channel goes to the
		// end of the unsubscribed list.
		for(int i=0;i<user_dingyue_channel_list.size();i++){
			if(i == position){
				////把需要减去的订阅数据放回可选的订阅数据中去
				user_not_dingyue_channel_list.add(user_dingyue_channel_list.get(i));
				
				user_dingyue_channel_list.remove(i);
				i = i -1;
				break;
			}
		}
		
		//更改选择的订阅栏目数据,通过其可以更改请求接口的响应参数
		choose_channel_id_str = new StringBuffer();
		for(int j=0;j< user_dingyue_channel_list.size();j++){
			choose_channel_id_str.append(user_dingyue_channel_list.get(j).getClass_id() + ",");

		}
		
		//获取用户已订阅栏目的中文字符串值,当订阅成功后发一个广播到用户订阅的地方以供显示
		choose_channel_title_str = new StringBuffer();
		for(int k=0;k< user_dingyue_channel_list.size();k++){
			choose_channel_title_str.append(user_dingyue_channel_list.get(k).getName() + ",");
		}
		
		// Both grids are refreshed from the updated lists.
		adapter.ClearList();
		adapter.SetDataList(user_not_dingyue_channel_list);
		adapter2.ClearList();
		adapter2.SetDataList(user_dingyue_channel_list);

	}

	@Override
	public void onClickAddUserModule(Integer position) {
		Toast.makeText(HzwDingYueCenterActivity.this, "订阅栏目成功", Toast.LENGTH_SHORT).show();
		Log.d(TAG, "订阅栏目操作前user_not_dingyue_channel_list的长度="+user_not_dingyue_channel_list.size());
		
		// Mirrors the delete callback: index position in the unsubscribed list moves to the end of
		// the subscribed list.
		for(int i=0;i<user_not_dingyue_channel_list.size();i++){
			if(i == position){
				////把需要添加的订阅数据放到用户的已经订阅数据中去
				user_dingyue_channel_list.add(user_not_dingyue_channel_list.get(i));
				
				user_not_dingyue_channel_list.remove(i);
				i = i -1;
				break;
			}
		}
		
		adapter.ClearList();
		adapter.SetDataList(user_not_dingyue_channel_list);

		//更改选择的订阅栏目数据,通过其可以更改请求接口的响应参数
		choose_channel_id_str = new StringBuffer();
		for(int j = 0;j < user_dingyue_channel_list.size();j++ ){
			choose_channel_id_str.append((user_dingyue_channel_list.get(j).getClass_id() + ","));
		}
		// Logs the ids without their trailing comma, as they will be sent.
		Log.d(TAG, "add操作后得到的参数值字符串是:"+choose_channel_id_str.toString().substring(0, (choose_channel_id_str.toString().length() - 1)));
		
		//同时把订阅栏目的具体类名字符串数据都直出来
		choose_channel_title_str = new StringBuffer();
		for(int k=0;k< user_dingyue_channel_list.size();k++){
			choose_channel_title_str.append(user_dingyue_channel_list.get(k).getName() + ",");
		}
		Log.d(TAG, "add操作后得到的参数值名称字符串是:"+choose_channel_title_str.toString().substring(0, (choose_channel_title_str.toString().length() - 1)));
		adapter2.ClearList();
		adapter2.SetDataList(user_dingyue_channel_list);
		
	}
	/**
	 * 更新订阅栏目接口线程类
	 */
	class AddDingYueDataTask extends Task{

		/**
		 * Submits the current subscribed set as a whole, not the single changes.
		 */
		public AddDingYueDataTask(int priotity) {
			super(priotity);
		}

		@Override
		protected void doTask() {
			 // Without a loaded list there is no choice to send.
			 if(choose_channel_id_str == null){
				 handle.sendEmptyMessage(ADD_DINGYUE_FAILED);
				 return;
			 }
			 String add_dingyue_url = "http://app.news-portal.example/api.php";
			 HttpPost uploadhttppost = new HttpPost(add_dingyue_url);
			 
			 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			 
			 Log.d(TAG, "当前classarr="+choose_channel_id_str.toString());

			 
			 nameValuePairs.add(new BasicNameValuePair("type","dingyue"));
			 
			 nameValuePairs.add(new BasicNameValuePair("act","add")); 
			 
			 // An empty buffer is sent as "", since cutting its last character would give an end
			 // index of -1.
			 if(!choose_channel_id_str.toString().equals("")){
				 nameValuePairs.add(new BasicNameValuePair("classarr",(choose_channel_id_str.toString().substring(0, (choose_channel_id_str.toString().length() - 1))))); 

			 }else{
				 nameValuePairs.add(new BasicNameValuePair("classarr",choose_channel_id_str.toString())); 
			 }
			 
			 nameValuePairs.add(new BasicNameValuePair("uid",AdvDataShare.userId)); 
			 
			
			 // A new client is made for this request only and shut down in the finally block,
			 // unlike the shared client the load task uses.
			 DefaultHttpClient upload_client = new DefaultHttpClient();
			 try{ 
				 uploadhttppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8)); 
				 HttpResponse response = upload_client.execute(uploadhttppost); 
				 // Only a 200 reply whose JSON "type" is "ok" counts as success. An empty or "[]"
				 // body, any other type, a parse error or another status are all FAILED, and an
				 // exception while sending is TIMEOUT.
				 if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){ 
					 String add_dingyue_result = EntityUtils.toString(response.getEntity(),HTTP.UTF_8); 			 
					 Log.e(TAG,"资讯平台添加订阅栏目的add_dingyue_result="+add_dingyue_result);
					 									
					 if(add_dingyue_result.equals("") || add_dingyue_result.equals("[]")){
							handle.sendEmptyMessage(ADD_DINGYUE_FAILED);
							return;
						}											 
						try {
							JSONObject obj=new JSONObject(add_dingyue_result);
							String type_str = obj.getString("type");
							if(type_str.equals("ok")){
								handle.sendEmptyMessage(ADD_DINGYUE_SUCCESS);
							}else{
								handle.sendEmptyMessage(ADD_DINGYUE_FAILED);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							handle.sendEmptyMessage(ADD_DINGYUE_FAILED);
						}
					 
				 }else{ 
					 Log.e(TAG,"资讯平台添加订阅栏目接口返回的错误码是:"+response.getStatusLine().getStatusCode());
					 handle.sendEmptyMessage(ADD_DINGYUE_FAILED);
				 }

				 }catch(Exception e){
					 Log.e(TAG,"资讯平台议事厅发布接口出错啦");
					 handle.sendEmptyMessage(ADD_DINGYUE_TIMEOUT);
				 }finally{
					 upload_client.getConnectionManager().shutdown();
				 }
			
		}
		
	}




}

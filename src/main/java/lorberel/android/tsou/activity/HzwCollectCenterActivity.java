/*
 * Shows the signed-in user's saved news items in a pull-to-refresh list, loads them page by page
 * from a web API and deletes the checked ones. Network calls run as Task objects submitted to
 * TaskManager, and each task posts a result code to the handle Handler, which updates the views.
 * The tasks and the Handler share data_list, datapage and isfinish. A load fills data_list, then
 * the Handler hands it to the adapter and advances datapage. A successful delete resets datapage
 * to 1 and reloads from the first page.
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
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.Newss;

import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;

import lorberel.android.tsou.adapter.HzwCollectAdapter;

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
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import norvilia.android.tsou.listener.GotoGoodDetailButtonlistener;
import norvilia.android.tsou.listener.OnCheckCartItemListener;
import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

//杭州网资讯类收藏中心
public class HzwCollectCenterActivity extends Activity implements View.OnClickListener,DragListView.OnRefreshLoadingMoreListener,AdapterView.OnItemClickListener,OnCheckCartItemListener,GotoGoodDetailButtonlistener{
    private static final String TAG = "HzwCollectCenterActivity";
	/**
	 * Holds one page of results. LoadDataListTask clears and refills it, and the Handler passes it
	 * to the adapter on success.
	 */
	private List<Newss> data_list = new ArrayList<Newss>();
	public  static final int PAGESIZE=20;
	private ImageButton back_img;
	private RelativeLayout no_data_layout,progress_bar_layout;
	private TextView no_data_text;
	private DragListView listview01;
	private Button delete_button;
	private HzwCollectAdapter adapter;
	/**
	 * Page number sent with the next list request. It starts at 1, is reset to 1 by
	 * pull-to-refresh and after a delete, and goes up by one after each successful load.
	 */
	private int datapage=1;
	/**
	 * Set from the server's is_next flag. True means there is no further page, so onLoadMore sends
	 * no request.
	 */
	private boolean isfinish=false;
	/**
	 * Message codes the two tasks post to handle: the 100x codes come from loading and the 200x
	 * codes from deleting.
	 */
	private static final int COLLECT_DATA_SUCCESS=1001;
	private static final int COLLECT_DATA_FAILED=1002;
	private static final int COLLECT_DATA_TIMEOUT=1003;
	private static final int DELETE_SHOUCANG_SUCCESS=2001;
	private static final int DELETE_SHOUCANG_FAILED=2002;
	private static final int DELETE_SHOUCANG_TIMEOUT=2003;
	/**
	 * Shown while a delete runs; every delete result code dismisses it.
	 */
	private ProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hzw_collect_center);
		// The adapter reports checkbox toggles back through this activity's onCheckCartItem.
		this.adapter=new HzwCollectAdapter(this);
		this.adapter.setListener(this);
		this.InitView();
		// InitView must run first because SetDataList may hide progress_bar_layout.
		this.SetDataList();
		
	}

	/**
	 * Starts a load of the current datapage when a network is present. Otherwise it hides the
	 * spinner and shows a toast, and the list stays as it is.
	 */
	private void SetDataList() {
		if (NetUtils.isConnect(this)) {
			TaskManager.getInstance().submit(new LoadDataListTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			this.progress_bar_layout.setVisibility(View.GONE);
			
			Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			
		}
		
	}

	private void InitView() {
	    this.pd=new ProgressDialog(this);
	    this.pd.setMessage("请稍后...");
	    this.pd.setIndeterminate(true);
		this.pd.setCancelable(true);
		this.back_img=(ImageButton)this.findViewById(R.id.back_img);
		this.back_img.setOnClickListener(this);
		this.delete_button=(Button)this.findViewById(R.id.delete_button);
		this.delete_button.setOnClickListener(this);
		this.progress_bar_layout=(RelativeLayout)this.findViewById(R.id.progress_bar_layout);
		this.no_data_layout=(RelativeLayout)this.findViewById(R.id.no_data_layout);
		this.no_data_text=(TextView)this.findViewById(R.id.no_data_text);
		this.no_data_text.setOnClickListener(this);
		this.listview01=(DragListView)this.findViewById(R.id.listview01);
		this.listview01.setOnRefreshListener(this);
		this.listview01.setOnItemClickListener(this);
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.hzw_collect_center, menu);
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_img:
			this.finish();
			break;
		// Retry text: hides the empty view, shows the spinner and requests datapage again, which
		// after a timeout is still the page that failed.
		case R.id.no_data_text:
			this.no_data_layout.setVisibility(View.GONE);
			this.progress_bar_layout.setVisibility(View.VISIBLE);
			this.SetDataList();
			break;
		case R.id.delete_button:
			// Stays true only if no adapter row is marked checked; the loop stops at the first
			// checked row.
			boolean delete_is_empty_flag=true;
			for(int k=0;k<this.adapter.getCount();k++){
				if(this.adapter.item_is_checked.get(k)){
					delete_is_empty_flag=false;
					break;
				}
			}
			Log.e("HzwCollectCenterActivity", "delete_is_empty_flag="+delete_is_empty_flag);
			if(!delete_is_empty_flag){
				AlertDialog.Builder builder=new AlertDialog.Builder(this).setTitle("删除已收藏新闻").setMessage("确定要删除当前收藏的新闻吗?");
				// The "否" (No) answer is on the positive button and only closes the dialog. The
				// delete runs from the neutral "是" (Yes) button.
				builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
					 
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						
					}
				}).setNeutralButton("是", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
							
						if(NetUtils.isConnect(HzwCollectCenterActivity.this)){
							pd.show();
							TaskManager.getInstance().submit(new DeleteShouCangProductTask(Task.TASK_PRIORITY_HEIGHT));							
						}else{
							Toast.makeText(HzwCollectCenterActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
						}

					}
				}).show();
				
	
			}else{
				Toast.makeText(this, "您还没有选中任何已收藏新闻", Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}


	/**
	 * Records a row's checked state in the adapter's item_is_checked, keyed by position, then
	 * redraws the list so the row shows it. The delete button and DeleteShouCangProductTask read
	 * these flags.
	 */
	@Override
	public void onCheckCartItem(Integer position, boolean isChecked) {
	
		if(isChecked){
			this.adapter.item_is_checked.put(position, true);
		}else{
			this.adapter.item_is_checked.put(position, false);
		}
		this.adapter.notifyDataSetChanged();

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Reads the adapter entry at position - 1, so a click reported at position 1 opens entry
		// 0. An entry whose id is null shows a toast instead of opening.
		if(this.adapter.GetDataList().get(position-1).getId()!=null){
			Intent goto_detail_intent = new Intent(this,MainMessage.class);
			// The id string is parsed with Integer.valueOf, so a non-numeric id throws
			// NumberFormatException.
			goto_detail_intent.putExtra("content_id", Integer.valueOf(this.adapter.GetDataList().get(position-1).getId()));
			goto_detail_intent.putExtra("content_title", this.adapter.GetDataList().get(position-1).getTitle());
			goto_detail_intent.putExtra("program_title", "新闻");
			String image_url =this.adapter.GetDataList().get(position-1).getImageurl();
			if(image_url!=null){
				// Removes every "../" sequence, so "../../img/a.jpg" becomes "img/a.jpg".
				image_url=image_url.replaceAll("\\.\\./", "");
			}
			goto_detail_intent.putExtra("imgUrl",image_url);
			goto_detail_intent.putExtra("create_time", this.adapter.GetDataList().get(position-1).getAdd_time());
			this.startActivity(goto_detail_intent);
		}else{
			Toast.makeText(this, "收藏内容已不存在", Toast.LENGTH_SHORT).show();
		}
		

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh requests page 1, and the Handler then clears the adapter before adding
		// the results. When offline it only ends the refresh animation.
		this.datapage=1;
		if (NetUtils.isConnect(HzwCollectCenterActivity.this)) {
			TaskManager.getInstance().submit(
					new LoadDataListTask(Task.TASK_PRIORITY_HEIGHT));

		} else {
			listview01.onRefreshComplete();
		}
		
	}

	@Override
	public void onLoadMore() {
		// No request is sent once the server has reported that there is no next page. When offline
		// the footer is closed with false.
		if (isfinish!=true) {
			if (NetUtils.isConnect(HzwCollectCenterActivity.this)) {
				TaskManager.getInstance().submit(									
						new LoadDataListTask(Task.TASK_PRIORITY_HEIGHT));

			} else {
				listview01.onLoadMoreComplete(false);
			}
		}
		
	}

	/**
	 * Background task that fetches one page of saved items and reports the outcome to handle as
	 * COLLECT_DATA_SUCCESS, COLLECT_DATA_FAILED or COLLECT_DATA_TIMEOUT.
	 */
	class LoadDataListTask extends Task {

		public LoadDataListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {

			// uid comes from AdvDataShare.userId, and page is whatever datapage holds when the
			// task runs.
			String list_url="http://app.newsportal.example/api3.php?type=collection&act=get&uid="+AdvDataShare.userId+"&page="+datapage;
			Log.d(TAG, "list_url="+list_url);
			String list_result = "";
			HttpGet httpget = new HttpGet(list_url);
			try {
				HttpClient httpclient = CustomerHttpClient.getHttpClient();
				HttpResponse responsePOST = httpclient.execute(httpget);
				if (responsePOST.getStatusLine().getStatusCode() == 200) {
					list_result = EntityUtils.toString(responsePOST
							.getEntity());
					Log.e(TAG, "list_result="+list_result);
				} else {
					Log.e(TAG,"获取收藏列表出错啦");
					handle.sendEmptyMessage(COLLECT_DATA_FAILED);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG,"获取收藏列表数据出现异常");
				handle.sendEmptyMessage(COLLECT_DATA_TIMEOUT);
				return;
			} finally {
				// abort in finally releases the request whether reading succeeded or threw.
				httpget.abort();
			}
			// Clearing happens only after a successful fetch, so a failed request leaves the
			// previous page in data_list.
			if (data_list != null && data_list.size() > 0) {
				data_list.clear();
			}

			// An empty body or "[]" counts as no content and is reported as COLLECT_DATA_FAILED,
			// which the Handler shows as the empty message.
			if (list_result.equals("") || list_result.equals("[]")) {
				handle.sendEmptyMessage(COLLECT_DATA_FAILED);

				return;
			}
			try {
				JSONObject obj = new JSONObject(list_result);
				String is_next_str = obj.getString("is_next");
				String data_str = obj.getString("data");
				Log.d(TAG, "is_next_str="+is_next_str);
				Log.d(TAG, "data_str="+data_str);
				// Any is_next value other than "true" or "false" leaves isfinish unchanged.
				if (is_next_str.equals("true")) {
					isfinish = false;
				} else if (is_next_str.equals("false")) {
					isfinish = true;
				}
				Gson gson = new Gson();
				// The TypeToken carries the generic type, so Gson builds an ArrayList of Newss
				// from the JSON array text in data.
				Type listtype = new TypeToken<ArrayList<Newss>>() {}.getType();
				data_list.addAll((List<Newss>) gson.fromJson(data_str, listtype));
				Log.d(TAG, "当页收藏列表接口的长度是:"+data_list.size());
				handle.sendEmptyMessage(COLLECT_DATA_SUCCESS);
				
			} catch (JSONException e) {
				e.printStackTrace();
				handle.sendEmptyMessage(COLLECT_DATA_FAILED);
			}

		}
	}
	
	/**
	 * Sends the ids of all checked rows in a single POST and reports DELETE_SHOUCANG_SUCCESS,
	 * DELETE_SHOUCANG_FAILED or DELETE_SHOUCANG_TIMEOUT.
	 */
	class DeleteShouCangProductTask extends Task{

		public DeleteShouCangProductTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			
			String delete_url="http://app.newsportal.example/api.php";

			HttpPost uploadhttppost = new HttpPost(delete_url);
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("type", "collection"));
			list.add(new BasicNameValuePair("act", "del"));
			list.add(new BasicNameValuePair("uid", AdvDataShare.userId));
			StringBuffer delete_sb=new StringBuffer();
			List<Integer> choose_position_list=new ArrayList<Integer>();
			
			// Walks item_is_checked by index from 0 to size - 1 and collects the id of each
			// checked adapter entry.
			for(int m=0;m<adapter.item_is_checked.size();m++){
				if(adapter.item_is_checked.get(m)){
					choose_position_list.add(Integer.valueOf(adapter.GetDataList().get(m).getId()));
				}
			}
			Log.e(TAG, "choose_position_list.size()="+choose_position_list.size());
			// Joins the ids with commas and no trailing comma, so ids 5, 9 and 12 become "5,9,12".
			for(int x=0;x<choose_position_list.size();x++){
				if(x==choose_position_list.size()-1){
					delete_sb.append(""+String.valueOf(choose_position_list.get(x)));
				}else{
					delete_sb.append(String.valueOf(choose_position_list.get(x))+",");
				}
			}
			Log.e(TAG, "delete_sb.toString="+delete_sb.toString());
			list.add(new BasicNameValuePair("aidarr",delete_sb.toString()));
			String delete_result="";
			try {
				// Form body is sent as UTF-8 with the fields type, act, uid and aidarr.
				uploadhttppost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));

				HttpClient client = CustomerHttpClient.getHttpClient();

				HttpResponse response = client.execute(uploadhttppost);
				Log.e(TAG, "response_code="+response.getStatusLine().getStatusCode());
				// A non-200 status is reported as DELETE_SHOUCANG_TIMEOUT, the same code as an
				// exception.
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
					delete_result=EntityUtils.toString(response.getEntity());
					Log.e(TAG,"delete_result="+delete_result);
				}else{
					Log.e(TAG, "杭州网删除会员收藏新闻接口返回的错误值是:"+response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(DELETE_SHOUCANG_TIMEOUT);
					return;
				}

			}catch(Exception e){
				Log.e(TAG,"删除收藏商品接口出现异常");
				handle.sendEmptyMessage(DELETE_SHOUCANG_TIMEOUT);
				return;
			} finally {
				uploadhttppost.abort();
			}
			if(delete_result.equals("") || delete_result.equals("[]")){
				handle.sendEmptyMessage(DELETE_SHOUCANG_FAILED);
				return;
			}

			try {
				JSONObject obj=new JSONObject(delete_result);
				String type_str=obj.getString("type");
				// Only a type of "ok" counts as success; any other value is reported as a failure.
				if(type_str.equals("ok")){
					
					handle.sendEmptyMessage(DELETE_SHOUCANG_SUCCESS);
				}else{
					
					handle.sendEmptyMessage(DELETE_SHOUCANG_FAILED);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				handle.sendEmptyMessage(DELETE_SHOUCANG_FAILED);
			}
		}
		
	}

	/**
	 * The Handler is created while the activity is being constructed on the main thread, so
	 * handleMessage runs there and can touch views for messages posted from task threads.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COLLECT_DATA_SUCCESS:
				progress_bar_layout.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				
				// A page 1 result replaces the list: the adapter is cleared and the refresh header
				// is closed.
				if (datapage == 1) {
					adapter.ClearDataList();
					listview01.onRefreshComplete();
				} 
				// Passing true tells the list there is nothing more to load.
				if(isfinish){
					listview01.onLoadMoreComplete(true);
				}else{
					listview01.onLoadMoreComplete(false);
				}
				adapter.SetDataList(data_list);
				listview01.setAdapter(adapter);
				// Scrolls using datapage before it is advanced: page 1 gives row 1, page 2 gives
				// row 11.
				listview01.setSelection((datapage - 1) * 10 + 1);
				// Advancing after display means the next onLoadMore requests the following page.
				datapage++;
				break;
			case COLLECT_DATA_FAILED:
				progress_bar_layout.setVisibility(View.GONE);				
				if (datapage == 1) {
					listview01.onRefreshComplete();
				}
				// A failure closes load-more with true, the same as reaching the end of the data.
				listview01.onLoadMoreComplete(true);

				no_data_text.setText("当前暂无任何内容");
				no_data_layout.setClickable(false);
				no_data_layout.setVisibility(View.VISIBLE);
				break;
			case COLLECT_DATA_TIMEOUT:
				progress_bar_layout.setVisibility(View.GONE);
				if (datapage == 1) {
					listview01.onRefreshComplete();
				}
				listview01.onLoadMoreComplete(false);
			
				no_data_text.setText("网络超时,点击重新加载");
				no_data_layout.setVisibility(View.VISIBLE);
				Toast.makeText(HzwCollectCenterActivity.this, "网络不给力,建议换一个好的网络",
						Toast.LENGTH_SHORT).show();
				break;
			case DELETE_SHOUCANG_SUCCESS:
				if(pd!=null&&pd.isShowing()){
					pd.dismiss();
				}
				Toast.makeText(HzwCollectCenterActivity.this, "删除成功",Toast.LENGTH_SHORT).show();
				no_data_layout.setVisibility(View.GONE);
				progress_bar_layout.setVisibility(View.VISIBLE);
				// After a delete, paging restarts at 1 and the whole list is reloaded.
				datapage=1;
				adapter.ClearDataList();
				SetDataList();
				break;
			case DELETE_SHOUCANG_FAILED:
				if(pd!=null&&pd.isShowing()){
					pd.dismiss();
				}
				Toast.makeText(HzwCollectCenterActivity.this, "删除失败.请稍后再试",Toast.LENGTH_SHORT).show();
				break;
			case DELETE_SHOUCANG_TIMEOUT:
				if(pd!=null&&pd.isShowing()){
					pd.dismiss();
				}
				Toast.makeText(HzwCollectCenterActivity.this, "网络超时.请稍后再试",Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	protected void onDestroy() {
		// Empties the shared buffer when the activity is destroyed.
		if(data_list!=null && data_list.size()>0){
			data_list.clear();
		}


		super.onDestroy();
	}

	@Override
	public void onClickGotoGoodDetail(Integer position) {
		
	}


}

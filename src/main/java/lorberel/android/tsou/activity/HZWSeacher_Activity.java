/*
 * Keyword news search screen. Pressing Enter in the edit text stores the text in searchkey, shows
 * the progress layout and submits GetNewsListByProgramIdTaskSeacher. That task requests the search
 * results, refills content_list and reports back through handle with message 1 for success or an
 * empty result, or 2 for failure. The handler copies content_list into Seacher_Adapter and hides
 * the progress layout, and tapping a row opens MainMessage with that row's News fields.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.News;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylavik.widget.MyImageView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;

public class HZWSeacher_Activity  extends Activity implements View.OnClickListener{

	private ListView mListview;
	private RelativeLayout progress_bar_layout;
	private EditText hzw_seacher_editext;
	private List<News> content_list = new ArrayList<News>();
	private Seacher_Adapter adapter;
	
	/**
	 * This handler is created on the main thread, so adapter and view updates run there. Message 1
	 * is sent after a successful parse or an empty result, message 2 after a failed search.
	 */
	Handler handle = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 搜索结果获取成功,刷新页面
				adapter.SetDataList(content_list);
				// Setting the adapter again on every success also scrolls the list back to the top
				// for the new results.
				mListview.setAdapter(adapter);
				progress_bar_layout.setVisibility(View.GONE);
				break;
			case 2:
				// 搜索失败,同步列表并提示
				adapter.SetDataList(content_list);
				progress_bar_layout.setVisibility(View.GONE);
				Toast.makeText(HZWSeacher_Activity.this, "搜索失败,请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hzwseacher_activity);
		initView();
	}
	
	private void initView(){
		mListview = (ListView) findViewById(R.id.listview01);
		hzw_seacher_editext = (EditText)findViewById(R.id.hzw_seacher_editext);
		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
		findViewById(R.id.back_img).setOnClickListener(this);
		
		hzw_seacher_editext.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int arg1, KeyEvent event) {
				// Acting only on ACTION_DOWN keeps the matching key-up from submitting a second
				// search.
				if(arg1==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN){
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					progress_bar_layout.setVisibility(View.VISIBLE);
					// The task reads this field when it runs, not when it is submitted.
					searchkey = hzw_seacher_editext.getText().toString();
					TaskManager.getInstance().submit(new GetNewsListByProgramIdTaskSeacher(Task.TASK_PRIORITY_NORMAL));
					return true;
				}else{
					return false;
				}
				
			}
		});
		
		adapter = new Seacher_Adapter();
		
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(HZWSeacher_Activity.this, MainMessage.class);
				// Positions map directly to content_list, which matches the adapter's copy after
				// each handler update.
				intent.putExtra("content_id", content_list.get(position).getId());
				intent.putExtra("program_title", "");
				intent.putExtra("create_time",content_list.get(position).getAdd_time());
				intent.putExtra("content_title", content_list.get(position).getTitle());
				String image_url = content_list.get(position).getImageurl();
				intent.putExtra("imgUrl", image_url);
				startActivity(intent);
				
			}
		});
		
	}
	
	// 点击事件
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_img:
			HZWSeacher_Activity.this.finish();
			break;
		}
	}
	/**
	 * Returns true on the first network whose type name is "WIFI" and which is connected; it
	 * returns false when the service or the network list is unavailable.
	 */
	public boolean isWifiActive() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Default keyword until the first Enter press overwrites it.
	 */
	String searchkey = "1";
	// 按关键字搜索新闻列表
	class GetNewsListByProgramIdTaskSeacher extends Task {
		public GetNewsListByProgramIdTaskSeacher(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			String encoded_key;
			try {
				// UTF-8 encoding lets spaces and non-ASCII keywords travel in the query string; if
				// the charset were unsupported, the raw text is used.
				encoded_key = URLEncoder.encode(searchkey, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				encoded_key = searchkey;
			}
			String load_url = "http://app.newsportal.example/api3.php?type=search&searchkey="+encoded_key+"&page="+datapage;
			HttpGet httpget = new HttpGet(load_url);
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				if (response.getStatusLine().getStatusCode() == 200) {
					String load_result = EntityUtils.toString(response.getEntity());
					
					// The old results are cleared before parsing, so a failed parse leaves the
					// list empty and message 2 then empties the adapter too.
					if (null != content_list && content_list.size() > 0)
						content_list.clear();
					// An empty body or "[]" means no matches and is reported as success with an
					// empty list.
					if (!load_result.equals("") && !load_result.equals("[]")) {
						try {
							JSONObject obj = new JSONObject(load_result);
							// is_next is read only to require the key. If it is missing,
							// JSONException ends the search with a failure message.
							obj.getString("is_next");
							String content_str = obj.getString("data");
							Gson gson = new Gson();
							Type listtype = new TypeToken<ArrayList<News>>() {
							}.getType();
							content_list.addAll((List<News>) gson.fromJson(content_str, listtype));
							handle.sendEmptyMessage(1);
						} catch (Exception e) {
							handle.sendEmptyMessage(2);
							return;
						}
					} else {
						handle.sendEmptyMessage(1);
					}
				} else {
					handle.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				handle.sendEmptyMessage(2);
			} finally {
				httpget.abort();
			}
		}
	}
	/**
	 * Page number appended to every search request; nothing in this class changes it from 1.
	 */
	private int datapage = 1;
	
	/**
	 * Keeps its own copy of the results, filled only by SetDataList from the handler, so the list
	 * view never reads content_list while the task is modifying it.
	 */
	private class Seacher_Adapter extends BaseAdapter {
		private List<News> data_list = new ArrayList<News>();

		public void SetDataList(List<News> list) {
			data_list.clear();
			data_list.addAll(list);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data_list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			HolderView holder = null;
			final int position = arg0;
			// Standard view-holder reuse: new rows inflate the layout and cache their child views
			// in the tag, and recycled rows reuse that tag.
			if (null == convertView) {
				holder = new HolderView();
				convertView = getLayoutInflater().inflate(R.layout.hzw_news_item_5, null);
				holder.title = (TextView) convertView.findViewById(R.id.content_title);
				holder.desc = (TextView) convertView.findViewById(R.id.content_desc);
				holder.image = (MyImageView) convertView.findViewById(R.id.content_image);
				
				holder.comment_num = (TextView) convertView.findViewById(R.id.comment_num);
				
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			holder.title.setText(data_list.get(position).getTitle());
			
			holder.image.setImageUrl(data_list.get(position).getImageurl());
			String time = data_list.get(position).getAdd_time();
			
			// Shows characters 5–9 of add_time. For a value shaped like "yyyy-MM-dd HH:mm", that
			// is the "MM-dd" part. Shorter strings leave the field untouched.
			if(time.length()>11){
				holder.comment_num.setText(time.substring(5, 10).toString());
			}
			
			return convertView;
		}
	}
	
	/**
	 * Child-view cache stored in each row's tag by Seacher_Adapter.getView.
	 */
	class HolderView {
		TextView title;
		TextView desc;
		TextView comment_num;
		MyImageView image;
		TextView image_num;
		ImageView image2;
		ImageView image3;
	}
}

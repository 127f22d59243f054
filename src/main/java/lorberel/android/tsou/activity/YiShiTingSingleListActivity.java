/*
 * Shows a paged, pull-to-refresh list of items fetched over HTTP, optionally filtered by the
 * info_type passed in the launching intent. SetData checks connectivity and submits a
 * GetYishiTingListTask to TaskManager. The task downloads page datapage, parses a JSON object
 * carrying pagecount and a data array, and fills content_list and isfinish. It then reports
 * through handle, which updates the views and advances datapage only on success. content_list,
 * datapage and isfinish are shared between the task and the handler; onRefresh resets to page 1
 * and onLoadMore fetches only while isfinish is false.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylavik.bean.YiShiTing;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;

import lorberel.android.tsou.adapter.HzwYiShiTingListAdapter;

import java.lang.reflect.Type;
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

public class YiShiTingSingleListActivity extends Activity implements DragListView.OnRefreshLoadingMoreListener, View.OnClickListener, AdapterView.OnItemClickListener
{
	private static final String TAG = "YiShiTingSingleListActivity";
	private DragListView listview01;
	private List<YiShiTing> content_list = new ArrayList<YiShiTing>();
	/**
	 * Next page to request, starting at 1; the handler increments it only after a successful load.
	 */
	private int datapage = 1;
	/**
	 * Used only to compute the scroll position after a page is shown.
	 */
	private static final int PAGESIZE = 20;
	private int info_type = 0;
	private static final int YISHITING_DATA_SUCCESS = 1001;
	private static final int YISHITING_DATA_FAILED = 1002;
	private static final int YISHITING_TIMEOUT = 1003;
	private RelativeLayout progress_bar_layout;
	private RelativeLayout no_data_layout;
	private TextView no_data_text;
	private HzwYiShiTingListAdapter adapter;
	/**
	 * True once the last page has been loaded or a load failed, which stops onLoadMore from
	 * requesting more.
	 */
	private boolean isfinish = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yi_shi_ting_single_list);
		// The launching intent must carry extras; an info_type of 0 means the request is sent
		// without a filter.
		info_type = this.getIntent().getExtras().getInt("info_type");
		Log.d(TAG, "info_type=" + info_type);
		adapter = new HzwYiShiTingListAdapter(this);
		InitView();
		SetData();
	}

	private void SetData()
	{
		// Without a network, show a clickable retry prompt instead of the spinner; onClick calls
		// SetData again.
		if(!NetUtils.isConnect(this))
		{
			progress_bar_layout.setVisibility(View.GONE);
			no_data_text.setText("检测不到网络,点击重试");
			no_data_text.setClickable(true);
			no_data_layout.setVisibility(View.VISIBLE);
			return;
		}
		TaskManager.getInstance().submit(new GetYishiTingListTask(Task.TASK_PRIORITY_HEIGHT));
	}

	private void InitView()
	{
		no_data_layout = (RelativeLayout) this.findViewById(R.id.no_data_layout);
		no_data_text = (TextView) this.findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		progress_bar_layout = (RelativeLayout) this.findViewById(R.id.progress_bar_layout);
		listview01 = (DragListView) this.findViewById(R.id.listview01);
		listview01.setOnRefreshListener(this);
		listview01.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		switch(parent.getId())
		{
			case R.id.listview01:
				Intent intent = new Intent(this, YiShiTingDetailActivity.class);
				// The clicked position is one higher than the adapter index, so position 1 opens
				// the first item of the data list.
				intent.putExtra("question_id", adapter.getDataList().get(position - 1).getQuestion_id());
				intent.putExtra("add_time", adapter.getDataList().get(position - 1).getQuestion_time());
				intent.putExtra("is_reply", adapter.getDataList().get(position - 1).getIs_reply());
				intent.putExtra("question_title", adapter.getDataList().get(position - 1).getTitle());
				this.startActivity(intent);
				break;
		}

	}

	class GetYishiTingListTask extends Task
	{
		public GetYishiTingListTask(int priority)
		{
			super(priority);
		}

		@Override
		protected void doTask()
		{
			String load_url = "";
			String page_count_str="";
			// Both URLs request page datapage; only the filtered form adds info_type.
			if(info_type == 0)
			{
				load_url = "http://yst.news.example/list_mobile.php?page=" + datapage;
			} else
			{
				load_url = "http://yst.news.example/list_mobile.php?info_type=" + info_type + "&page=" + datapage;
			}
			Log.d(TAG, "***议事厅load_url=" + load_url);
			HttpGet httpget = new HttpGet(load_url);
			String result = null;
			try
			{
				HttpClient httpclient = CustomerHttpClient.getHttpClient();
				HttpResponse response = httpclient.execute(httpget);
				int stateCode = response.getStatusLine().getStatusCode();
				if(stateCode == 200)
				{
					result = EntityUtils.toString(response.getEntity());
					Log.d(TAG, "议事厅列表esult = " + result);
				} else
				{
					Log.e(TAG, "当前返回的错误码是 : " + response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(YISHITING_DATA_FAILED);
					return;
				}
			} catch (Exception e)
			{
				Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
				handle.sendEmptyMessage(YISHITING_TIMEOUT);
				return;
			} finally
			{
				// Aborting in finally releases the request whether the body was read, the status
				// was rejected or an exception was thrown.
				httpget.abort();
			}
			// content_list holds only the page just fetched; on page 1 the handler clears the
			// adapter before handing it this list.
			if(content_list != null && content_list.size() > 0)
			{
				content_list.clear();
			}
			// result is non-null here because every failing path above has already returned.
			if(result.equals("") || result.equals("[]"))
			{
				handle.sendEmptyMessage(YISHITING_DATA_FAILED);
				return;
			}
			JSONObject problemTypeObj;
			String content_str;
			try
			{
				problemTypeObj = new JSONObject(result);
				page_count_str = problemTypeObj.getString("pagecount");
				content_str = problemTypeObj.getString("data");
				Log.d(TAG, "当前条件下议事厅page_count="+Integer.parseInt(page_count_str));
				Log.d(TAG, "当前条件下议事厅content_str=" + content_str);
			} catch (JSONException e)
			{
				e.printStackTrace();
				Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
				handle.sendEmptyMessage(YISHITING_DATA_FAILED);
				return;
			}
			Gson gson = new Gson();
			Type listtype = new TypeToken<ArrayList<YiShiTing>>()
			{
			}.getType();
			List<YiShiTing> parsed_list = null;
			try
			{
				parsed_list = gson.fromJson(content_str, listtype);
			} catch (JsonParseException e)
			{
				Log.e(TAG, "获取当前栏目下内容列表接口调用出现异常");
			}
			// A null parse result, from bad JSON or an empty body, is reported as a failure rather
			// than as an empty page.
			if(parsed_list == null)
			{
				handle.sendEmptyMessage(YISHITING_DATA_FAILED);
				return;
			}
			content_list.addAll(parsed_list);
			Log.d(TAG, "当前类别下议事厅列表数量是:" + content_list.size());
			// With a pagecount of 3, loading page 3 sets isfinish to true and loading page 2
			// leaves it false.
			if(datapage != Integer.parseInt(page_count_str))
			{
				isfinish = false;
			} else
			{
				isfinish = true;
			}
			handle.sendEmptyMessage(YISHITING_DATA_SUCCESS);

		}

	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			// Retry hides the prompt, shows the spinner and fetches the current datapage again.
			case R.id.no_data_text:
				progress_bar_layout.setVisibility(View.VISIBLE);
				no_data_layout.setVisibility(View.GONE);
				SetData();
				break;
		}

	}

	/**
	 * Created with the activity, so its messages run on the activity's thread, where view changes
	 * are allowed.
	 */
	Handler handle = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case YISHITING_DATA_SUCCESS:
					progress_bar_layout.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.GONE);
					// A first page replaces the list and ends the pull-to-refresh state; later
					// pages only end the load-more state.
					if(datapage == 1)
					{
						adapter.ClearDataList();
						listview01.onRefreshComplete();
					}
					if(isfinish)
					{
						listview01.onLoadMoreComplete(true);
					} else
					{
						listview01.onLoadMoreComplete(false);
					}
					adapter.SetDataList(content_list);
					listview01.setAdapter(adapter);
					listview01.setVisibility(View.VISIBLE);
					// Scrolls to the first row of the new page: after page 2 loads, datapage is
					// still 2, giving (2-1)*20+1 = 21, and then datapage becomes 3.
					listview01.setSelection((datapage - 1) * PAGESIZE + 1);
					datapage++;
					break;
				case YISHITING_DATA_FAILED:
					progress_bar_layout.setVisibility(View.GONE);
					// A failure also stops paging, so onLoadMore will not keep requesting pages.
					isfinish = true;
					if(datapage == 1)
					{
						no_data_text.setText("当前栏目下暂无任何内容");
						no_data_layout.setVisibility(View.VISIBLE);
						// The empty-content message is not clickable, unlike the network and
						// timeout prompts.
						no_data_text.setClickable(false);
					} else
					{
						no_data_layout.setVisibility(View.GONE);
						isfinish = true;
						listview01.onLoadMoreComplete(true);
					}
					break;
				case YISHITING_TIMEOUT:
					progress_bar_layout.setVisibility(View.GONE);
					if(datapage == 1)
					{
						no_data_text.setText("网络超时,点击重新加载");
						no_data_text.setClickable(true);
						no_data_layout.setVisibility(View.VISIBLE);
					} else
					{
						no_data_layout.setVisibility(View.GONE);
						// A timeout on a later page leaves isfinish false, so the next load-more
						// retries the same page.
						isfinish = false;
						listview01.onLoadMoreComplete(false);
					}
					break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onRefresh()
	{
		// Restarting at page 1 makes the success handler clear the adapter and end the refresh
		// indicator.
		datapage = 1;
		SetData();
	}

	@Override
	public void onLoadMore()
	{
		if(!isfinish)
		{
			SetData();
		}
	}

}

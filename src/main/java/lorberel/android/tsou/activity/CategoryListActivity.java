/*
 * Shows one level of a goods-category tree, chosen by the parent id and name passed in the
 * launching intent, where id 0 means no parent filter. onCreate reads those extras, builds the
 * views and then submits GetRootCategoryListTask2. That task refills the shared category_list and
 * reports its outcome to the handle Handler as one of the message codes below. The handler
 * dismisses the progress dialog and shows either the list or a no-data message. Tapping a row
 * opens this activity one level deeper or opens GoodListActivity, and onClick handles the search
 * button and the reload tap.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.GoodCategoryInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.example.zszpw_9.widget.BannerGallery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lorberel.android.tsou.adapter.CategoryListAdapter2;
import lorberel.android.tsou.adapter.CategoryListAdapter3;

import java.lang.reflect.Type;
import java.util.ArrayList;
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
 * Registers itself as the listener for list clicks, gallery selection, button clicks and
 * search-box focus, so each callback switches on the view id.
 */
public class CategoryListActivity extends Activity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnClickListener,View.OnFocusChangeListener{

	private static final String TAG = "CategoryListActivity";
	/**
	 * Written by the background task and read by the UI callbacks; the handler passes it to the
	 * adapter only after the task sends ROOT_DATA_SUCCESS.
	 */
	private List<GoodCategoryInfo> category_list = new ArrayList<GoodCategoryInfo>();
	
	private ListView listview02;
	private CategoryListAdapter2 adapter;
	private CategoryListAdapter3 adapter2;
	private BannerGallery gallery;
	private FrameLayout gallery_layout;
	private LinearLayout gallery_point_line;
	private LinearLayout advertise_layout;
	private FrameLayout gallery_down_layout;//点缀渐变条
	private RelativeLayout no_data_layout;
	private TextView no_data_text;

	private Button search_frame_image;
	private EditText search_edit;
	private Button back_img;
	private TextView top_title;//标题区域
	private RelativeLayout top_layout;
	
	private ProgressDialog pd;
	/**
	 * Comes from Bundle.getInt, which yields 0 when the extra is absent, so the unboxing
	 * comparisons with 0 never see null.
	 */
	private Integer mother_category_id;
	private String mother_category_name;
	private int display_search_type;
	
	/**
	 * Set by onItemClick and read later by the HAS_SONPROGRAM and NO_SONPROGRAM handler cases,
	 * which open the next screen with these values.
	 */
	private int local_category_id;
	private String local_category_name;
	
	/**
	 * Results of the category-list task; the handler shows the list, the empty message or the
	 * reload prompt for each.
	 */
	private static final int ROOT_DATA_SUCCESS = 50001;
	private static final int ROOT_DATA_FAILED = 50002;
	private static final int ROOT_NETWORK = 50003;
	
	/**
	 * Results of the child-category check; the handler opens a sub-list, opens the goods list or
	 * shows a network toast.
	 */
	private static final int HAS_SONPROGRAM = 40001;
	private static final int NO_SONPROGRAM = 40002;
	private static final int SONPROGRAM_NETWORK = 40003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView adds content, so this comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_list);

		// The order matters: InitView reads the extras that InitGloableTools stores, and SetData
		// shows the dialog that InitView creates.
		InitGloableTools();
		InitView();
		SetData();
		
		
	}

	/**
	 * Without a connection only a toast is shown and no task runs, so the progress dialog is never
	 * left open.
	 */
	private void SetData() {
		if (NetUtils.isConnect(this)) {
			pd.show();
			TaskManager.getInstance().submit(
					new GetRootCategoryListTask2(Task.TASK_PRIORITY_HEIGHT));
		} else {
			Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
		}

	}

	private void InitView() {
		search_frame_image = (Button)findViewById(R.id.search_frame_image);
		search_frame_image.setOnClickListener(this);
		search_edit = (EditText)findViewById(R.id.search_edit);
		search_edit.setOnFocusChangeListener(this);
		top_layout = (RelativeLayout)findViewById(R.id.top_layout);
		no_data_layout = (RelativeLayout)findViewById(R.id.no_data_layout);
		no_data_text = (TextView)findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		// Not cancelable, so the user waits until a handler case dismisses it.
		pd = new ProgressDialog(CategoryListActivity.this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(false);// 设置是否为明确的进度
		pd.setCancelable(false);// 设置进度条是否可以按退回键取消
		
		top_title = (TextView)findViewById(R.id.top_title);
		if (mother_category_name != null && (!mother_category_name.equals(""))) {
			top_title.setText(mother_category_name);
		} else {
			top_title.setText("商品类别");// 最顶级的那种标题
		}
		
		// Id 0 hides the top bar, which holds the back button and title, so the first level has no
		// back control here.
		if (mother_category_id == 0) {
			top_layout.setVisibility(View.GONE);
		} else {
			top_layout.setVisibility(View.VISIBLE);
		}
		
		back_img = (Button)findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CategoryListActivity.this.finish();
			}
		});
		
		gallery = (BannerGallery) findViewById(R.id.gallery);
		gallery_layout = (FrameLayout) findViewById(R.id.gallery_layout);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gallery_layout.getLayoutParams();
		lp.width = AdvDataShare.SCREEN_WIDTH;
		// Fixes a 16:9 banner across the screen, e.g. a width of 1080 gives 1080 * 9 / 16 = 607
		// with integer division.
		lp.height = lp.width * 9 / 16;
		gallery_layout.setLayoutParams(lp);
		gallery_point_line = (LinearLayout) findViewById(R.id.gallery_point_line);
		gallery_point_line.setBackgroundColor(Color.argb(150,135,135, 152));
		gallery_down_layout = (FrameLayout) findViewById(R.id.gallery_down_layout);
		gallery_down_layout.setBackgroundColor(Color.TRANSPARENT);
		gallery_down_layout.getBackground().setAlpha(100);
		gallery_point_line.destroyDrawingCache();
		
		listview02 = (ListView) findViewById(R.id.listview02);
		listview02.setOnItemClickListener(this);
	}

	private void InitGloableTools() {
		mother_category_id = this.getIntent().getExtras().getInt("mother_category_id");
		mother_category_name = this.getIntent().getExtras().getString("mother_category_name");
		
		adapter = new CategoryListAdapter2(this);
		adapter2 = new CategoryListAdapter3(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the category list is handled; clicks from other adapter views fall through.
		switch (parent.getId()) {
		case R.id.listview02:
			// "menu" opens the sub-category list, anything else opens the goods list
			local_category_id = category_list.get(position).getCategoryId();
			local_category_name = category_list.get(position).getCategoryName();
			Log.e(TAG,"----------------local_category_id1=" + local_category_id);
			Intent intent01 = new Intent();
			// A row with no reserve1 value opens nothing; "good" and any other value both lead to
			// the goods list with the same extras.
			if (category_list.get(position).getCategoryReserve1() != null) {
				if (category_list.get(position).getCategoryReserve1().equals("menu")) {
					intent01.setClass(this, CategoryListActivity.class);
					intent01.putExtra("mother_category_id", local_category_id);
					intent01.putExtra("mother_category_name", local_category_name);
				} else if (category_list.get(position).getCategoryReserve1().equals("good")) {
					intent01.setClass(this, GoodListActivity.class);
					intent01.putExtra("category_id", local_category_id);
					intent01.putExtra("category_name", local_category_name);
				} else {
					intent01.setClass(this, GoodListActivity.class);
					intent01.putExtra("category_id", local_category_id);
					intent01.putExtra("category_name", local_category_name);
				}
				startActivity(intent01);
			}
			

			break;

		default:
			break;
		}
	}

	/**
	 * Adds one dot per category to the indicator strip, highlighting the first; the strip is not
	 * cleared first, so calling it twice duplicates the dots.
	 */
	public void initGalleryPoint() {
		for (int i = 0; i < category_list.size(); i++) {
			ImageView point = new ImageView(this); // 新建一个任务栏图标对象
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); // 为广告图标指定大小
			lp.setMargins(10, 0, 0, 0);
			point.setLayoutParams(lp);
			if (i == 0) {
				point.setImageResource(R.drawable.bt_roll2); // 选中时原点的资源文件
			} else {
				point.setImageResource(R.drawable.bt_roll); // 未选中时原点的资源文件
			}
			gallery_point_line.addView(point); // 向任务栏添加任务栏图标
		}
	}

	/**
	 * Rebuilds the whole dot strip for the new selection instead of switching two images.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		gallery_point_line.removeAllViews();

		for (int j = 0; j < category_list.size(); j++) {
			ImageView point2 = new ImageView(this); // 新建一个任务栏图标对象
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); // 为广告图标指定大小
			lp.setMargins(10, 0, 0, 0);
			point2.setLayoutParams(lp);
			// The modulo maps a position beyond the list onto a dot, e.g. size 4 and position 6
			// highlight dot 2; with an empty list the loop body never runs, so no division by zero
			// happens.
			if (j == position % category_list.size()) {
				point2.setImageResource(R.drawable.bt_roll2); // 选中时原点的资源文件
			} else {
				point2.setImageResource(R.drawable.bt_roll); // 未选中时原点的资源文件
			}
			gallery_point_line.addView(point2); // 向任务栏添加任务栏图标
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Dismissing a showing dialog before the activity is destroyed avoids leaking its window.
	 */
	@Override
	protected void onDestroy() {
		if (category_list != null && category_list.size()>0) {
			category_list.clear();
		}
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * Created during construction on the main thread, so the tasks' sendEmptyMessage calls have
	 * their UI work done on that thread. Every case first dismisses the progress dialog.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HAS_SONPROGRAM:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				
				// Opens the same activity with the tapped category as the new parent, one level
				// deeper.
				Intent son_intent = new Intent(CategoryListActivity.this,CategoryListActivity.class);
				son_intent.putExtra("mother_category_id", local_category_id);
				son_intent.putExtra("mother_category_name", local_category_name);
				CategoryListActivity.this.startActivity(son_intent);
				
				break;
			case NO_SONPROGRAM:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				
				Intent intent = new Intent(CategoryListActivity.this,GoodListActivity.class);
				Log.e(TAG,"local_category_id=" + local_category_id);
				intent.putExtra("category_id", local_category_id);
				intent.putExtra("category_name", local_category_name);
				CategoryListActivity.this.startActivity(intent);
				Log.e(TAG,"local_category_id2=" + local_category_id);
				break;
			case SONPROGRAM_NETWORK:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(CategoryListActivity.this, "网络不给力,建议换一个好的网络",Toast.LENGTH_SHORT).show();
				break;
			case ROOT_DATA_SUCCESS:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				// The adapter is given the shared list itself, so the task's later clear and
				// refill change what it holds.
				adapter2.SetDataList(category_list);
				listview02.setAdapter(adapter2);
				listview02.setVisibility(View.VISIBLE);
				
				break;
			case ROOT_DATA_FAILED:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				// Empty or unreadable data cannot be fixed by reloading, so the text is made
				// non-clickable.
				no_data_text.setText("当前还没有添加任何商品类别");
				no_data_text.setClickable(false);
				no_data_layout.setVisibility(View.VISIBLE);
				break;
			case ROOT_NETWORK:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				// Here the text keeps its listener, so tapping it goes to onClick, which hides
				// this layout and calls SetData again.
				no_data_text.setText("网络超时,点击重新加载");
				no_data_layout.setVisibility(View.VISIBLE);
				Toast.makeText(CategoryListActivity.this, "网络不给力,建议换一个好的网络",
						Toast.LENGTH_SHORT).show();
				break;

			
			}

			super.handleMessage(msg);
		};
	};

	@Override
	public void onClick(View v) {
		// The reload tap and the search button are both routed here by view id.
		switch (v.getId()) {
		case R.id.no_data_text:
			no_data_layout.setVisibility(View.GONE);
			SetData();
			break;
		case R.id.search_frame_image:
			Intent intent = new Intent(this,SearchGoodListActivity.class);
			// The keyword is trimmed, so input made only of spaces counts as empty and gets the
			// toast instead of a search.
			String local_search_word = search_edit.getText().toString().trim();
			if (local_search_word != null && (!local_search_word.equals(""))) {
				//有效的关键词
				intent.putExtra("search_word", search_edit.getText().toString().trim());
				startActivity(intent);
			} else {
				Toast.makeText(this, "搜索关键词不能为空",Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
		
	}

	/**
	 * Clears the hint while the box has focus and restores it when focus leaves.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.search_edit:
			if(hasFocus){
				search_edit.setHint("");
			}else{
				search_edit.setHint("请输入商品名称关键词");
			}
			break;
			
		default:
			break;
		}
	}

	/**
	 * Fetches one level of categories, keeps those not marked "image", and sends exactly one
	 * ROOT_* message on every path.
	 */
	class GetRootCategoryListTask2 extends Task {
		public GetRootCategoryListTask2(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {

			// A non-zero parent id adds a parent_id parameter; 0 requests the level with no parent
			// filter.
			String root_category_url = "";
			if (mother_category_id == 0) {
				root_category_url = "http://api.example/3gbuilder_Wap_new/getGoodCategoryInfo?door_id=1008";
			} else{
				root_category_url = "http://api.example/3gbuilder_Wap_new/getGoodCategoryInfo?door_id=1008" + "&parent_id=" + String.valueOf(mother_category_id);
			}
			
			HttpGet httpget = new HttpGet(root_category_url);
			String root_category_result;

			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse httpResponse = client.execute(httpget);
				// Only status 200 is read; any other status is treated as no data rather than as a
				// network error.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					root_category_result = EntityUtils
							.toString(httpResponse.getEntity());
					Log.e(TAG, "root_category_result="
							+ root_category_result);
				} else {
					Log.e(TAG, "获取商品一级类别接口返回的错误码是:"
							+ httpResponse.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(ROOT_DATA_FAILED);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取商品一级类别接口出现异常");
				handle.sendEmptyMessage(ROOT_NETWORK);
				return;
			} finally {
				// Runs on success and on failure; the body is already read into a string, so
				// aborting only releases the connection.
				httpget.abort();
			}

			// The old entries are dropped before parsing, so a reload replaces the list instead of
			// appending to it.
			if (category_list != null && category_list.size() > 0) {
				category_list.clear();
			}
			
			// The literal strings "" and "[]" both count as an empty result.
			if (!root_category_result.equals("")
					&& !root_category_result.equals("[]")) {

				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<GoodCategoryInfo>>() {}.getType();
				List<GoodCategoryInfo> parsed_list;
				// Malformed JSON is reported as no data; a null result from Gson leaves the list
				// empty, which leads to ROOT_DATA_FAILED below.
				try {
					parsed_list = (List<GoodCategoryInfo>)gson.fromJson(root_category_result, listtype);
				} catch (Exception e) {
					Log.e(TAG, "获取商品一级类别接口返回的数据无法解析");
					handle.sendEmptyMessage(ROOT_DATA_FAILED);
					return;
				}
				if (parsed_list != null) {
					category_list.addAll(parsed_list);
				}
                
                // Entries whose reserve2 is "image" are dropped. Stepping j back re-checks the
                // entry that slid into the freed slot, e.g. with [image, image, text] both image
                // entries are removed.
                for (int j = 0; j < category_list.size(); j++) {
					if ("image".equals(category_list.get(j).getCategoryReserve2())) {
						category_list.remove(j);
						j--;//这里是为了防止连续两个或两个以上的商品类别是有图片的，这个时候，要适当减一位
						
					}
				}
                // If every entry was filtered out, the screen shows the empty message.
                if (category_list.size() > 0) {
                	handle.sendEmptyMessage(ROOT_DATA_SUCCESS);
				} else {
                	handle.sendEmptyMessage(ROOT_DATA_FAILED);
				}
				
			} else {
				handle.sendEmptyMessage(ROOT_DATA_FAILED);
			}
		}
	}
	
/**
 * Asks the server whether a category has children and answers with HAS_SONPROGRAM or
 * NO_SONPROGRAM. The handler then opens a screen using local_category_id, not this task's own
 * category_id.
 */
class checkLocalProgramHasSonprogramList extends Task{
	int category_id;
		public checkLocalProgramHasSonprogramList(int priority,int category_id) {
			super(priority);
			this.category_id = category_id;
		}

		@Override
		protected void doTask() {
			// Always sends parent_id, because a category id is given.
			String category_url = "http://api.example/3gbuilder_Wap_new/getGoodCategoryInfo?door_id=1008&parent_id=" + category_id;
		HttpGet httpget = new HttpGet(category_url);
			String category_result;

			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse httpResponse = client.execute(httpget);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					category_result = EntityUtils.toString(httpResponse
							.getEntity());
					Log.e(TAG, "category_result=" + category_result);
				} else {
					Log.e(TAG, "判断当前商品类别下是否有子栏目接口返回的错误码是:"
							+ httpResponse.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(SONPROGRAM_NETWORK);
					return;
				}

			} catch (Exception e) {
				Log.e(TAG, "判断当前商品类别下是否有子栏目接口出错啦");
				handle.sendEmptyMessage(SONPROGRAM_NETWORK);
				return;
			} finally {
				httpget.abort();
			}

			// Any body other than "" or "[]" counts as having children; it is not parsed.
			if ((!(category_result.equals(""))) && (!(category_result.equals("[]")))) {
				handle.sendEmptyMessage(HAS_SONPROGRAM);
			} else {
				handle.sendEmptyMessage(NO_SONPROGRAM);
			}
		
		}
		
	}

}

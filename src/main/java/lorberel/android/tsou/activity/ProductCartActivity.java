/*
 * Lists the current user's cart and lets the user tick items, change quantities and delete ticked
 * items. GetCartListTask loads cart_list, and the handler replaces the adapter contents with it.
 * Quantity changes and deletions go through EditCartTask. A new quantity is applied locally only
 * after the server confirms it, and a deletion is followed by a full reload. ShowTotal recomputes
 * the total from the adapter rows and the item_is_checked map after checks, confirmed quantity
 * changes and list loads. Server replies return to the main thread through handle.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.CartInfo;

import com.baidu.locTest.Location;
import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lorberel.android.tsou.adapter.ProductCartAdapter;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import norvilia.android.tsou.listener.OnCheckCartItemListener;
import norvilia.android.tsou.listener.UpdateItemCountListener;
import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

/**
 * 购物车：cart_type 0 普通购物车，1 积分购物车；need_back_img 为 1 时显示返回按钮
 * （放在 TopProductCartActivity 中时由父界面返回）
 */
public class ProductCartActivity extends Activity implements OnCheckCartItemListener,
		UpdateItemCountListener, View.OnClickListener {

	private static final String TAG = "ProductCartActivity";
	private static final int CART_DATA_SUCCESS = 1001;
	private static final int CART_NO_DATA = 1002;
	private static final int CART_NETWORK = 1003;
	private static final int UPDATE_SUCCESS = 2001;
	private static final int DELETE_SUCCESS = 2002;
	private static final int EDIT_FAILED = 2003;
	private static final int EDIT_NETWORK = 2004;

	private Button back_img;
	private ListView listview01;
	private RelativeLayout progress_bar_layout;
	private RelativeLayout no_data_layout;
	private TextView no_data_text;
	private TextView total_price;
	private Button delete_button;
	private ProgressDialog pd;

	private ProductCartAdapter adapter;
	/**
	 * Filled by GetCartListTask on a worker thread and handed to the adapter on CART_DATA_SUCCESS.
	 */
	private List<CartInfo> cart_list = new ArrayList<CartInfo>();
	private int cart_type;//0 普通购物车,1 积分购物车
	private int need_back_img;
	/**
	 * update_position and update_count hold the pending change until UPDATE_SUCCESS applies it; a
	 * second change sent before the reply overwrites both.
	 */
	private int update_position;//正在修改数量的那一项
	private int update_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_cart);
		// InitGloableTools must run first because InitView attaches the adapter and ShowTotal
		// reads it; SetData comes last so the views it toggles exist.
		InitGloableTools();
		InitView();
		SetData();
	}

	private void InitGloableTools() {
		Bundle bundle = getIntent().getExtras();
		cart_type = bundle.getInt("cart_type");
		need_back_img = bundle.getInt("need_back_img");
		// The adapter receives the application's preference object and reports checks and quantity
		// clicks back to this activity.
		adapter = new ProductCartAdapter(this, ((Location) getApplication()).mPreference);
		adapter.setCheck_item_listener(this);
		adapter.setUpdate_count_listener(this);
	}

	private void InitView() {
		back_img = (Button) findViewById(R.id.back_img);
		// Only need_back_img equal to 1 shows the button; a missing extra reads as 0 and hides it.
		back_img.setVisibility(need_back_img == 1 ? View.VISIBLE : View.GONE);
		back_img.setOnClickListener(this);
		pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.setCancelable(false);
		progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		no_data_text.setOnClickListener(this);
		total_price = (TextView) findViewById(R.id.total_price);
		delete_button = (Button) findViewById(R.id.delete_button);
		delete_button.setOnClickListener(this);
		listview01 = (ListView) findViewById(R.id.listview01);
		listview01.setAdapter(adapter);
		ShowTotal();
	}

	private void SetData() {
		if (NetUtils.isConnect(this)) {
			TaskManager.getInstance().submit(new GetCartListTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			// Offline, the progress layout is hidden and the no-data text becomes a clickable
			// retry.
			progress_bar_layout.setVisibility(View.GONE);
			no_data_text.setText("检测不到网络,点击重试");
			no_data_text.setClickable(true);
			no_data_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 合计选中的商品：普通购物车按金额，积分购物车按积分
	 */
	private void ShowTotal() {
		// Sums price times count over rows whose index maps to TRUE in item_is_checked; a missing
		// entry counts as unchecked. E.g. checked rows of 12.5 times 2 and 3 times 1 give 28,
		// shown as 28.00 in money, or as 28 points after Math.round for cart_type 1.
		float total = 0;
		List<CartInfo> list = adapter.getUser_item_list();
		for (int i = 0; i < list.size(); i++) {
			if (Boolean.TRUE.equals(adapter.item_is_checked.get(i))) {
				total += list.get(i).getCartPrice() * list.get(i).getCartCount();
			}
		}
		if (cart_type == 1) {
			total_price.setText("合计:" + Math.round(total) + "积分");
		} else {
			total_price.setText("合计:￥" + new DecimalFormat("0.00").format(total));
		}
	}

	@Override
	public void onCheckCartItem(Integer position, boolean isChecked) {
		// The position from the adapter is stored before the total is recomputed, so the new total
		// includes this change.
		adapter.item_is_checked.put(position, isChecked);
		ShowTotal();
	}

	@Override
	public void OnClickUpdateItemCount(int type, Integer position) {
		int count = adapter.getUser_item_list().get(position).getCartCount();
		// type 0 adds one and any other type subtracts one, but never below 1: from 3 a plus sends
		// 4, and from 1 a minus is refused with a toast.
		if (type == 0) {
			count++;
		} else if (count > 1) {
			count--;
		} else {
			Toast.makeText(this, "商品数量不能少于1件", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NetUtils.isConnect(this)) {
			// The row keeps its old count on screen until the server confirms.
			update_position = position;
			update_count = count;
			pd.show();
			String url = "http://shop.example/3gbuilder_Wap_new/updateCartCount?user_id=" + AdvDataShare.userId
					+ "&cart_id=" + adapter.getUser_item_list().get(position).getCartId() + "&cart_count=" + count;
			TaskManager.getInstance().submit(new EditCartTask(Task.TASK_PRIORITY_HEIGHT, url, UPDATE_SUCCESS));
		} else {
			Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.no_data_text:
			no_data_layout.setVisibility(View.GONE);
			progress_bar_layout.setVisibility(View.VISIBLE);
			SetData();
			break;
		case R.id.delete_button:
			StringBuffer cart_ids = new StringBuffer();
			List<CartInfo> list = adapter.getUser_item_list();
			for (int i = 0; i < list.size(); i++) {
				if (Boolean.TRUE.equals(adapter.item_is_checked.get(i))) {
					// Checked cart ids are joined with commas, e.g. ids 5 and 9 become 5,9.
					cart_ids.append(cart_ids.length() > 0 ? "," : "").append(list.get(i).getCartId());
				}
			}
			if (cart_ids.length() == 0) {
				Toast.makeText(this, "请先选择要删除的商品", Toast.LENGTH_SHORT).show();
			} else if (NetUtils.isConnect(this)) {
				pd.show();
				String url = "http://shop.example/3gbuilder_Wap_new/deleteCartInfo?user_id=" + AdvDataShare.userId
						+ "&cart_ids=" + cart_ids;
				TaskManager.getInstance().submit(new EditCartTask(Task.TASK_PRIORITY_HEIGHT, url, DELETE_SUCCESS));
			} else {
				Toast.makeText(this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message dismisses the dialog if it is showing, including list loads that never
			// opened it.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			switch (msg.what) {
			case CART_DATA_SUCCESS:
				progress_bar_layout.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				// The adapter is cleared before the new rows are set, so a reload replaces the
				// rows rather than appending to them.
				adapter.ClearList();
				adapter.SetDataList(cart_list);
				ShowTotal();
				break;
			case CART_NO_DATA:
				progress_bar_layout.setVisibility(View.GONE);
				adapter.ClearList();
				// An empty cart still clears the old rows and resets the total.
				adapter.notifyDataSetChanged();
				ShowTotal();
				no_data_text.setText("购物车中还没有任何商品");
				no_data_text.setClickable(false);
				no_data_layout.setVisibility(View.VISIBLE);
				break;
			case CART_NETWORK:
				progress_bar_layout.setVisibility(View.GONE);
				no_data_text.setText("网络超时,点击重试");
				no_data_text.setClickable(true);
				no_data_layout.setVisibility(View.VISIBLE);
				break;
			case UPDATE_SUCCESS:
				// Applies the remembered count to the remembered row, then recomputes the total.
				adapter.getUser_item_list().get(update_position).setCartCount(update_count);
				adapter.notifyDataSetChanged();
				ShowTotal();
				break;
			case DELETE_SUCCESS:
				Toast.makeText(ProductCartActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				// A deletion reloads the whole cart from the server instead of removing rows
				// locally.
				SetData();
				break;
			case EDIT_FAILED:
				Toast.makeText(ProductCartActivity.this, "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case EDIT_NETWORK:
				Toast.makeText(ProductCartActivity.this, "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 获取当前用户的购物车列表
	 */
	class GetCartListTask extends Task {

		public GetCartListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			// The cart_type parameter selects the regular or the points cart for the current user.
			String cart_url = "http://shop.example/3gbuilder_Wap_new/findUserCartList?user_id=" + AdvDataShare.userId
					+ "&door_id=1008&cart_type=" + cart_type;
			HttpGet httpget = new HttpGet(cart_url);
			String cart_result;
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				if (response.getStatusLine().getStatusCode() == 200) {
					cart_result = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "cart_result=" + cart_result);
				} else {
					handle.sendEmptyMessage(CART_NETWORK);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取购物车列表出错啦");
				handle.sendEmptyMessage(CART_NETWORK);
				return;
			} finally {
				httpget.abort();
			}
			// Clears earlier results on the worker thread before parsing, so a reload never
			// appends to them.
			if (cart_list != null && cart_list.size() > 0) {
				cart_list.clear();
			}
			// An empty body or an empty JSON array means an empty cart.
			if (cart_result.equals("") || cart_result.equals("[]")) {
				handle.sendEmptyMessage(CART_NO_DATA);
			} else {
				Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<CartInfo>>() {
				}.getType();
				try {
					// Gson parses the body into an ArrayList of CartInfo; a parse failure is shown
					// as the retryable network error.
					cart_list.addAll((List<CartInfo>) gson.fromJson(cart_result, listtype));
				} catch (Exception e) {
					Log.e(TAG, "解析购物车列表出错");
					handle.sendEmptyMessage(CART_NETWORK);
					return;
				}
				handle.sendEmptyMessage(CART_DATA_SUCCESS);
			}
		}
	}

	/**
	 * 修改数量或删除：返回 {"ret":"1"} 为成功
	 */
	class EditCartTask extends Task {
		private String url;
		/**
		 * success_what is the message sent when ret is 1: UPDATE_SUCCESS for a quantity change or
		 * DELETE_SUCCESS for a deletion.
		 */
		private int success_what;

		public EditCartTask(int priority, String url, int success_what) {
			super(priority);
			this.url = url;
			this.success_what = success_what;
		}

		@Override
		protected void doTask() {
			HttpGet httpget = new HttpGet(url);
			String ret = "";
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				// A non-200 status is reported like an exception, as a network timeout.
				if (response.getStatusLine().getStatusCode() != 200) {
					handle.sendEmptyMessage(EDIT_NETWORK);
					return;
				}
				ret = new JSONObject(EntityUtils.toString(response.getEntity())).optString("ret");
			} catch (Exception e) {
				Log.e(TAG, "修改购物车出错啦");
				handle.sendEmptyMessage(EDIT_NETWORK);
				return;
			} finally {
				httpget.abort();
			}
			// A missing ret gives an empty string from optString and therefore EDIT_FAILED.
			handle.sendEmptyMessage(ret.equals("1") ? success_what : EDIT_FAILED);
		}
	}
}

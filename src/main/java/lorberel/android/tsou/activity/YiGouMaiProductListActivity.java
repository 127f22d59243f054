/*
 * Lists the goods the current user has bought, page by page, in a pull-to-refresh list.
 * getLocalUserOrderItemListTask is submitted to the shared TaskManager; it fills
 * user_order_item_list and reports back only by sending one of three codes to handle, which
 * updates the list, the spinner and the empty or retry panel. datapage is shared state: the task
 * reads it to build the URL, handle advances it after each loaded page, and onRefresh resets it to
 * 1. isfinish stops onLoadMore once a short page arrives.
 */
package lorberel.android.tsou.activity;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.GoodInfo;
import cn.sylavik.bean.OrderItemInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jj.drag.DragListView;

import lorberel.android.tsou.adapter.UserGoodListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import norvilia.android.tsou.listener.GotoGoodDetailButtonlistener;
import norvilia.android.tsou.listener.GotoPinglunButtonListener;
import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

/**
 * 已购买商品列表
 */
public class YiGouMaiProductListActivity extends Activity implements DragListView.OnRefreshLoadingMoreListener,
        AdapterView.OnItemClickListener, GotoPinglunButtonListener, GotoGoodDetailButtonlistener, View.OnClickListener {
    private static final String TAG = "YiGouMaiProductListActivity";
    /**
     * Holds only the latest page: the task clears it before parsing, and handle hands it to the
     * adapter.
     */
    private List<OrderItemInfo> user_order_item_list = new ArrayList<OrderItemInfo>();
    private List<GoodInfo> good_list = new ArrayList<GoodInfo>();
    private DragListView listview01;
    private UserGoodListAdapter adapter;
    private TimerTask mSendTimer;
    private boolean isfinish = false;
    private TaskManager taskmanager;
    /**
     * 1-based number of the next page to request; the server receives datapage - 1.
     */
    private int datapage = 1;
    private static final int PAGESIZE = 10;
    private RelativeLayout progress_bar_layout;
    private RelativeLayout no_data_layout;
    private TextView no_data_text;
    private Button back_img;
    private static final int USER_GOOD_DATA_END = 10001;
    private static final int NO_USER_GOOD_DATA = 10002;
    private static final int NO_NETWORK = 3001;

    private boolean firstIn = true;

    /**
     * Built with the no-argument constructor while the activity is created, so messages are
     * handled on that thread and can touch views.
     */
    Handler handle = new Handler() {
        @SuppressLint("ShowToast")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On the first page the failure fills the screen with a clickable retry text; on
                // later pages the loaded items stay and only a toast appears.
                case NO_NETWORK:
                    progress_bar_layout.setVisibility(View.GONE);
                    if (datapage == 1) {
                        no_data_text.setText("网络超时,点击重试");
                        no_data_text.setClickable(true);
                        no_data_layout.setVisibility(View.VISIBLE);
                        listview01.onRefreshComplete();
                    } else {
                        listview01.onLoadMoreComplete(false);
                        Toast.makeText(YiGouMaiProductListActivity.this, "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case USER_GOOD_DATA_END:
                    progress_bar_layout.setVisibility(View.GONE);
                    if (datapage == 1) {
                        adapter.ClearList();
                        adapter.notifyDataSetChanged();
                        listview01.onRefreshComplete();
                    }
                    // A page shorter than PAGESIZE is treated as the last: 7 items set isfinish
                    // and stop onLoadMore, while exactly 10 keeps paging open.
                    if (user_order_item_list.size() < PAGESIZE) {
                        isfinish = true;
                        listview01.onLoadMoreComplete(true);
                    } else {
                        isfinish = false;
                        listview01.onLoadMoreComplete(false);
                    }
                    Log.e(TAG, "user_order_item_list.size=" + user_order_item_list.size());
                    adapter.SetDataList(user_order_item_list);
                    listview01.setAdapter(adapter);
                    // Scrolls to the first row of the page just loaded, before datapage is
                    // advanced: for page 2 this is (2-1)*10+1 = 11.
                    listview01.setSelection((datapage - 1) * PAGESIZE + 1);
                    datapage += 1;
                    break;

                // Covers empty, non-200 and unparsable responses; only the first page shows the
                // non-clickable empty message, and either way loading more is marked complete.
                case NO_USER_GOOD_DATA:
                    progress_bar_layout.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.GONE);
                    if (datapage == 1) {
                        adapter.ClearList();
                        adapter.notifyDataSetChanged();
                        listview01.onRefreshComplete();
                        no_data_text.setText("当前没有任何内容");
                        no_data_text.setClickable(false);
                        no_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        no_data_layout.setVisibility(View.GONE);
                    }
                    listview01.onLoadMoreComplete(true);
                    break;

            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_gou_mai_product_list);
        InitGloableTools();
        InitView();
        Setdata();
    }

    private void Setdata() {
        // An offline start shows a tappable retry message instead of submitting a request.
        if (NetUtils.isConnect(this)) {
            taskmanager.submit(new getLocalUserOrderItemListTask(Task.TASK_PRIORITY_HEIGHT));
        } else {
            progress_bar_layout.setVisibility(View.GONE);
            no_data_text.setText("检测不到网络,点击重试");
            no_data_text.setClickable(true);
            no_data_layout.setVisibility(View.VISIBLE);
        }
    }


    private void InitView() {
        listview01 = (DragListView) findViewById(R.id.listview01);
        listview01.setOnRefreshListener(this);
        listview01.setOnItemClickListener(this);
        progress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
        no_data_text = (TextView) findViewById(R.id.no_data_text);
        no_data_text.setOnClickListener(this);
        back_img = (Button) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                YiGouMaiProductListActivity.this.finish();
            }
        });
    }

    private void InitGloableTools() {
        adapter = new UserGoodListAdapter(this);
        adapter.setGoto_gooddetail_listener(this);
        adapter.setGoto_pinglun_listener(this);
        taskmanager = TaskManager.getInstance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onRefresh() {
        // Restarting from page 1 makes the next USER_GOOD_DATA_END clear the adapter before
        // showing fresh data.
        datapage = 1;
        if (NetUtils.isConnect(this)) {
            taskmanager.submit(new getLocalUserOrderItemListTask(Task.TASK_PRIORITY_HEIGHT));
        }
    }

    @Override
    public void onLoadMore() {
        // isfinish was set by the last short page, so nothing is requested past the end.
        if (!isfinish) {
            if (NetUtils.isConnect(this)) {
                taskmanager.submit(new getLocalUserOrderItemListTask(Task.TASK_PRIORITY_HEIGHT));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    class getLocalUserOrderItemListTask extends Task {

        public getLocalUserOrderItemListTask(int priority) {
            super(priority);
        }

        @Override
        protected void doTask() {
            // gotopage is zero-based, so datapage 1 requests gotopage=0; userId is read from
            // AdvDataShare when the task runs.
            String user_item_url = "http://shop.example/3gbuilder_Wap_new/findPageGoodInfoByOrderStatusList?door_id=1008&user_id="
                    + AdvDataShare.userId + "&"
                    + "pagesize=" + PAGESIZE + "&" + "gotopage=" + (datapage - 1);
            String user_item_result = "";
            HttpGet httpget = new HttpGet(user_item_url);
            try {
                // 获取用户已购买的商品
                HttpClient client = CustomerHttpClient.getHttpClient();
                HttpResponse response = client.execute(httpget);
                // A non-200 status leaves the result empty, which leads to the no-data path rather
                // than the network-error path.
                if (response.getStatusLine().getStatusCode() == 200) {
                    user_item_result = EntityUtils.toString(response.getEntity());
                    Log.e(TAG, "user_item_result=" + user_item_result);
                } else {
                    Log.e(TAG, "错误返回码=" + response.getStatusLine().getStatusCode());
                }

            } catch (Exception e) {
                Log.e(TAG, "获取用户购买条目任务出错");
                // Any exception from the request reports NO_NETWORK and skips parsing entirely.
                handle.sendEmptyMessage(NO_NETWORK);
                return;
            }
            if (user_item_result.equals("") || user_item_result.equals("[]")) {
                handle.sendEmptyMessage(NO_USER_GOOD_DATA);
            } else {
                //正常解析
                Gson gson = new Gson();
                Type listtype = new TypeToken<ArrayList<OrderItemInfo>>() {
                }.getType();
                // Clearing first keeps only this page in the shared list, so the size check in
                // handle measures this page alone.
                if (user_order_item_list != null && user_order_item_list.size() > 0) {
                    user_order_item_list.clear();
                }
                try {
                    // If Gson returns null, as for the JSON text null, addAll throws, and that is
                    // handled like an empty response.
                    user_order_item_list.addAll((List<OrderItemInfo>) gson.fromJson(user_item_result, listtype));
                } catch (Exception e) {
                    Log.e(TAG, "解析用户购买条目出错");
                    handle.sendEmptyMessage(NO_USER_GOOD_DATA);
                    return;
                }
                if (user_order_item_list.size() > 0) {
                    //正常展示
                    handle.sendEmptyMessage(USER_GOOD_DATA_END);
                } else {
                    //没有数据
                    handle.sendEmptyMessage(NO_USER_GOOD_DATA);
                }

            }
        }
    }

    @Override
    public void onClickGotoGoodDetail(Integer position) {
    }

    /**
     * position indexes the adapter's current list; the good id and the order id of that entry go
     * to the review screen as extras.
     */
    @Override
    public void onClickGotoPingLun(Integer position) {
        Log.e(TAG, "positon=" + position);
        Log.e(TAG, "商品id为" + adapter.GetDataList().get(position).getGoodInfo().getGoodId() + "的商品评论被点击");
        Intent goto_pinglun_intent = new Intent(this, GoodPingjiaActivity.class);
        goto_pinglun_intent.putExtra("good_id", adapter.GetDataList().get(position).getGoodInfo().getGoodId());
        Log.e(TAG, "order_id=" + adapter.GetDataList().get(position).getOrderInfo());
        goto_pinglun_intent.putExtra("order_id", adapter.GetDataList().get(position).getOrderInfo().getOrderId());
        this.startActivity(goto_pinglun_intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the retry text, which is clickable only after a failure, shows the spinner
            // again and repeats the load with the current datapage.
            case R.id.no_data_text:
                progress_bar_layout.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                Setdata();
                break;
        }
    }

}

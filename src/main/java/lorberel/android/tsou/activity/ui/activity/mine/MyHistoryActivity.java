/*
 * Shows the current user's browsing history. It follows the same fetch, parse and adapter flow as
 * the favourites screen, but calls the history endpoint. The rows are built only when the reply's
 * "type" is "OK" or "ok". Failures only show a toast and never change the visibility of the list
 * or the empty-state layout. Rows are drawn by FavMyAdapter, delete button included.
 */
package lorberel.android.tsou.activity.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseActivity;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.model.NewsFav;
import lorberel.android.tsou.activity.ui.adapter.FavMyAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览历史的界面
 */
public class MyHistoryActivity extends BaseActivity {
    @BindView(R.id.top_left)
    ImageView imgBack;
    // 历史列表
    @BindView(R.id.lv_coupon)
    ListView lvCoupon;
    // 无内容
    @BindView(R.id.home_tab1_lay2_footer_empty)
    RelativeLayout homeTab1Lay2FooterEmpty;

    private Intent intent;
    // 历史列表适配器
    private FavMyAdapter adapter;

    @Override
    protected void loadViewLayout() {
        // The layout must be set first, because ButterKnife.bind resolves the @BindView ids
        // against this content view.
        setContentView(R.layout.activity_my_history);
    }

    @Override
    protected void bindViews() {

        // Connects the fields and the back-arrow click handler to the views of
        // activity_my_history.
        ButterKnife.bind(this);
    }

    /**
     * Starts the asynchronous history request. The list is filled later from the callback.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // 按当前用户ID获取浏览历史
        doHistory(MainConstant.U_UID);
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.top_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取浏览历史
     */
    private void doHistory(String uid) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The uid is appended as-is to a query that selects history records.
        String url = "http://app.news.example/api4.php?type=history&act=get&uid="+uid;
        Log.d("okhttpUrl", url);
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Here a failure only shows a toast. Whichever of the list or the empty
                        // layout was visible stays that way.
                        Toast.makeText(getApplicationContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read before the status check. A non-2xx code becomes IOException
                // "HTTP 404" (for a 404) and goes through onFailure.
                final String result = response.body().string();
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Log.d("test", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<NewsFav> newsFavList = new ArrayList<>();
                            JSONObject jsonObjects = new JSONObject(result);

                           // Only "OK" or "ok" is accepted. Any other value, such as "Ok", leaves
                           // the list unchanged with no message. A missing "type" throws
                           // JSONException and shows the parse-error toast.
                           if (jsonObjects.getString("type").equals("OK")||jsonObjects.getString("type").equals("ok")){
                               // An empty "data" array gives an adapter with zero rows. Unlike the
                               // favourites screen, the empty-state layout is not shown.
                               JSONArray jsonArray = new JSONArray(jsonObjects.getString("data"));
                               for (int i = 0; i < jsonArray.length(); i++) {
                                   JSONObject object = jsonArray.getJSONObject(i); //json转对象封装

                                   newsFavList.add(new Gson().fromJson(object.toString(), NewsFav.class));

                               }
                               // Each successful reply replaces the adapter, so the list shows
                               // only the latest result.
                               adapter = new FavMyAdapter(newsFavList, MyHistoryActivity.this);
                               lvCoupon.setAdapter(adapter);
                           }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // This runs on the UI thread, so the toast can be shown directly.
                            Toast.makeText(getApplicationContext(), "数据解析错误，请重试", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "数据解析错误，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

}

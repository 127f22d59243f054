/*
 * Lists live videos in a two-column grid, fetched page by page from an HTTP API with OkHttp. Pull
 * to refresh resets to page 1 and clears the list. Load-more bumps the page counter, and a failed
 * request rolls the counter back. Responses are parsed with Gson on the UI thread and appended to
 * listsBeanList, the same list the adapter shows. Tapping an item opens a web detail screen when
 * the item has an external URL, and the video detail screen otherwise.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseFragment;
import lorberel.android.tsou.activity.model.LiveChildVideoModel;
import lorberel.android.tsou.activity.model.LiveVideoModel;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.ui.activity.NewsDetailActivitySingle;
import lorberel.android.tsou.activity.ui.activity.VideoCommonDetailActivity;
import lorberel.android.tsou.activity.ui.adapter.LiveAdapter3;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout;
import lorberel.android.tsou.activity.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LiveVideoFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    private LiveAdapter3 liveAdapter;
    private List<LiveChildVideoModel.GroupList> liveChildVideoModel = new ArrayList<>();
    /**
     * The adapter holds this exact list, so it is changed in place and never reassigned;
     * notifyDataSetChanged then shows the new rows.
     */
    private List<LiveVideoModel.DataBean.ListsBean> listsBeanList = new ArrayList<>();

    private Intent intent;
    private String mTitleCode = "";
    /**
     * Page number of the latest request, starting at 1; refresh resets it and load-more increments
     * it.
     */
    private int page = 1;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_live_video, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void lazyLoad() {
        LogUtils.d("直播第一次加载");
        // The "data" argument is read only while mTitleCode is still empty, so later lazy loads
        // keep the first value.
        if (TextUtils.isEmpty(mTitleCode)) {
            mTitleCode = getArguments().getString("data");
        }
        doLiveList(page);
    }

    @Override
    protected void processLogic() {
        initRecycleView();
        srl.measure(0, 0);
        // Shows the refresh indicator for the first load while keeping the load-more indicator
        // off.
        srl.setRefreshing(true);
        srl.setLoading(false);

    }

    private void initRecycleView() {
        // Two columns per row; the adapter also receives the layout manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        liveAdapter = new LiveAdapter3(getActivity(), gridLayoutManager, listsBeanList);
        recyclerView.setAdapter(liveAdapter);
        liveAdapter.setOnItemClick(new LiveAdapter3.OnItemClick() {
            @Override
            public void setOnItemClick(int position, LiveVideoModel.DataBean.ListsBean obj) {

                // Items with a non-empty external URL open as a web page described by a
                // NewsSingle. All others open the video detail screen with the full bean.
                if (!StringUtils.isEmpty(obj.getExternal_url())) {

                    intent = new Intent(mContext, NewsDetailActivitySingle.class);
                    intent.putExtra("startType", "189");
                    intent.putExtra("startUrl", obj.getExternal_url());
                    intent.putExtra("startTitle", "");
                    //要跳转的参数  NewsSingle
                    NewsSingle newsSingle = new NewsSingle();
                    newsSingle.setTitle(obj.getTitle());
                    newsSingle.setId("" + obj.getId());
                    newsSingle.setIntr(obj.getDescription());
                    newsSingle.setCover(obj.getCover());
                    newsSingle.setShareurl(obj.getShare_url());
                    newsSingle.setType_id("99");

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("news", newsSingle);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), VideoCommonDetailActivity.class);
                    // "video_info" is the same key LiveDesFragment.initView reads from its host
                    // activity's intent.
                    intent.putExtra("video_id", obj.getId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("video_info", obj);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before the request starts, so the page 1 results fill it
                // from the start.
                page = 1;
                listsBeanList.clear();
                doLiveList(page);
            }
        });

        srl.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The counter is raised before the request; onFailure lowers it again if that
                // request fails.
                page += 1;
                doLiveList(page);
            }
        });

    }

    /**
     * The parameter shadows the field, so each callback knows which page it asked for even if the
     * field changes meanwhile.
     */
    private void doLiveList(final int page) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String doLiveChildUrl =
                "http://mediasapi.hangzhou.com.cn/api/ios/hztv/live?page=" + page;
        Log.d("silver_url_live=", doLiveChildUrl);
        Request request = new Request.Builder().url(doLiveChildUrl).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Runs on an OkHttp background thread, so the body is read here and only the
                // string is passed to the UI thread.
                final String result = response.body().string();
                boolean isSuccess = response.isSuccessful();
                Log.d("silver_", result);

                final Activity activity = getActivity();
                // Once the fragment is detached there is no activity, so the result is dropped and
                // the indicators are left alone.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            LiveVideoModel liveVideoModel = new Gson().fromJson(result, LiveVideoModel.class);
                            // Only the exact statuses "success" and "SUCCESS" append rows; any
                            // other status leaves the list unchanged but still stops both
                            // indicators.
                            if (liveVideoModel.getStatus().equals("success")
                                    || liveVideoModel.getStatus().equals("SUCCESS")) {
                                List<LiveVideoModel.DataBean.ListsBean> listsBeanListMiddle = new ArrayList<>();
                                // Rows are appended after the existing ones: after a refresh page
                                // 1 starts from an empty list, and page 2 follows its rows.
                                for (int i = 0; i < liveVideoModel.getData().getLists().size(); i++) {
                                    listsBeanList.add(liveVideoModel.getData().getLists().get(i));
                                }

                                liveAdapter.notifyDataSetChanged();

                            }

                            srl.setLoading(false);
                            srl.setRefreshing(false);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            srl.setLoading(false);
                            srl.setRefreshing(false);
                            Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Rolls back only a load-more request that is still the newest. For
                        // example, a failed page 3 with the field still at 3 goes back to 2. If a
                        // refresh has set the field to 1 in the meantime, it stays 1.
                        if (page > 1 && LiveVideoFragment.this.page == page) {
                            LiveVideoFragment.this.page = page - 1;
                        }
                        srl.setRefreshing(false);
                        srl.setLoading(false);
                        Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}

/*
 * Shows paged video search results for the key in MainConstant.EXTRA_SEARCH_KEY, with the same
 * refresh, load-more and resume flow as the article search. The "type" argument picks the
 * endpoint: 2 queries the live list and anything else the video list. Response items are stored in
 * searchData as parsed, without copying. Tapping an item with an external URL wraps it in a
 * NewsSingle for the article detail screen. Any other item opens the video detail screen with the
 * whole item attached.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseTabFragment;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.model.LiveVideoModel;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.ui.activity.NewsDetailActivitySingle;
import lorberel.android.tsou.activity.ui.activity.VideoCommonDetailActivity;
import lorberel.android.tsou.activity.ui.adapter.SearchVideoAdapter;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout2;
import lorberel.android.tsou.activity.utils.StringUtils;
import lorberel.android.tsou.activity.utils.ToastUtils;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 搜索视频结果
 */
public class SearchVideoFragment extends BaseTabFragment {
    @BindView(R.id.rv_search)
    public RecyclerView rvSearch;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.srl)
    SwipeRefreshLayout2 srl;
    private String key;
    /**
     * The initial 1 is replaced in onResume by the "type" argument, which defaults to 0 there.
     * Both 0 and 1 select the video endpoint.
     */
    private int type = 1;
    private List<LiveVideoModel.DataBean.ListsBean> searchData = new ArrayList<>();
    private Intent intent;
    private int page = 1;

    protected BaseQuickAdapter mAdapter;


    public static SearchVideoFragment newInstance(String key, int type) {
        SearchVideoFragment searchVideoFragment = new SearchVideoFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putInt("type", type);
        searchVideoFragment.setArguments(args);
        return searchVideoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_video, null);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        srl.measure(0, 0);
        srl.setRefreshing(true);
        srl.setLoading(false);
        srl.setOnRefreshListener(new SwipeRefreshLayout2.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                searchData.clear();
                mAdapter.notifyDataSetChanged();
                doSearchArticle(key, page);
            }
        });
        srl.setOnLoadListener(new SwipeRefreshLayout2.OnLoadListener() {
            @Override
            public void onLoad() {
                page++;
                doSearchArticle(key, page);
            }
        });

        mAdapter = new SearchVideoAdapter(searchData);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items with an external URL are shown as articles. A NewsSingle is built from the
                // video's fields with type id "99" and startType "189", matching how the article
                // search opens type "99" items. The numeric id is turned into a String by
                // concatenation.
                if (!StringUtils.isEmpty(searchData.get(position).getExternal_url())) {
                    intent = new Intent(getActivity(), NewsDetailActivitySingle.class);
                    intent.putExtra("startType", "189");
                    intent.putExtra("startUrl", searchData.get(position).getExternal_url());
                    intent.putExtra("startTitle", "");
                    NewsSingle news = new NewsSingle();
                    news.setTitle(searchData.get(position).getTitle());
                    news.setId(searchData.get(position).getId() + "");
                    news.setIntr(searchData.get(position).getDescription());
                    news.setCover(searchData.get(position).getCover());
                    news.setShareurl(searchData.get(position).getShare_url());
                    news.setType_id("99");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("news", news);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), VideoCommonDetailActivity.class);
                    intent.putExtra("video_id", searchData.get(position).getId());
                    Bundle bundle = new Bundle();
                    // The non-external case passes the parsed list item itself under "video_info",
                    // together with its id.
                    bundle.putSerializable("video_info", (Serializable) searchData.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvSearch.setLayoutManager(manager);
        rvSearch.setAdapter(mAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        key = MainConstant.EXTRA_SEARCH_KEY;
        // Type and key are re-read on every resume, so the endpoint follows the current arguments
        // and search key. The list then reloads from page 1.
        type = getArguments().getInt("type", 0);
        page = 1;
        doSearchArticle(key, page);
    }

    private void doSearchArticle(String key, final int page) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String encodedKey;
        try {
            encodedKey = URLEncoder.encode(String.valueOf(key), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedKey = String.valueOf(key);
        }
        final String url;
        // Page and keyword are sent as query parameters. Only type 2 switches to the live
        // endpoint.
        if (type == 2) {
            url = "http://mediasapi.news-site.example/api/ios/hztv/live?page=" + page + "&keyword=" + encodedKey;
        } else {
            url = "http://mediasapi.news-site.example/api/ios/hztv/videos?page=" + page + "&keyword=" + encodedKey;
        }
        LogUtils.d(url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page field is stepped back only if it still equals this request's
                        // page. For example, if loading page 3 fails after a refresh has already
                        // reset the field to 1, the field stays 1 instead of becoming 2.
                        if (page > 1 && SearchVideoFragment.this.page == page) {
                            SearchVideoFragment.this.page = page - 1;
                        }
                        srl.setRefreshing(false);
                        srl.setLoading(false);
                        // The activity captured above is used here because getActivity may already
                        // return null by the time this runs.
                        Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String result = response.body().string();
                // Non-2xx responses reuse onFailure, so they get the same page rollback, indicator
                // reset and network-error toast as a transport failure.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Log.d("doVideoSearch", result);
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LiveVideoModel model = new Gson().fromJson(result, LiveVideoModel.class);

                            // A null data object takes the empty branch. A null lists array
                            // throws, and the catch below handles it by stopping the indicators
                            // and showing the network-error toast.
                            if (model.getData() != null && model.getData().getLists().size() > 0) {
                                if (page == 1) {
                                    searchData.clear();
                                }
                                rlEmpty.setVisibility(View.GONE);
                                rvSearch.setVisibility(View.VISIBLE);
                                // Parsed items are appended directly: page 1 first clears the
                                // list, and later pages extend it.
                                searchData.addAll(model.getData().getLists());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page 1 shows the empty view. An empty later page shows
                                // an end-of-list toast and keeps the current page number, so the
                                // next load-more asks for the page after it.
                                if (page == 1) {
                                    rlEmpty.setVisibility(View.VISIBLE);
                                    rvSearch.setVisibility(View.GONE);
                                } else {
                                    ToastUtils.showToast("已经到底了");
                                }
                            }
                            srl.setRefreshing(false);
                            srl.setLoading(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            srl.setRefreshing(false);
                            srl.setLoading(false);
                            Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void initData() {

    }
}

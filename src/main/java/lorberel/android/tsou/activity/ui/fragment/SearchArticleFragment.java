/*
 * Shows paged article search results for the search key held in MainConstant.EXTRA_SEARCH_KEY,
 * which is read again on every resume. onResume and pull-to-refresh request page 1, and load-more
 * increments the page field before asking for the next page. OkHttp delivers each response on a
 * background thread, where the body is read. Parsing and all list and view changes are then posted
 * to the UI thread. There the results are copied into the shared searchData list: page 1 replaces
 * it and later pages append. Tapping a row picks a detail screen from the item's type id and link
 * fields.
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
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.model.SearchArticleModel;
import lorberel.android.tsou.activity.ui.activity.NewsDetailActivitySingle;
import lorberel.android.tsou.activity.ui.activity.VideoCommonDetailActivity;
import lorberel.android.tsou.activity.ui.activity.VideoDetailActivity;
import lorberel.android.tsou.activity.ui.activity.WebURLActivity;
import lorberel.android.tsou.activity.ui.adapter.NewsAdapterSingle;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout2;
import lorberel.android.tsou.activity.utils.StringUtils;
import lorberel.android.tsou.activity.utils.ToastUtils;

import java.io.IOException;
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
 * 搜索文章结果
 */
public class SearchArticleFragment extends BaseTabFragment {
    @BindView(R.id.rv_search)
    public RecyclerView rvSearch;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.srl)
    SwipeRefreshLayout2 srl;
    private String key;
    /**
     * Backing list that the adapter displays. It is changed only on the UI thread: cleared by
     * refresh and by a non-empty page-1 result, and appended to by every non-empty page.
     */
    private List<NewsSingle> searchData = new ArrayList<>();
    /**
     * Page number of the latest request. doSearchArticle's failure path steps it back by one so
     * that a failed load-more retries the same page.
     */
    private int page = 1;
    private Intent intent;
    protected BaseQuickAdapter mAdapter;

    /**
     * Builds the fragment with the search key stored under "key" in its arguments.
     */
    public static SearchArticleFragment newInstance(String key) {
        SearchArticleFragment searchArticleFragment = new SearchArticleFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        searchArticleFragment.setArguments(args);
        return searchArticleFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_article, null);
        // Binding has to happen before initView, because initView uses srl and rvSearch straight
        // away.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initData() {

    }

    private void initView() {
        // The layout is measured and the refresh indicator turned on here, because onResume issues
        // the first search as soon as the fragment shows. The indicator is cleared when that
        // request finishes or fails.
        srl.measure(0, 0);
        srl.setRefreshing(true);
        srl.setLoading(false);
        srl.setOnRefreshListener(new SwipeRefreshLayout2.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the list and notifies the adapter before requesting page 1, so
                // stale rows are gone while the new request runs.
                page = 1;
                searchData.clear();
                mAdapter.notifyDataSetChanged();
                doSearchArticle(key, page);
            }
        });
        srl.setOnLoadListener(new SwipeRefreshLayout2.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is incremented before the request. If it fails with page 3, onFailure
                // sets the field back to 2, and the next load-more asks for page 3 again.
                page++;
                doSearchArticle(key, page);
            }
        });

        mAdapter = new NewsAdapterSingle(searchData);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NewsSingle news = searchData.get(position);
                // An item counts as an article when its type id is non-empty or it has no standard
                // mp4 URL. Only an item with an empty type id and a non-empty mp4 URL reaches the
                // video branch below.
                if (!StringUtils.isEmpty(news.getType_id()) || StringUtils.isEmpty(news.getPlayer_mp4_standard())) {//文章
                    // Type id "99" opens the detail screen with startType "189". It uses tourl
                    // when present and falls back to url, and passes the item itself under "news".
                    if ("99".equals(news.getType_id())) {
                        intent = new Intent(getActivity(), NewsDetailActivitySingle.class);
                        intent.putExtra("startType", "189");
                        if (!StringUtils.isEmpty(news.getTourl())) {
                            intent.putExtra("startUrl", news.getTourl());

                        } else {
                            intent.putExtra("startUrl", news.getUrl());

                        }
                        intent.putExtra("startTitle", "");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("news", news);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("98".equals(news.getType_id()) && !StringUtils.isEmpty(news.getTourl())) {
                        Log.d("news.getTourl()", news.getTourl());
                        intent = new Intent(getActivity(), NewsDetailActivitySingle.class);
                        intent.putExtra("startType", "189");
                        intent.putExtra("startUrl", news.getTourl());
                        intent.putExtra("startTitle", "");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("news", news);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (!"3".equals(news.getType_id()) && !StringUtils.isEmpty(news.getTourl()) && (news.getTourl() != null)) {
                        intent = new Intent(getActivity(), WebURLActivity.class);
                        intent.putExtra("startType", "1");
                        intent.putExtra("startUrl", news.getTourl());
                        intent.putExtra("startTitle", news.getName());
                        startActivity(intent);

                    } else if ("4".equals(news.getType_id())) {
                        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                        startActivity(intent);
                    } else if ("3".equals(news.getType_id())) {
                        Intent intent = new Intent(getActivity(), NewsDetailActivitySingle.class);
                        intent.putExtra("startType", "3");
                        intent.putExtra("startUrl", news.getTourl());
                        intent.putExtra("startTitle", "");

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("news", news);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // Any remaining item gets an article page URL built from its id, with
                        // startType "1".
                        Intent intent = new Intent(getActivity(), NewsDetailActivitySingle.class);
                        intent.putExtra("startType", "1");
                        intent.putExtra("startUrl", "https://appm.news-site.example/articleapp.php?id=" + news.getId());
                        intent.putExtra("startTitle", "");

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("news", news);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    // 视频
                    if (StringUtils.isEmpty(news.getNews_url())) {
                        intent = new Intent(getActivity(), VideoCommonDetailActivity.class);
                        intent.putExtra("video_id", news.getId());
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), WebURLActivity.class);
                        intent.putExtra("startType", "1");
                        intent.putExtra("startUrl", news.getNews_url());
                        intent.putExtra("startTitle", "");
                        startActivity(intent);
                    }

                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvSearch.setLayoutManager(manager);
        rvSearch.setAdapter(mAdapter);
        rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the first visible row's top is at or below
                // zero, which means the list sits at its top. For example, a top of -40 disables
                // it. With no rows, the value stays 0 and refresh stays enabled.
                int topRowVerticalPosition = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    topRowVerticalPosition = recyclerView.getChildAt(0).getTop();
                }
                srl.setEnabled(topRowVerticalPosition >= 0);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the key and resetting to page 1 on each resume means a new search key set
        // elsewhere takes effect when the fragment returns. The page-1 response then replaces the
        // list.
        key = MainConstant.EXTRA_SEARCH_KEY;
        page = 1;
        doSearchArticle(key, page);
    }

    /**
     * The page parameter is final so the callbacks below can use the page this request was made
     * for. Inside them it shadows the field, which is reached as SearchArticleFragment.this.page.
     */
    private void doSearchArticle(String key, final int page) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String encodedKey;
        try {
            // The key is URL-encoded as UTF-8 so that spaces and non-ASCII search text survive in
            // the query string.
            encodedKey = URLEncoder.encode(String.valueOf(key), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedKey = String.valueOf(key);
        }
        final String url = "http://app.news-site.example/api4.php?type=search&searchkey=" + encodedKey + "&page=" + page;
        LogUtils.d(url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Callbacks run on an OkHttp background thread. When the fragment no longer has an
        // activity, the result is dropped without touching the views.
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
                        // This steps the field back to one below the failed request's page
                        // whenever that page is above 1. Page 1 is never stepped back.
                        if (page > 1) {
                            SearchArticleFragment.this.page = page - 1;
                        }
                        srl.setRefreshing(false);
                        srl.setLoading(false);
                        Toast.makeText(getActivity(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read and the status captured on the background thread, before
                // switching to the UI thread. A non-2xx status only stops the indicators and
                // leaves the page field unchanged.
                final String result = response.body().string();
                final boolean success = response.isSuccessful();
                Log.d("doVideoComment", result);
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            srl.setRefreshing(false);
                            srl.setLoading(false);
                            return;
                        }
                        try {
                            // Any exception in parsing or copying, including a malformed body, is
                            // caught below. It stops both indicators and shows a load-failure
                            // toast.
                            SearchArticleModel model = new Gson().fromJson(result, SearchArticleModel.class);

                            if (model.getData() != null && model.getData().size() > 0) {
                                rlEmpty.setVisibility(View.GONE);
                                rvSearch.setVisibility(View.VISIBLE);
                                // Clearing happens only once non-empty data has arrived. An empty
                                // page-1 result therefore leaves the previous rows in the list
                                // behind the empty view.
                                if (page == 1) {
                                    searchData.clear();
                                }
                                for (int i = 0; i < model.getData().size(); i++) {
                                    // Only the fields set below are copied into each NewsSingle.
                                    // Fields such as url, player_mp4_standard and news_url, which
                                    // the click handler reads, keep whatever NewsSingle holds by
                                    // default.
                                    NewsSingle news = new NewsSingle();

                                    news.setTitle(model.getData().get(i).getTitle());
                                    news.setId(model.getData().get(i).getId());
                                    news.setType_id(model.getData().get(i).getType_id());
                                    news.setIntr(model.getData().get(i).getIntr());
                                    news.setTourl(model.getData().get(i).getTourl());
                                    news.setShareurl(model.getData().get(i).getShareurl());
                                    news.setInputurl(model.getData().get(i).getInputurl());
                                    news.setImageurl(model.getData().get(i).getImageurl());
                                    news.setAdd_time(model.getData().get(i).getAdd_time());
                                    news.setIs_read(model.getData().get(i).getIs_read());
                                    news.setZhuanji(model.getData().get(i).getZhuanji());
                                    news.setRedian(model.getData().get(i).getRedian());
                                    news.setComment_num(model.getData().get(i).getComment_num());
                                    searchData.add(news);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page 1 shows the empty view. An empty later page only
                                // shows an end-of-list toast and keeps the page number. For
                                // example, if page 4 comes back empty, the field stays 4 and the
                                // next load-more requests 5.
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
                            ToastUtils.showToast("加载失败，请重试");
                        }
                    }
                });
            }
        });
    }
}

/*
 * Shows a topic screen with a rotating banner above a paged list, and supports pull-to-refresh and
 * load-more. The first load and every refresh call doOpinion for the banner. Its response, or a
 * parse error, then calls doOpinionList for page 1. Load-more calls doOpinionList alone with the
 * incremented page counter. Both requests complete on OkHttp background threads and switch to the
 * UI thread before touching the shared lists mDatasBanner and mDatasNews1012, which the banner and
 * the adapter render directly. Taps on a banner page or a list row become a NewsSingle that
 * clickArticleView routes to a detail, video or web activity.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseFragment;
import lorberel.android.tsou.activity.handler.OpinionBannerHolder;
import lorberel.android.tsou.activity.model.NewBanner;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.model.TopicListModel;
import lorberel.android.tsou.activity.ui.activity.NewsDetailActivitySingle;
import lorberel.android.tsou.activity.ui.activity.VideoCommonDetailActivity;
import lorberel.android.tsou.activity.ui.activity.VideoDetailActivity;
import lorberel.android.tsou.activity.ui.activity.WebURLActivity;
import lorberel.android.tsou.activity.ui.adapter.NewsAdapterSingle;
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

public class TopicFragment extends BaseFragment {
    /**
     * Null until initRecycleView runs. setListener and the list response handler both dereference
     * it.
     */
    NewsAdapterSingle newsAdapterSingle;
    /**
     * This same list instance is handed to the banner in setBinner, so clearing or appending here
     * changes what the banner shows once it is notified.
     */
    private List<NewBanner> mDatasBanner = new ArrayList<>();

    @BindView(R.id.home_act_lay_vp)
    public ConvenientBanner vpHomeAct;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * Shared by most branches of clickArticleView. It only ever holds the last Intent built.
     */
    private Intent intent;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Backing list of the adapter. Rows are appended page by page in doOpinionList and are removed
     * only by refresh.
     */
    private List<NewsSingle> mDatasNews1012 = new ArrayList<>();
    /**
     * Read from the arguments in lazyLoad and passed to doOpinion, which uses it only in log tags.
     * Neither request URL includes it.
     */
    private String mTitleCode = "";
    /**
     * Last list page requested. It starts at 1, load-more increments it, a failed later page rolls
     * it back, and refresh resets it to 1.
     */
    private int page = 1;
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_topic, null);
    }

    @Override
    protected void bindViews(View view) {
        // Fills the @BindView fields through the generated TopicFragment_ViewBinding.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void lazyLoad() {
        LogUtils.d("专题第一次加载");
        // The argument is read only while the code is still empty, so a later lazyLoad reuses the
        // stored value. Without a "data" argument, getString returns null.
        if (TextUtils.isEmpty(mTitleCode)) {
            mTitleCode = getArguments().getString("data");
        }
        // Page 1, because doOpinion chains the first list page after the banner request.
        doOpinion(1,mTitleCode);

    }

    @Override
    protected void processLogic() {
        //初始化rv
        initRecycleView();
        srl.measure(0, 0);
        // Shows the spinner for the load that lazyLoad starts. The response handlers switch it off
        // again.
        srl.setRefreshing(true);
        srl.setLoading(false);
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapterSingle = new NewsAdapterSingle(mDatasNews1012);
        recyclerView.setAdapter(newsAdapterSingle);
    }

    @Override
    protected void setListener() {
        newsAdapterSingle.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mDatasNews1012 directly. This matches the adapter because the
                // adapter was built on the same list.
                NewsSingle news = mDatasNews1012.get(position);
                clickArticleView(news);
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties both lists and restarts at page 1. doOpinion then reloads the
                // banner and then the first list page.
                boolean hadBanner = !mDatasBanner.isEmpty();
                mDatasBanner.clear();
                mDatasNews1012.clear();
                newsAdapterSingle.notifyDataSetChanged();
                // The banner is notified only when it held pages. Pages exist only after doOpinion
                // filled the list and called setBinner, so a banner that was never set up is left
                // alone.
                if (hadBanner) {
                    vpHomeAct.notifyDataSetChanged();
                }
                // Reset so that the next load-more asks for page 2.
                page = 1;
                doOpinion(1,mTitleCode);
            }
        });

        srl.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Incremented before the request, and rolled back by onFailure in doOpinionList.
                // Example: page is 3, load-more makes it 4, the request fails, page returns to 3,
                // so the next load asks for 4 again.
                page++;
                doOpinionList(page);
            }
        });

    }

    /**
     * Fetches one list page and appends its items. The parameter shadows the field, so the
     * callbacks read the requested page as page and the current counter as
     * TopicFragment.this.page.
     */
    private void doOpinionList(final int page) {
        // Builds a new client for each call, so nothing is shared between requests.
        OkHttpClient okHttpClient = new OkHttpClient();
        String urlGet = "https://api.citynews.example/api3.php?type=zhuanji&content=list&page=" + page ;
        Log.d("silver_url_", urlGet);
        Request request = new Request.Builder()
                // url接口地址
                .url(urlGet)
                .build();
        final Call call = okHttpClient.newCall(request);
        //异步调用
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                // getActivity is null once the fragment is detached. In that case the result is
                // dropped and the indicators are left as they are.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls back only when the failed page was above 1 and no newer load has
                        // moved the counter since. Example: counter 5 and failed page 5 gives 4.
                        // If the counter is already 6, it stays 6.
                        if (page > 1 && TopicFragment.this.page == page) {
                            TopicFragment.this.page = page - 1;
                        }
                        // Both indicators are cleared because this method serves both the refresh
                        // chain and load-more.
                        srl.setRefreshing(false);
                        srl.setLoading(false);
                        Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the OkHttp thread before switching threads. string() consumes the body,
                // so it can be read only once.
                final String result = response.body().string();
                boolean statue = response.isSuccessful();
                Log.d("silver_", result);
                //UI线程
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Parsing runs on the UI thread. A malformed body throws and lands in
                            // the catch, which still stops both indicators.
                            TopicListModel model = new Gson().fromJson(result, TopicListModel.class);
                            // A missing or empty data array appends nothing, but the indicators
                            // are still cleared below.
                            if (model.getData() != null && model.getData().size() > 0) {
                                for (int i = 0; i < model.getData().size(); i++) {
                                    NewsSingle news = new NewsSingle();
                                    news.setId(model.getData().get(i).getId());
                                    news.setName(model.getData().get(i).getTitle());
                                    news.setAddtime(model.getData().get(i).getAdd_time());
                                    // An image path that lacks the mobile-site host is made
                                    // absolute by prefixing the site base URL. For example,
                                    // "img/a.jpg" becomes base plus "img/a.jpg". A null path stays
                                    // null.
                                    if (model.getData().get(i).getTopimg() != null && !model.getData().get(i).getTopimg().contains("m.citynews.example")) {
                                        news.setImageurl("https://m.citynews.example/" + model.getData().get(i).getTopimg());
                                    } else {
                                        news.setImageurl(model.getData().get(i).getTopimg());
                                    }
                                    news.setIntr(model.getData().get(i).getIntr());
                                    news.setShareurl(model.getData().get(i).getShareurl());
                                    // type_id "99" also sets the topic flag. type_id itself is
                                    // copied in every case because clickArticleView routes on it.
                                    if ("99".equals(model.getData().get(i).getType_id())) {
                                        news.setTopicZhibo(true);
                                    }
                                    news.setType_id(model.getData().get(i).getType_id());
                                    news.setTourl(model.getData().get(i).getTourl());
                                    // Items are appended, never replaced, so pages accumulate
                                    // until refresh clears the list.
                                    mDatasNews1012.add(news);
                                }
                                newsAdapterSingle.notifyDataSetChanged();
                            }
                            srl.setLoading(false);
                            srl.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            newsAdapterSingle.notifyDataSetChanged();
                            srl.setLoading(false);
                            srl.setRefreshing(false);
                        }

                    }
                });
            }
        });
    }

    /**
     * Fetches the banner items and then chains doOpinionList(page). The URL is fixed, and code
     * only labels the log lines.
     */
    private void doOpinion(final int page, final String code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String urlGet = "https://api.citynews.example/api3.php?type=zhuanji&content=topnews";
        Log.d("silver_url_" + code, urlGet);
        Request request = new Request.Builder()
                // url接口地址
                .url(urlGet)
                .build();
        final Call call = okHttpClient.newCall(request);
        //异步调用
        call.enqueue(new Callback() {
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
                        // On failure only the refresh spinner stops and the list request is never
                        // started. A refresh whose banner call fails therefore leaves the list
                        // empty.
                        srl.setRefreshing(false);
                        Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                boolean statue = response.isSuccessful();
                Log.d("silver_" + code, result);
                //UI线程
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Any exception from parsing or from building the items goes to the
                            // catch, which still requests the list.
                            TopicListModel model = new Gson().fromJson(result, TopicListModel.class);
                            //轮播图数据
                            if(model.getData() != null && model.getData().size()>0) {
                                // The banner is shown only when items arrived. Otherwise it is
                                // hidden in the else branch.
                                vpHomeAct.setVisibility(View.VISIBLE);
                                for (int i = 0; i < model.getData().size(); i++) {
                                    NewBanner news = new NewBanner();
                                    news.setId(model.getData().get(i).getId());
                                    news.setTitle(model.getData().get(i).getTitle());
                                    news.setAdd_time(model.getData().get(i).getAdd_time());
                                    // Applies the same host-prefix rule as the list to both
                                    // imageurl and topimg. A banner tap passes topimg on as the
                                    // image.
                                    if (!model.getData().get(i).getTopimg().contains("m.citynews.example")) {
                                        news.setImageurl("https://m.citynews.example/" + model.getData().get(i).getTopimg());
                                        news.setTopimg("https://m.citynews.example/" + model.getData().get(i).getTopimg());
                                    } else {
                                        news.setImageurl(model.getData().get(i).getTopimg());
                                        news.setTopimg(model.getData().get(i).getTopimg());
                                    }
                                    news.setIntr(model.getData().get(i).getIntr());
                                    news.setShareurl(model.getData().get(i).getShareurl());
                                    news.setType_id(model.getData().get(i).getType_id());
                                    news.setTourl(model.getData().get(i).getTourl());
                                    // Appended to the list that setBinner gives to the banner.
                                    // Refresh clears the list first, so items do not double.
                                    mDatasBanner.add(news);
                                }
                                setBinner();
                                // The list request is chained here so it starts only after the
                                // banner data has been handled. The else branch and the catch do
                                // the same, so the list still loads without a banner.
                                doOpinionList(page);
                            }else{
                                vpHomeAct.setVisibility(View.GONE);
                                doOpinionList(page);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            doOpinionList(page);
                        }

                    }
                });
            }
        });
    }

    /**
     * Hands mDatasBanner to the banner together with its holder, indicator images and click
     * handler. It then auto-rotates only when there is more than one page.
     */
    private void setBinner() {

        vpHomeAct.setPages(new CBViewHolderCreator() {
            @Override
            public OpinionBannerHolder createHolder() {
                return new OpinionBannerHolder();
            }
        }, mDatasBanner)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setPageIndicator(new int[]{R.mipmap.ic_home_viewpager_normal, R.mipmap.ic_home_viewpager_press}).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Copies the banner item into a NewsSingle so that banner taps share
                // clickArticleView with list taps. The image comes from topimg.
                NewsSingle news = new NewsSingle();
                news.setAdd_time(mDatasBanner.get(position).getAdd_time());
                news.setComment_num(mDatasBanner.get(position).getComment_num());
                news.setId(mDatasBanner.get(position).getId());
                news.setImageurl(mDatasBanner.get(position).getTopimg());
                news.setIntr(mDatasBanner.get(position).getIntr());
                news.setIs_read(mDatasBanner.get(position).getIs_read());
                news.setRedian(mDatasBanner.get(position).getRedian());
                news.setTitle(mDatasBanner.get(position).getTitle());
                news.setType_id(mDatasBanner.get(position).getType_id());
                news.setZhuanji(mDatasBanner.get(position).getZhuanji());
                news.setShareurl(mDatasBanner.get(position).getShareurl());
                news.setTourl(mDatasBanner.get(position).getTourl());
                clickArticleView(news);
            }
        }).setManualPageable(true);
        // Example: with one page, stopTurning runs because there is nothing to rotate. With three
        // pages, the banner advances every 3000 ms.
        if(mDatasBanner.size()>1) {
            vpHomeAct.startTurning(3000);
        }else{
            vpHomeAct.stopTurning();
        }

    }


    //跳转重定位相关
    public void clickArticleView(NewsSingle news ) {
        //新闻
        if (StringUtils.isEmpty(news.getType_id()) && !StringUtils.isEmpty(news.getPlayer_mp4_standard())) {
            // Rules are tested in order and the first match wins. An item with an empty type_id
            // and an mp4 opens the video screen by id, or opens the web screen when it has a
            // news_url.
            if (StringUtils.isEmpty(news.getNews_url())) {
                intent = new Intent(getActivity(), VideoCommonDetailActivity.class);
                intent.putExtra("video_id", news.getId());
                startActivity(intent);
            } else {
                intent = new Intent(mContext, WebURLActivity.class);
                intent.putExtra("startType", "1");
                intent.putExtra("startUrl", news.getNews_url());
                intent.putExtra("startTitle", "");
                startActivity(intent);
            }
        } else if ("99".equals(news.getType_id())) {//直播
            // Opens the detail screen with startType 189, preferring tourl and falling back to
            // url. The whole item travels in the bundle.
            intent = new Intent(mContext, NewsDetailActivitySingle.class);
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

        } else if ("98".equals(news.getType_id()) && !StringUtils.isEmpty(news.getTourl())) {//专题详情
            Log.d("news.getTourl()", news.getTourl());
            // Needs a non-empty tourl. Without one, a "98" item falls through to the later rules.
            intent = new Intent(mContext, NewsDetailActivitySingle.class);
            intent.putExtra("startType", "189");
            intent.putExtra("startUrl", news.getTourl());
            intent.putExtra("startTitle", "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("news", news);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("10001".equals(news.getType_id())) {//外部连接
            Log.d("news.getUrl()", String.valueOf(news.getUrl()));
            // "10001" here and "10" below take identical paths to the web screen, with tourl
            // preferred over url.
            intent = new Intent(mContext, WebURLActivity.class);
            intent.putExtra("startType", "1");
            if (!StringUtils.isEmpty(news.getTourl())) {
                intent.putExtra("startUrl", news.getTourl());
            } else {
                intent.putExtra("startUrl", news.getUrl());
            }
            intent.putExtra("startTitle", "");
            startActivity(intent);
        } else if ("10".equals(news.getType_id())) {//外部连接
            Log.d("news.getUrl()", String.valueOf(news.getUrl()));
            intent = new Intent(mContext, WebURLActivity.class);
            intent.putExtra("startType", "1");
            if (!StringUtils.isEmpty(news.getTourl())) {
                intent.putExtra("startUrl", news.getTourl());
            } else {
                intent.putExtra("startUrl", news.getUrl());
            }
            intent.putExtra("startTitle", "");
            startActivity(intent);
        } else if (!"3".equals(news.getType_id()) && !StringUtils.isEmpty(news.getTourl()) && news.getTourl() != null) {//页面连接
            // Any remaining type except "3" that has a tourl opens the detail page on it. This
            // test runs before the "4" check, so a "4" item with a tourl opens here and not in the
            // video screen.
            Intent intent = new Intent(mContext, NewsDetailActivitySingle.class);
            intent.putExtra("startType", "3");
            intent.putExtra("startUrl", news.getTourl());
            intent.putExtra("startTitle", "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("news", news);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("4".equals(news.getType_id())) {

            // Reached only by a "4" item without a tourl. No item data is passed.
            startActivity(new Intent(mContext, VideoDetailActivity.class));

        } else if ("3".equals(news.getType_id())) {//页面连接
            // Type "3" lands here whether or not tourl is set, so startUrl may be empty or null.
            Intent intent = new Intent(mContext, NewsDetailActivitySingle.class);
            intent.putExtra("startType", "3");
            intent.putExtra("startUrl", news.getTourl());
            intent.putExtra("startTitle", "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("news", news);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // Fallback for whatever is left, such as "98" without a tourl, or an empty type_id
            // with neither an mp4 nor a tourl. The article page is built from the item id.
            Intent intent = new Intent(mContext, NewsDetailActivitySingle.class);
            intent.putExtra("startType", "1");
            intent.putExtra("startUrl", "https://m.citynews.example/articleapp.php?id=" + news.getId());
            intent.putExtra("startTitle", "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("news", news);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    @Override
    public void onDestroy() {
        // The field is null after unbind, hence the check. This stops the rotation timer before
        // teardown.
        if (vpHomeAct != null) {
            vpHomeAct.stopTurning();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Rotation stops once the screen is no longer visible. Only a later setBinner call starts
        // it again.
        if (vpHomeAct != null) {
            vpHomeAct.stopTurning();
        }
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
}

/*
 * Shows a banner carousel of top items above a paged news list, both filled from two HTTP JSON
 * feeds parsed with Gson into ReviewsModel. lazyLoad calls doOpinion, which loads the banner feed
 * into mDatasBanner and then chains doOpinionList, which appends one list page to mDatasNews1012.
 * Both requests finish on OkHttp's background thread and post their list and view updates to the
 * UI thread through the host Activity. Pull-to-refresh clears both lists and restarts that chain
 * at page 1, while load-more asks for the next page alone. A tap on a banner page or a list row
 * goes through clickArticleView, which picks the target screen from the item's type_id and URLs.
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
import lorberel.android.tsou.activity.model.ReviewsModel;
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

public class ReviewsFragment extends BaseFragment {


    /**
     * Banner items appended by doOpinion and cleared on refresh. setBinner hands this same list to
     * the carousel, and the banner click handler indexes it by page position.
     */
    private List<NewBanner> mDatasBanner = new ArrayList<>();//banner数据
    /**
     * Backs newsAdapterSingle directly. doOpinionList appends to it, refresh clears it, and row
     * clicks index it by adapter position.
     */
    private List<NewsSingle> mDatasNews1012 = new ArrayList<>();//新闻数据
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.home_act_lay_vp)
    public ConvenientBanner vpHomeAct;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;


    /**
     * Stays empty until lazyLoad reads the "data" argument, and it is read only once. doOpinion
     * uses it only in log tags, so the request URLs do not depend on it.
     */
    private String mTitleCode = "";

    /**
     * Shared by the earlier clickArticleView branches. The later branches declare a local intent
     * that shadows this field.
     */
    private Intent intent;
    /**
     * Holds the list page most recently requested. Load-more increments it before the request,
     * refresh resets it to 1, and a failed load-more rolls it back.
     */
    private int page = 1;
    public ReviewsFragment() {

    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without a parent, so no parent layout params are applied to its
        // root.
        View view = inflater.inflate(R.layout.fragment_reviews, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        // Binds the @BindView fields against the inherited rootView, not against the view passed
        // in.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void lazyLoad() {
        LogUtils.d("时评第一次加载");
        if (TextUtils.isEmpty(mTitleCode)) {
            mTitleCode = getArguments().getString("data");
        }
        // Page 1 is passed to doOpinion, which loads the list only after the banner request has a
        // response.
        doOpinion(1, mTitleCode);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    /**
     * 业务逻辑数据处理
     */
    @Override
    protected void processLogic() {
        // newsAdapterSingle is created here, and setListener registers its click listener on that
        // adapter, so this has to run first.
        initRecycleView();
        srl.measure(0, 0);
        // The spinner stays on until a list response or a request failure turns it off.
        srl.setRefreshing(true);
        srl.setLoading(false);

    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapterSingle = new NewsAdapterSingle(mDatasNews1012);
        recyclerView.setAdapter(newsAdapterSingle);
    }

    /**
     * 事件回调处理
     */
    @Override
    protected void setListener() {

        newsAdapterSingle.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The position maps straight into mDatasNews1012, because that list is the
                // adapter's data.
                NewsSingle news = mDatasNews1012.get(i);
                clickArticleView(news);
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The carousel is notified only if it held pages before, so it is not notified
                // when it never had data.
                boolean hadBanner = !mDatasBanner.isEmpty();
                mDatasBanner.clear();
                if (hadBanner) {
                    vpHomeAct.notifyDataSetChanged();
                }
                mDatasNews1012.clear();
                newsAdapterSingle.notifyDataSetChanged();
                // Resets paging so that the next load-more asks for page 2.
                page = 1;
                // doOpinion chains doOpinionList(1) after a banner response that parses.
                doOpinion(1, mTitleCode);

            }
        });
        srl.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Incremented before the request; onFailure rolls the value back if it has not
                // changed since.
                page++;
                doOpinionList(page);
            }
        });
    }

    /**
     * Stays null until initRecycleView runs.
     */
    NewsAdapterSingle newsAdapterSingle;

    //获取新闻
    private void doOpinionList(final int page) {
        OkHttpClient client = new OkHttpClient();

        // The page number is the only variable part of the list URL.
        final String url = "http://feed.example/list/yinyue3tan?page=" + page;
        Log.d("silver_url_", url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                // getActivity returns null once the fragment is detached. The failure is then
                // dropped, and the spinners keep their state.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls back only a load-more whose value is still current. For example,
                        // page 3 fails while the field is 3, so it becomes 2 and the next load
                        // asks for page 3 again. A failed page 1 is not rolled back.
                        if (page > 1 && ReviewsFragment.this.page == page) {
                            ReviewsFragment.this.page--;
                        }
                        srl.setRefreshing(false);
                        srl.setLoading(false);
                        Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();

                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body on the background thread and consumes it; the HTTP status
                // is not checked before parsing.
                final String result = response.body().string();
                if (response.isSuccessful()) {

                }
                Log.d("silver_", result);

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The adapter and the views may only be touched on the main thread, so the parsed
                // result is applied there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            ReviewsModel opiniontModel = gson.fromJson(result, ReviewsModel.class);
                            // Null or empty data appends nothing, but the spinners are still
                            // turned off below.
                            if (opiniontModel.getData() != null && opiniontModel.getData().size() > 0) {
                                for (int i = 0; i < opiniontModel.getData().size(); i++) {
                                    NewsSingle mNews = new NewsSingle();
                                    // Concatenating with an empty string turns the numeric id into
                                    // the String that NewsSingle stores.
                                    mNews.setId(opiniontModel.getData().get(i).getId() + "");
                                    mNews.setName(opiniontModel.getData().get(i).getTitle());
                                    mNews.setTitle(opiniontModel.getData().get(i).getTitle());
                                    mNews.setContent(opiniontModel.getData().get(i).getIntr());
                                        // The same add time fills both time fields, so the item
                                        // has it under either name.
                                        mNews.setAddtime(opiniontModel.getData().get(i).getAddtime());
                                        mNews.setAdd_time(opiniontModel.getData().get(i).getAddtime());


                                    mNews.setImageurl(opiniontModel.getData().get(i).getImage());
                                    mNews.setIntr(opiniontModel.getData().get(i).getIntr());
                                    mNews.setShareurl(opiniontModel.getData().get(i).getShareurl());

                                    // type becomes the type_id string that clickArticleView
                                    // branches on.
                                    mNews.setType_id(opiniontModel.getData().get(i).getType()+"");
                                    mNews.setTourl(opiniontModel.getData().get(i).getTourl());




                                    // Pages are appended, so the list grows with each load until a
                                    // refresh clears it.
                                    mDatasNews1012.add(mNews);
                                }
                                newsAdapterSingle.notifyDataSetChanged();
                            }
                            srl.setLoading(false);

                            srl.setRefreshing(false);

                        } catch (Exception e) {
                            // A parse failure or a null body stops both spinners and shows the
                            // same toast that a network failure shows.
                            e.printStackTrace();
                            srl.setLoading(false);
                            srl.setRefreshing(false);
                            Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            }
        });
    }

    /**
     * 获取时评
     */
    private void doOpinion(final int page, final String code) {

        OkHttpClient client = new OkHttpClient();
        // The banner URL is fixed and takes neither page nor code.
        final String url = "http://feed.example/topnews/yinyue3tan";
        LogUtils.d("silver_url_" + code, url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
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
                        // On failure only the refresh spinner stops. No list page is requested, so
                        // the list stays as it is.
                        srl.setRefreshing(false);
                        Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();

                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                if (response.isSuccessful()) {

                }
                Log.d("silver_" + code, result);

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            // A null data list throws here, and the catch below still loads the
                            // list.
                            ReviewsModel opiniontModel = gson.fromJson(result, ReviewsModel.class);
                            // A non-empty result shows the banner, fills it and then loads list
                            // page `page`. An empty result hides the banner and still loads list
                            // page `page`.
                            if (opiniontModel.getData().size() > 0) {
                                // The carousel is shown only when there are banner items and is
                                // hidden (GONE) otherwise.
                                vpHomeAct.setVisibility(View.VISIBLE);
                                for (int i = 0; i < opiniontModel.getData().size(); i++) {
                                    NewBanner mBanner = new NewBanner();
                                    mBanner.setId(opiniontModel.getData().get(i).getId()+"");
                                    mBanner.setTitle(opiniontModel.getData().get(i).getTitle());
                                    mBanner.setTitle(opiniontModel.getData().get(i).getTitle());
                                    mBanner.setAdd_time(opiniontModel.getData().get(i).getAddtime());
                                    mBanner.setImageurl(opiniontModel.getData().get(i).getImage());
                                    mBanner.setTopimg(opiniontModel.getData().get(i).getImage());
                                    mBanner.setIntr(opiniontModel.getData().get(i).getIntr());
                                    mBanner.setShareurl(opiniontModel.getData().get(i).getShareurl());
                                    mBanner.setType_id(opiniontModel.getData().get(i).getType()+"");
                                    mBanner.setTourl(opiniontModel.getData().get(i).getTourl());

                                    // Items are appended, so the list relies on the refresh
                                    // handler having cleared it before a second load.
                                    mDatasBanner.add(mBanner);

                                }

                                // The carousel is configured before the list request, so the
                                // banner can appear while the list is still loading.
                                setBinner();
                                doOpinionList(page);
                            } else {
                                vpHomeAct.setVisibility(View.GONE);
                                doOpinionList(page);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A malformed banner response does not block the list; page `page` is
                            // still requested.
                            doOpinionList(page);
                        }
                    }
                });


            }
        });
    }

    /**
     * 设置头部banner
     */
    private void setBinner() {
        // The carousel draws mDatasBanner itself, one OpinionBannerHolder per page.
        vpHomeAct.setPages(new CBViewHolderCreator<OpinionBannerHolder>() {

            @Override
            public OpinionBannerHolder createHolder() {
                return new OpinionBannerHolder();
            }
        }, mDatasBanner).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setPageIndicator(new int[]{R.mipmap.ic_home_viewpager_normal, R.mipmap.ic_home_viewpager_press})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Copies the banner into a NewsSingle for clickArticleView. doOpinion
                        // never sets comment_num, is_read, redian or zhuanji, so those keep
                        // NewBanner's values. The image comes from topimg, which holds the same
                        // image as imageurl.
                        NewsSingle newsSingle = new NewsSingle();
                        newsSingle.setAdd_time(mDatasBanner.get(position).getAdd_time());
                        newsSingle.setComment_num(mDatasBanner.get(position).getComment_num());
                        newsSingle.setId(mDatasBanner.get(position).getId());
                        newsSingle.setImageurl(mDatasBanner.get(position).getTopimg());
                        newsSingle.setIntr(mDatasBanner.get(position).getIntr());
                        newsSingle.setIs_read(mDatasBanner.get(position).getIs_read());
                        newsSingle.setRedian(mDatasBanner.get(position).getRedian());
                        newsSingle.setTitle(mDatasBanner.get(position).getTitle());
                        newsSingle.setType_id(mDatasBanner.get(position).getType_id());
                        newsSingle.setZhuanji(mDatasBanner.get(position).getZhuanji());
                        newsSingle.setShareurl(mDatasBanner.get(position).getShareurl());
                        newsSingle.setTourl(mDatasBanner.get(position).getTourl());
                        clickArticleView(newsSingle);
                    }

                }).setManualPageable(true);
        // Auto-turns every 3000 ms only when there are at least two pages; with one page or none
        // it stays still.
        if (mDatasBanner.size() > 1) {
            vpHomeAct.startTurning(3000);
        } else {
            vpHomeAct.stopTurning();
        }
    }

    /**
     * 文章点击公共方法
     */
    public void clickArticleView(NewsSingle bannerEntity) {
        // Branch order decides the target. An empty type_id with an mp4 opens video, or a web page
        // when news_url is set. A null type_id matches none of the later type checks, so it opens
        // the tourl page or, without a tourl, the article page.
        if (StringUtils.isEmpty(bannerEntity.getType_id()) && !StringUtils.isEmpty(bannerEntity.getPlayer_mp4_standard())) {
            if (StringUtils.isEmpty(bannerEntity.getNews_url())) {
                intent = new Intent(getActivity(), VideoCommonDetailActivity.class);
                intent.putExtra("video_id", bannerEntity.getId());
                startActivity(intent);
            } else {
                intent = new Intent(mContext, WebURLActivity.class);
                intent.putExtra("startType", "1");
                intent.putExtra("startUrl", bannerEntity.getNews_url());
                intent.putExtra("startTitle", "");

                startActivity(intent);
            }
        } else if ("99".equals(bannerEntity.getType_id())) {
            // Opens the tourl page when tourl is set and otherwise the url page.
            intent = new Intent(mContext, NewsDetailActivitySingle.class);
            intent.putExtra("startType", "189");
            if (!StringUtils.isEmpty(bannerEntity.getTourl())) {
                intent.putExtra("startUrl", bannerEntity.getTourl());
            } else intent.putExtra("startUrl", bannerEntity.getUrl());
            intent.putExtra("startTitle", "");

            Bundle bundle = new Bundle();
            bundle.putSerializable("news", bannerEntity);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("98".equals(bannerEntity.getType_id()) && !StringUtils.isEmpty(bannerEntity.getTourl())) {
            android.util.Log.d("news.getTourl()", bannerEntity.getTourl());
            intent = new Intent(mContext, NewsDetailActivitySingle.class);
            intent.putExtra("startType", "189");
            intent.putExtra("startUrl", bannerEntity.getTourl());
            intent.putExtra("startTitle", "");

            Bundle bundle = new Bundle();
            bundle.putSerializable("news", bannerEntity);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("10001".equals(bannerEntity.getType_id())) {
            android.util.Log.d("news.getUrl()", String.valueOf(bannerEntity.getUrl()));
            intent = new Intent(mContext, WebURLActivity.class);
            intent.putExtra("startType", "1");
            if (!StringUtils.isEmpty(bannerEntity.getTourl()))
                intent.putExtra("startUrl", bannerEntity.getTourl());
            else intent.putExtra("startUrl", bannerEntity.getUrl());
            intent.putExtra("startTitle", "");

            startActivity(intent);
        } else if ("10".equals(bannerEntity.getType_id())) {
            android.util.Log.d("news.getUrl()", String.valueOf(bannerEntity.getUrl()));
            intent = new Intent(mContext, WebURLActivity.class);
            intent.putExtra("startType", "1");
            if (!StringUtils.isEmpty(bannerEntity.getTourl()))
                intent.putExtra("startUrl", bannerEntity.getTourl());
            else intent.putExtra("startUrl", bannerEntity.getUrl());
            intent.putExtra("startTitle", "");

            startActivity(intent);
        } else if (!"3".equals(bannerEntity.getType_id()) && !StringUtils.isEmpty(bannerEntity.getTourl()) && bannerEntity.getTourl() != null) {
            Intent intent = new Intent(mContext, NewsDetailActivitySingle.class);
            intent.putExtra("startType", "3");
            intent.putExtra("startUrl", bannerEntity.getTourl());
            intent.putExtra("startTitle", "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("news", bannerEntity);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("4".equals(bannerEntity.getType_id())) {
            // No extras are passed, so the video screen receives no id.
            startActivity(new Intent(mContext, VideoDetailActivity.class));
        } else if ("3".equals(bannerEntity.getType_id())) {
            // Type "3" always lands here, even with an empty tourl.
            Intent intent = new Intent(mContext, NewsDetailActivitySingle.class);
            intent.putExtra("startType", "3");
            intent.putExtra("startUrl", bannerEntity.getTourl());
            intent.putExtra("startTitle", "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("news", bannerEntity);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, NewsDetailActivitySingle.class);
            intent.putExtra("startType", "1");
            // The fallback builds the article page URL from the item id.
            intent.putExtra("startUrl",  "https://article.example/articleapp.php?id=" + bannerEntity.getId() );
            intent.putExtra("startTitle", "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("news", bannerEntity);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    @Override
    public void onDestroy() {
        /**
         * 停止banner轮播
         */
        if (vpHomeAct != null) {
            // The null check covers a fragment whose views were never bound.
            vpHomeAct.stopTurning();
        }
        super.onDestroy();
    }
    @Override
    public void onStop() {
        super.onStop();
        /**
         * 停止banner轮播
         */
        if (vpHomeAct != null) {
            // Auto-turning also stops when the fragment stops; nothing shown here restarts it on
            // start.
            vpHomeAct.stopTurning();
        }
    }

}

/*
 * Shows one channel of news as a paged, pull-to-refresh list, with a swipeable banner above it and
 * a rotating logo that opens an activity page. The channel code comes from the fragment arguments
 * under "data". lazyLoad, refresh and load-more ask the presenter for a page, and the presenter
 * answers through onGetNewsListSuccess and onGetNewsBannerSuccess, which fill mDatas and
 * mDatasBanner. sPage is the shared page counter: 1 means the list is replaced, and any higher
 * value means rows are appended. Taps on list rows and on banner pages both go through
 * clickArticleView, which picks the detail screen from the item's type and links, while two direct
 * OkHttp requests run beside the presenter and post their results back to the UI thread.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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
import lorberel.android.tsou.activity.base.BaseMvpFragment;
import lorberel.android.tsou.activity.base.HandlerHelper;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.handler.HomeBannerHolder;
import lorberel.android.tsou.activity.model.ActInfo;
import lorberel.android.tsou.activity.model.NewBanner;
import lorberel.android.tsou.activity.model.NewsAll;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.presenter.NewsListPresenterSingle;
import lorberel.android.tsou.activity.ui.activity.NewsDetailActivitySingle;
import lorberel.android.tsou.activity.ui.activity.VideoCommonDetailActivity;
import lorberel.android.tsou.activity.ui.activity.VideoDetailActivity;
import lorberel.android.tsou.activity.ui.activity.WebURLActivity;
import lorberel.android.tsou.activity.ui.adapter.NewsAdapterSingle;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout;
import lorberel.android.tsou.activity.utils.StringUtils;
import lorberel.android.tsou.activity.utils.ToastUtils;
import lorberel.android.tsou.activity.view.INewsListViewSingle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新闻列表
 */
public class NewsListFragmentSingle extends BaseMvpFragment<NewsListPresenterSingle> implements INewsListViewSingle {

    /**
     * ButterKnife binds these views in loadViewLayout, so they are null until that has run.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.home_act_lay_vp)
    public ConvenientBanner vpHomeAct;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.srl)
    public SwipeRefreshLayout srl;

    /**
     * Channel code read from the "data" argument in lazyLoad; it selects zero-based paging, the
     * English flag and whether the banner is shown.
     */
    private String mTitleCode = "";
    /**
     * One-based page counter shared by refresh, load-more and both success paths; refresh resets
     * it to 1 and load-more raises it before each request.
     */
    private int sPage = 1;
    /**
     * Starts as an empty object and is replaced by each activity-info response, even when that
     * response parses to null; the logo click refetches only while this is null.
     */
    private ActInfo actInfo = new ActInfo();
    /**
     * Backing list handed to the adapter in createAdapter and changed in place, so each change is
     * followed by a notify call on mAdapter.
     */
    protected List<NewsSingle> mDatas = new ArrayList<>();
    protected List<NewBanner> mDatasBanner = new ArrayList<>();
    /**
     * Buffer that doZbData fills with parsed rows before they are copied into mDatas.
     */
    List<NewsSingle> singleList = new ArrayList<>();
    protected BaseQuickAdapter mAdapter;
    /**
     * Reused for each screen launch; only the last built intent is kept.
     */
    private Intent intent;
    /**
     * Logo rotation, started in onResume and after a status-1 activity response, and cancelled in
     * onPause.
     */
    private Animation mRotateAnim;

    /**
     * Message code 2 ends both the refresh spinner and the load-more footer; any other code is
     * ignored.
     */
    private HandlerHelper handler = new HandlerHelper(this) {
        @Override
        protected void handleMessage(Object target, Message msg) {
            if (msg.what == 2) {
                srl.setRefreshing(false);
                srl.setLoading(false);
            }
        }
    };

    @Override
    protected NewsListPresenterSingle createPresenter() {
        return new NewsListPresenterSingle(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_recyclerview_news, null);
        // After this call the @BindView fields point into the returned view, and the widgets can
        // be used.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void processLogic() {
        // mAdapter is assigned inside createAdapter here; setListener reads it to attach the row
        // click listener.
        initCommonRecyclerView(createAdapter(), null);
        srl.measure(0, 0);
        // The spinner stays on until the first page answer arrives, and onGetNewsListSuccess turns
        // it off.
        srl.setRefreshing(true);
    }

    /**
     * The English flag is chosen from mTitleCode as it stands when this runs: "1007" gives
     * setEng(true), while "" or any other code gives setEng(false).
     */
    protected BaseQuickAdapter createAdapter() {
        NewsAdapterSingle adapter = new NewsAdapterSingle(mDatas);
        Log.d("silver_adapter", mTitleCode + "");
        if (mTitleCode.equals("1007")) {//英文新闻
            Log.d("silver_adapter2", mTitleCode + "");
            adapter.setEng(true);
        } else {
            Log.d("silver_adapter2", mTitleCode + "22222");
            adapter.setEng(false);
        }
        mAdapter = adapter;
        return mAdapter;
    }


    /**
     * "1110" and "1070" send sPage - 1, so their first request is "0". Every other code, "1111"
     * included, sends "1" here and also asks for the banner.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        LogUtils.d("普通新闻列表第一次加载");
        // Only the first call reads the arguments; later calls keep the code already stored.
        if (TextUtils.isEmpty(mTitleCode)) {
            Bundle bundle = getArguments();
            mTitleCode = bundle.getString("data");
        }
        if (mTitleCode.equals("1110")) {//页码从0开始
            mvpPresenter.getNewsList(sPage - 1 + "", mTitleCode);
        } else if (mTitleCode.equals("1070")) {//页码从0开始
            mvpPresenter.getNewsList(sPage - 1 + "", mTitleCode);
        } else {//请求新闻列表
            mvpPresenter.getNewsList(sPage + "", mTitleCode);
            //请求轮播图
            mvpPresenter.getNewsBanner(mTitleCode);
        }
    }


    @Override
    protected void setListener() {
        // The logo click checks three states in order: with no user id it opens the login dialog,
        // with no phone it opens the bind-phone dialog, and otherwise it opens the activity page.
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d("silver", "请求链接");
                    if (StringUtils.isEmpty(MainConstant.U_UID)) {
                        ToastUtils.showToast("请先登录");
                        MyLoginDialogFragment dialog = new MyLoginDialogFragment(new MyLoginDialogFragment.OnLoginInputListener() {
                            @Override
                            public void onLoginInputComplete(String phone) {
                                Log.d("login", "login success" + phone);

                            }
                        });
                        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        dialog.show(ft, "tag");
                    } else if (StringUtils.isEmpty(MainConstant.U_PHONE)) {
                        ToastUtils.showToast("请先绑定手机");
                        MyBindPhoneDialogFragment dialog = new MyBindPhoneDialogFragment();
                        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        dialog.show(ft, "tag");
                    } else {
                        // A null actInfo means the last activity response parsed to null.
                        // specialFlag is set before the request so that the response handler opens
                        // the page itself once data arrives.
                        if (actInfo == null) {
                            specialFlag = true;
                            if (!StringUtils.isEmpty(MainConstant.U_UID)) {
                                doGetActivityInfo(MainConstant.U_UID);
                            }
                        } else {
                            // The activity page is passed as a NewsSingle of type "188", so the
                            // detail screen gets url, title, share url and image in one
                            // Serializable.
                            intent = new Intent(mContext, NewsDetailActivitySingle.class);
                            intent.putExtra("startType", "188");
                            intent.putExtra("startUrl", actInfo.getData().getUrl());
                            intent.putExtra("startTitle", actInfo.getData().getTitle());
                            Bundle mBundle = new Bundle();
                            NewsSingle newsSingle = new NewsSingle();

                            newsSingle.setType_id("188");
                            newsSingle.setShareurl(actInfo.getData().getShareurl());
                            newsSingle.setTitle(actInfo.getData().getTitle());
                            newsSingle.setUrl(actInfo.getData().getUrl());
                            newsSingle.setImageurl(actInfo.getData().getImageurl());
                            mBundle.putSerializable("news", newsSingle);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        }
                    }

                } catch (Exception e) {
                    // Any exception thrown in the click is only printed, and the click then has no
                    // further effect.
                    e.printStackTrace();
                }

            }
        });
        // Pull-down waits two seconds on a Handler created in the callback, then resets paging and
        // asks for the first page again.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //延迟 2 秒后重新请求第一页
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("testLoad", "jiazai1 " + sPage);
                        // Resetting before the request makes onGetNewsListSuccess take its replace
                        // branch when the answer comes back.
                        sPage = 1;
                        // Refresh and load send a zero-based page for "1111", "1110" and "1070";
                        // every other code sends sPage as is here.
                        if (mTitleCode.equals("1111") || mTitleCode.equals("1110") || mTitleCode.equals("1070")) {
                            mvpPresenter.getNewsList(sPage - 1 + "", mTitleCode);
                        } else {
                            // Only codes outside the zero-based three refresh the banner; the
                            // other three keep whatever banner they already had.
                            mvpPresenter.getNewsList(sPage + "", mTitleCode);
                            //请求轮播图
                            mvpPresenter.getNewsBanner(mTitleCode);
                        }
                    }
                }, 2000);
            }
        });

        // Load-more also waits two seconds. The request uses the already-raised sPage, so its
        // answer is appended.
        srl.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                //延迟 2 秒后请求下一页
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // sPage is raised before the request, so after the first page the next
                        // call sends "2", or "1" for the zero-based codes.
                        srl.setLoading(true);
                        sPage++;
                        Log.d("testLoad", "jiazai " + sPage);
                        if (mTitleCode.equals("1111") || mTitleCode.equals("1110") || mTitleCode.equals("1070")) {
                            mvpPresenter.getNewsList(sPage - 1 + "", mTitleCode);
                        } else {
                            mvpPresenter.getNewsList(sPage + "", mTitleCode);
                        }

                    }
                }, 2000);
            }
        });
        // The row position is looked up in mDatas, the same list the adapter was built over.
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final NewsSingle news = mDatas.get(position);
                clickArticleView(news);
            }
        });

    }

    /**
     * Routes an item to a screen. The first test sends it down the article path when it has a type
     * id or no standard MP4 link, so only an item with no type id and an MP4 link reaches the
     * video path at the end. On the article path, "99" opens startType "189" with tourl, or with
     * url when tourl is empty; "98" and "9" do the same only when tourl is set; "3" or an empty
     * tourl is then split by type; anything left opens startType "3" with tourl.
     */
    public void clickArticleView(NewsSingle news) {
        if (!StringUtils.isEmpty(news.getType_id()) || StringUtils.isEmpty(news.getPlayer_mp4_standard())) {
            // This test must come before the "3"/empty-tourl branch, or a "99" item with no tourl
            // would be caught there.
            if ("99".equals(news.getType_id())) {
                intent = new Intent(mContext, NewsDetailActivitySingle.class);
                intent.putExtra("startType", "189");
                if (!StringUtils.isEmpty(news.getTourl())) {
                    intent.putExtra("startUrl", news.getTourl());
                } else {
                    intent.putExtra("startUrl", news.getUrl());
                }

                intent.putExtra("startTitle", "");
                Bundle bundle = new Bundle();//通过Bundle形式传数据
                bundle.putSerializable("news", news);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("98".equals(news.getType_id()) && !StringUtils.isEmpty(news.getTourl())) {
                Log.d("news.getTourl()", news.getTourl());
                intent = new Intent(mContext, NewsDetailActivitySingle.class);
                intent.putExtra("startType", "189");
                intent.putExtra("startUrl", news.getTourl());
                intent.putExtra("startTitle", "");
                Bundle bundle = new Bundle();//通过Bundle形式传数据
                bundle.putSerializable("news", news);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("9".equals(news.getType_id()) && !StringUtils.isEmpty(news.getTourl())) {
                Log.d("news.getTourl()", news.getTourl());
                intent = new Intent(mContext, NewsDetailActivitySingle.class);
                intent.putExtra("startType", "189");
                intent.putExtra("startUrl", news.getTourl());
                intent.putExtra("startTitle", "");
                Bundle bundle = new Bundle();//通过Bundle形式传数据
                bundle.putSerializable("news", news);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("3".equals(news.getType_id()) || StringUtils.isEmpty(news.getTourl()) || news.getTourl() == null) {
                // Type "4" arrives here only with an empty tourl, and it opens the video screen
                // without extras.
                if ("4".equals(news.getType_id())) {//视频
                    startActivity(new Intent(mContext, VideoDetailActivity.class));
                } else {
                    if ("3".equals(news.getType_id())) {
                        // This local intent shadows the field, so the field keeps its previous
                        // value.
                        Intent intent = new Intent(mContext, NewsDetailActivitySingle.class);
                        intent.putExtra("startType", "3");
                        intent.putExtra("startUrl", news.getTourl());
                        intent.putExtra("startTitle", "");
                        // Only this branch passes the share URL as an extra of its own.
                        intent.putExtra("startShareUrl", news.getShareurl());
                        Bundle bundle = new Bundle();//通过Bundle形式传数据
                        bundle.putSerializable("news", news);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {//文章
                        Intent intent = new Intent(mContext, NewsDetailActivitySingle.class);
                        intent.putExtra("startType", "1");
                        // The page address is built by appending the item id.
                        intent.putExtra("startUrl", "https://appm.news.example/articleapp.php?id=" + news.getId());
                        intent.putExtra("startTitle", "");
                        Bundle bundle = new Bundle();//通过Bundle形式传数据
                        bundle.putSerializable("news", news);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            } else {
                // Reached by any type not matched above that has a non-empty tourl.
                Intent intent = new Intent(mContext, NewsDetailActivitySingle.class);
                intent.putExtra("startType", "3");
                intent.putExtra("startUrl", news.getTourl());
                intent.putExtra("startTitle", "");
                Bundle bundle = new Bundle();//通过Bundle形式传数据
                bundle.putSerializable("news", news);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            // Handles items with no type id but an MP4 link. With no news_url the player opens by
            // id; otherwise news_url opens in the web screen.
            if (StringUtils.isEmpty(news.getNews_url())) {
                //直接跳转到视频播放页
                intent = new Intent(getActivity(), VideoCommonDetailActivity.class);
                intent.putExtra("video_id", news.getId());
                startActivity(intent);
            } else {
                //跳转到外链链接
                intent = new Intent(mContext, WebURLActivity.class);
                intent.putExtra("startType", "1");
                intent.putExtra("startUrl", news.getNews_url());
                intent.putExtra("startTitle", "");
                startActivity(intent);
            }

        }
    }

    /**
     * Rebuilds the banner from mDatasBanner with custom page holders, right-aligned dots and
     * manual swiping. A tapped page is copied into a NewsSingle so that it opens through
     * clickArticleView like a list row.
     */
    private void setBinner() {
        vpHomeAct.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public HomeBannerHolder createHolder() {
                        return new HomeBannerHolder();
                    }
                }, mDatasBanner)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setPageIndicator(new int[]{R.mipmap.ic_home_viewpager_normal, R.mipmap.ic_home_viewpager_press})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The listener reads mDatasBanner at tap time, so after a new banner
                        // response it indexes the newest list. Topimg is copied into imageurl.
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
        // Auto-turning every 3000 ms starts only with two or more pages; with zero or one page the
        // banner is stopped.
        if (mDatasBanner.size() > 1) {
            //开启自动翻页
            vpHomeAct.startTurning(3000);
        } else {
            vpHomeAct.stopTurning();
        }

    }

    @Override
    public void onGetNewsListSuccess(List<NewsSingle> entities) {
        try {
            Log.d("onGetNewsListSuccess", mTitleCode + "");
            // Code "1111" hides the banner, and every other code shows it on each page answer.
            if (mTitleCode.equals("1111")) {
                vpHomeAct.setVisibility(View.GONE);
            } else {
                vpHomeAct.setVisibility(View.VISIBLE);
            }
            // sPage 1 means a first load or a refresh: the list is cleared and refilled, and the
            // refresh spinner ends. Any higher page appends at the end and ends the load-more
            // footer.
            if (sPage == 1) {
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                int startPosition = mDatas.size();
                Log.d("testload12", sPage + "," + startPosition);
                if (mTitleCode.equals("1007")) {//英文新闻
                    // Rows of the "1007" channel are flagged one by one before they enter mDatas,
                    // both here and on append.
                    for (int i = 0; i < entities.size(); i++) {
                        entities.get(i).setEng(true);
                    }
                }
                // The list was just cleared, so inserting at 0 is the same as a plain append, and
                // startPosition is always 0 in this branch.
                mDatas.addAll(0, entities);
                mAdapter.notifyDataSetChanged();
                srl.setRefreshing(false);
            } else {
                int startPosition = mDatas.size();
                Log.d("testload", sPage + "," + startPosition);
                if (mTitleCode.equals("1007")) {//英文新闻
                    for (int i = 0; i < entities.size(); i++) {
                        entities.get(i).setEng(true);
                    }
                }
                mDatas.addAll(entities);
                // The second argument is an item count; with 20 rows and 10 new ones the call is
                // (20, 10).
                mAdapter.notifyItemRangeInserted(startPosition, entities.size());
                srl.setLoading(false);
            }
        } catch (Exception e) {
            // An exception here is only printed; if it happens before the spinner call, the
            // spinner stays on.
            e.printStackTrace();
        }
    }

    @Override
    public void onGetNewsBannerSuccess(List<NewBanner> entitis) {
        // Replaces the banner list reference instead of copying into it, then rebuilds the banner
        // from the new list.
        mDatasBanner = entitis;
        setBinner();
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Stops banner auto-turning before teardown; the null check covers a view that was never
        // bound.
        if (vpHomeAct != null) {
            //停止轮播
            vpHomeAct.stopTurning();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Auto-turning also stops whenever the fragment stops, and it starts again only when a new
        // banner response calls setBinner.
        if (vpHomeAct != null) {
            //停止轮播
            vpHomeAct.stopTurning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the logo rotation; onResume loads and starts a new one.
        if (mRotateAnim != null) {
            mRotateAnim.cancel();
        }
    }

    @Override
    public void onResume() {
        // Each resume refetches activity info for a logged-in user, which can show or hide the
        // logo, and restarts the rotation.
        super.onResume();
        try {
            if (!StringUtils.isEmpty(MainConstant.U_UID)) {
                doGetActivityInfo(MainConstant.U_UID);
            }
            mRotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
            if (mRotateAnim != null) {
                ivLogo.startAnimation(mRotateAnim);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by the logo click when no activity info is held. The next activity response consumes it
     * and opens the page.
     */
    private boolean specialFlag = false;

    /**
     * 获取活动详情
     */
    private void doGetActivityInfo(String uid) {
        // Asynchronous GET for the given user id. OkHttp runs these callbacks off the UI thread,
        // so each view and field change is posted with runOnUiThread.
        Log.d("doGetActivityInfo", "https://app.news.example/api4.php?type=extend&act=zhuanpan&uid=" + MainConstant.U_UID);
        OkHttpClient client = new OkHttpClient();
        String url = "https://app.news.example/api4.php?type=extend&act=zhuanpan&uid=" + uid;
        Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) { //连接服务器失败
                Log.d("test", "error");
                // When the fragment is detached, getActivity() is null and the failure is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read on the callback thread before any UI work.
                final String result = response.body().string();
                response.isSuccessful();
                Log.d("doGetActivityInfo", result);
                try {
                    Gson gson = new Gson();
                    // Parsed on the background thread and assigned in the UI runnable below.
                    final ActInfo info = gson.fromJson(result, ActInfo.class);
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {//主线程
                            // actInfo takes the parsed value even when it is null, so a later logo
                            // click refetches.
                            actInfo = info;
                            if (info == null) {
                                return;
                            }
                            // Status 1 shows and spins the logo; any other status hides it.
                            if (info.getStatus() == 1) {
                                ivLogo.setVisibility(View.VISIBLE);
                                //开始动画播放
                                mRotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
                                if (mRotateAnim != null) {
                                    ivLogo.startAnimation(mRotateAnim);
                                }
                            } else {
                                ivLogo.setVisibility(View.GONE);
                            }

                            // The page opens only when a click asked for it. The flag is cleared
                            // first, so one click opens at most one page, and missing data ends
                            // the request quietly.
                            if (specialFlag) {
                                specialFlag = false;
                                if (info.getData() == null) {
                                    return;
                                }
                                intent = new Intent(mContext, NewsDetailActivitySingle.class);
                                intent.putExtra("startType", "188");
                                intent.putExtra("startUrl", actInfo.getData().getUrl());
                                intent.putExtra("startTitle", "");
                                Bundle mBundle = new Bundle();
                                NewsSingle newsSingle = new NewsSingle();
                                newsSingle.setType_id("188");
                                newsSingle.setShareurl(actInfo.getData().getShareurl());
                                newsSingle.setTitle(actInfo.getData().getTitle());
                                newsSingle.setUrl(actInfo.getData().getUrl());
                                newsSingle.setImageurl(actInfo.getData().getImageurl());
                                mBundle.putSerializable("news", newsSingle);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches one page of rows from a separate endpoint, parses each element of data from its
     * toString text into a NewsSingle, and places the rows by the same sPage rule as
     * onGetNewsListSuccess.
     */
    private void doZbData(final String page) {
        OkHttpClient client = new OkHttpClient();
        final String url = "https://tv.news.example/zb/get.php?page=" + page;
        Log.d("url", url);
        Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) { //连接服务器失败
                Log.d("test", "error");
                // A failure shows a network-error toast on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                response.isSuccessful();
                Log.d("doZbData", result);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {//主线程
                        try {
                            Gson gson = new Gson();
                            NewsAll newsAll = gson.fromJson(result, NewsAll.class);
                            // The page counts as finished when data is missing or empty or
                            // isIs_next() is false. For example, 10 rows with is_next false still
                            // show the toast and add nothing.
                            if (newsAll.getData() == null || newsAll.getData().size() == 0 || !newsAll.isIs_next()) {
                                ToastUtils.showToast("没有更多了");
                                if (sPage == 1) {
                                    srl.setRefreshing(false);
                                } else {
                                    srl.setLoading(false);
                                }
                            } else {
                                for (int i = 0; i < newsAll.getData().size(); i++) {
                                    // Each element is parsed a second time, from its toString
                                    // text, as a NewsSingle.
                                    NewsSingle newsSingle = gson.fromJson(newsAll.getData().get(i).toString(), NewsSingle.class);
                                    singleList.add(newsSingle);
                                }

                                // Page 1 replaces mDatas with the buffer and ends the refresh
                                // spinner; later pages append it and end the load-more footer.
                                if (sPage == 1) {
                                    mDatas.clear();
                                    int startPosition = mDatas.size();
                                    Log.d("testload12", sPage + "," + startPosition);
                                    mDatas.addAll(0, singleList);
                                    mAdapter.notifyDataSetChanged();
                                    srl.setRefreshing(false);
                                } else {
                                    int startPosition = mDatas.size();
                                    Log.d("testload", sPage + "," + startPosition);
                                    mDatas.addAll(singleList);
                                    // The new rows start at the old end; the second argument
                                    // is their count.
                                    mAdapter.notifyItemRangeInserted(startPosition, singleList.size());
                                    srl.setLoading(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}

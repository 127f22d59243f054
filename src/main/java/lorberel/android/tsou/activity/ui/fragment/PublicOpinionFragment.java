/*
 * Builds a public-opinion news tab: a banner, one scrolling news list fed by several requests, and
 * a row of department labels. lazyLoad reads the starting column code and calls doOpinion. Code
 * 1010 fills the banner and then hands off to doOpinionList for page 1. Codes 1012, 1013, 1009 and
 * 1008 each append up to two items and chain to the next code. Pull-to-refresh and load-more share
 * the page counter and mDatasNews1012, and every tap ends in clickArticleView. processLogic must
 * run before setListener, because setListener registers on the adapter that initRecycleView
 * creates.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseFragment;
import lorberel.android.tsou.activity.handler.OpinionBannerHolder;
import lorberel.android.tsou.activity.model.NewBanner;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.model.NewsAll;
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

/**
 * OkHttp callbacks run off the main thread and only read the body and look up the activity there.
 * Every change to the two backing lists, the adapter and the refresh layout happens inside
 * runOnUiThread, so both lists are touched only on the main thread.
 */
public class PublicOpinionFragment extends BaseFragment {
    @BindView(R.id.labels)
    public LabelsView labels;
    /**
     * Holds the banner pages. Only case 1010 of doOpinion adds to it, refresh clears it, and the
     * banner click listener indexes it by page position.
     */
    private List<NewBanner> mDatasBanner = new ArrayList<>();
    /**
     * The one list behind newsAdapterSingle for every code, not just 1012. doOpinion and
     * doOpinionList only append or insert into it, and only the refresh listener clears it.
     */
    private List<NewsSingle> mDatasNews1012 = new ArrayList<>();
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.home_act_lay_vp)
    public ConvenientBanner vpHomeAct;
    NewsAdapterSingle newsAdapterSingle;
    /**
     * Starting column code. It stays empty until lazyLoad reads the "data" argument, and refresh
     * restarts from it rather than from the last code the chain reached.
     */
    private String mTitleCode="";
    /**
     * Shared by several click handlers; each handler overwrites it before use, and some branches
     * of clickArticleView use a local Intent instead.
     */
    private Intent intent;
    @BindView(R.id.more_txt)
    TextView more_txt;
    /**
     * Page number for doOpinionList only. onLoad advances it, refresh resets it to 1, and
     * doOpinionList steps it back on failure or empty data; doOpinion's own page parameter shadows
     * it.
     */
    private int page=1;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

        // Inflates with no parent, so the view is returned unattached and BaseFragment places it.
        return inflater.inflate(R.layout.fragment_public_opinion,null);
    }

    @Override
    protected void bindViews(View view) {
        // Binds against the rootView field kept by BaseFragment, so that field must already hold
        // the inflated layout when this runs.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void lazyLoad() {
        LogUtils.d("民意直通车第一次加载");
        // The argument is read only while the code is empty, so later lazyLoad calls reuse the
        // stored code.
        if (TextUtils.isEmpty(mTitleCode)) {
            mTitleCode = getArguments().getString("data");

        }
        // Passes the page field, which is 1 on first load, so a 1010 code leads doOpinionList down
        // its first-page branch.
        doOpinion(page,mTitleCode);
        // A fixed set of eight department names; the click listener opens the same forum list
        // whichever label is tapped.
        ArrayList<String> label1 = new ArrayList<>();
        label1.add("文明办");
        label1.add("建委");
        label1.add("气象局");
        label1.add("监察委员会");
        label1.add("市场监督管理局（知识产权局）");
        label1.add("林业水利局");
        label1.add("住房保障和房产管理局");
        label1.add("交通运输局");
        labels.setLabels(label1);

    }

    @Override
    protected void processLogic() {
        // Creates newsAdapterSingle, which setListener dereferences, so this hook has to come
        // first.
        initRecycleView();
        srl.measure(0,0);
        // The indicator stays on until a request path turns it off: doOpinionList's completion or
        // failure, case 1008, doOpinion's failure, or either catch block.
        srl.setRefreshing(true);
        srl.setLoading(false);
    }

    private void initRecycleView() {
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设置adapter
        newsAdapterSingle = new NewsAdapterSingle(mDatasNews1012);
        recyclerView.setAdapter(newsAdapterSingle);

    }

    @Override
    protected void setListener() {
        // Opens the forum list page in WebURLActivity with startType "1" and an empty title.
        more_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, WebURLActivity.class);
                intent.putExtra("startType", "1");
                intent.putExtra("startUrl", "http://forum.citynews.example/mobile2/2019new/list.php");
                intent.putExtra("startTitle", "");
                startActivity(intent);
            }
        });
        // The label text and position are ignored, so every label opens the same URL as the more
        // link.
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String data, int position) {
                intent = new Intent(mContext, WebURLActivity.class);
                intent.putExtra("startType", "1");
                intent.putExtra("startUrl", "http://forum.citynews.example/mobile2/2019new/list.php");
                intent.putExtra("startTitle", "");
                startActivity(intent);
            }
        });
        // Registered with an empty body; selection changes have no effect on the list.
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String data, boolean isSelect, int position) {

            }
        });
        // The position indexes mDatasNews1012 directly, so it also reaches the inserted entry
        // item, which clickArticleView routes through its "10001" branch.
        newsAdapterSingle.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
               // 取出点击的新闻，按类型打开详情
               final NewsSingle news = mDatasNews1012.get(position);
               clickArticleView(news);

            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Captured before the clear so the banner is refreshed only if it actually had
                // pages to drop.
                boolean hadBanner = !mDatasBanner.isEmpty();
                mDatasBanner.clear();
                mDatasNews1012.clear();
                // Notifying right after the clear empties the screen before the new data arrives,
                // keeping the adapter in step with the now-empty list.
                newsAdapterSingle.notifyDataSetChanged();
                if (hadBanner) {
                    vpHomeAct.notifyDataSetChanged();
                }
                // Resetting to 1 makes a 1010 start reach doOpinionList's first-page branch again,
                // which re-inserts the entry item.
                page=1;
                doOpinion(page,mTitleCode);



            }
        });
        // Each load-more pull moves the shared counter; the matching request decides whether to
        // keep or undo that step.
        srl.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The counter moves before the request, and doOpinionList rolls it back when the
                // page fails or comes back empty.
                page++;
                doOpinionList(page);
            }
        });
    }

    /**
     * 加载民意直通车列表的分页数据
     * 第一页时在第三个位置插入入口项，没有数据时页码回退
     */
    private void doOpinionList(final int pages) {
        // A new client is created per call; nothing is shared between requests.
        OkHttpClient client = new OkHttpClient();
        // Only the page number goes into this URL; no column code is sent.
        String wy_url = "https://app.citynews.example/api_myztc_ch.php?page=" + pages;
        Log.d("silver_url_", wy_url);
        Request request_fa = new Request.Builder()
                .url(wy_url)
                .build();
        client.newCall(request_fa).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls back only when the counter still equals this request's page, so a
                        // newer onLoad that already moved it on is not undone, and page 1 is never
                        // rolled back. Example: page 3 fails while page is 3, so page becomes 2
                        // and the next pull asks for 3 again.
                        if (pages > 1 && page == pages) {
                            page--;
                        }
                        // Both indicators are cleared because this method serves the refresh path
                        // and the load-more path alike.
                        srl.setRefreshing(false);
                        srl.setLoading(false);
                        Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            /*
             *@desc注意，这个方法不能处理UI
             *response.body().string() 返回的数据为json格式
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread, and only the resulting string
                // crosses to the UI thread.
                final String result = response.body().string();
                response.isSuccessful();
                Log.d("silver_", result);
                /*因为子线程无法处理UI线程，因此需要返回UI的方法进行处理*/
                final Activity activity = getActivity();
                // Once the fragment is detached the result is dropped, and the indicators are left
                // as they are.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The try covers both JSON parsing and list updates, so any failure in
                        // either lands in the catch below.
                        try {
                            Gson gson = new Gson();
                            NewsAll banner = gson.fromJson(result, NewsAll.class);
                            // The first page, when it has data, appends its rows and then inserts
                            // the entry item; later pages only append.
                            if (pages==1 && banner.getData()!=null && banner.getData().size()>0) {
                                for (int i = 0; i < banner.getData().size(); i++) {
                                        // Copies twelve fields into a fresh NewsSingle; any other
                                        // field of the list item is not carried over.
                                        NewsSingle news = new NewsSingle();
                                        news.setId(banner.getData().get(i).getId());
                                        news.setTitle(banner.getData().get(i).getTitle());
                                        news.setAdd_time(banner.getData().get(i).getAdd_time());
                                        news.setComment_num(banner.getData().get(i).getComment_num());
                                        news.setImageurl(banner.getData().get(i).getImageurl());
                                        news.setInputurl(banner.getData().get(i).getInputurl());
                                        news.setIntr(banner.getData().get(i).getIntr());
                                        news.setIs_read(banner.getData().get(i).getIs_read());
                                        news.setRedian(banner.getData().get(i).getRedian());
                                        news.setShareurl(banner.getData().get(i).getShareurl());
                                        news.setType_id(banner.getData().get(i).getType_id());
                                        news.setTourl(banner.getData().get(i).getTourl());
                                    mDatasNews1012.add(news);
                                }
                                // Entry item with type "10001" and no tourl, so clickArticleView
                                // opens its url in WebURLActivity with startType "4".
                                NewsSingle news1 = new NewsSingle();
                                news1.setImageurl("https://static.citynews.example/upload/android/icon/ic_myctc.png");
                                news1.setUrl("http://forum.citynews.example/mobile2/2019new/index.php");
                                news1.setType_id("10001");
                                news1.setId("1000001");
                                news1.setShareurl("http://forum.citynews.example/mobile2/2019new/index.php");
                                // Index 2 puts the entry item after the first two rows of the
                                // whole list. With fewer rows the entry item goes to the end.
                                mDatasNews1012.add(Math.min(2, mDatasNews1012.size()), news1);
                                // A full notify is used because an insert in the middle shifts the
                                // rows after it.
                                newsAdapterSingle.notifyDataSetChanged();

                            }else if (pages!=1 && banner.getData()!=null && banner.getData().size()>0) {
                                // Appends every row of a later page after what is already shown;
                                // no check is made for duplicates.
                                for (int i = 0; i < banner.getData().size(); i++) {
                                        NewsSingle news = new NewsSingle();
                                        news.setId(banner.getData().get(i).getId());
                                        news.setTitle(banner.getData().get(i).getTitle());
                                        news.setAdd_time(banner.getData().get(i).getAdd_time());
                                        news.setComment_num(banner.getData().get(i).getComment_num());
                                        news.setImageurl(banner.getData().get(i).getImageurl());
                                        news.setInputurl(banner.getData().get(i).getInputurl());
                                        news.setIntr(banner.getData().get(i).getIntr());
                                        news.setIs_read(banner.getData().get(i).getIs_read());
                                        news.setRedian(banner.getData().get(i).getRedian());
                                        news.setShareurl(banner.getData().get(i).getShareurl());
                                        news.setType_id(banner.getData().get(i).getType_id());
                                        news.setTourl(banner.getData().get(i).getTourl());
                                    mDatasNews1012.add(news);

                                }


                                newsAdapterSingle.notifyDataSetChanged();
                            }else {
                                // Null or empty data steps the counter back whatever the page
                                // number, with no check against newer loads, unlike onFailure.
                                // Example: page 4 comes back empty, page returns to 3, and the
                                // next pull asks for 4 again.
                                page--;
                            }

                            // 数据加载完成
                            srl.setLoading(false);
                            srl.setRefreshing(false);
                        } catch (Exception e) {
                            // Malformed JSON or a null parse result ends up here. The indicators
                            // stop, but the page counter keeps the value onLoad gave it.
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
     * Requests one column by code and, by the case chosen, either fills the banner and then
     * requests the paged list, or appends up to two items and requests the next column. The page
     * parameter shadows the field, so the field is never changed here.
     */
    private void doOpinion(final int page, final String code){
        OkHttpClient client = new OkHttpClient();
        // Both page and class_id go into the query; the chained calls always pass page 1.
        String wy_url = "https://app.citynews.example/api3.php?&page=" + page+ "&class_id=" + code;
        Log.d("silver_url_"+code, wy_url);

        Request request_fa = new Request.Builder()
                .url(wy_url)
                .build();
        client.newCall(request_fa).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the refresh indicator is cleared here, and the chain stops at this
                        // column because no next request is made.
                        srl.setRefreshing(false);
                        Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            /*
             *@desc注意，这个方法不能处理UI
             *response.body().string() 返回的数据为json格式
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                // The status is captured on the OkHttp thread and checked on the UI thread, so a
                // non-2xx reply goes to the catch through the IOException thrown below.
                final boolean success = response.isSuccessful();
                Log.d("silver_"+code, result);
                /*因为子线程无法处理UI线程，因此需要返回UI的方法进行处理*/
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!success) {
                                throw new IOException("unexpected response");
                            }
                            /*获取json对象*/
                            Gson gson = new Gson();
                            // A null code makes the switch throw inside the try, so it ends in the
                            // catch. Any code outside the five cases changes nothing, and the
                            // indicators are not touched here.
                            switch (code) {
                                // Banner column: it fills mDatasBanner and then hands list loading
                                // to doOpinionList.
                                case "1010":
                                    NewsAll banner = gson.fromJson(result, NewsAll.class);
                                    // A null data list throws here, and the catch runs without
                                    // requesting the paged list.
                                    if (banner.getData().size() > 0) {
                                        vpHomeAct.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < banner.getData().size(); i++){
                                            // Only index 0 is copied, so each response adds at
                                            // most one banner page. Example: five items in, one
                                            // page out.
                                            if (i==0) {
                                                NewBanner news = new NewBanner();
                                                news.setId(banner.getData().get(i).getId());
                                                news.setTitle(banner.getData().get(i).getTitle());
                                                news.setAdd_time(banner.getData().get(i).getAdd_time());
                                                news.setComment_num(banner.getData().get(i).getComment_num());
                                                news.setImageurl(banner.getData().get(i).getImageurl());
                                                news.setInputurl(banner.getData().get(i).getInputurl());
                                                news.setIntr(banner.getData().get(i).getIntr());
                                                news.setIs_read(banner.getData().get(i).getIs_read());
                                                // The banner image is taken from imageurl into
                                                // topimg, and the click listener in setBinner maps
                                                // topimg back to imageurl.
                                                news.setTopimg(banner.getData().get(i).getImageurl());
                                                news.setListindex(banner.getData().get(i).getListindex());
                                                news.setRdorder(banner.getData().get(i).getRdorder());
                                                news.setRedian(banner.getData().get(i).getRedian());
                                                news.setShareurl(banner.getData().get(i).getShareurl());
                                                news.setType_id(banner.getData().get(i).getType_id());
                                                news.setTourl(banner.getData().get(i).getTourl());
                                                mDatasBanner.add(news);
                                            }
                                        }
                                        /*以下操作是设置Banner属性*/
                                        setBinner();
                                        // The list is requested whether or not the banner
                                        // response has data. It
                                        // reuses this call's page, which is 1 when called from
                                        // lazyLoad or a refresh.
                                        doOpinionList(page);
                                    }else{
                                        // An empty response hides the banner but still loads the
                                        // list.
                                        vpHomeAct.setVisibility(View.GONE);
                                        doOpinionList(page);

                                    }
                                    break;
                                // Starts the column chain 1012, 1013, 1009, 1008, each link
                                // requested only after the previous one has been applied.
                                case "1012":
                                    NewsAll banner1 = gson.fromJson(result, NewsAll.class);
                                    for (int i = 0; i < banner1.getData().size(); i++){
                                        // At most the first two items per column are kept, though
                                        // the loop still walks the whole array. Example: seven
                                        // items in, indices 0 and 1 appended.
                                        if(i<2) {
                                            NewsSingle news = new NewsSingle();
                                            news.setId(banner1.getData().get(i).getId());
                                            news.setTitle(banner1.getData().get(i).getTitle());
                                            news.setAdd_time(banner1.getData().get(i).getAdd_time());
                                            news.setComment_num(banner1.getData().get(i).getComment_num());
                                            news.setImageurl(banner1.getData().get(i).getImageurl());
                                            news.setInputurl(banner1.getData().get(i).getInputurl());
                                            news.setIntr(banner1.getData().get(i).getIntr());
                                            news.setIs_read(banner1.getData().get(i).getIs_read());
                                            news.setRedian(banner1.getData().get(i).getRedian());
                                            news.setShareurl(banner1.getData().get(i).getShareurl());
                                            news.setType_id(banner1.getData().get(i).getType_id());
                                            news.setTourl(banner1.getData().get(i).getTourl());
                                            mDatasNews1012.add(news);
                                        }
                                    }
                                    NewsSingle news1 = new NewsSingle();
                                    news1.setImageurl("https://static.citynews.example/upload/android/icon/ic_myctc.png");
                                    news1.setUrl("http://forum.citynews.example/mobile2/2019new/index.php");
                                    news1.setType_id("10001");
                                    news1.setId("1000001");
                                    news1.setShareurl("http://forum.citynews.example/mobile2/2019new/index.php");
                                    // The entry item is appended right after this column's rows,
                                    // before the later columns add theirs.
                                    mDatasNews1012.add(news1);
                                    newsAdapterSingle.notifyDataSetChanged();
                                    /*继续加载下一个栏目*/
                                    doOpinion(1,"1013");
                                    break;
                                // Last link of the chain, and the only case that turns both
                                // indicators off on success.
                                case "1008":
                                    NewsAll banner2 = gson.fromJson(result, NewsAll.class);
                                    for (int i = 0; i < banner2.getData().size(); i++){
                                        if(i<2) {
                                            NewsSingle news = new NewsSingle();
                                            news.setId(banner2.getData().get(i).getId());
                                            news.setTitle(banner2.getData().get(i).getTitle());
                                            news.setAdd_time(banner2.getData().get(i).getAdd_time());
                                            news.setComment_num(banner2.getData().get(i).getComment_num());
                                            news.setImageurl(banner2.getData().get(i).getImageurl());
                                            news.setInputurl(banner2.getData().get(i).getInputurl());
                                            news.setIntr(banner2.getData().get(i).getIntr());
                                            news.setIs_read(banner2.getData().get(i).getIs_read());
                                            news.setRedian(banner2.getData().get(i).getRedian());
                                            news.setShareurl(banner2.getData().get(i).getShareurl());
                                            news.setType_id(banner2.getData().get(i).getType_id());
                                            news.setTourl(banner2.getData().get(i).getTourl());
                                            mDatasNews1012.add(news);
                                        }
                                    }


                                    newsAdapterSingle.notifyDataSetChanged();
                                    /*最后一个栏目加载结束，关闭刷新*/
                                    srl.setLoading(false);
                                    srl.setRefreshing(false);
                                    break;
                                // Third link; after appending it requests 1008.
                                case "1009":
                                    NewsAll banner3 = gson.fromJson(result, NewsAll.class);
                                    for (int i = 0; i < banner3.getData().size(); i++){
                                        if(i<2) {
                                            NewsSingle news = new NewsSingle();
                                            news.setId(banner3.getData().get(i).getId());
                                            news.setTitle(banner3.getData().get(i).getTitle());
                                            news.setAdd_time(banner3.getData().get(i).getAdd_time());
                                            news.setComment_num(banner3.getData().get(i).getComment_num());
                                            news.setImageurl(banner3.getData().get(i).getImageurl());
                                            news.setInputurl(banner3.getData().get(i).getInputurl());
                                            news.setIntr(banner3.getData().get(i).getIntr());
                                            news.setIs_read(banner3.getData().get(i).getIs_read());
                                            news.setRedian(banner3.getData().get(i).getRedian());
                                            news.setShareurl(banner3.getData().get(i).getShareurl());
                                            news.setType_id(banner3.getData().get(i).getType_id());
                                            news.setTourl(banner3.getData().get(i).getTourl());
                                            mDatasNews1012.add(news);
                                        }
                                    }
                                    newsAdapterSingle.notifyDataSetChanged();
                                    doOpinion(1,"1008");
                                    break;
                                // Second link; after appending it requests 1009.
                                case "1013":
                                    NewsAll banner4 = gson.fromJson(result, NewsAll.class);
                                    for (int i = 0; i < banner4.getData().size(); i++){
                                        if(i<2) {
                                            NewsSingle news = new NewsSingle();
                                            news.setId(banner4.getData().get(i).getId());
                                            news.setTitle(banner4.getData().get(i).getTitle());
                                            news.setAdd_time(banner4.getData().get(i).getAdd_time());
                                            news.setComment_num(banner4.getData().get(i).getComment_num());
                                            news.setImageurl(banner4.getData().get(i).getImageurl());
                                            news.setInputurl(banner4.getData().get(i).getInputurl());
                                            news.setIntr(banner4.getData().get(i).getIntr());
                                            news.setIs_read(banner4.getData().get(i).getIs_read());
                                            news.setRedian(banner4.getData().get(i).getRedian());
                                            news.setShareurl(banner4.getData().get(i).getShareurl());
                                            news.setType_id(banner4.getData().get(i).getType_id());
                                            news.setTourl(banner4.getData().get(i).getTourl());
                                            mDatasNews1012.add(news);
                                        }
                                    }
                                    newsAdapterSingle.notifyDataSetChanged();
                                    doOpinion(1,"1009");
                                    break;
                            }

                        } catch (Exception ex) {
                            // A failure at any link stops the chain there, so the later columns
                            // are not requested until the next refresh.
                            ex.printStackTrace();
                            srl.setLoading(false);
                            srl.setRefreshing(false);
                        }
                    }
                });
            }
        });

    }

    /**轮播图*/
    private void setBinner() {


        // The banner is handed mDatasBanner, and the click handler below reads the same list by
        // position.
        vpHomeAct.setPages(new CBViewHolderCreator<OpinionBannerHolder>() {
                               @Override
                               public OpinionBannerHolder createHolder() {
                                   return new OpinionBannerHolder();
                               }
                           }, mDatasBanner)
                //设置页面指示器的位置，放在右侧
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                //设置页面指示器图标
                .setPageIndicator(new int[]{R.mipmap.ic_home_viewpager_normal, R.mipmap.ic_home_viewpager_press})
                //设置点击监听
                .setOnItemClickListener(
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Builds a NewsSingle from the banner entry so banner taps use the
                                // same routing as list taps. topimg becomes imageurl, and inputurl
                                // is not copied.
                                NewsSingle news =new NewsSingle();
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
                        }
                );
        // 允许手动切换
        vpHomeAct.setManualPageable(true);

        //开始自动翻页
        if (mDatasBanner.size() > 1) {

            // Pages turn every 3000 ms only when there is more than one. Since case 1010 adds one
            // page per response, a banner after a single load stays still.
            vpHomeAct.startTurning(3000);
        } else {
            vpHomeAct.stopTurning();
        }

    }
    /**
     * The branches are tested in order and the first match wins, so moving one changes where items
     * open. Example: type "4" with a non-empty tourl is caught by the tourl branch and opens the
     * article detail, not the video screen.
     */
    public void clickArticleView(NewsSingle news) {
        // Taken only when there is no type id but there is an mp4 field; a news_url, when present,
        // wins over the native video screen.
        if (StringUtils.isEmpty(news.getType_id()) && !StringUtils.isEmpty(news.getPlayer_mp4_standard())) {
            if (StringUtils.isEmpty(news.getNews_url())){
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
        } else if ("99".equals(news.getType_id())) { // 专题新闻
            intent = new Intent(mContext, NewsDetailActivitySingle.class);
            intent.putExtra("startType", "189");
            if (!StringUtils.isEmpty(news.getTourl())) {
                intent.putExtra("startUrl", news.getTourl()); // 动态new 传使用 tourl字段
            } else {
                intent.putExtra("startUrl", news.getUrl());
            }
            intent.putExtra("startTitle", "");

            Bundle bundle = new Bundle();
            bundle.putSerializable("news",news);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("98".equals(news.getType_id()) && !StringUtils.isEmpty(news.getTourl())) { // 互动new
            Log.d("news.getTourl()", news.getTourl());
            intent = new Intent(mContext, NewsDetailActivitySingle.class);
            intent.putExtra("startType", "189");
            intent.putExtra("startUrl", news.getTourl()); // 动态new 传使用 tourl字段
            intent.putExtra("startTitle", "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("news",news);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("10001".equals(news.getType_id())) {
            Log.d("news.getUrl()", String.valueOf(news.getUrl()));
            intent = new Intent(mContext, WebURLActivity.class);
            intent.putExtra("startType", "4");
            if (!StringUtils.isEmpty(news.getTourl())) {
                intent.putExtra("startUrl", news.getTourl()); // 动态new 传使用 tourl字段
            } else {
                intent.putExtra("startUrl", news.getUrl());
            }
            intent.putExtra("startTitle", "");
            startActivity(intent);
        } else if ("10".equals(news.getType_id())) {
            Log.d("news.getUrl()", String.valueOf(news.getUrl()));
            intent = new Intent(mContext, WebURLActivity.class);
            intent.putExtra("startType", "1");
            if (!StringUtils.isEmpty(news.getTourl())) {
                intent.putExtra("startUrl", news.getTourl()); // 动态new 传使用 tourl字段
            } else {
                intent.putExtra("startUrl", news.getUrl());
            }
            intent.putExtra("startTitle", "");
            startActivity(intent);
        } else if (!"3".equals(news.getType_id()) && !StringUtils.isEmpty(news.getTourl()) && news.getTourl() != null) { // 带跳转链接的新闻
            // This and the later branches declare a local Intent, so the field keeps whatever an
            // earlier handler stored.
            Intent intent = new Intent(mContext, NewsDetailActivitySingle.class);
            intent.putExtra("startType", "3");
            intent.putExtra("startUrl", news.getTourl()); // 动态new 传使用 tourl字段
            intent.putExtra("startTitle", "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("news",news);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("4".equals(news.getType_id())) { // 视频新闻
            // Opened with no extras, so nothing identifies which video was tapped.
            Intent intent = new Intent(mContext, VideoDetailActivity.class);
            startActivity(intent);
        } else if ("3".equals(news.getType_id())) { // 组图new
            // Type "3" passes tourl even when it is empty, since the earlier tourl branch excluded
            // this type.
            Intent intent = new Intent(mContext, NewsDetailActivitySingle.class);
            intent.putExtra("startType", "3");
            intent.putExtra("startUrl", news.getTourl()); // 动态new 传使用 tourl字段
            intent.putExtra("startTitle", "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("news",news);
            intent.putExtras(bundle);
            startActivity(intent);
        } else { // 普通新闻
            // Fallback for any other item, built from the id alone.
            Intent intent = new Intent(mContext, NewsDetailActivitySingle.class);
            intent.putExtra("startType", "1");
            intent.putExtra("startUrl", "https://m.citynews.example/articleapp.php?id=" + news.getId());
            intent.putExtra("startTitle", "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("news",news);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before the views were bound.
        if(vpHomeAct != null)
        {
            // Auto-turning is stopped before the superclass tears the fragment down.
            vpHomeAct.stopTurning();
        }
        super.onDestroy();
    }
    /**
     * 停止自动翻页
     */
    @Override
    public void onStop() {
        super.onStop();
        // Turning is stopped on every stop; no code in this class restarts it, except a later
        // setBinner call with more than one page.
        if(vpHomeAct != null)
            //停止翻页
            vpHomeAct.stopTurning();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false on every call; this fragment does nothing of its own on back presses.
        return false;
    }
}

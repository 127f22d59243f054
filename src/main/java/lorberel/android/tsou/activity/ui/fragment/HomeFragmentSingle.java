/*
 * Builds the home screen from a header whose background color follows MainConstant.isGray, a row
 * of channel tabs, and a ViewPager that holds one child fragment per entry of titles. processLogic
 * first starts an asynchronous fetch of the header background image. It then creates the pages,
 * links the tab indicator to the pager and highlights the first tab. titles and titlesCode are
 * read by the same index, so both arrays must keep the same length and order. Tab clicks and the
 * result from the channel screen both move the pager by index, and the header buttons open the
 * newspaper, search and channel screens.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseFragment;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.model.HomeTopImgModel;
import lorberel.android.tsou.activity.ui.activity.ChannelActivity;
import lorberel.android.tsou.activity.ui.activity.DigitalNewspaperActivity;
import lorberel.android.tsou.activity.ui.activity.SearchNewActivity;
import lorberel.android.tsou.activity.ui.adapter.TitlePagerAdapter;
import lorberel.android.tsou.activity.ui.view.colortrackview.ColorTrackTabViewIndicator;
import lorberel.android.tsou.activity.ui.view.colortrackview.ColorTrackView;
import lorberel.android.tsou.activity.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeFragmentSingle extends BaseFragment {
    @BindView(R.id.rl_home_top)
    RelativeLayout rlHomeTop;
    @BindView(R.id.top_left)
    ImageView imgLeft;
    @BindView(R.id.top_right)
    ImageView imgRight;
    @BindView(R.id.top_bg)
    ImageView ivTopBg;
    @BindView(R.id.feed_top_search_hint)
    TextView feedTopSearchHint;
    @BindView(R.id.icon_category)
    ImageView iconCategory;
    @BindView(R.id.tab)
    ColorTrackTabViewIndicator tab;
    @BindView(R.id.vp)
    ViewPager vp;

    // 频道标题与对应的栏目编号，按下标一一对应
    private String[] titles = {"\u70ed\u70b9", "\u672c\u5858", "\u65f6\u653f", "\u6c11\u610f\u76f4\u901a\u8f66",
            "\u76f4\u64ad", "\u676d\u5dde\u6709\u7406", "\u65f6\u8bc4", "\u4fbf\u6c11", "\u8d22\u7ecf", "\u6559\u80b2",
            "\u4eba\u6587", "Eng", "\u4e13\u9898"};
    /**
     * Each code is passed to its page under the "data" argument key, except at index 5, whose page
     * gets an empty bundle. To add a channel, insert its title and its code at the same position
     * in both arrays.
     */
    private String[] titlesCode = {"99", "5", "4", "1010", "1111", "71", "1008", "6", "8", "1014", "999", "1007",
            "1020"};
    /**
     * Matched in onActivityResult, so that only the channel screen's result moves the pager.
     */
    static final int REQUEST_CHANNEL = 111;//频道管理

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // With a null parent, the layout_* attributes on the root of fragment_home_single are not
        // resolved against container.
        return inflater.inflate(R.layout.fragment_home_single, null);
    }

    @Override
    protected void bindViews(View view) {
        // Binds against rootView rather than the view argument, so rootView must already hold the
        // inflated layout here, or every @BindView lookup fails.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
        // Runs asynchronously, so the pages below are built without waiting for the image.
        doHomeTopImg();

        // In gray mode, ONE_KEY_GRAY_COLOR replaces red. The same choice is repeated for the
        // selected tab text in the click handler and for the first tab, so all three must change
        // together.
        rlHomeTop.setBackgroundColor(MainConstant.isGray ? Color.parseColor(MainConstant.ONE_KEY_GRAY_COLOR) : mContext.getResources().getColor(R.color.red));

        List<BaseFragment> list = new ArrayList<BaseFragment>();
        // Chooses the page type by index: 3, 4, 6 and 12 get their own fragment types, 5 gets
        // Act70Fragment, and every other index gets a NewsListFragmentSingle. These indices are
        // tied to the order of titles, so reordering the arrays changes which channel gets which
        // page.
        for (int i = 0; i < titles.length; i++) {
            if (i == 5) {
                Act70Fragment fragment = new Act70Fragment();
                Bundle bundle = new Bundle();
                // This page receives no channel code, unlike every other page.
                fragment.setArguments(bundle);
                list.add(fragment);
            } else if (i == 12) {
                TopicFragment fragment = new TopicFragment();
                Bundle bundle = new Bundle();
                bundle.putString("data", titlesCode[i]);
                fragment.setArguments(bundle);
                list.add(fragment);
            } else if (i == 6) {
                ReviewsFragment fragment = new ReviewsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("data", titlesCode[i]);
                fragment.setArguments(bundle);
                list.add(fragment);
            } else if (i == 4) {
                LiveVideoFragment fragment = new LiveVideoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("data", titlesCode[i]);
                fragment.setArguments(bundle);
                list.add(fragment);
            } else if (i == 3) {
                // 民意直通车
                PublicOpinionFragment fragment = new PublicOpinionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("data", titlesCode[i]);
                fragment.setArguments(bundle);
                list.add(fragment);
            } else {
                // 默认 实例化新闻
                NewsListFragmentSingle fragment = new NewsListFragmentSingle();
                Bundle bundle = new Bundle();
                bundle.putString("data", titlesCode[i]);
                fragment.setArguments(bundle);
                list.add(fragment);
            }
        }
        // The adapter receives list and titles in the same order, so page i is shown under
        // titles[i].
        vp.setAdapter(new TitlePagerAdapter(getChildFragmentManager(), list, titles));
        // The tab index i equals the page index. The pager jumps there without animation, and the
        // tapped tab gets the header color.
        tab.setTitles(titles, new ColorTrackTabViewIndicator.CorlorTrackTabBack() {
            @Override
            public void onClickButton(Integer i, ColorTrackView v) {
                vp.setCurrentItem(i, false);
                v.setTextChangeColor(MainConstant.isGray ? Color.parseColor(MainConstant.ONE_KEY_GRAY_COLOR) : mContext.getResources().getColor(R.color.red));
            }
        });

        // Measures the indicator's first child with no size limit, then sets its minimum width to
        // that natural width plus tab.getTabWidth(). For example, a natural width of 800 px and a
        // tab width of 60 px give a minimum of 860 px.
        View v = tab.getChildAt(0);
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.setMinimumWidth(v.getMeasuredWidth() + tab.getTabWidth());

        // The limit equals titles.length (13), so all pages are kept in memory rather than
        // destroyed when the user moves away from them.
        vp.setOffscreenPageLimit(titles.length);
        // Runs after the adapter is set, so the indicator is linked to a pager that already has
        // its pages. The next two steps then mark page 0 as current when the screen first appears.
        tab.setupViewPager(vp);
        tab.tabSelected(0);

        tab.getTabAt(0).setTextChangeColor(MainConstant.isGray ? Color.parseColor(MainConstant.ONE_KEY_GRAY_COLOR) : mContext.getResources().getColor(R.color.red));
    }

    private Intent intent;

    /**
     * top_left opens the digital newspaper, top_right and feed_top_search_hint search, and
     * icon_category channel management.
     */
    @OnClick({R.id.feed_top_search_hint, R.id.icon_category, R.id.top_left, R.id.top_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left://报纸入口
                intent = new Intent(mContext, DigitalNewspaperActivity.class);
                startActivity(intent);
                break;
            case R.id.top_right://搜索
            case R.id.feed_top_search_hint:
                intent = new Intent(mContext, SearchNewActivity.class);
                startActivity(intent);
                break;
            case R.id.icon_category://频道管理
                intent = new Intent(mContext, ChannelActivity.class);
                // Sends the full titles array. The channel screen answers with an index into it in
                // the "position" extra, and because the request is started from the fragment, the
                // answer arrives in onActivityResult below.
                intent.putExtra("channels", titles);
                startActivityForResult(intent, REQUEST_CHANNEL);
                break;
        }

    }

    /**
     * Fetches the header background setting on OkHttp's background thread. ivTopBg is shown with
     * the returned image when the value is not empty, and hidden otherwise. A network failure
     * leaves the header as it was.
     */
    private void doHomeTopImg() {

        String url = "https://app.news-portal.example/api_config.php?key=menu_bg_image";
        Log.d("doHomeTopImg", url);
        OkHttpClient mOkHttpClient = new OkHttpClient();

        //创建一个Request
        final Request request = new Request.Builder()
                .url(url)
                .build();

        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                // getActivity() returns null once the fragment is detached, so the callback stops
                // there.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // body().string() reads the whole body and can be called only once, so the text is
                // kept in a variable for both logging and parsing.
                final String result = response.body().string();
                Boolean bL = response.isSuccessful();
                Log.d("doHomeTopImg", result);
                // Any exception from parsing or from posting the update is caught and only
                // printed, so the header keeps its current state.
                try {
                    final HomeTopImgModel homeTopImgModel = new Gson().fromJson(result, HomeTopImgModel.class);
                    // Views may only be changed on the main thread, so the show-or-hide decision
                    // is posted there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-empty value, such as an image address, makes ivTopBg visible
                            // and passes the loading to ImageLoader. An empty value hides the
                            // view, so the header color shows instead.
                            if (!StringUtils.isEmpty(homeTopImgModel.getValue())) {
                                ivTopBg.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(homeTopImgModel.getValue(), ivTopBg);
                            } else {
                                ivTopBg.setVisibility(View.GONE);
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
     * The channel chosen in ChannelActivity: the pager moves to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled channel screen and a missing intent are all ignored. If
        // the "position" extra is absent, the default of 0 jumps to the first channel.
        if (requestCode == REQUEST_CHANNEL && resultCode == Activity.RESULT_OK && data != null) {
            vp.setCurrentItem(data.getIntExtra("position", 0), false);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}

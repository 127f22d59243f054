/*
 * Shows six local news lists in a view pager with a colour-tracking tab indicator above it. Each
 * page is a NewsListFragmentSingle that gets the code at its index in titlesCode as its "data"
 * argument. The top buttons open the digital newspaper, the search screen, or the channel picker.
 * A result from the channel picker moves the pager to the returned position.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseFragment;
import lorberel.android.tsou.activity.ui.activity.ChannelActivity;
import lorberel.android.tsou.activity.ui.activity.DigitalNewspaperActivity;
import lorberel.android.tsou.activity.ui.activity.SearchActivity;
import lorberel.android.tsou.activity.ui.adapter.TitlePagerAdapter;
import lorberel.android.tsou.activity.ui.view.colortrackview.ColorTrackTabViewIndicator;
import lorberel.android.tsou.activity.ui.view.colortrackview.ColorTrackView;

import java.util.ArrayList;
import java.util.List;

public class LocalFragment extends BaseFragment {

    private Intent intent;

    /**
     * titles and titlesCode are parallel arrays. The loop in processLogic indexes titlesCode by
     * titles.length, so both must stay the same length and order.
     */
    private String[] titles = {"杭州", "拱墅", "萧山", "余杭", "建德", "临安"};
    private String[] titlesCode = {"1001", "1002", "1003", "1004", "1005", "1006"};

    /**
     * Request code for the channel picker, matched in onActivityResult.
     */
    static final int REQUEST_CHANNEL = 111;

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tab)
    ColorTrackTabViewIndicator tab;

    @BindView(R.id.top_left)
    ImageView imgLeft;
    @BindView(R.id.icon_category)
    ImageView iconCategory;
    @BindView(R.id.feed_top_search_hint)
    TextView feedTopSearchHint;

    @BindView(R.id.top_right)
    ImageView imgRight;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_local, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

        List<BaseFragment> baseFragmentList = new ArrayList<>();
        // One page per title, in tab order.
        for (int i = 0; i < titles.length; i++) {
            NewsListFragmentSingle newsListFragmentSingle = new NewsListFragmentSingle();
            Bundle bundle = new Bundle();
            bundle.putString("data", titlesCode[i]);
            newsListFragmentSingle.setArguments(bundle);
            baseFragmentList.add(newsListFragmentSingle);
        }
        // The child fragment manager is used because the pages live inside this fragment.
        vp.setAdapter(new TitlePagerAdapter(getChildFragmentManager(), baseFragmentList, titles));
        tab.setTitles(titles, new ColorTrackTabViewIndicator.CorlorTrackTabBack() {
            @Override
            public void onClickButton(Integer position, ColorTrackView colorTrackView) {
                // Tab taps jump straight to the page, without the scroll animation.
                vp.setCurrentItem(position, false);
            }
        });
        // Measures the tab strip without constraints and raises its minimum width to that natural
        // width plus one tab width.
        View tabStrip = tab.getChildAt(0);
        tabStrip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measureWidth = tabStrip.getMeasuredWidth();
        tabStrip.setMinimumWidth(measureWidth + tab.getTabWidth());
        // The limit equals the page count, so all six pages are kept alive once created.
        vp.setOffscreenPageLimit(titles.length);
        tab.setupViewPager(vp);
    }

    @OnClick({R.id.top_left, R.id.icon_category, R.id.top_right, R.id.feed_top_search_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_category:
                intent = new Intent(mContext, ChannelActivity.class);
                // The picker receives the title array and is expected to return the chosen index
                // as "position".
                intent.putExtra("channels", titles);
                startActivityForResult(intent, REQUEST_CHANNEL);
                break;
            case R.id.top_left:
                intent = new Intent(mContext, DigitalNewspaperActivity.class);
                startActivity(intent);
                break;
            case R.id.top_right:
            // The right icon and the search hint both open search.
            case R.id.feed_top_search_hint:
                intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The channel chosen in ChannelActivity: the pager moves to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANNEL && resultCode == Activity.RESULT_OK && data != null) {
            // A result without "position" falls back to 0, the first tab.
            vp.setCurrentItem(data.getIntExtra("position", 0), false);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}

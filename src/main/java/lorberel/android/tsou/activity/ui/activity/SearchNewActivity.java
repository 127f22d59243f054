/*
 * Runs a second search screen that shows its results in tabs. The keyboard's search action stores
 * the keyword in the static MainConstant.EXTRA_SEARCH_KEY, reveals the result area, and builds a
 * three-page pager (article, video, live titles) whose fragments each receive that keyword.
 * TabLayout is then tied to the pager. The search button only closes the screen.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseActivity;
import lorberel.android.tsou.activity.base.BaseFragmentPagerAdapter;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.ui.fragment.SearchArticleFragment;
import lorberel.android.tsou.activity.ui.fragment.SearchVideoFragment;
import lorberel.android.tsou.activity.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchNewActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText etSearch;
    @BindView(R.id.search_btn_s)
    TextView btnSearch;
    @BindView(R.id.rlVideoResult)
    RelativeLayout rlVideoResult;
    @BindView(R.id.mTb)
    TabLayout tabVideo;
    @BindView(R.id.mVp)
    MyViewPager vpVideo;

    private List<String> mTitleList;
    private List<Fragment> mFragmentList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search_new);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action builds results; false leaves any other handling of
                // the key to the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString();
                    loadSearchResultView(keyword);
                }
                return false;
            }
        });
    }

    /**
     * Builds fresh title and fragment lists and a new pager adapter on every call. Tabs are added
     * to tabVideo before setupWithViewPager, which then links the tab strip to the pager.
     */
    public void loadSearchResultView(String keyword) {
        // A static field, so the latest keyword stays readable from anywhere in the app after this
        // call.
        MainConstant.EXTRA_SEARCH_KEY = keyword;
        LogUtils.d("silver_search=" + MainConstant.EXTRA_SEARCH_KEY);
        rlVideoResult.setVisibility(View.VISIBLE);
        mTitleList = new ArrayList<>();
        mTitleList.add("文章");
        mTitleList.add("视频");
        mTitleList.add("直播");

        // Fixed mode shares the width among the three tabs instead of letting them scroll.
        tabVideo.setTabMode(TabLayout.MODE_FIXED);
        tabVideo.addTab(tabVideo.newTab().setText(mTitleList.get(0)));
        tabVideo.addTab(tabVideo.newTab().setText(mTitleList.get(1)));
        tabVideo.addTab(tabVideo.newTab().setText(mTitleList.get(2)));

        mFragmentList = new ArrayList<>();
        // The pages follow the title order. The two SearchVideoFragment pages differ only in their
        // second argument: 1 for the second tab, 2 for the third.
        mFragmentList.add(SearchArticleFragment.newInstance(MainConstant.EXTRA_SEARCH_KEY));
        mFragmentList.add(SearchVideoFragment.newInstance(MainConstant.EXTRA_SEARCH_KEY, 1));
        mFragmentList.add(SearchVideoFragment.newInstance(MainConstant.EXTRA_SEARCH_KEY, 2));
        vpVideo.setAdapter(new BaseFragmentPagerAdapter(SearchNewActivity.this.getSupportFragmentManager(),mFragmentList,mTitleList));
        //将ViewPager和TabLayout 绑定
        tabVideo.setupWithViewPager(vpVideo);
    }

    @OnClick({R.id.search_btn_s})
    public void onClick(View v) {
        // The button bound to search_btn_s closes this screen.
        if(v.getId() == R.id.search_btn_s){
            finish();
        }
    }
}

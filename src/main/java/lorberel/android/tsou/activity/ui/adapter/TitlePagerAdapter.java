/*
 * Passes the fragments and a fixed-size list view of the title array to BaseFragmentPagerAdapter.
 */
package lorberel.android.tsou.activity.ui.adapter;

import android.support.v4.app.FragmentManager;

import lorberel.android.tsou.activity.base.BaseFragment;
import lorberel.android.tsou.activity.base.BaseFragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Channel pages: one page a channel, with its title.
 */
public class TitlePagerAdapter extends BaseFragmentPagerAdapter {

    public TitlePagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        // Arrays.asList wraps the array without copying it and throws on a null array.
        super(fm, fragments, Arrays.asList(titles));
    }
}

/*
 * Feeds a ViewPager from two parallel lists, fragments and titles, indexed by position. The page
 * count follows the fragment list alone, so titles needs at least as many entries.
 */
package lorberel.android.tsou.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles, by position.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are kept as passed, not copied.
     */
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

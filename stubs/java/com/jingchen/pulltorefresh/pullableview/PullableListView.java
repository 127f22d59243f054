package com.jingchen.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for com.jingchen.pulltorefresh's PullableListView (not served): a ListView that may be
 * pulled down when its first row is at the top, and up when its last row is at the bottom.
 */
public class PullableListView extends ListView implements Pullable {
    private boolean canXiala = true;
    private boolean canShangla = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pull up (load more) allowed. */
    public void setCan_shangla(boolean can) {
        canShangla = can;
    }

    /** Pull down (refresh) allowed. */
    public void setCna_xiala(boolean can) {
        canXiala = can;
    }

    @Override
    public boolean canPullDown() {
        return canXiala && (getCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildCount() > 0 && getChildAt(0).getTop() >= 0));
    }

    @Override
    public boolean canPullUp() {
        if (!canShangla || getCount() == 0 || getChildCount() == 0) {
            return false;
        }
        return getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight();
    }
}

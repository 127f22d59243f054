/*
 * After layout, finds the first RecyclerView or AbsListView in its subtree and attaches a scroll
 * listener. Both kinds of listener end in loadAtEnd, which calls the OnLoadListener when the list
 * cannot scroll any further down. The loading flag is shared by that check and setLoading, so the
 * caller must clear it after each page or no further load fires.
 */
package lorberel.android.tsou.activity.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * The support SwipeRefreshLayout (pull down to refresh) that also watches the
 * list inside it: scrolling that list to its end calls onLoad once, until setLoading(false) says
 * the page has come in. No load starts while refreshing.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    private boolean loading;
    private boolean watching;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search repeats on every layout until a list is found, so a list added after the
        // first layout is still picked up. After that the search stops, so listeners are never
        // stacked.
        if (!watching) {
            watching = watch(this);
        }
    }

    private boolean watch(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls (dy > 0) check for the end, so scrolling back up from
                    // the bottom does not start a load.
                    if (dy > 0) {
                        loadAtEnd(recyclerView);
                    }
                }
            });
            return true;
        }
        if (view instanceof AbsListView) {
            ((AbsListView) view).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView list, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        loadAtEnd(list);
                    }
                }

                @Override
                public void onScroll(AbsListView list, int first, int visible, int total) {
                }
            });
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (watch(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void loadAtEnd(View list) {
        // canScrollVertically(1) returning false means the list is at its bottom. loading is set
        // before onLoad so that a scroll event during the callback cannot start a second load.
        if (!loading && !isRefreshing() && onLoadListener != null && !list.canScrollVertically(1)) {
            loading = true;
            onLoadListener.onLoad();
        }
    }
}

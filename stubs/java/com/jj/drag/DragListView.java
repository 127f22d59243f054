package com.jj.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for com.jj.drag.DragListView (a pull-to-refresh list, not served): a ListView with one
 * built-in header row and a footer row. Pulling the list down from its top and letting go calls
 * onRefresh; scrolling to the end, or tapping the footer, calls onLoadMore until
 * onLoadMoreComplete(true) says there is no more.
 */
public class DragListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshLoadingMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_DISTANCE = 60;

    private final TextView header;
    private final TextView footer;
    private OnRefreshLoadingMoreListener listener;
    private boolean refreshing;
    private boolean loading;
    private boolean finished;
    private float downY = -1;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = row(context, "下拉刷新");
        footer = row(context, "加载更多");
        addHeaderView(header, null, false);
        addFooterView(footer, null, true);
        setOnScrollListener(this);
    }

    private static TextView row(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setPadding(0, 24, 0, 24);
        row.setGravity(android.view.Gravity.CENTER);
        return row;
    }

    public void setOnRefreshListener(OnRefreshLoadingMoreListener listener) {
        this.listener = listener;
    }

    /** The footer row starts loading; other rows go to the list's item click listener. */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (view == footer) {
            loadMore();
            return true;
        }
        return super.performItemClick(view, position, id);
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
    }

    /** finished: the last page is shown, nothing more to load. */
    public void onLoadMoreComplete(boolean finished) {
        loading = false;
        this.finished = finished;
        footer.setText(finished ? "已加载全部" : "加载更多");
    }

    private void refresh() {
        if (listener != null && !refreshing) {
            refreshing = true;
            finished = false;
            header.setText("正在刷新...");
            listener.onRefresh();
        }
    }

    private void loadMore() {
        if (listener != null && !loading && !finished && !refreshing) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
            break;
        case MotionEvent.ACTION_MOVE:
            if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE) {
                header.setText("松开刷新");
            }
            break;
        case MotionEvent.ACTION_UP:
            if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE) {
                refresh();
            }
            downY = -1;
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // the rows beyond header and footer are on screen down to the last one
        if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount
                && firstVisibleItem > 0) {
            loadMore();
        }
    }
}

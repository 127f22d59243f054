package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jingchen.pulltorefresh.pullableview.Pullable;

/**
 * Stand-in for com.jingchen.pulltorefresh's PullToRefreshLayout (not served). It holds one pullable
 * view (its child in the layout) between a status row above and one below. Pulling the child down
 * from its top and letting go calls onRefresh; pulling it up from its end calls onLoadMore. The
 * app ends either with refreshFinish / loadmoreFinish (SUCCEED or FAIL).
 */
public class PullToRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    private static final int PULL_DISTANCE = 60;

    private final TextView head;
    private final TextView foot;
    private OnRefreshListener listener;
    private boolean busy;
    private float downY;
    private int pull; // 1 down, -1 up, 0 none

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        head = row(context);
        foot = row(context);
    }

    private static TextView row(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 20, 0, 20);
        row.setVisibility(GONE);
        return row;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(head, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(foot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    private Pullable pullable() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return (Pullable) getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Watches every touch on its way to the child. Once a pull is seen, the child's gesture is
     * cancelled (the list neither scrolls nor takes a tap); on release the listener is called.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Pullable content = pullable();
        int action = ev.getActionMasked();
        if (content != null && !busy) {
            if (action == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                pull = 0;
            } else if (action == MotionEvent.ACTION_MOVE && pull == 0) {
                float dy = ev.getY() - downY;
                if (dy > PULL_DISTANCE && content.canPullDown()) {
                    pull = 1;
                    show(head, "释放立即刷新");
                } else if (-dy > PULL_DISTANCE && content.canPullUp()) {
                    pull = -1;
                    show(foot, "释放立即加载");
                }
            }
        }
        boolean handled;
        if (pull != 0) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            handled = true;
        } else {
            handled = super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pull != 0 && action == MotionEvent.ACTION_UP && listener != null) {
                busy = true;
                if (pull > 0) {
                    show(head, "正在刷新...");
                    listener.onRefresh(this);
                } else {
                    show(foot, "正在加载...");
                    listener.onLoadMore(this);
                }
            } else if (!busy) {
                head.setVisibility(GONE);
                foot.setVisibility(GONE);
            }
            pull = 0;
        }
        return handled;
    }

    private static void show(TextView row, String text) {
        row.setText(text);
        row.setVisibility(VISIBLE);
    }

    public void refreshFinish(int refreshResult) {
        finish(head);
    }

    public void loadmoreFinish(int refreshResult) {
        finish(foot);
    }

    private void finish(View row) {
        busy = false;
        row.setVisibility(GONE);
    }
}

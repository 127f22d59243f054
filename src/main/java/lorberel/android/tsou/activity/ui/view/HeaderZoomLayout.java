/*
 * Touch handling alone drives the stretch. The first touch finds the header; a downward drag while
 * scrolled to the top grows the header's layout height by half the drag; lifting or cancelling
 * restores the height saved when the drag began.
 */
package lorberel.android.tsou.activity.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 头部可拉伸的 ScrollView：在顶部继续下拉时，内容的第一个子 View（头部）随手指变高，松手后恢复。
 */
public class HeaderZoomLayout extends ScrollView {
    private View header;
    private int headerHeight;
    /**
     * -1 means no stretch is in progress; zero or more is the y where the pull began.
     */
    private float startY = -1;

    public HeaderZoomLayout(Context context) {
        super(context);
    }

    public HeaderZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The header is looked up lazily, as the first child of the content ViewGroup, because
        // inflated children are not yet attached while the constructor runs.
        if (header == null && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            header = ((ViewGroup) getChildAt(0)).getChildAt(0);
        }
        if (header != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (startY < 0) {
                            startY = ev.getY();
                            headerHeight = header.getHeight();
                        }
                        float pulled = ev.getY() - startY;
                        if (pulled > 0) {
                            // Half the pull is added, so a 200px drag on a 300px header makes it
                            // 400px. Returning true keeps ScrollView from also scrolling.
                            zoom(headerHeight + (int) (pulled / 2));
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (startY >= 0) {
                        zoom(headerHeight);
                        startY = -1;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void zoom(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }
}

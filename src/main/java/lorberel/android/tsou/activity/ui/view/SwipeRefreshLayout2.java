package lorberel.android.tsou.activity.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull to refresh and load more on the search and comment pages: the same widget as SwipeRefreshLayout.
 */
public class SwipeRefreshLayout2 extends SwipeRefreshLayout {

    public SwipeRefreshLayout2(Context context) {
        super(context);
    }

    public SwipeRefreshLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

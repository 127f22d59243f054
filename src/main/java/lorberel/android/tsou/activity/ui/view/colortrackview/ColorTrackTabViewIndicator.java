/*
 * Builds its tabs in one LinearLayout inside the horizontal scroll view. setTitles fills that
 * layout, clicks go to the caller's callback, and tabSelected marks one tab and centres it.
 * tabSelected runs when called directly or through the ViewPager listener added by setupViewPager.
 * Selection changes only through those calls; a tap does not select a tab by itself.
 */
package lorberel.android.tsou.activity.ui.view.colortrackview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The channel strip: a scrolling row of ColorTrackView tabs, one a title. A tap on a tab is handed to the
 * callback; the tab of the ViewPager's current page is the selected one and is scrolled into the
 * middle.
 */
public class ColorTrackTabViewIndicator extends HorizontalScrollView {

    public interface CorlorTrackTabBack {
        void onClickButton(Integer position, ColorTrackView colorTrackView);
    }

    private final LinearLayout tabStrip;
    private final int tabWidth;

    public ColorTrackTabViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Converts 64dp to pixels: at density 2.0 that is 128px, and setTitles then pads each side
        // by 128 / 5 = 25px.
        tabWidth = (int) (64 * getResources().getDisplayMetrics().density);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTitles(String[] titles, final CorlorTrackTabBack back) {
        // Old tabs are removed first, so calling setTitles again replaces the strip instead of
        // appending to it.
        tabStrip.removeAllViews();
        int padding = tabWidth / 5;
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            final ColorTrackView tab = new ColorTrackView(getContext());
            tab.setText(titles[i]);
            tab.setMinWidth(tabWidth);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    back.onClickButton(position, tab);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The width of one tab. */
    public int getTabWidth() {
        return tabWidth;
    }

    public void setupViewPager(ViewPager viewPager) {
        // This adds a listener rather than replacing one, so calling it twice on one pager runs
        // tabSelected twice per page change.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabSelected(position);
            }
        });
    }

    public void tabSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's centre meets the view's centre: a tab at left 500px that is
            // 128px wide, in a 720px view, gives 500 + 64 - 360 = 204. An out-of-range position
            // selects no tab and skips the scroll.
            smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    public ColorTrackView getTabAt(int position) {
        return (ColorTrackView) tabStrip.getChildAt(position);
    }
}

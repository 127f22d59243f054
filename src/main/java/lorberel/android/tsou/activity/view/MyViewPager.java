/*
 * ViewPager subclass that adds nothing but the constructor used when it is inflated from a layout.
 */
package lorberel.android.tsou.activity.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 搜索结果和视频详情的分页。
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

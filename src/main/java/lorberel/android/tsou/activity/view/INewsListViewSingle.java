/*
 * One screen receives two results through separate callbacks: news items as NewsSingle and banner
 * entries.
 */
package lorberel.android.tsou.activity.view;

import lorberel.android.tsou.activity.model.NewBanner;
import lorberel.android.tsou.activity.model.NewsSingle;

import java.util.List;

/**
 * 新闻列表页面（单新闻）：列表和轮播图
 */
public interface INewsListViewSingle {
    void onGetNewsListSuccess(List<NewsSingle> response);

    void onGetNewsBannerSuccess(List<NewBanner> response);
}

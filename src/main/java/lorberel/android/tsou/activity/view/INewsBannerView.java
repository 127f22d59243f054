/*
 * Callback through which a presenter hands the loaded news banners to its screen.
 */
package lorberel.android.tsou.activity.view;

import lorberel.android.tsou.activity.model.NewBanner;

import java.util.List;

/**
 * 新闻轮播图页面
 */
public interface INewsBannerView {
    void onGetNewsBannerSuccess(List<NewBanner> response);
}

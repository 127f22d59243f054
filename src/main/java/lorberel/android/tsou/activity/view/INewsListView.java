/*
 * Receives the loaded news list, as NewsBackup items, from its presenter.
 */
package lorberel.android.tsou.activity.view;

import lorberel.android.tsou.activity.model.NewsBackup;

import java.util.List;

/**
 * 新闻列表页面
 */
public interface INewsListView {
    void onGetNewsListSuccess(List<NewsBackup> response);
}

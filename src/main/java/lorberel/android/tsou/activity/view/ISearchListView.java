/*
 * Receives search results, as NewsSingle items, from its presenter.
 */
package lorberel.android.tsou.activity.view;

import lorberel.android.tsou.activity.model.NewsSingle;

import java.util.List;

/**
 * 搜索列表页面
 */
public interface ISearchListView {
    void onGetSearchListSuccess(List<NewsSingle> response);
}

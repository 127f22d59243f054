/*
 * Runs a keyword search for an ISearchListView. getSearchList sends the keyword to the video API's
 * getSearch request, registered through addSubscription. On success it logs the NewsSingle results
 * and passes them to onGetSearchListSuccess.
 */
package lorberel.android.tsou.activity.presenter;

import com.orhanobut.logger.Logger;

import lorberel.android.tsou.activity.base.AppClient;
import lorberel.android.tsou.activity.base.BasePresenter;
import lorberel.android.tsou.activity.base.SubscriberCallBackSingle;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.view.ISearchListView;

import java.util.List;

/**
 * @Title: 搜索列表Presenter
 */

public class SearchListPresenter extends BasePresenter<ISearchListView> {


    public SearchListPresenter(ISearchListView view) {
        super(view);
    }

    /**
     * The keyword reaches getSearch unchanged. Results use the NewsSingle type, the same item
     * model as the single-news list.
     */
    public void getSearchList(String keyword) {
        addSubscription(AppClient.getApiServiceVideo().getSearch(keyword), new SubscriberCallBackSingle<List<NewsSingle>>() {


            @Override
            protected void onSuccess(List<NewsSingle> obj) {
                Logger.i(obj.toString());
                mvpView.onGetSearchListSuccess(obj);
            }
        });
    }
}

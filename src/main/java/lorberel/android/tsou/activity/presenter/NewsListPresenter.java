/*
 * Loads a page of news items for an INewsListView. getNewsList calls getNews on the main API
 * service, not the video one, and registers the call with a SubscriberCallBack. The success
 * callback logs the NewsBackup list and passes it to the view.
 */
package lorberel.android.tsou.activity.presenter;

import com.orhanobut.logger.Logger;

import lorberel.android.tsou.activity.base.AppClient;
import lorberel.android.tsou.activity.base.BasePresenter;
import lorberel.android.tsou.activity.base.SubscriberCallBack;
import lorberel.android.tsou.activity.model.NewsBackup;
import lorberel.android.tsou.activity.view.INewsListView;

import java.util.List;

/**
 * @Title: 新闻列表Presenter
 */

public class NewsListPresenter extends BasePresenter<INewsListView> {


    public NewsListPresenter(INewsListView view) {
        super(view);
    }

    public void getNewsList(String catId, String page) {


        // The page string goes to getNews as given, so the caller decides its format.
        addSubscription(AppClient.getApiService().getNews(page), new SubscriberCallBack<List<NewsBackup>>() {


            @Override
            protected void onSuccess(List<NewsBackup> obj) {
                Logger.i(obj.toString());
                mvpView.onGetNewsListSuccess(obj);
            }
        });
    }
}

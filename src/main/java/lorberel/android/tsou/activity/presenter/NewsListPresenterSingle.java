/*
 * Serves the single-news list page through the video API service. getNewsList fetches one page of
 * NewsSingle items, and getNewsBanner fetches the banner list. Each request is registered with
 * addSubscription, and its success callback logs the result and forwards it to the matching
 * INewsListViewSingle method.
 */
package lorberel.android.tsou.activity.presenter;

import com.orhanobut.logger.Logger;

import lorberel.android.tsou.activity.base.AppClient;
import lorberel.android.tsou.activity.base.BasePresenter;
import lorberel.android.tsou.activity.base.SubscriberCallBackSingle;
import lorberel.android.tsou.activity.model.NewBanner;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.view.INewsListViewSingle;

import java.util.List;

/**
 * @Title: 新闻列表Presenter（单新闻用）
 * @Description: 使用与单新闻列表页
 */

public class NewsListPresenterSingle extends BasePresenter<INewsListViewSingle> {


    public NewsListPresenterSingle(INewsListViewSingle view) {
        super(view);
    }

    /**
     * The parameters come in the order page then catId, the reverse of
     * NewsListPresenter.getNewsList, so callers must not swap them.
     */
    public void getNewsList(String page, String catId) {


        // Category id "1111" selects getNews2, which takes only the page; any other id goes to
        // getNews with both page and catId. catId must not be null, because equals is called on
        // it.
        if (catId.equals("1111")) {
            addSubscription(AppClient.getApiServiceVideo().getNews2(page), new SubscriberCallBackSingle<List<NewsSingle>>() {


                @Override
                protected void onSuccess(List<NewsSingle> obj) {
                    Logger.i(obj.toString());
                    mvpView.onGetNewsListSuccess(obj);
                }
            });
        } else {
            addSubscription(AppClient.getApiServiceVideo().getNews(page, catId), new SubscriberCallBackSingle<List<NewsSingle>>() {


                @Override
                protected void onSuccess(List<NewsSingle> obj) {
                    Logger.i(obj.toString());
                    mvpView.onGetNewsListSuccess(obj);
                }
            });
        }

    }

    /**
     * Same banner request as NewBannerPresenter, but the results go to this view's
     * onGetNewsBannerSuccess.
     */
    public void getNewsBanner(String type) {
        addSubscription(AppClient.getApiServiceVideo().getNewsBanner(type), new SubscriberCallBackSingle<List<NewBanner>>() {


            @Override
            protected void onSuccess(List<NewBanner> obj) {
                Logger.i(obj.toString());
                mvpView.onGetNewsBannerSuccess(obj);
            }
        });
    }
}

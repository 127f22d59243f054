/*
 * Fetches the news carousel banner list for an INewsBannerView. getNewsBanner registers the video
 * API's banner request through BasePresenter.addSubscription. On success it logs the list and
 * hands it to the view.
 */
package lorberel.android.tsou.activity.presenter;

import com.orhanobut.logger.Logger;

import lorberel.android.tsou.activity.base.AppClient;
import lorberel.android.tsou.activity.base.BasePresenter;
import lorberel.android.tsou.activity.base.SubscriberCallBackSingle;
import lorberel.android.tsou.activity.model.NewBanner;
import lorberel.android.tsou.activity.view.INewsBannerView;

import java.util.List;

/**
 * @Title: 新闻轮播图Presenter
 */

public class NewBannerPresenter extends BasePresenter<INewsBannerView> {


    public NewBannerPresenter(INewsBannerView view) {
        super(view);
    }

    public void getNewsBanner(String catId, String type) {
        // The result arrives later in onSuccess. Only onSuccess is overridden here, so this class
        // sends no failure path to the view.
        addSubscription(AppClient.getApiServiceVideo().getNewsBanner(type), new SubscriberCallBackSingle<List<NewBanner>>() {


            @Override
            protected void onSuccess(List<NewBanner> obj) {
                Logger.i(obj.toString());
                mvpView.onGetNewsBannerSuccess(obj);
            }
        });
    }
}

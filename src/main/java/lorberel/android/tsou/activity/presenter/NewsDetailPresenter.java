/*
 * Detail presenter for an INewsDetailView. It takes all its behaviour from BaseDetailPresenter and
 * only passes the view up.
 */
package lorberel.android.tsou.activity.presenter;

import lorberel.android.tsou.activity.view.INewsDetailView;

public class NewsDetailPresenter extends BaseDetailPresenter{


    public NewsDetailPresenter(INewsDetailView view) {
        super(view);
    }

}

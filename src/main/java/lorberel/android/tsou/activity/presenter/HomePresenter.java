/*
 * Presenter bound to an IHomeView. Its constructor hands the view to BasePresenter, and it defines
 * no other behaviour.
 */
package lorberel.android.tsou.activity.presenter;

import lorberel.android.tsou.activity.base.BasePresenter;
import lorberel.android.tsou.activity.view.IHomeView;

public class HomePresenter extends BasePresenter<IHomeView> {


    public HomePresenter(IHomeView view) {
        super(view);
    }
}

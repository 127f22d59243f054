package lorberel.android.tsou.activity.presenter;

import lorberel.android.tsou.activity.base.BasePresenter;

/**
 * Shared base of the article and video detail presenters; it takes either detail view.
 */
public class BaseDetailPresenter extends BasePresenter<Object> {

    public BaseDetailPresenter(Object view) {
        super(view);
    }
}

/*
 * Presenter for an IAttentionView that only passes its view up to BasePresenter and adds no
 * requests.
 */
package lorberel.android.tsou.activity.presenter;

import lorberel.android.tsou.activity.base.BasePresenter;
import lorberel.android.tsou.activity.view.IAttentionView;

public class AttentionPresenter extends BasePresenter<IAttentionView> {

    public AttentionPresenter(IAttentionView view) {
        super(view);
    }


}

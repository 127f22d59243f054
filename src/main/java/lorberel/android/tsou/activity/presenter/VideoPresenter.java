/*
 * Presenter bound to an IVideoView. It only forwards the view to BasePresenter and declares no
 * requests.
 */
package lorberel.android.tsou.activity.presenter;

import lorberel.android.tsou.activity.base.BasePresenter;
import lorberel.android.tsou.activity.view.IVideoView;

public class VideoPresenter extends BasePresenter<IVideoView> {

    public VideoPresenter(IVideoView view) {
        super(view);
    }


}

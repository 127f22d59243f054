/*
 * Presenter for an IVideoDetailView. Like the news detail presenter, it takes all its behaviour
 * from BaseDetailPresenter.
 */
package lorberel.android.tsou.activity.presenter;

import lorberel.android.tsou.activity.view.IVideoDetailView;

/**
 * @Title: 视频详情Presenter
 */

public class VideoDetailPresenter extends BaseDetailPresenter {


    public VideoDetailPresenter(IVideoDetailView view) {
        super(view);
    }


}

/*
 * Loads the video list for an IVideoMp4View. getVideoSingleList passes a type to the video API's
 * getVideoSingleList request through addSubscription. On success it writes the list to the Android
 * log and hands it to onGetVideoSingleListSuccess.
 */
package lorberel.android.tsou.activity.presenter;

import android.util.Log;

import lorberel.android.tsou.activity.base.AppClient;
import lorberel.android.tsou.activity.base.BasePresenter;
import lorberel.android.tsou.activity.base.SubscriberCallBackSingle;
import lorberel.android.tsou.activity.model.VideoSingle;
import lorberel.android.tsou.activity.view.IVideoMp4View;

import java.util.List;

/**
 * @Title: 视频列表Presenter
 */

public class VideoPresenterSingle extends BasePresenter<IVideoMp4View> {


    public VideoPresenterSingle(IVideoMp4View view) {
        super(view);
    }


    public void getVideoSingleList(String type) {

        addSubscription(AppClient.getApiServiceVideo().getVideoSingleList(type), new SubscriberCallBackSingle<List<VideoSingle>>() {
            @Override
            protected void onSuccess(List<VideoSingle> mVideoListSingle) {
                // Logs through android.util.Log with the tag "test2", unlike the Logger calls in
                // the other presenters.
                Log.d("test2", mVideoListSingle.toString());
                mvpView.onGetVideoSingleListSuccess(mVideoListSingle);
            }
        });
    }


}

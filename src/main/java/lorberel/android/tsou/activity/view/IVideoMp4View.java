/*
 * Receives the loaded video list, as VideoSingle items, from its presenter.
 */
package lorberel.android.tsou.activity.view;

import lorberel.android.tsou.activity.model.VideoSingle;

import java.util.List;

/**
 * 视频列表页面
 */
public interface IVideoMp4View {
    void onGetVideoSingleListSuccess(List<VideoSingle> response);
}

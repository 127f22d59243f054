package lorberel.android.tsou.activity.view;

/**
 * 视频页面（其Presenter不回调任何方法）
 */
public interface IVideoView {
}

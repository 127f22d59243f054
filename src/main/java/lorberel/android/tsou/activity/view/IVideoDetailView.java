package lorberel.android.tsou.activity.view;

/**
 * 视频详情页面（其Presenter不回调任何方法）
 */
public interface IVideoDetailView {
}

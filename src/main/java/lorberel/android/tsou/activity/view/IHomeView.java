package lorberel.android.tsou.activity.view;

/**
 * 首页页面（其Presenter不回调任何方法）
 */
public interface IHomeView {
}

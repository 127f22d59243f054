package lorberel.android.tsou.activity.view;

/**
 * 新闻详情页面（其Presenter不回调任何方法）
 */
public interface INewsDetailView {
}

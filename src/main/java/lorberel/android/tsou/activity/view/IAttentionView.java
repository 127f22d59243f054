package lorberel.android.tsou.activity.view;

/**
 * 关注页面（其Presenter不回调任何方法）
 */
public interface IAttentionView {
}

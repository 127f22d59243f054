package lorberel.android.tsou.activity.ui.activity;

import lorberel.android.tsou.activity.base.BaseActivity3;

/**
 * 评论列表：opened with id and type by the article page.
 * Only the class so far: its screen is written with the detail screens.
 */
public class CommentActivity extends BaseActivity3 {
}

package lorberel.android.tsou.activity.ui.activity;

import lorberel.android.tsou.activity.base.BaseActivity3;

/**
 * 视频新闻详情：opened with no extras for a video item.
 * Only the class so far: its screen is written with the detail screens.
 */
public class VideoDetailActivity extends BaseActivity3 {
}

package lorberel.android.tsou.activity.ui.activity;

import lorberel.android.tsou.activity.base.BaseActivity3;

/**
 * 视频/直播详情：opened with video_id (and video_info) by the list pages.
 * Only the class so far: its screen is written with the detail screens.
 */
public class VideoCommonDetailActivity extends BaseActivity3 {
}

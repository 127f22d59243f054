package lorberel.android.tsou.activity.ui.activity;

import lorberel.android.tsou.activity.base.BaseActivity3;

/**
 * 图片浏览：opened with imageUrls and curImageUrl by the web pages' wv.openImage.
 * Only the class so far: its screen is written with the detail screens.
 */
public class PhotoBrowserActivity extends BaseActivity3 {
}

/*
 * Receives a cached image, keyed by its md5, once it has been fetched.
 */
package norvilia.android.tsou.datacache;

import android.graphics.Bitmap;

/**
 * 图片取到后的回调，在取图的任务线程中调用。
 */
public interface BitmapCacheListener {

	void onFinish(String md5, Bitmap bitmap);
}

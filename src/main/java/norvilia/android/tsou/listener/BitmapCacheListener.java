/*
 * Receives a loaded bitmap with the key it was requested under.
 */
package norvilia.android.tsou.listener;

import android.graphics.Bitmap;

public interface BitmapCacheListener {

	void onfinish(String key, Bitmap bitmap);
}

/*
 * Builds paths under the external storage root for the image and text caches, and reports card
 * state and free space. The directory getters create the folder on each call when it is missing,
 * so returned paths can be written to directly.
 */
package norvilia.android.tsou.datacache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * SD 卡上的缓存目录：图片在 lorberel/cache/image，文本在 lorberel/cache/string。
 */
public class CacheFileUtils {

	private static final String CACHE_DIR = "lorberel" + File.separator + "cache";

	public static boolean isSDCardAvaiable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** SD 卡根目录 */
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** SD 卡剩余空间（MB） */
	public static int freeSpaceOnSd() {
		StatFs stat = new StatFs(getSDPath());
		// Integer division truncates to whole megabytes: 1,572,864 available bytes (1.5 MB) give
		// 1.
		return (int) (stat.getAvailableBytes() / (1024 * 1024));
	}

	public static String getCacheImageRootPath() {
		return makeDir("image");
	}

	public static String getCacheImagePath(String md5) {
		return getCacheImageRootPath() + File.separator + md5;
	}

	public static String getCacheStrPath(String cacheName) {
		return makeDir("string") + File.separator + cacheName;
	}

	public static Bitmap readLocalCacheImage(Context context, String path) {
		// BitmapFactory returns null when the file is missing or is not a decodable image.
		return BitmapFactory.decodeFile(path);
	}

	private static String makeDir(String name) {
		File dir = new File(getSDPath() + File.separator + CACHE_DIR, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}
}

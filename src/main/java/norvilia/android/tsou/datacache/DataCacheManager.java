/*
 * Keeps decoded bitmaps in a two-level memory cache and as PNG files on external storage, with
 * file paths kept in the database. getBitmap submits a BitmapGetTask, which later calls
 * saveBitmap. saveBitmap puts the bitmap in the access-ordered hard map and writes new downloads
 * to disk. Entries evicted from the hard map move to a soft-reference map that the garbage
 * collector may empty. init must run before getInstance, or callers get null.
 */
package norvilia.android.tsou.datacache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import norvilia.android.tsou.database.DatabaseManager;
import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;

public class DataCacheManager {
	private static final String TAG = "package lorberel.android.tsou.activity";
	/**
	 * Cleanup thresholds read by isNeedCleanCache: free space at or below 100 (in the units
	 * freeSpaceOnSd returns) or more than 200 files triggers a cleanup.
	 */
	public static int MIN_SDCARD_CACHE_SPACE = 100;
	public static int MAX_BITMAP_CACHE_COUNT = 200;
	private Context context;

	private static final int FREE_SD_SPACE_NEEDED_TO_CACHE = 100;
	private static final int HARD_CACHE_CAPACITY = 100;
	/**
	 * Static and shared by every instance; in this class entries arrive only through eviction from
	 * the hard map.
	 */
	private static final ConcurrentHashMap<String, SoftReference<Bitmap>> mSoftBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
			HARD_CACHE_CAPACITY / 2);
	/**
	 * The third constructor argument true makes iteration follow access order, so the eldest entry
	 * is the least recently used.
	 */
	private final HashMap<String, Bitmap> mHardBitmapCache = new LinkedHashMap<String, Bitmap>(
			HARD_CACHE_CAPACITY / 2, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(
				Map.Entry<String, Bitmap> eldest) {
			// Evicts only once size passes 100. The 101st put moves the least recently used bitmap
			// into the soft map and drops it here.
			if (size() > HARD_CACHE_CAPACITY) {
				mSoftBitmapCache.put(eldest.getKey(),
						new SoftReference<Bitmap>(eldest.getValue()));
				return true;
			} else
				return false;
		}
	};


	public TaskManager taskManager;

	private DatabaseManager databaseManager;


	private DataCacheManager(Context context) {
		this.context = context;
		this.taskManager = TaskManager.getInstance();
		databaseManager = DatabaseManager.getInstance(context);
	}

	public static DataCacheManager INSTANCE;

	/**
	 * Replaces any earlier instance and its memory caches.
	 */
	public static void init(Context context) {
		INSTANCE = new DataCacheManager(context);
	}

	public static DataCacheManager getInstance() {
		return INSTANCE;
	}

	/**
	 * A null md5 reports null to the listener at once, on the calling thread. Otherwise the result
	 * arrives later from a BitmapGetTask.
	 */
	public void getBitmap(String md5, int c_type, BitmapCacheListener listener) {
		Log.e(TAG, "getBitmap md5 = " + md5);
		if (md5 != null) {
			Bitmap bitmap = null;

			if (bitmap == null) {
				Log.e(TAG, "getBitmap md5 = " + md5
						+ " get from local or server");

				Log.e(TAG, "---logo_type1=" + c_type);
				
				BitmapGetTask bitmapGetTask = new BitmapGetTask(context,
						Task.TASK_PRIORITY_NORMAL, md5,c_type, listener);
				taskManager.submit(bitmapGetTask);
			} else {
				Log.e(TAG, "getBitmap md5 = " + md5
						+ " get from cache  RowBytes = " + bitmap.getRowBytes());
				listener.onFinish(md5, bitmap);
			}

		} else {
			listener.onFinish(md5, null);

		}
	}

	/**
	 * Checks the hard map first, then the soft map. A soft reference whose bitmap was collected is
	 * removed so later lookups skip it. Returns null on a miss.
	 */
	private Bitmap getBitmapFromCache(String md5) {
		Bitmap bitmap;

		synchronized (mHardBitmapCache) {
			bitmap = mHardBitmapCache.get(md5);
			if (bitmap != null) {
				return bitmap;
			}
		}

		synchronized (mSoftBitmapCache) {
			SoftReference<Bitmap> bitmapReference = mSoftBitmapCache.get(md5);
			if (bitmapReference != null) {
				bitmap = bitmapReference.get();
				if (bitmap != null) {
					return bitmap;
				} else {
					mSoftBitmapCache.remove(md5);
				}
			}
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Always caches in memory. A new file is recorded in the database only when the disk write
	 * returns a path.
	 */
	public void saveBitmap(String md5, Bitmap bitmap, boolean isNewFile) {
		saveBitmapToCache(md5, bitmap);

		if (isNewFile) {
			String filePath = saveBitmapToSdcard(md5, bitmap);

			if (filePath != null) {
				databaseManager.saveCacheBitmap(md5, filePath);
			}
		} else {
			databaseManager.updateCacheBitmapUseTime(md5);
		}
	}

	private void saveBitmapToCache(String md5, Bitmap bitmap) {
		mHardBitmapCache.put(md5, bitmap);
	}

	/**
	 * Returns the written path, or null when storage is unavailable or an I/O error occurs.
	 */
	public String saveBitmapToSdcard(String md5, Bitmap bitmap) {

		// Starts true so that the storage-unavailable branch also ends with a null path.
		boolean hasError = true;
		String filePath = null;
		if (FREE_SD_SPACE_NEEDED_TO_CACHE > CacheFileUtils.freeSpaceOnSd()) {
			Log.w(TAG, "Low free space onsd, do not cache");
		}

		if (CacheFileUtils.isSDCardAvaiable()) {
			filePath = CacheFileUtils.getCacheImagePath(md5);
			File file = new File(filePath);

			try {
				if (!file.exists()) {
					file.createNewFile();
				}
				OutputStream outStream = new FileOutputStream(file);
				try {
					// PNG is lossless, so the quality value 100 has no effect.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
					outStream.flush();
				} finally {
					outStream.close();
				}
				hasError = false;
				Log.i(TAG, "Image saved to sd");
			} catch (FileNotFoundException e) {
				Log.w(TAG, "FileNotFoundException");
				hasError = true;
			} catch (IOException e) {
				Log.w(TAG, "IOException");
				hasError = true;
			}

		}

		if (hasError) {
			filePath = null;
		}

		return filePath;
	}

	/**
	 * A folder that cannot be listed counts as zero files, so free space alone then decides.
	 */
	public static boolean isNeedCleanCache() {
		boolean isNeedCleanCache = false;
		String cacheRootPath = CacheFileUtils.getCacheImageRootPath();
		File cacheFolder = new File(cacheRootPath);
		String[] files = cacheFolder.list();
		int fileCount = 0;

		if (files != null) {
			fileCount = files.length;
		}

		if (CacheFileUtils.freeSpaceOnSd() <= MIN_SDCARD_CACHE_SPACE
				|| fileCount > MAX_BITMAP_CACHE_COUNT) {
			isNeedCleanCache = true;
		}

		return isNeedCleanCache;
	}

	/**
	 * Overwrites the file named by cacheName with the string's bytes in the platform default
	 * charset. It skips writing when free space is under 100 or storage is missing, and I/O errors
	 * are only logged.
	 */
	public void saveCacheStr(String cacheName, String content) {
		Log.e(TAG, "saveCacheStr cacheName = " + " content = " + content);
		if (FREE_SD_SPACE_NEEDED_TO_CACHE > CacheFileUtils.freeSpaceOnSd()) {
			Log.w(TAG, "Low free space onsd, do not cache");
		} else {
			if (CacheFileUtils.isSDCardAvaiable()) {

				String filePath = CacheFileUtils.getCacheStrPath(cacheName);
				File file = new File(filePath);

				try {
					if (!file.exists()) {
						file.createNewFile();
					}

					FileOutputStream outStream = new FileOutputStream(file);
					try {
						outStream.write(content.getBytes());
					} finally {
						outStream.close();
					}
					Log.i(TAG, "Image saved to sd");
				} catch (FileNotFoundException e) {
					Log.w(TAG, "FileNotFoundException");
				} catch (IOException e) {
					Log.w(TAG, "IOException");
				}
			}
		}
	}

	/**
	 * The string is read asynchronously, and CacheStringGetTask delivers it to the listener.
	 */
	public void getCacheString(String cacheName, StringCacheListener listener) {
		CacheStringGetTask cacheStringGetTask = new CacheStringGetTask(context,
				Task.TASK_PRIORITY_NORMAL, cacheName, listener);

		taskManager.submit(cacheStringGetTask);
	}

	/**
	 * Empties only the memory maps; files on storage and database records stay.
	 */
	public void ClearImageCache() {
		mHardBitmapCache.clear();
		Log.e(TAG, "mHardBitmapCache长度=" + mHardBitmapCache.size());
		mSoftBitmapCache.clear();
		Log.e(TAG, "mSoftBitmapCache长度=" + mSoftBitmapCache.size());
	}
}

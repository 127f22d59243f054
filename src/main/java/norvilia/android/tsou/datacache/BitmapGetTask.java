/*
 * Loads one bitmap, keyed by its hash, as a background task. It first decodes the local file
 * recorded in the database. If that fails and storage and network are available, it downloads the
 * bitmap through one of five protocol calls chosen by the type. A bitmap it finds goes to
 * DataCacheManager.saveBitmap and then to the listener.
 */
package norvilia.android.tsou.datacache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import norvilia.android.tsou.database.DatabaseManager;
import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.NetUtils;

import welrono.protocol.Protocol;

public class BitmapGetTask extends Task {

	private static String TAG = BitmapGetTask.class.getSimpleName();

	private Context context;
	private String fileMd5;
	private int type;
	private DatabaseManager databaseManager;
	private BitmapCacheListener bitmapCacheListener;

	public BitmapGetTask(Context context, int priority, String fileMd5,int c_type,
			BitmapCacheListener listener) {
		super(priority);

		this.context = context;
		this.fileMd5 = fileMd5;
		this.type=c_type;
		this.databaseManager = DatabaseManager.getInstance(context);
		this.bitmapCacheListener = listener;
	}

	@Override
	public void doTask() {
		// True only when the bitmap came from the network, so saveBitmap writes it to storage and
		// records its path. A local hit just refreshes its use time.
		boolean isNewFile = false;
		String fileLocalPath = databaseManager.getBitmapLocal(fileMd5);
		Log.e(TAG, "fileLocalPath = " + fileLocalPath);

		Bitmap bitmap = null;

		// If neither the disk nor the network gives a bitmap, the listener is never called.
		if (fileLocalPath != null && CacheFileUtils.isSDCardAvaiable()) {
			bitmap = CacheFileUtils.readLocalCacheImage(context, fileLocalPath);
			// A recorded path that no longer decodes is removed from the database, so later
			// lookups go straight to download.
			if (bitmap == null) {
				databaseManager.deleteCacheBitmap(fileMd5);
			}
		}

		if (bitmap == null && CacheFileUtils.isSDCardAvaiable()
				&& NetUtils.isConnect(context)) {

			// The cleanup runs as its own queued task, so it is not finished before this download
			// starts.
			cleanOld();
			Log.e(TAG, "---logo_type2=" + type);
			
			// The type picks the download call. A value outside 1 to 5 leaves bitmap null, so
			// nothing is saved or reported.
			if (type == 1) {
				bitmap = Protocol.getInstance(context).downLoadBitmap(fileMd5);
			} else if (type == 2) {
				bitmap = Protocol.getInstance(context).downLoadBitmap2(fileMd5);
			} else if (type == 3) {
				bitmap = Protocol.getInstance(context).downLoadBitmap3(fileMd5);
			} else if (type == 4) {
				bitmap = Protocol.getInstance(context).downLoadBitmap4(fileMd5);
			} else if (type == 5) {
				bitmap = Protocol.getInstance(context).downLoadBitmap5(fileMd5);
			}

			if (bitmap != null) {
				isNewFile = true;
			}
		}

		if (bitmap != null) {
			Log.e(TAG, "图片从SD中解析成功啦");

			Log.e(TAG, "====保存图片执行");
			DataCacheManager imageCacheManager = DataCacheManager.getInstance();
			imageCacheManager.saveBitmap(fileMd5, bitmap, isNewFile);

			bitmapCacheListener.onFinish(fileMd5, bitmap);
		}
	}

	private void cleanOld() {
		// Queues a CleanCacheTask only when isNeedCleanCache reports low free space or too many
		// cached files.
		if (DataCacheManager.isNeedCleanCache()) {
			CleanCacheTask cleanCacheTask = new CleanCacheTask(
					TaskManager.DELETE_BITMAP_CACHE_PRIORITY, context);
			TaskManager.getInstance().submit(cleanCacheTask);
		}
	}
}

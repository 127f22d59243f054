/*
 * Removes half of the recorded cached images, taken from the front of the list the database
 * returns, deleting each file and then its record; a null list leaves everything untouched.
 */
package norvilia.android.tsou.datacache;

import android.content.Context;

import java.io.File;
import java.util.List;

import norvilia.android.tsou.database.DatabaseManager;
import norvilia.android.tsou.task.Task;

/**
 * 缓存图片过多或 SD 卡空间不足时，删除最久没有使用的一半图片及其记录。
 */
public class CleanCacheTask extends Task {

	private Context context;

	public CleanCacheTask(int priority, Context context) {
		super(priority);
		this.context = context;
	}

	@Override
	protected void doTask() {
		DatabaseManager databaseManager = DatabaseManager.getInstance(context);
		List<CacheFIleInfo> fileInfos = databaseManager.getAllChacheBitmap();
		if (fileInfos == null) {
			return;
		}
		// 按最近使用时间排好序，前面的最久没有使用
		int deleteCount = fileInfos.size() / 2;
		// Half rounds down: 5 records delete 2, and a single record deletes none.
		for (int i = 0; i < deleteCount; i++) {
			CacheFIleInfo info = fileInfos.get(i);
			new File(info.path).delete();
			databaseManager.deleteCacheBitmap(info.md5);
		}
	}
}

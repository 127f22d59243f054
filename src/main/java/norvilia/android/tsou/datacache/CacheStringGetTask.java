/*
 * Background task that reads a whole cache text file and hands its content to the listener on the
 * task's thread. It hands over null when the card is unmounted, the file is absent or reading
 * fails.
 */
package norvilia.android.tsou.datacache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import norvilia.android.tsou.task.Task;

/**
 * 读出 DataCacheManager.saveCacheStr 保存的文本，交给监听者。
 */
public class CacheStringGetTask extends Task {

	private Context context;
	private String cacheName;
	private StringCacheListener listener;

	public CacheStringGetTask(Context context, int priority, String cacheName,
			StringCacheListener listener) {
		super(priority);
		this.context = context;
		this.cacheName = cacheName;
		this.listener = listener;
	}

	@Override
	protected void doTask() {
		String content = null;
		if (CacheFileUtils.isSDCardAvaiable()) {
			File file = new File(CacheFileUtils.getCacheStrPath(cacheName));
			if (file.exists()) {
				try {
					FileInputStream in = new FileInputStream(file);
					byte[] data = new byte[(int) file.length()];
					int read = 0;
					// read can return fewer bytes than asked, so the loop runs until the buffer is
					// full or the stream ends early, and only the bytes read are kept.
					while (read < data.length) {
						int n = in.read(data, read, data.length - read);
						if (n < 0) {
							break;
						}
						read += n;
					}
					in.close();
					content = new String(data, 0, read);
				} catch (IOException e) {
					content = null;
				}
			}
		}
		listener.onFinish(cacheName, content);
	}
}

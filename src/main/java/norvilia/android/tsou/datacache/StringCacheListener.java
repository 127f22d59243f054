package norvilia.android.tsou.datacache;

/**
 * 缓存文本读出后的回调，在任务线程中调用；没有缓存时 content 为 null。
 */
public interface StringCacheListener {

	void onFinish(String cacheName, String content);
}

/*
 * One cached image file's path, md5 key and last-use time.
 */
package norvilia.android.tsou.datacache;

/**
 * 数据库中记录的一个缓存图片文件。
 */
public class CacheFIleInfo {

	public String path;

	public String md5;

	/** 最近使用时间（秒） */
	public int usedTime;
}

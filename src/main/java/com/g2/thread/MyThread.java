/*
 * Keeps the latest version-check result in one lazily created instance; getMyThread is
 * synchronized so concurrent first calls share one object.
 */
package com.g2.thread;

/**
 * 版本检查的结果，供各个界面共用。
 */
public class MyThread {

	private static MyThread myThread;

	/** 服务器上的版本号 */
	public int g2ValueCode;

	/** 新版本安装包的下载地址 */
	public String g2UpdateName;

	/** 新版本的更新说明 */
	public String apk_update_desc;

	public static synchronized MyThread getMyThread() {
		if (myThread == null) {
			myThread = new MyThread();
		}
		return myThread;
	}
}

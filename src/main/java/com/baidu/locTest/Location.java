/*
 * Application subclass whose onCreate runs once per process before any activity starts. It builds
 * the shared preference wrapper, gives the universal image loader an unlimited disk cache,
 * initialises the data cache manager, and hands the image picker its loader, so later screens can
 * use these singletons directly.
 */
package com.baidu.locTest;

import android.app.Application;

import com.lzy.imagepicker.ImagePicker;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import lorberel.android.tsou.activity.handler.ImgPickerImageLoader;
import norvilia.android.tsou.datacache.DataCacheManager;
import norvilia.android.tsou.tuils.MyPreference;

/**
 * 应用程序类：保存用户配置，启动时初始化图片加载和图片缓存，以及选图界面的图片加载。
 */
public class Location extends Application {

	/**
	 * Public so any component holding the Application can reach this same preferences instance.
	 */
	public MyPreference mPreference;

	@Override
	public void onCreate() {
		super.onCreate();
		mPreference = new MyPreference(this);
		// 图片缓存放在 SD 卡的 Android/data/<包名>/cache/uil-images，会员中心按这个目录计算和清理缓存
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(StorageUtils.getIndividualCacheDirectory(this))).build());
		DataCacheManager.init(this);
		ImagePicker.getInstance().setImageLoader(new ImgPickerImageLoader());
	}
}

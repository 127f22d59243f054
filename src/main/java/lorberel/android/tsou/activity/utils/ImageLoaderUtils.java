/*
 * Shows images through the shared universal-image-loader instance with one of two fixed option
 * sets, one for general content and one for avatars; the loader must already be initialised with a
 * configuration, or displayImage throws.
 */
package lorberel.android.tsou.activity.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

/**
 * Image loading: universal-image-loader (set up by the application), with a placeholder while loading
 * and on failure.
 */
public class ImageLoaderUtils {

    /**
     * One placeholder serves for loading, failure and an empty URI, and memory and disk caching
     * let repeat views skip the network.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.loading_error2)
            .showImageOnFail(R.mipmap.loading_error2)
            .showImageForEmptyUri(R.mipmap.loading_error2)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Avatar variant with the same caching, but the app icon stands in while loading or when the
     * URL fails or is empty.
     */
    private static final DisplayImageOptions AVATAR = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.icon)
            .showImageOnFail(R.mipmap.icon)
            .showImageForEmptyUri(R.mipmap.icon)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, OPTIONS);
    }

    public static void displayAvatar(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, AVATAR);
    }
}

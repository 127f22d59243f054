/*
 * Wraps the Universal Image Loader singleton with one shared set of options: a placeholder shown
 * while loading and on failure, memory and disk caching, and RGB_565 bitmaps. Each display call
 * first initializes the loader with a default configuration built from the given context, so
 * callers need no separate setup step.
 */
package lorberel.android.tsou.activity.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import lorberel.android.tsou.activity.R;

public class ImageLoaderHelper {
    private static final ImageLoader imageLoader = ImageLoader.getInstance();
    private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.loading_error2)//这里有一个加载时显示的图片
            .showImageOnFail(R.mipmap.loading_error2)//加载失败时显示的图片
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();


    public static void displayImage(String url, ImageView imageView, Context context) {
        // Only this variant forces center-crop; displayImage2s leaves the view's scale type as it
        // is.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(url, imageView, options);
    }
    public static void displayImage2s(String url, ImageView imageView, Context context) {
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(url, imageView, options);
    }

}

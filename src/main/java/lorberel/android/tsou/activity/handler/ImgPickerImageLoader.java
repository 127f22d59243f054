package lorberel.android.tsou.activity.handler;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImgPickerImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView,int width, int height)
    {
           ImageLoaderHelper.displayImage("file://" + path, imageView, activity);
    }

    /**
     * Left empty, so the shared memory cache is not cleared.
     */
    @Override
    public void clearMemoryCache() {
    }

}

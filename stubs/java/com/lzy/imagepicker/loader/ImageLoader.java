package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/** Stand-in for the lzy image picker's loader (not served): the app shows the pictures with it. */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}

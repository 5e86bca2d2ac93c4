/*
 * Replacement of lzy ImagePicker's ImageLoader (not served by the registry): how the picker's
 * screens load pictures into their ImageViews; the app supplies one.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}

/*
 * Implements the image picker's loader with Glide, reading each picture from a local file path.
 * Each display call records the application context, so that clearMemoryCache, which receives no
 * context, can clear Glide's memory cache. Until the first display call, clearMemoryCache does
 * nothing.
 */
package com.cynenia.businessService.utils.file;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynenia.businessService.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * The image picker's pictures, loaded with Glide from their files.
 */
public class GlideImageLoader implements ImageLoader {

    private Context context;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The application context is kept rather than the activity, so the field holds no
        // reference to the activity.
        context = activity.getApplicationContext();
        Glide.with(activity).load(new File(path))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).centerCrop())
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        context = activity.getApplicationContext();
        // The preview has no placeholder, error image or crop, so the whole picture is shown.
        Glide.with(activity).load(new File(path)).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}

/*
 * Loads network images into ImageViews through Glide. An image is shown either plainly, with the
 * launcher icon as placeholder and error image, or as a center-cropped bitmap drawn as a circle.
 * One lazily created instance is shared, and every request goes through MainApplication.context
 * rather than the view's own context.
 */
package com.cynenia.library.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cynenia.library.R;
import com.cynenia.library.app.MainApplication;

public class ImageViewLoad {

    private static ImageViewLoad imageViewLoadUtil = null;

    private ImageViewLoad() {

    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static ImageViewLoad getInstance() {
        if (imageViewLoadUtil == null) {
            imageViewLoadUtil = new ImageViewLoad();
        }
        return imageViewLoadUtil;
    }

    /**
     * 显示图片
     *
     * @param imageView
     * @param url
     */
    public void displayImage(ImageView imageView, String url) {
        // A null view is skipped silently instead of being passed to Glide.
        if (imageView == null) {
            return;
        }
        Glide.with(MainApplication.context)
                .load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher))
                .into(imageView);
    }

    /**
     * 设置圆形图片
     *
     * @param imageView
     * @param url
     */
    public void displayRoundImage(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // asBitmap makes Glide deliver a Bitmap to setResource, where it is wrapped in a
        // RoundedBitmapDrawable. Unlike displayImage, this path sets no placeholder or error
        // image.
        Glide.with(MainApplication.context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().centerCrop())
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(MainApplication.context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}

/*
 * Shows a grid of picked photos and videos, where an entry of type 0 is the add button and every
 * other entry is media. For media, the delete icon appears when the adapter's mode is 0 or 2.
 * Remote .mp4 files get a video badge and a frame loaded off the main thread; all other paths are
 * loaded by Glide with a shared placeholder. Taps on the delete icon reach the host through the
 * child click listener registered by addOnClickListener.
 */
package com.cynenia.businessService.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynenia.businessService.R;
import com.cynenia.businessService.bean.SelectPhotoBean;
import com.cynenia.businessService.utils.phone.VideoUtils;
import com.cynenia.library.adapter.baseadapter.QuickAdapter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述： 通用选择图片recyclerview
 */

public class PublicSelectPhotoRCVAdapter extends QuickAdapter<SelectPhotoBean> {

    private int type;//类型 0 添加  1 展示
    /**
     * Built once and reused for every Glide load: the same picture shows while loading and on
     * failure, and dontAnimate skips the fade-in.
     */
    private final RequestOptions options;

    public PublicSelectPhotoRCVAdapter(int layoutResId, List<SelectPhotoBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
        options = new RequestOptions()
                .error(R.mipmap.qiandao_pic_null)
                .placeholder(R.mipmap.qiandao_pic_null)
                .dontAnimate();

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SelectPhotoBean photoBean) {
        super.convert(baseViewHolder, photoBean);
        // Registers the delete icon so its taps reach the item child click listener set on the
        // adapter.
        baseViewHolder.addOnClickListener(R.id.iv_delete);
        // Hidden first so a recycled row does not keep a previous video's badge.
        baseViewHolder.setVisible(R.id.img_video, false);
        //0 添加按钮
        if (photoBean.type == 0) {
            baseViewHolder.setVisible(R.id.iv_delete, false);
            // The add button's picture comes from btnPath, used as a drawable resource id.
            baseViewHolder.setImageResource(R.id.iv_photo, photoBean.btnPath);
        } else {
            if (type == 0 || type == 2) {
                baseViewHolder.setVisible(R.id.iv_delete, true);
            }
            // Both checks must hold: a path containing "http" and ending in ".mp4" takes this
            // branch, while a local ".mp4" path has no "http" and goes to Glide.
            if (photoBean.imagePath.endsWith(".mp4") && photoBean.imagePath.indexOf("http") != -1) {
                baseViewHolder.setVisible(R.id.img_video, true);
                final ImageView imgv = baseViewHolder.getView(R.id.iv_photo);
                // Shows the placeholder until the extracted frame arrives.
                imgv.setImageResource(R.mipmap.qiandao_pic_null);

                Observable.create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        // Runs on Schedulers.io() because of subscribeOn, and observeOn delivers
                        // the bitmap on the main thread, where the ImageView may be changed.
                        Bitmap bit = VideoUtils.getBitmapFromVideo(photoBean.imagePath, mContext);
                        subscriber.onNext(bit);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Bitmap>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                imgv.setImageBitmap(bitmap);
                            }
                        });
            } else {
                Glide.with(mContext).load(photoBean.imagePath).apply(options).into((ImageView) baseViewHolder.getView(R.id.iv_photo));
            }
        }
    }
}

/*
 * Binds one AdvEntity to a banner page by loading its picture URL with Glide into the page's root
 * view, which initView takes as the ImageView.
 */
package com.cynenia.businessService.view;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.AdvEntity;

/**
 * A page of the goods page's banner: one picture (ad_head_top is a single ImageView).
 */
public class AdvHolderView extends Holder<AdvEntity> {

    private ImageView imageView;

    public AdvHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        // The page view itself is cast, so the root of the page layout must be an ImageView or a
        // ClassCastException follows.
        imageView = (ImageView) itemView;
    }

    @Override
    public void updateUI(AdvEntity data) {
        // The launcher icon shows while the picture loads and stays if the load fails.
        Glide.with(imageView.getContext()).load(data.getPicurl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher))
                .into(imageView);
    }
}

/*
 * Feeds a grid with one square, centre-cropped cell per URL, loaded by Glide, with the launcher
 * icon shown while loading or on error.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynenia.businessService.R;

import java.util.List;

/**
 * The pictures of a comment, in a grid.
 */
public class CommentImageAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes show only after notifyDataSetChanged.
     */
    private final List<String> urls;
    private final Context context;

    public CommentImageAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; only a new one gets its size and scale type.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Converts 80 dp to pixels: at density 3.0 the cell is 240x240.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Loading into a recycled view replaces its earlier request, so a reused cell does not
        // keep a stale picture.
        Glide.with(context).load(urls.get(position))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher))
                .into(imageView);
        return imageView;
    }
}

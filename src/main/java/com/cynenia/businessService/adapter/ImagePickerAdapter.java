/*
 * Shows picked images in a RecyclerView with an add cell at the end. setImages copies the list and
 * refreshes. getItemCount adds the extra cell only while under the limit, and onBindViewHolder
 * treats any position past the images as that cell. Clicks go to the single listener set with
 * setOnItemClickListener.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynenia.businessService.R;
import com.cynenia.library.utils.Constants;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked pictures, followed by a "+" cell while fewer than maxImgCount are picked. A tap
 * reports the picture's position, or Constants.IMAGE_ITEM_ADD for the "+" cell.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {

    private final Context context;
    private final int maxImgCount;
    private List<ImageItem> images = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.context = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setImages(List<ImageItem> data) {
        // Copied, so later changes to the caller's list do not change what is shown; a null list
        // throws here.
        images = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list; changes to it show only after a refresh.
     */
    public List<ImageItem> getImages() {
        return images;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With a limit of 9, three images give four cells (the last one "+"), and nine images give
        // nine cells with no "+".
        return images.size() < maxImgCount ? images.size() + 1 : images.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions from images.size() onward are the add cell, and only one such position exists.
        final boolean isAdd = position >= images.size();
        holder.image.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        holder.add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        if (!isAdd) {
            Glide.with(context).load(images.get(position).path).into(holder.image);
        }
        // Fixed at bind time; the full refresh in setImages rebinds every cell, so the value stays
        // current.
        final int clickPosition = isAdd ? Constants.IMAGE_ITEM_ADD : position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (listener != null) {
                    listener.onItemClick(v, clickPosition);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View add;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            add = itemView.findViewById(R.id.tv_add);
        }
    }
}

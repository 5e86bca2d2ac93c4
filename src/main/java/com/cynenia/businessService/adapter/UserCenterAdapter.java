/*
 * Shows a list of OrderStatisticsInfo as tiles, with the title from getMsgtitle and the figure
 * from getMsgcontent. The list is held by reference, so its owner must notify after changing it.
 * Clicks go to the single listener, which receives the position at tap time.
 */
package com.cynenia.businessService.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.OrderStatisticsInfo;

import java.util.List;

/**
 * Tiles of a figure under its title; a tap reports the tile's position.
 */
public class UserCenterAdapter extends RecyclerView.Adapter<UserCenterAdapter.ViewHolder> {

    private final List<OrderStatisticsInfo> list;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public UserCenterAdapter(List<OrderStatisticsInfo> list) {
        this.list = list;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.title.setText(list.get(position).getMsgtitle());
        holder.content.setText(list.get(position).getMsgcontent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a listener is set is ignored.
                if (itemClickListener != null) {
                    // Read when tapped rather than captured at bind, so it follows items that
                    // moved since binding; it can be -1 (RecyclerView.NO_POSITION) while the item
                    // is being removed.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.user_center_title);
            content = (TextView) itemView.findViewById(R.id.user_center_content);
        }
    }
}

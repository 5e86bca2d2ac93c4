/*
 * Replacement of BaseRecyclerViewAdapterHelper 2.x's listener.OnItemClickListener (not served by
 * the registry): a tap on a data row.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener extends SimpleClickListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(BaseQuickAdapter adapter, BaseViewHolder holder, int position, float x, float y) {
        onSimpleItemClick(adapter, holder.itemView, position);
    }
}

/*
 * Replacement of BaseRecyclerViewAdapterHelper 2.x's listener.OnItemChildClickListener (not served
 * by the registry): a tap on a row's child view registered with BaseViewHolder.addOnClickListener.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(BaseQuickAdapter adapter, BaseViewHolder holder, int position, float x, float y) {
        for (int id : holder.getChildClickViewIds()) {
            View view = holder.getView(id);
            if (view == null || !view.isShown()) {
                continue;
            }
            float left = 0, top = 0;
            for (View v = view; v != holder.itemView && v != null; v = (View) v.getParent()) {
                left += v.getLeft();
                top += v.getTop();
            }
            if (x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight()) {
                onSimpleItemChildClick(adapter, view, position);
                return;
            }
        }
    }
}

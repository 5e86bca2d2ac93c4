/*
 * Replacement of ConvenientBanner 2.1's Holder (not served by the registry): binds one banner page,
 * the view inflated from CBViewHolderCreator.getLayoutId(), to its item.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    // Finds the page's views; called from the constructor.
    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}

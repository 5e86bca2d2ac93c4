/*
 * Replacement of ConvenientBanner 2.1's CBViewHolderCreator (not served by the registry): gives
 * the page layout and makes a Holder for each inflated page.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator<H extends Holder> {

    H createHolder(View itemView);

    int getLayoutId();
}

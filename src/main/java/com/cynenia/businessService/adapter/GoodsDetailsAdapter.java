/*
 * Builds the goods page's tab adapter from a fragment list and matching titles.
 */
package com.cynenia.businessService.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cynenia.library.adapter.IndicatorTabAdapter;

import java.util.List;

/**
 * The goods page's tabs: one fragment per title.
 */
public class GoodsDetailsAdapter extends IndicatorTabAdapter {

    public GoodsDetailsAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // The base class takes the titles before the fragments, so the arguments are swapped here.
        super(fm, titles, fragments);
    }
}

/*
 * Pages a list of BaseFragment through IndicatorTabAdapter, passing null titles so that every page
 * title is null.
 */
package com.cynenia.library.adapter;

import android.support.v4.app.FragmentManager;

import com.cynenia.library.app.baseui.BaseFragment;

import java.util.List;

/**
 * An IndicatorTabAdapter without titles.
 */
public class ViewPageTabAdapter extends IndicatorTabAdapter {

	public ViewPageTabAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm, null, fragments);
	}
}

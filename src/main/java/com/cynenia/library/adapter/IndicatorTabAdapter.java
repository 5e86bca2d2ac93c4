/*
 * Backs a ViewPager with a fixed list of fragments, one page per list entry in order. Each page's
 * title comes from the titles array at the same index.
 */
package com.cynenia.library.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment, with the title of the same index (titles may be null).
 */
public class IndicatorTabAdapter extends FragmentPagerAdapter {
	private final String[] titles;
	private final List<? extends Fragment> fragments;

	public IndicatorTabAdapter(FragmentManager fm, String[] titles, List<? extends Fragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// The page count comes from the fragments alone, so a non-null titles array needs at least
		// as many entries as there are fragments.
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null array gives every page a null title.
		return titles == null ? null : titles[position];
	}
}

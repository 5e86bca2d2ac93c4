package com.cynenia.library.adapter.baseadapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A BaseQuickAdapter with the plain BaseViewHolder; subclasses fill each row in convert.
 */
public class QuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

	public QuickAdapter(int layoutResId, List<T> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, T item) {
	}
}

/*
 * Subclasses RecyclerView with only the code and XML constructors and adds no behaviour, so
 * layouts can use it under this name.
 */
package com.cynenia.library.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the menu list screens.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

	public SwipeMenuRecyclerView(Context context) {
		super(context);
	}

	public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

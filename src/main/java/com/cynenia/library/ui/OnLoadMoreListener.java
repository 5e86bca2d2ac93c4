/*
 * Callback a screen registers to fetch the next page of list data.
 */
package com.cynenia.library.ui;

/**
 * 加载更多回调
 */

public interface OnLoadMoreListener {
    void onLoadMore();
}

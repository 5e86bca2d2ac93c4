/*
 * Callback a screen registers to reload list data on pull-to-refresh.
 */
package com.cynenia.library.ui;

/**
 * 刷新回调
 */

public interface OnRcvRefreshListener {
    void onRcvRefresh();
}

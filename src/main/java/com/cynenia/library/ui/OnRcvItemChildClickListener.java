package com.cynenia.library.ui;

import android.view.View;

/**
 * 子条目点击事件
 */
public interface OnRcvItemChildClickListener {
    /**
     * 当子条目发生点击事件时触发
     *
     * @param v 点击的是哪个view
     * @param postion 点击第几项
     */
    void onItemChildClick(View v, int postion);
}

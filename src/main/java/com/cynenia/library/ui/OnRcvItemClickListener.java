package com.cynenia.library.ui;

import android.view.View;

/**
 * 条目点击事件
 */
public interface OnRcvItemClickListener {
    /**
     * 当条目发生点击事件时触发
     *
     * @param v 点击的是哪个view
     * @param postion 点击第几项
     */
    void onItemClick(View v, int postion);
}

package com.cynenia.businessService.view;

import android.text.Spannable;

/**
 * Maps each spinner item to the Spannable actually displayed.
 */
public interface SpinnerTextFormatter {

    /**
     * 用于Spinner文字的格式用
     *
     * @param item 原文字
     * @return 要显示的Spannable文字
     */
    Spannable format(String item);

}

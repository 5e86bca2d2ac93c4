/*
 * Passes spinner item text through unchanged, wrapped as a SpannableString with no spans added.
 */
package com.cynenia.businessService.view;

import android.text.Spannable;
import android.text.SpannableString;

public class SimpleSpinnerTextFormatter implements SpinnerTextFormatter {

    public Spannable format(String item) {
        return new SpannableString(item);
    }
}

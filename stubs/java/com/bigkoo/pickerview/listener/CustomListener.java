/*
 * Replacement of Android-PickerView 4.1's CustomListener (not served by the registry): gets the
 * inflated custom picker layout to wire its own buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}

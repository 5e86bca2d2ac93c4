/*
 * Replacement of Android-PickerView 4.1's picker settings (not served by the registry): what a
 * TimePickerBuilder collects for the TimePickerView it builds.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public int textSizeContent = 18;
    // which of year, month, day, hour, minute, second are shown
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = new String[6];
    public float lineSpacingMultiplier = 1.6f;
    public int[] textXOffsets = new int[6];
    public boolean centerLabel = true;
    public int dividerColor = 0xFFD5D5D5;
    public Calendar startDate;
    public Calendar endDate;
    public String title;
}

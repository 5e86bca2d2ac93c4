/*
 * Connects OrderMainActivity's back-button layout, time layout and time text view to its inflated
 * layout by resource id. bind casts each required view to the field's type, and unbind nulls all
 * three. A missing id makes findRequiredView fail while binding.
 */
package com.cynenia.businessService;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OrderMainActivity$$ViewBinder<T extends OrderMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
        target.activity_back_button_layout = finder.castView(view, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
        view = finder.findRequiredView(source, R.id.time_layout, "field 'time_layout'");
        target.time_layout = finder.castView(view, R.id.time_layout, "field 'time_layout'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    }

    @Override
    public void unbind(T target) {
        // After unbinding, none of the three fields may be used until bind runs again.
        target.activity_back_button_layout = null;
        target.time_layout = null;
        target.tv_time = null;
    }
}

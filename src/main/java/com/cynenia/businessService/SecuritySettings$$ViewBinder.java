/*
 * Copies the three views of SecuritySettings into its fields: two RelativeLayout rows and a
 * LinearLayout back button. unbind sets the same three fields back to null.
 */
package com.cynenia.businessService;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class SecuritySettings$$ViewBinder<T extends SecuritySettings> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as required and cast to its field's type; a missing id fails with the
   * quoted field description, and the fields after it stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_phone_number, "field 'change_phone_number'");
    target.change_phone_number = finder.castView(view, R.id.change_phone_number, "field 'change_phone_number'");
    view = finder.findRequiredView(source, R.id.change_password, "field 'change_password'");
    target.change_password = finder.castView(view, R.id.change_password, "field 'change_password'");
    view = finder.findRequiredView(source, R.id.back_button_layout, "field 'back_button_layout'");
    target.back_button_layout = finder.castView(view, R.id.back_button_layout, "field 'back_button_layout'");
  }

  @Override public void unbind(T target) {
    target.change_phone_number = null;
    target.change_password = null;
    target.back_button_layout = null;
  }
}

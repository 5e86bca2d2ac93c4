/*
 * Connects the five views of the change-password screen to the activity's fields, and releases
 * them again. bind finds each id in the source through the ButterKnife finder and casts the view
 * to the field's type. unbind clears the same fields.
 */
package com.cynenia.businessService;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChangePassword$$ViewBinder<T extends ChangePassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error the finder raises when the layout lacks
    // this id.
    view = finder.findRequiredView(source, R.id.old_password, "field 'old_password'");
    target.old_password = finder.castView(view, R.id.old_password, "field 'old_password'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'new_password'");
    target.new_password = finder.castView(view, R.id.new_password, "field 'new_password'");
    view = finder.findRequiredView(source, R.id.determine_btn, "field 'determine_btn'");
    target.determine_btn = finder.castView(view, R.id.determine_btn, "field 'determine_btn'");
    view = finder.findRequiredView(source, R.id.isvisible_password, "field 'isvisible_password'");
    target.isvisible_password = finder.castView(view, R.id.isvisible_password, "field 'isvisible_password'");
    view = finder.findRequiredView(source, R.id.back_button_layout, "field 'back_button_layout'");
    target.back_button_layout = finder.castView(view, R.id.back_button_layout, "field 'back_button_layout'");
  }

  /**
   * Nulls every field that bind set, so the target stops referencing the views once unbinding is
   * done.
   */
  @Override public void unbind(T target) {
    target.old_password = null;
    target.new_password = null;
    target.determine_btn = null;
    target.isvisible_password = null;
    target.back_button_layout = null;
  }
}

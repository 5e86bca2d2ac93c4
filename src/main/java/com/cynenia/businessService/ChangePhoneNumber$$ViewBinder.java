/*
 * Binds the six views that ChangePhoneNumber needs from its layout to the activity's
 * package-private fields, looking each one up by resource id, and clears those fields again on
 * unbind.
 */
package com.cynenia.businessService;

import android.view.View;

import butterknife.ButterKnife;

public class ChangePhoneNumber$$ViewBinder<T extends ChangePhoneNumber> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error rather than returning null when the id is missing from
    // the layout, and the quoted field text is used in that error message.
    view = finder.findRequiredView(source, R.id.cur_phone_text, "field 'cur_phone_text'");
    // castView converts the found View to the type of the target field, so the field's declared
    // type must match the widget in the layout.
    target.cur_phone_text = finder.castView(view, R.id.cur_phone_text, "field 'cur_phone_text'");
    view = finder.findRequiredView(source, R.id.cur_phone, "field 'cur_phone'");
    target.cur_phone = finder.castView(view, R.id.cur_phone, "field 'cur_phone'");
    view = finder.findRequiredView(source, R.id.obtain_code, "field 'obtain_code'");
    target.obtain_code = finder.castView(view, R.id.obtain_code, "field 'obtain_code'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn'");
    target.confirm_btn = finder.castView(view, R.id.confirm_btn, "field 'confirm_btn'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'verification_code'");
    target.verification_code = finder.castView(view, R.id.verification_code, "field 'verification_code'");
    view = finder.findRequiredView(source, R.id.back_button_layout, "field 'back_button_layout'");
    target.back_button_layout = finder.castView(view, R.id.back_button_layout, "field 'back_button_layout'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field lets the views be released once the activity stops using them.
    target.cur_phone_text = null;
    target.cur_phone = null;
    target.obtain_code = null;
    target.confirm_btn = null;
    target.verification_code = null;
    target.back_button_layout = null;
  }
}

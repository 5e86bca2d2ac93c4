/*
 * Connects the five view fields of a BindPhoneNumber screen to its layout. bind looks up each id
 * in the source through the finder, casts the view to the field's type and assigns it. unbind
 * clears the same fields so the screen no longer holds its views.
 */
package com.cynenia.businessService;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BindPhoneNumber$$ViewBinder<T extends BindPhoneNumber> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in any error the finder reports for that id, and the same id
    // and text are passed again to the cast.
    view = finder.findRequiredView(source, R.id.back_button_layout, "field 'back_button_layout'");
    target.back_button_layout = finder.castView(view, R.id.back_button_layout, "field 'back_button_layout'");
    view = finder.findRequiredView(source, R.id.bind_phone, "field 'bind_phone'");
    target.bind_phone = finder.castView(view, R.id.bind_phone, "field 'bind_phone'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'verification_code'");
    target.verification_code = finder.castView(view, R.id.verification_code, "field 'verification_code'");
    view = finder.findRequiredView(source, R.id.obtain_code, "field 'obtain_code'");
    target.obtain_code = finder.castView(view, R.id.obtain_code, "field 'obtain_code'");
    view = finder.findRequiredView(source, R.id.complete_btn, "field 'complete_btn'");
    target.complete_btn = finder.castView(view, R.id.complete_btn, "field 'complete_btn'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set.
    target.back_button_layout = null;
    target.bind_phone = null;
    target.verification_code = null;
    target.obtain_code = null;
    target.complete_btn = null;
  }
}

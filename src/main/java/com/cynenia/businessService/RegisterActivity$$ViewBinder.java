/*
 * Binds RegisterActivity's five view fields by id and sends clicks on the obtain-code and register
 * views to onViewClicked. The listeners are DebouncingOnClickListener instances that forward a
 * click to doClick. unbind nulls the five fields but leaves those listeners attached to the views.
 */
package com.cynenia.businessService;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_register_email, "field 'etRegisterEmail'");
    target.etRegisterEmail = finder.castView(view, R.id.et_register_email, "field 'etRegisterEmail'");
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'etRegisterPhone'");
    target.etRegisterPhone = finder.castView(view, R.id.et_register_phone, "field 'etRegisterPhone'");
    view = finder.findRequiredView(source, R.id.et_register_user_code, "field 'etRegisterUserCode'");
    target.etRegisterUserCode = finder.castView(view, R.id.et_register_user_code, "field 'etRegisterUserCode'");
    // The description names both the field and the method because this one view serves as both.
    view = finder.findRequiredView(source, R.id.et_register_obtain_code, "field 'etRegisterObtainCode' and method 'onViewClicked'");
    target.etRegisterObtainCode = finder.castView(view, R.id.et_register_obtain_code, "field 'etRegisterObtainCode'");
    // The listener sits on the view that was found, so onViewClicked receives that view and its id
    // selects the switch branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_re_register, "field 'tvReRegister' and method 'onViewClicked'");
    target.tvReRegister = finder.castView(view, R.id.tv_re_register, "field 'tvReRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; clicks still reach onViewClicked through the listeners set in
   * bind.
   */
  @Override public void unbind(T target) {
    target.etRegisterEmail = null;
    target.etRegisterPhone = null;
    target.etRegisterUserCode = null;
    target.etRegisterObtainCode = null;
    target.tvReRegister = null;
  }
}

/*
 * Wires the login screen's widgets into a LoginActivity. bind looks up five views by id in the
 * given source, converts each to the type of its target field and stores it there. It also
 * attaches a click listener to the forgot-password text, the login button and the visibility icon,
 * so a click on any of them reaches the same onViewClicked method. unbind clears the same five
 * fields, so bind must run before the fields are read.
 */
package com.cynenia.businessService;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynenia.businessService.view.ClearEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity>
implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every bound view must exist; castView then converts it to the field's type.
    view = finder.findRequiredView(source, R.id.et_login_username, "field 'etLoginUsername'");
    target.etLoginUsername = finder.castView(view, R.id.et_login_username, "field 'etLoginUsername'");
    view = finder.findRequiredView(source, R.id.et_login_userpwd, "field 'etLoginUserpwd'");
    target.etLoginUserpwd = finder.castView(view, R.id.et_login_userpwd, "field 'etLoginUserpwd'");
    view = finder.findRequiredView(source, R.id.tv_login_forget_pwd, "field 'tvLoginForgetPwd' and method 'onViewClicked'");
    target.tvLoginForgetPwd = finder.castView(view, R.id.tv_login_forget_pwd, "field 'tvLoginForgetPwd'");
    // All three listeners call one handler, which tells the views apart by id; the debouncing base
    // class filters rapid repeat clicks.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View view) {
            target.onViewClicked(view);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_lg_login, "field 'tvLgLogin' and method 'onViewClicked'");
    target.tvLgLogin = finder.castView(view, R.id.tv_lg_login, "field 'tvLgLogin'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View view) {
            target.onViewClicked(view);
          }
        });
    view = finder.findRequiredView(source, R.id.isVisible, "field 'isVisible' and method 'onViewClicked'");
    target.isVisible = finder.castView(view, R.id.isVisible, "field 'isVisible'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View view) {
            target.onViewClicked(view);
          }
        });
  }

  /**
   * Only the field references are nulled; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.etLoginUsername = null;
    target.etLoginUserpwd = null;
    target.tvLoginForgetPwd = null;
    target.tvLgLogin = null;
    target.isVisible = null;
  }
}

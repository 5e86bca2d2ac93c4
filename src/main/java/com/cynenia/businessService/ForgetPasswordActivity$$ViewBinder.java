/*
 * Binds the forget-password screen's views to the fields of ForgetPasswordActivity, and undoes
 * that binding. bind looks up every view by resource id inside the source and casts it to the
 * field's type. It also routes taps on the two action texts to the activity's shared onViewClicked
 * handler. unbind clears the same fields in the same order, so each field written in bind has a
 * matching reset there.
 */
package com.cynenia.businessService;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynenia.businessService.view.ClearEditText;

/**
 * The generic bound T lets this binder serve ForgetPasswordActivity and any subclass, and
 * ButterKnife.bind(this) in the activity selects it by class name.
 */
public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the activity's layout is set, because every lookup is required and a missing id
   * stops binding with an error that carries the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each castView converts it to the declared type of the
    // field being assigned.
    View view;
    view = finder.findRequiredView(source, R.id.radio_left, "field 'radioLeft'");
    target.radioLeft = finder.castView(view, R.id.radio_left, "field 'radioLeft'");
    view = finder.findRequiredView(source, R.id.radio_right, "field 'radioRight'");
    target.radioRight = finder.castView(view, R.id.radio_right, "field 'radioRight'");
    view = finder.findRequiredView(source, R.id.public_radio_group, "field 'publicRadioGroup'");
    target.publicRadioGroup = finder.castView(view, R.id.public_radio_group, "field 'publicRadioGroup'");
    view = finder.findRequiredView(source, R.id.et_searchcall, "field 'etSearchcall'");
    target.etSearchcall = finder.castView(view, R.id.et_searchcall, "field 'etSearchcall'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.search_tvcancel, "field 'searchTvcancel'");
    target.searchTvcancel = finder.castView(view, R.id.search_tvcancel, "field 'searchTvcancel'");
    view = finder.findRequiredView(source, R.id.call_llsearch, "field 'callLlsearch'");
    target.callLlsearch = finder.castView(view, R.id.call_llsearch, "field 'callLlsearch'");
    view = finder.findRequiredView(source, R.id.titlebar_tv, "field 'titlebarTv'");
    target.titlebarTv = finder.castView(view, R.id.titlebar_tv, "field 'titlebarTv'");
    view = finder.findRequiredView(source, R.id.title_tv_right, "field 'titleTvRight'");
    target.titleTvRight = finder.castView(view, R.id.title_tv_right, "field 'titleTvRight'");
    view = finder.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    target.titlebarIvRight = finder.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    view = finder.findRequiredView(source, R.id.ll_title_right, "field 'llTitleRight'");
    target.llTitleRight = finder.castView(view, R.id.ll_title_right, "field 'llTitleRight'");
    view = finder.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    target.titlebarIvLeft = finder.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_left, "field 'titlebarTvLeft'");
    target.titlebarTvLeft = finder.castView(view, R.id.titlebar_tv_left, "field 'titlebarTvLeft'");
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft'");
    target.rlLeft = finder.castView(view, R.id.rl_left, "field 'rlLeft'");
    view = finder.findRequiredView(source, R.id.img_two_right, "field 'imgTwoRight'");
    target.imgTwoRight = finder.castView(view, R.id.img_two_right, "field 'imgTwoRight'");
    view = finder.findRequiredView(source, R.id.rl_two_right, "field 'rlTwoRight'");
    target.rlTwoRight = finder.castView(view, R.id.rl_two_right, "field 'rlTwoRight'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view = finder.findRequiredView(source, R.id.public_app_title_layout, "field 'publicAppTitleLayout'");
    target.publicAppTitleLayout = finder.castView(view, R.id.public_app_title_layout, "field 'publicAppTitleLayout'");
    view = finder.findRequiredView(source, R.id.et_forget_phone, "field 'etForgetPhone'");
    target.etForgetPhone = finder.castView(view, R.id.et_forget_phone, "field 'etForgetPhone'");
    view = finder.findRequiredView(source, R.id.et_forget_code, "field 'etForgetCode'");
    target.etForgetCode = finder.castView(view, R.id.et_forget_code, "field 'etForgetCode'");
    // The description names both the field and the click method, so a failed lookup reports that
    // both depend on this view.
    view = finder.findRequiredView(source, R.id.tv_forget_obtain_code, "field 'tvForgetObtainCode' and method 'onViewClicked'");
    target.tvForgetObtainCode = finder.castView(view, R.id.tv_forget_obtain_code, "field 'tvForgetObtainCode'");
    // DebouncingOnClickListener drops repeat taps that arrive before it re-enables itself, so one
    // quick double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked can use its id to tell this button from
        // the reset button.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_forget_pwd, "field 'etForgetPwd'");
    target.etForgetPwd = finder.castView(view, R.id.et_forget_pwd, "field 'etForgetPwd'");
    view = finder.findRequiredView(source, R.id.et_forget_againpwd, "field 'etForgetAgainpwd'");
    target.etForgetAgainpwd = finder.castView(view, R.id.et_forget_againpwd, "field 'etForgetAgainpwd'");
    // This is the second view routed to onViewClicked; both listeners call the same method, and it
    // branches on the view id.
    view = finder.findRequiredView(source, R.id.tv_forget_reset_password, "field 'tvForgetResetPassword' and method 'onViewClicked'");
    target.tvForgetResetPassword = finder.castView(view, R.id.tv_forget_reset_password, "field 'tvForgetResetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets each bound field back to null so the activity no longer holds view references once
   * unbound; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.radioLeft = null;
    target.radioRight = null;
    target.publicRadioGroup = null;
    target.etSearchcall = null;
    target.rlSearch = null;
    target.searchTvcancel = null;
    target.callLlsearch = null;
    target.titlebarTv = null;
    target.titleTvRight = null;
    target.titlebarIvRight = null;
    target.llTitleRight = null;
    target.titlebarIvLeft = null;
    target.titlebarTvLeft = null;
    target.rlLeft = null;
    target.imgTwoRight = null;
    target.rlTwoRight = null;
    target.imgRight = null;
    target.rlRight = null;
    target.publicAppTitleLayout = null;
    target.etForgetPhone = null;
    target.etForgetCode = null;
    target.tvForgetObtainCode = null;
    target.etForgetPwd = null;
    target.etForgetAgainpwd = null;
    // Only fields are cleared here, because bind stores nothing else on the target.
    target.tvForgetResetPassword = null;
  }
}

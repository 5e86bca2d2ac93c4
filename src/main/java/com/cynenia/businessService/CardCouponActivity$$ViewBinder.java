/*
 * Fills the view fields of a CardCouponActivity from its inflated layout and clears them again.
 * ButterKnife.bind(this) in the activity's onCreate runs after setContentView and reaches bind.
 * bind looks up each id in the source and casts the found view to the field's declared type.
 * unbind sets the same seventeen fields back to null. Each field is assigned directly by name, so
 * each must also be declared in the activity with an @Bind annotation carrying the same id, and
 * must not be private.
 */
package com.cynenia.businessService;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynenia.businessService.view.NiceSpinner;

public class CardCouponActivity$$ViewBinder<T extends CardCouponActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the layout lacks one of these ids, findRequiredView fails with
   * the quoted field description instead of leaving the field null, so removing an id from
   * activity_card_coupon breaks onCreate. castView converts the found view to the field's type,
   * for example R.id.classification to NiceSpinner, and reports a type mismatch with the same
   * description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each pair of lines finds and assigns one field
    // before the next id is searched.
    View view;
    view = finder.findRequiredView(source, R.id.back_button_layout, "field 'back_button_layout'");
    target.back_button_layout = finder.castView(view, R.id.back_button_layout, "field 'back_button_layout'");
    view = finder.findRequiredView(source, R.id.submit_layout, "field 'submit_layout'");
    target.submit_layout = finder.castView(view, R.id.submit_layout, "field 'submit_layout'");
    view = finder.findRequiredView(source, R.id.ed_circulation, "field 'ed_circulation'");
    target.ed_circulation = finder.castView(view, R.id.ed_circulation, "field 'ed_circulation'");
    view = finder.findRequiredView(source, R.id.rule_layout, "field 'rule_layout'");
    target.rule_layout = finder.castView(view, R.id.rule_layout, "field 'rule_layout'");
    view = finder.findRequiredView(source, R.id.start_time_choose, "field 'start_time_choose'");
    target.start_time_choose = finder.castView(view, R.id.start_time_choose, "field 'start_time_choose'");
    view = finder.findRequiredView(source, R.id.end_time_choose, "field 'end_time_choose'");
    target.end_time_choose = finder.castView(view, R.id.end_time_choose, "field 'end_time_choose'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'start_time'");
    target.start_time = finder.castView(view, R.id.start_time, "field 'start_time'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'end_time'");
    target.end_time = finder.castView(view, R.id.end_time, "field 'end_time'");
    view = finder.findRequiredView(source, R.id.full_reduction_layout, "field 'full_reduction_layout'");
    target.full_reduction_layout = finder.castView(view, R.id.full_reduction_layout, "field 'full_reduction_layout'");
    view = finder.findRequiredView(source, R.id.discount_layout, "field 'discount_layout'");
    target.discount_layout = finder.castView(view, R.id.discount_layout, "field 'discount_layout'");
    view = finder.findRequiredView(source, R.id.classification, "field 'classification'");
    target.classification = finder.castView(view, R.id.classification, "field 'classification'");
    view = finder.findRequiredView(source, R.id.issue_num_layout, "field 'issue_num_layout'");
    target.issue_num_layout = finder.castView(view, R.id.issue_num_layout, "field 'issue_num_layout'");
    view = finder.findRequiredView(source, R.id.recipient_layout, "field 'recipient_layout'");
    target.recipient_layout = finder.castView(view, R.id.recipient_layout, "field 'recipient_layout'");
    view = finder.findRequiredView(source, R.id.ed_recipient, "field 'ed_recipient'");
    target.ed_recipient = finder.castView(view, R.id.ed_recipient, "field 'ed_recipient'");
    view = finder.findRequiredView(source, R.id.et_discount, "field 'et_discount'");
    target.et_discount = finder.castView(view, R.id.et_discount, "field 'et_discount'");
    view = finder.findRequiredView(source, R.id.et_full, "field 'et_full'");
    target.et_full = finder.castView(view, R.id.et_full, "field 'et_full'");
    view = finder.findRequiredView(source, R.id.et_less, "field 'et_less'");
    target.et_less = finder.castView(view, R.id.et_less, "field 'et_less'");
  }

  /**
   * Clears exactly the seventeen fields that bind assigned, so the activity no longer holds
   * references to its views. After this call the fields read as null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.back_button_layout = null;
    target.submit_layout = null;
    target.ed_circulation = null;
    target.rule_layout = null;
    target.start_time_choose = null;
    target.end_time_choose = null;
    target.start_time = null;
    target.end_time = null;
    target.full_reduction_layout = null;
    target.discount_layout = null;
    target.classification = null;
    target.issue_num_layout = null;
    target.recipient_layout = null;
    target.ed_recipient = null;
    target.et_discount = null;
    target.et_full = null;
    target.et_less = null;
  }
}

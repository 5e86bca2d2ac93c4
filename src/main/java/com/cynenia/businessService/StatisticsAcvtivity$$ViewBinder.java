/*
 * Binds the views of a StatisticsAcvtivity to its fields and clears them again. bind fills
 * seventeen fields by resource id, and unbind sets the same seventeen fields back to null. The
 * list of fields here must match the @Bind annotations in the activity, because each field is
 * assigned directly by name.
 */
package com.cynenia.businessService;

import android.view.View;

import butterknife.ButterKnife;

/**
 * T is bounded to StatisticsAcvtivity so the assignments can reach its package-private fields.
 * This only compiles because both classes sit in the same package.
 */
public class StatisticsAcvtivity$$ViewBinder<T extends com.cynenia.businessService.StatisticsAcvtivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, here the activity passed to ButterKnife.bind. The
   * quoted field description names the field in the error raised when an id is absent from the
   * layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each findRequiredView result is cast to the target
    // field's type by castView, then overwritten by the next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.tv_todayEarnings, "field 'tv_todayEarnings'");
    target.tv_todayEarnings = finder.castView(view, R.id.tv_todayEarnings, "field 'tv_todayEarnings'");
    view = finder.findRequiredView(source, R.id.tv_waitDelivery, "field 'tv_waitDelivery'");
    target.tv_waitDelivery = finder.castView(view, R.id.tv_waitDelivery, "field 'tv_waitDelivery'");
    view = finder.findRequiredView(source, R.id.tv_afterComment, "field 'tv_afterComment'");
    target.tv_afterComment = finder.castView(view, R.id.tv_afterComment, "field 'tv_afterComment'");
    view = finder.findRequiredView(source, R.id.tv_yesterdayEarnings, "field 'tv_yesterdayEarnings'");
    target.tv_yesterdayEarnings = finder.castView(view, R.id.tv_yesterdayEarnings, "field 'tv_yesterdayEarnings'");
    view = finder.findRequiredView(source, R.id.tv_allEarnings, "field 'tv_allEarnings'");
    target.tv_allEarnings = finder.castView(view, R.id.tv_allEarnings, "field 'tv_allEarnings'");
    view = finder.findRequiredView(source, R.id.att_order_more, "field 'att_order_more'");
    target.att_order_more = finder.castView(view, R.id.att_order_more, "field 'att_order_more'");
    // The activity attaches its back-button listener right after binding, so this field must be
    // filled by the time bind returns.
    view = finder.findRequiredView(source, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
    target.activity_back_button_layout = finder.castView(view, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
    // cd_management is the only field cast to RelativeLayout; the others are TextView or
    // LinearLayout, matching their declarations in the activity.
    view = finder.findRequiredView(source, R.id.cd_management, "field 'cd_management'");
    target.cd_management = finder.castView(view, R.id.cd_management, "field 'cd_management'");
    view = finder.findRequiredView(source, R.id.shelf_layout, "field 'shelf_layout'");
    target.shelf_layout = finder.castView(view, R.id.shelf_layout, "field 'shelf_layout'");
    view = finder.findRequiredView(source, R.id.warehouse_layout, "field 'warehouse_layout'");
    target.warehouse_layout = finder.castView(view, R.id.warehouse_layout, "field 'warehouse_layout'");
    view = finder.findRequiredView(source, R.id.obtained_layout, "field 'obtained_layout'");
    target.obtained_layout = finder.castView(view, R.id.obtained_layout, "field 'obtained_layout'");
    view = finder.findRequiredView(source, R.id.has_been_obtained_layout, "field 'has_been_obtained_layout'");
    target.has_been_obtained_layout = finder.castView(view, R.id.has_been_obtained_layout, "field 'has_been_obtained_layout'");
    view = finder.findRequiredView(source, R.id.todayEarnings_layout, "field 'todayEarnings_layout'");
    target.todayEarnings_layout = finder.castView(view, R.id.todayEarnings_layout, "field 'todayEarnings_layout'");
    view = finder.findRequiredView(source, R.id.yesterdayEarnings_layout, "field 'yesterdayEarnings_layout'");
    target.yesterdayEarnings_layout = finder.castView(view, R.id.yesterdayEarnings_layout, "field 'yesterdayEarnings_layout'");
    view = finder.findRequiredView(source, R.id.allEarnings_layout, "field 'allEarnings_layout'");
    target.allEarnings_layout = finder.castView(view, R.id.allEarnings_layout, "field 'allEarnings_layout'");
    view = finder.findRequiredView(source, R.id.waitDelivery_layout, "field 'waitDelivery_layout'");
    target.waitDelivery_layout = finder.castView(view, R.id.waitDelivery_layout, "field 'waitDelivery_layout'");
    view = finder.findRequiredView(source, R.id.afterComment_layout, "field 'afterComment_layout'");
    target.afterComment_layout = finder.castView(view, R.id.afterComment_layout, "field 'afterComment_layout'");
  }

  /**
   * Every field set in bind is nulled here, so any activity code that runs after unbind would find
   * these views null.
   */
  @Override
  public void unbind(T target) {
    target.tv_todayEarnings = null;
    target.tv_waitDelivery = null;
    target.tv_afterComment = null;
    target.tv_yesterdayEarnings = null;
    target.tv_allEarnings = null;
    target.att_order_more = null;
    target.activity_back_button_layout = null;
    target.cd_management = null;
    target.shelf_layout = null;
    target.warehouse_layout = null;
    target.obtained_layout = null;
    target.has_been_obtained_layout = null;
    target.todayEarnings_layout = null;
    target.yesterdayEarnings_layout = null;
    target.allEarnings_layout = null;
    target.waitDelivery_layout = null;
    target.afterComment_layout = null;
  }
}

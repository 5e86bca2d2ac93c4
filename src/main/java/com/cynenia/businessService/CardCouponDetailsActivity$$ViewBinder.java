/*
 * Connects the five views of the coupon-details screen to the activity's fields, and releases them
 * again. bind looks up each id in the source through the ButterKnife finder and casts the view to
 * the field's type. unbind clears the same five fields.
 */
package com.cynenia.businessService;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CardCouponDetailsActivity$$ViewBinder<T extends CardCouponDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error the finder raises when the layout has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.comment_rcv, "field 'comment_rcv'");
    target.comment_rcv = finder.castView(view, R.id.comment_rcv, "field 'comment_rcv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_internet_layout, "field 'no_internet_layout'");
    target.no_internet_layout = finder.castView(view, R.id.no_internet_layout, "field 'no_internet_layout'");
    view = finder.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
    target.no_data_layout = finder.castView(view, R.id.no_data_layout, "field 'no_data_layout'");
    view = finder.findRequiredView(source, R.id.back_button_layout, "field 'back_button_layout'");
    target.back_button_layout = finder.castView(view, R.id.back_button_layout, "field 'back_button_layout'");
  }

  /**
   * Nulls every field that bind set, so the target no longer holds references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.comment_rcv = null;
    target.refreshLayout = null;
    target.no_internet_layout = null;
    target.no_data_layout = null;
    target.back_button_layout = null;
  }
}

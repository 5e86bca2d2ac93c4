/*
 * Binds four views of OrderRefundActivity's inflated layout to its fields by resource id, and
 * clears those fields again on unbind.
 */
package com.cynenia.businessService;

import android.view.View;

import butterknife.ButterKnife;

public class OrderRefundActivity$$ViewBinder<T extends com.cynenia.businessService.OrderRefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up with findRequiredView, so a layout without one of these ids fails at
    // bind time rather than leaving a null field; the quoted text names the field in that failure
    // message.
    view = finder.findRequiredView(source, R.id.home_recyclerview_performance, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.home_recyclerview_performance, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
    target.no_data_layout = finder.castView(view, R.id.no_data_layout, "field 'no_data_layout'");
    view = finder.findRequiredView(source, R.id.no_internet_layout, "field 'no_internet_layout'");
    target.no_internet_layout = finder.castView(view, R.id.no_internet_layout, "field 'no_internet_layout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references after the target is done with its views stops the target from
    // holding them.
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.no_data_layout = null;
    target.no_internet_layout = null;
  }
}

/*
 * Binds the three views the statistics screen uses: it looks each one up by id in the given source
 * and casts it into the matching field of the target activity, and unbind clears those fields
 * again. Every id goes through findRequiredView, so a layout missing any of them fails at bind
 * time.
 */
package com.cynenia.businessService;

import android.view.View;

import butterknife.ButterKnife;

public class OrderStatisticsActivity$$ViewBinder<T extends OrderStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_recyclerView, "field 'mine_recyclerView'");
    target.mine_recyclerView = finder.castView(view, R.id.mine_recyclerView, "field 'mine_recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
    target.activity_back_button_layout = finder.castView(view, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
  }

  /**
   * Sets back to null exactly the three fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.mine_recyclerView = null;
    target.refreshLayout = null;
    target.activity_back_button_layout = null;
  }
}

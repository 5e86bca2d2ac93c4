/*
 * Looks up four views by id in the given source and stores them in the matching fields of an
 * OrderAlreadyPaid target. unbind clears the same four fields, so the two methods must change
 * together whenever a field is added or removed.
 */
package com.cynenia.businessService;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderAlreadyPaid$$ViewBinder<T extends com.cynenia.businessService.OrderAlreadyPaid> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here, and the quoted field
   * name labels that failure. castView then converts the found view to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_recyclerview_performance, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.home_recyclerview_performance, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
    target.no_data_layout = finder.castView(view, R.id.no_data_layout, "field 'no_data_layout'");
    view = finder.findRequiredView(source, R.id.no_internet_layout, "field 'no_internet_layout'");
    target.no_internet_layout = finder.castView(view, R.id.no_internet_layout, "field 'no_internet_layout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.no_data_layout = null;
    target.no_internet_layout = null;
  }
}

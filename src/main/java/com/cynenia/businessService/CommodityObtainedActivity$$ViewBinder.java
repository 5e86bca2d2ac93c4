/*
 * Binds four views of a CommodityObtainedActivity by resource id: the refresh layout, the recycler
 * view, and the no-network and no-data layouts. Each is cast to its field's type and stored on the
 * target. The refresh layout id is stored in the field mrefreshLayout. Unbind sets the same four
 * fields back to null.
 */
package com.cynenia.businessService;

import android.view.View;

import butterknife.ButterKnife;

public class CommodityObtainedActivity$$ViewBinder<T extends CommodityObtainedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mrefreshLayout'");
    target.mrefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mrefreshLayout'");
    view = finder.findRequiredView(source, R.id.cw_recyclerview, "field 'cw_recyclerview'");
    target.cw_recyclerview = finder.castView(view, R.id.cw_recyclerview, "field 'cw_recyclerview'");
    view = finder.findRequiredView(source, R.id.no_internet_layout, "field 'no_internet_layout'");
    target.no_internet_layout = finder.castView(view, R.id.no_internet_layout, "field 'no_internet_layout'");
    view = finder.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
    target.no_data_layout = finder.castView(view, R.id.no_data_layout, "field 'no_data_layout'");
  }

  /**
   * Drops the references taken in bind, so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mrefreshLayout = null;
    target.cw_recyclerview = null;
    target.no_internet_layout = null;
    target.no_data_layout = null;
  }
}

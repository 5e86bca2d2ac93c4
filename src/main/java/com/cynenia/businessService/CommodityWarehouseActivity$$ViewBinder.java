/*
 * Binds the activity's refresh layout, recycler view and two status layouts from its layout and
 * releases them again. bind finds each view by id in the source, fails with a message naming the
 * field if it is absent, and casts it to the field's type. unbind sets the same four fields back
 * to null, so no view stays referenced after unbinding.
 */
package com.cynenia.businessService;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CommodityWarehouseActivity$$ViewBinder<T extends com.cynenia.businessService.CommodityWarehouseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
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
   * This has to null every field that bind assigns. Add a matching line here whenever a field is
   * added to bind.
   */
  @Override
  public void unbind(T target) {
    target.mrefreshLayout = null;
    target.cw_recyclerview = null;
    target.no_internet_layout = null;
    target.no_data_layout = null;
  }
}

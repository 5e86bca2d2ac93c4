/*
 * Binds three views of a CommodityMainActivity, the back-button layout, the radio group and the
 * view pager, by resource id. Each one is cast to its field's type and stored on the target. The
 * quoted field name is the label the library uses in its error when a required view is missing.
 */
package com.cynenia.businessService;

import android.view.View;

import butterknife.ButterKnife;

public class CommodityMainActivity$$ViewBinder<T extends CommodityMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
    target.activity_back_button_layout = finder.castView(view, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.commodity_viewpage, "field 'commodity_viewpage'");
    target.commodity_viewpage = finder.castView(view, R.id.commodity_viewpage, "field 'commodity_viewpage'");
  }

  /**
   * Clears the same three fields, so the activity no longer holds the bound views.
   */
  @Override public void unbind(T target) {
    target.activity_back_button_layout = null;
    target.radioGroup = null;
    target.commodity_viewpage = null;
  }
}

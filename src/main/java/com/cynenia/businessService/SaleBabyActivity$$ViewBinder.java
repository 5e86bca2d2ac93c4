/*
 * Copies fourteen views from a SaleBabyActivity layout into the activity's fields and clears them
 * again. bind looks up each resource id in source with findRequiredView, then castView turns the
 * view into the field's declared type, for example RecyclerView for sale_recyclerview or
 * NiceSpinner for sale_sp. unbind sets the same fourteen fields to null, so the activity stops
 * holding its views.
 */
package com.cynenia.businessService;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynenia.businessService.view.NiceSpinner;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * T is bounded by SaleBabyActivity so target's package-private fields can be assigned directly,
 * which works because this binder shares their package.
 */
public class SaleBabyActivity$$ViewBinder<T extends SaleBabyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where views are searched and target receives them; the quoted string names the field
   * in the failure raised when an id is missing or its view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is stored in its field before the next id is
    // searched.
    View view;
    // Every id here is required, so a layout lacking any one of them stops binding at that id and
    // the fields after it stay unassigned.
    view = finder.findRequiredView(source, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
    target.activity_back_button_layout = finder.castView(view, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
    view = finder.findRequiredView(source, R.id.sale_recyclerview, "field 'sale_recyclerview'");
    target.sale_recyclerview = finder.castView(view, R.id.sale_recyclerview, "field 'sale_recyclerview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.sale_sp, "field 'sale_sp'");
    target.sale_sp = finder.castView(view, R.id.sale_sp, "field 'sale_sp'");
    view = finder.findRequiredView(source, R.id.price_btn, "field 'price_btn'");
    target.price_btn = finder.castView(view, R.id.price_btn, "field 'price_btn'");
    view = finder.findRequiredView(source, R.id.sales_volume_btn, "field 'sales_volume_btn'");
    target.sales_volume_btn = finder.castView(view, R.id.sales_volume_btn, "field 'sales_volume_btn'");
    view = finder.findRequiredView(source, R.id.sales_volume_img, "field 'sales_volume_img'");
    target.sales_volume_img = finder.castView(view, R.id.sales_volume_img, "field 'sales_volume_img'");
    view = finder.findRequiredView(source, R.id.price_img, "field 'price_img'");
    target.price_img = finder.castView(view, R.id.price_img, "field 'price_img'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'search_edit'");
    target.search_edit = finder.castView(view, R.id.search_edit, "field 'search_edit'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'search_btn'");
    target.search_btn = finder.castView(view, R.id.search_btn, "field 'search_btn'");
    view = finder.findRequiredView(source, R.id.sales_volume_tv, "field 'sales_volume_tv'");
    target.sales_volume_tv = finder.castView(view, R.id.sales_volume_tv, "field 'sales_volume_tv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'price_tv'");
    target.price_tv = finder.castView(view, R.id.price_tv, "field 'price_tv'");
    view = finder.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
    target.no_data_layout = finder.castView(view, R.id.no_data_layout, "field 'no_data_layout'");
    view = finder.findRequiredView(source, R.id.no_internet_layout, "field 'no_internet_layout'");
    target.no_internet_layout = finder.castView(view, R.id.no_internet_layout, "field 'no_internet_layout'");
  }

  /**
   * Nulls the same fourteen fields that bind assigned; code touching them afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.activity_back_button_layout = null;
    target.sale_recyclerview = null;
    target.refreshLayout = null;
    target.sale_sp = null;
    target.price_btn = null;
    target.sales_volume_btn = null;
    target.sales_volume_img = null;
    target.price_img = null;
    target.search_edit = null;
    target.search_btn = null;
    target.sales_volume_tv = null;
    target.price_tv = null;
    target.no_data_layout = null;
    target.no_internet_layout = null;
  }
}

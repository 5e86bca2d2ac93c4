/*
 * Wires the five view fields of EventsListActivity to their layout ids through ButterKnife: bind
 * looks up each id in the source and casts the view into the matching field of the target, and
 * unbind sets those same five fields back to null. findRequiredView fails as soon as bind runs if
 * an id is missing, so the layout and these ids must stay in step.
 */
package com.cynenia.businessService;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class EventsListActivity$$ViewBinder<T extends EventsListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string given with each id names the field for ButterKnife's error message;
   * mrefreshLayout is bound from R.id.refreshLayout.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.el_recyclerview, "field 'el_recyclerview'");
    target.el_recyclerview = finder.castView(view, R.id.el_recyclerview, "field 'el_recyclerview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mrefreshLayout'");
    target.mrefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mrefreshLayout'");
    view = finder.findRequiredView(source, R.id.back_button_layout, "field 'back_button_layout'");
    target.back_button_layout = finder.castView(view, R.id.back_button_layout, "field 'back_button_layout'");
    view = finder.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
    target.no_data_layout = finder.castView(view, R.id.no_data_layout, "field 'no_data_layout'");
    view = finder.findRequiredView(source, R.id.no_internet_layout, "field 'no_internet_layout'");
    target.no_internet_layout = finder.castView(view, R.id.no_internet_layout, "field 'no_internet_layout'");
  }

  /**
   * Drops the view references so the target no longer holds views once unbound.
   */
  public void unbind(T target) {
    target.el_recyclerview = null;
    target.mrefreshLayout = null;
    target.back_button_layout = null;
    target.no_data_layout = null;
    target.no_internet_layout = null;
  }
}

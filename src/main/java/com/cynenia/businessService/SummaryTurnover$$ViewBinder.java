/*
 * Connects four annotated fields of the SummaryTurnover activity to views in its layout. bind
 * looks up each view by id in the source with findRequiredView, which throws if the id is absent.
 * It then casts the view to the field's type, and the quoted string names the field for the error
 * message. unbind sets the same four fields back to null, so the activity holds no view references
 * afterwards.
 */
package com.cynenia.businessService;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SummaryTurnover$$ViewBinder<T extends SummaryTurnover> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
    target.activity_back_button_layout = finder.<LinearLayout>castView(view, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mrefreshLayout'");
    target.mrefreshLayout = finder.<RefreshLayout>castView(view, R.id.refreshLayout, "field 'mrefreshLayout'");
    view = finder.findRequiredView(source, R.id.turnover_rv, "field 'turnover_rv'");
    target.turnover_rv = finder.<RecyclerView>castView(view, R.id.turnover_rv, "field 'turnover_rv'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.<TextView>castView(view, R.id.tv_time, "field 'tv_time'");
  }

  @Override
  public void unbind(T target) {
    target.activity_back_button_layout = null;
    target.mrefreshLayout = null;
    target.turnover_rv = null;
    target.tv_time = null;
  }
}

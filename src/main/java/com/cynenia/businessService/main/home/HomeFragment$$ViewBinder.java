package com.cynenia.businessService.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynenia.businessService.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_order_layout, "field 'homeOrderLayout'");
    target.homeOrderLayout = finder.castView(view, R.id.home_order_layout, "field 'homeOrderLayout'");
    view = finder.findRequiredView(source, R.id.order_imageview, "field 'order_imageview'");
    target.order_imageview = finder.castView(view, R.id.order_imageview, "field 'order_imageview'");
    view = finder.findRequiredView(source, R.id.home_baby_layout, "field 'home_baby_layout'");
    target.home_baby_layout = finder.castView(view, R.id.home_baby_layout, "field 'home_baby_layout'");
    view = finder.findRequiredView(source, R.id.home_statistic_layout, "field 'home_statistic_layout'");
    target.home_statistic_layout = finder.castView(view, R.id.home_statistic_layout, "field 'home_statistic_layout'");
    view = finder.findRequiredView(source, R.id.scan_code, "field 'scan_code'");
    target.scan_code = finder.castView(view, R.id.scan_code, "field 'scan_code'");
  }

  @Override
  public void unbind(T target) {
    target.homeOrderLayout = null;
    target.order_imageview = null;
    target.home_baby_layout = null;
    target.home_statistic_layout = null;
    target.scan_code = null;
  }
}

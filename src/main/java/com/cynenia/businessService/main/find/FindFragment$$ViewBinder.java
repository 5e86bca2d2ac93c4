/*
 * Binds FindFragment's views. bind looks up each of the five ids in the source view, requires each
 * one to exist, casts it and stores it in the matching FindFragment field. unbind sets the same
 * five fields to null.
 */
package com.cynenia.businessService.main.find;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.cynenia.businessService.R;

public class FindFragment$$ViewBinder<T extends com.cynenia.businessService.main.find.FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted field
    // description goes into that error message.
    view = finder.findRequiredView(source, R.id.rb_find_social, "field 'rbFindSocial'");
    target.rbFindSocial = finder.castView(view, R.id.rb_find_social, "field 'rbFindSocial'");
    view = finder.findRequiredView(source, R.id.rb_find_activity, "field 'rbFindActivity'");
    target.rbFindActivity = finder.castView(view, R.id.rb_find_activity, "field 'rbFindActivity'");
    view = finder.findRequiredView(source, R.id.rb_find_discounts, "field 'rbFindDiscounts'");
    target.rbFindDiscounts = finder.castView(view, R.id.rb_find_discounts, "field 'rbFindDiscounts'");
    view = finder.findRequiredView(source, R.id.rg_find, "field 'rgFind'");
    target.rgFind = finder.castView(view, R.id.rg_find, "field 'rgFind'");
    view = finder.findRequiredView(source, R.id.vp_find, "field 'vpFind'");
    target.vpFind = finder.castView(view, R.id.vp_find, "field 'vpFind'");
  }

  /**
   * Reached through ButterKnife.unbind in FindFragment.onDestroyView, so the fragment stops
   * holding views from a destroyed hierarchy.
   */
  @Override public void unbind(T target) {
    target.rbFindSocial = null;
    target.rbFindActivity = null;
    target.rbFindDiscounts = null;
    target.rgFind = null;
    target.vpFind = null;
  }
}

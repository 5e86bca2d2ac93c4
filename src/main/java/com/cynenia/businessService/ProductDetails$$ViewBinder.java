/*
 * Wires the ProductDetails activity's view fields to views looked up by id in a layout source, and
 * clears them again. bind resolves each id with findRequiredView, which puts the quoted
 * description in its error when the view is absent. castView then converts the view to the field's
 * declared type. unbind sets the same eleven fields back to null, so bind must run before the
 * activity touches any of them.
 */
package com.cynenia.businessService;

import android.view.View;

import butterknife.ButterKnife;

public class ProductDetails$$ViewBinder<T extends ProductDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, and each field is set by findRequiredView
   * then castView on the same id. A missing id or a view of the wrong type therefore fails here,
   * during binding, rather than later when ProductDetails uses the field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pd_banner, "field 'pd_banner'");
    target.pd_banner = finder.castView(view, R.id.pd_banner, "field 'pd_banner'");
    view = finder.findRequiredView(source, R.id.pd_name, "field 'pd_name'");
    target.pd_name = finder.castView(view, R.id.pd_name, "field 'pd_name'");
    view = finder.findRequiredView(source, R.id.pd_sales, "field 'pd_sales'");
    target.pd_sales = finder.castView(view, R.id.pd_sales, "field 'pd_sales'");
    view = finder.findRequiredView(source, R.id.pd_collection, "field 'pd_collection'");
    target.pd_collection = finder.castView(view, R.id.pd_collection, "field 'pd_collection'");
    view = finder.findRequiredView(source, R.id.pd_cur_price, "field 'pd_cur_price'");
    target.pd_cur_price = finder.castView(view, R.id.pd_cur_price, "field 'pd_cur_price'");
    view = finder.findRequiredView(source, R.id.pd_original_price, "field 'pd_original_price'");
    target.pd_original_price = finder.castView(view, R.id.pd_original_price, "field 'pd_original_price'");
    view = finder.findRequiredView(source, R.id.pd_comments_num, "field 'pd_comments_num'");
    target.pd_comments_num = finder.castView(view, R.id.pd_comments_num, "field 'pd_comments_num'");
    view = finder.findRequiredView(source, R.id.pd_more_comments, "field 'pd_more_comments'");
    target.pd_more_comments = finder.castView(view, R.id.pd_more_comments, "field 'pd_more_comments'");
    view = finder.findRequiredView(source, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
    target.activity_back_button_layout = finder.castView(view, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
    view = finder.findRequiredView(source, R.id.pd_recyclerview, "field 'pd_recyclerview'");
    target.pd_recyclerview = finder.castView(view, R.id.pd_recyclerview, "field 'pd_recyclerview'");
    view = finder.findRequiredView(source, R.id.modify_layout, "field 'modify_layout'");
    target.modify_layout = finder.castView(view, R.id.modify_layout, "field 'modify_layout'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity stops holding these
   * views; ProductDetails code that runs after this sees null fields.
   */
  @Override public void unbind(T target) {
    target.pd_banner = null;
    target.pd_name = null;
    target.pd_sales = null;
    target.pd_collection = null;
    target.pd_cur_price = null;
    target.pd_original_price = null;
    target.pd_comments_num = null;
    target.pd_more_comments = null;
    target.activity_back_button_layout = null;
    target.pd_recyclerview = null;
    target.modify_layout = null;
  }
}

/*
 * Binds the eleven views of the product editor screen to the activity's fields and clears them
 * again. bind looks up each required view by resource id in the source, casts it to the field's
 * type and stores it on the target, and unbind sets the same fields back to null. bind must run
 * before the activity touches any of these fields, and after unbind they read as null.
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

public class ProductEditorActivity$$ViewBinder<T extends com.cynenia.businessService.ProductEditorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source and puts the quoted field name
    // in its message, so a layout lacking one of these views stops binding at the first one
    // missing.
    view = finder.findRequiredView(source, R.id.classification, "field 'classification'");
    // castView takes its result type from the target field, here NiceSpinner, and a view of
    // another class fails at this step.
    target.classification = finder.castView(view, R.id.classification, "field 'classification'");
    view = finder.findRequiredView(source, R.id.goodsname, "field 'goodsname'");
    target.goodsname = finder.castView(view, R.id.goodsname, "field 'goodsname'");
    view = finder.findRequiredView(source, R.id.originalprice, "field 'originalprice'");
    target.originalprice = finder.castView(view, R.id.originalprice, "field 'originalprice'");
    view = finder.findRequiredView(source, R.id.currentprice, "field 'currentprice'");
    target.currentprice = finder.castView(view, R.id.currentprice, "field 'currentprice'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.goodsnum, "field 'goodsnum'");
    target.goodsnum = finder.castView(view, R.id.goodsnum, "field 'goodsnum'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.et_new_content, "field 'et_new_content'");
    target.et_new_content = finder.castView(view, R.id.et_new_content, "field 'et_new_content'");
    view = finder.findRequiredView(source, R.id.goodsimg, "field 'goodsimg'");
    target.goodsimg = finder.castView(view, R.id.goodsimg, "field 'goodsimg'");
    view = finder.findRequiredView(source, R.id.modify_btn, "field 'modify_btn'");
    target.modify_btn = finder.castView(view, R.id.modify_btn, "field 'modify_btn'");
    view = finder.findRequiredView(source, R.id.back_button_layout, "field 'back_button_layout'");
    target.back_button_layout = finder.castView(view, R.id.back_button_layout, "field 'back_button_layout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the references lets the views be released while the target object lives on.
    target.classification = null;
    target.goodsname = null;
    target.originalprice = null;
    target.currentprice = null;
    target.description = null;
    target.goodsnum = null;
    target.recyclerView = null;
    target.et_new_content = null;
    target.goodsimg = null;
    target.modify_btn = null;
    target.back_button_layout = null;
  }
}

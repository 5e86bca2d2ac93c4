package com.cynenia.businessService;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynenia.businessService.view.NiceSpinner;

public class CommodityAddActivity$$ViewBinder<T extends CommodityAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back_button_layout, "field 'back_button_layout'");
    target.back_button_layout = (LinearLayout) finder.castView(view, R.id.back_button_layout, "field 'back_button_layout'");
    view = (View) finder.findRequiredView(source, R.id.classification, "field 'classification'");
    target.classification = (NiceSpinner) finder.castView(view, R.id.classification, "field 'classification'");
    view = (View) finder.findRequiredView(source, R.id.goodsname, "field 'goodsname'");
    target.goodsname = (EditText) finder.castView(view, R.id.goodsname, "field 'goodsname'");
    view = (View) finder.findRequiredView(source, R.id.originalprice, "field 'originalprice'");
    target.originalprice = (EditText) finder.castView(view, R.id.originalprice, "field 'originalprice'");
    view = (View) finder.findRequiredView(source, R.id.currentprice, "field 'currentprice'");
    target.currentprice = (EditText) finder.castView(view, R.id.currentprice, "field 'currentprice'");
    view = (View) finder.findRequiredView(source, R.id.goodsnum, "field 'goodsnum'");
    target.goodsnum = (EditText) finder.castView(view, R.id.goodsnum, "field 'goodsnum'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.add_btn, "field 'add_btn'");
    target.add_btn = (LinearLayout) finder.castView(view, R.id.add_btn, "field 'add_btn'");
    view = (View) finder.findRequiredView(source, R.id.goodsimg, "field 'goodsimg'");
    target.goodsimg = (ImageView) finder.castView(view, R.id.goodsimg, "field 'goodsimg'");
    view = (View) finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = (EditText) finder.castView(view, R.id.description, "field 'description'");
    view = (View) finder.findRequiredView(source, R.id.et_new_content, "field 'et_new_content'");
    target.et_new_content = (TextView) finder.castView(view, R.id.et_new_content, "field 'et_new_content'");
  }

  @Override
  public void unbind(T target) {
    target.back_button_layout = null;
    target.classification = null;
    target.goodsname = null;
    target.originalprice = null;
    target.currentprice = null;
    target.goodsnum = null;
    target.recyclerView = null;
    target.add_btn = null;
    target.goodsimg = null;
    target.description = null;
    target.et_new_content = null;
  }
}

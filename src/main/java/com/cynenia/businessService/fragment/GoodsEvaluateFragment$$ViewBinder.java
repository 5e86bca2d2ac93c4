/*
 * Wires GoodsEvaluateFragment's rvGoodsEvaluate field to the view with id rv_goods_evaluate when
 * bound, and clears that field to null on unbind.
 */
package com.cynenia.businessService.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynenia.businessService.R;

public class GoodsEvaluateFragment$$ViewBinder<T extends GoodsEvaluateFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with an exception if the layout lacks this id, instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.rv_goods_evaluate, "field 'rvGoodsEvaluate'");
    target.rvGoodsEvaluate = finder.castView(view, R.id.rv_goods_evaluate, "field 'rvGoodsEvaluate'");
  }

  @Override
  public void unbind(T target) {

    target.rvGoodsEvaluate = null;
  }

}

/*
 * Binds the back button, the comment RecyclerView and the refresh layout to CommentDetails' fields
 * by resource id. The refreshLayout id is stored in the field named mrefreshLayout. Unbind sets
 * all three fields back to null.
 */
package com.cynenia.businessService;

import android.view.View;

import butterknife.ButterKnife;

public class CommentDetails$$ViewBinder<T extends CommentDetails> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_button_layout, "field 'back_button_layout'");
    target.back_button_layout = finder.castView(view, R.id.back_button_layout, "field 'back_button_layout'");
    view = finder.findRequiredView(source, R.id.comment_rcv, "field 'comment_rcv'");
    target.comment_rcv = finder.castView(view, R.id.comment_rcv, "field 'comment_rcv'");
    // The quoted text names the field rather than the id, so an error for a missing view reports
    // mrefreshLayout.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mrefreshLayout'");
    target.mrefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mrefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.back_button_layout = null;
    target.comment_rcv = null;
    target.mrefreshLayout = null;
  }
}

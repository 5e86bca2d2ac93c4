/*
 * Connects the twelve @Bind view fields of StoreDetails to their views in the inflated layout, and
 * clears them again later. bind resolves each resource ID through the ButterKnife finder and casts
 * the view it finds to the field's declared type. unbind sets the same fields back to null.
 * ButterKnife.bind on the activity drives bind, so the fields listed here must match the
 * activity's @Bind fields one for one.
 */
package com.cynenia.businessService;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * It is generic over T so it also binds subclasses of StoreDetails. It writes the package-private
 * fields directly, which is why it sits in the same package as the activity.
 */
public class StoreDetails$$ViewBinder<T extends StoreDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls reuses the single local view. findRequiredView reports the quoted field
   * description if the ID is absent from source, and castView casts to the field's type. A layout
   * whose view type differs from the field therefore fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'riv_avatar'");
    target.riv_avatar = finder.castView(view, R.id.riv_avatar, "field 'riv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'");
    target.tv_shop_name = finder.castView(view, R.id.tv_shop_name, "field 'tv_shop_name'");
    view = finder.findRequiredView(source, R.id.tv_business_start_hours, "field 'tv_business_start_hours'");
    target.tv_business_start_hours = finder.castView(view, R.id.tv_business_start_hours, "field 'tv_business_start_hours'");
    view = finder.findRequiredView(source, R.id.tv_business_end_hours, "field 'tv_business_end_hours'");
    target.tv_business_end_hours = finder.castView(view, R.id.tv_business_end_hours, "field 'tv_business_end_hours'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.modify_avatar_layout, "field 'modify_avatar_layout'");
    target.modify_avatar_layout = finder.castView(view, R.id.modify_avatar_layout, "field 'modify_avatar_layout'");
    view = finder.findRequiredView(source, R.id.modify_spname_layout, "field 'modify_spname_layout'");
    target.modify_spname_layout = finder.castView(view, R.id.modify_spname_layout, "field 'modify_spname_layout'");
    view = finder.findRequiredView(source, R.id.modify_btime_start_layout, "field 'modify_btime_start_layout'");
    target.modify_btime_start_layout = finder.castView(view, R.id.modify_btime_start_layout, "field 'modify_btime_start_layout'");
    view = finder.findRequiredView(source, R.id.modify_btime_end_layout, "field 'modify_btime_end_layout'");
    target.modify_btime_end_layout = finder.castView(view, R.id.modify_btime_end_layout, "field 'modify_btime_end_layout'");
    view = finder.findRequiredView(source, R.id.modify_address_layout, "field 'modify_address_layout'");
    target.modify_address_layout = finder.castView(view, R.id.modify_address_layout, "field 'modify_address_layout'");
    view = finder.findRequiredView(source, R.id.back_button_layout, "field 'back_button_layout'");
    target.back_button_layout = finder.castView(view, R.id.back_button_layout, "field 'back_button_layout'");
  }

  /**
   * Releases the same twelve references that bind set, in the same order, so the views are not
   * held after the target is unbound. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.riv_avatar = null;
    target.tv_account = null;
    target.tv_shop_name = null;
    target.tv_business_start_hours = null;
    target.tv_business_end_hours = null;
    target.tv_address = null;
    target.modify_avatar_layout = null;
    target.modify_spname_layout = null;
    target.modify_btime_start_layout = null;
    target.modify_btime_end_layout = null;
    target.modify_address_layout = null;
    target.back_button_layout = null;
  }
}

/*
 * Binds the views of SettingActivity's layout into its ten annotated fields and clears them again.
 * bind looks up each id in the given source through the Butter Knife Finder, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null. The
 * fields set in bind must match the fields cleared in unbind and the @Bind fields of the activity.
 */
package com.cynenia.businessService;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

public class SettingActivity$$ViewBinder<T extends com.cynenia.businessService.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines resolves one id. findRequiredView fails with an exception naming the quoted
   * field if the layout lacks that id, and castView fails the same way if the view is not of the
   * field's type. So a layout change without matching field changes breaks at bind time rather
   * than later as a null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_button_layout, "field 'back_button_layout'");
    target.back_button_layout = finder.castView(view, R.id.back_button_layout, "field 'back_button_layout'");
    view = finder.findRequiredView(source, R.id.logout_layout, "field 'logout_layout'");
    target.logout_layout = finder.castView(view, R.id.logout_layout, "field 'logout_layout'");
    view = finder.findRequiredView(source, R.id.store_name_setting, "field 'store_name_setting'");
    target.store_name_setting = finder.castView(view, R.id.store_name_setting, "field 'store_name_setting'");
    view = finder.findRequiredView(source, R.id.user_name_setting, "field 'user_name_setting'");
    target.user_name_setting = finder.castView(view, R.id.user_name_setting, "field 'user_name_setting'");
    view = finder.findRequiredView(source, R.id.drop_out_layout, "field 'drop_out_layout'");
    target.drop_out_layout = finder.castView(view, R.id.drop_out_layout, "field 'drop_out_layout'");
    view = finder.findRequiredView(source, R.id.shop_details_layout, "field 'shop_details_layout'");
    target.shop_details_layout = finder.castView(view, R.id.shop_details_layout, "field 'shop_details_layout'");
    view = finder.findRequiredView(source, R.id.setting_riv_avatar, "field 'setting_riv_avatar'");
    target.setting_riv_avatar = finder.castView(view, R.id.setting_riv_avatar, "field 'setting_riv_avatar'");
    view = finder.findRequiredView(source, R.id.security_settings_layout, "field 'security_settings_layout'");
    target.security_settings_layout = finder.castView(view, R.id.security_settings_layout, "field 'security_settings_layout'");
    view = finder.findRequiredView(source, R.id.help_feedback_layout, "field 'help_feedback_layout'");
    target.help_feedback_layout = finder.castView(view, R.id.help_feedback_layout, "field 'help_feedback_layout'");
    view = finder.findRequiredView(source, R.id.on_layout, "field 'on_layout'");
    target.on_layout = finder.castView(view, R.id.on_layout, "field 'on_layout'");
  }

  /**
   * Drops every reference taken in bind, so the target holds no views after unbinding; a field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.back_button_layout = null;
    target.logout_layout = null;
    target.store_name_setting = null;
    target.user_name_setting = null;
    target.drop_out_layout = null;
    target.shop_details_layout = null;
    target.setting_riv_avatar = null;
    target.security_settings_layout = null;
    target.help_feedback_layout = null;
    target.on_layout = null;
  }
}

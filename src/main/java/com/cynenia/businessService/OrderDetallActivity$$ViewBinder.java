/*
 * Connects each view field of OrderDetallActivity to its view in the inflated layout, and later
 * drops those references. bind pairs a findRequiredView lookup by resource id with a castView to
 * the field's declared type for every field, so the activity can use the fields as soon as
 * ButterKnife.bind(this) returns. unbind sets the same fields back to null. bind has to run after
 * the content view is set, because each lookup searches source for an id that must already exist
 * there.
 */
package com.cynenia.businessService;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynenia.businessService.view.AlowliceListView;

/**
 * Declared on T, so the activity or any subclass of it can be bound. It assigns the target's
 * fields directly, so those fields must stay non-private and OrderDetallActivity must stay in this
 * package.
 */
public class OrderDetallActivity$$ViewBinder<T extends com.cynenia.businessService.OrderDetallActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * If an id is missing from source, findRequiredView throws and names the field from the quoted
     * description. If a view is not of the field's type, castView throws. Either way the problem
     * surfaces as an exception at bind time rather than as a null field later on.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference serves every lookup. Each found view goes straight to castView
        // before the next lookup overwrites it, so the order of the pairs does not matter.
        View view;
        view = finder.findRequiredView(source, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
        target.activity_back_button_layout = finder.castView(view, R.id.activity_back_button_layout, "field 'activity_back_button_layout'");
        view = finder.findRequiredView(source, R.id.detall_receiver, "field 'detallReceiver'");
        target.detallReceiver = finder.castView(view, R.id.detall_receiver, "field 'detallReceiver'");
        view = finder.findRequiredView(source, R.id.detall_phone, "field 'detall_phone'");
        target.detall_phone = finder.castView(view, R.id.detall_phone, "field 'detall_phone'");
        view = finder.findRequiredView(source, R.id.detall_phone_view, "field 'detall_phone_view'");
        target.detall_phone_view = finder.castView(view, R.id.detall_phone_view, "field 'detall_phone_view'");
        view = finder.findRequiredView(source, R.id.detall_address, "field 'detall_address'");
        target.detall_address = finder.castView(view, R.id.detall_address, "field 'detall_address'");
        view = finder.findRequiredView(source, R.id.detall_store_name, "field 'detall_store_name'");
        target.detall_store_name = finder.castView(view, R.id.detall_store_name, "field 'detall_store_name'");
        // detall_list is the custom AlowliceListView. castView takes its target type from the
        // field it is assigned to, so a layout entry of another view type fails here.
        view = finder.findRequiredView(source, R.id.detall_list, "field 'detall_list'");
        target.detall_list = finder.castView(view, R.id.detall_list, "field 'detall_list'");
        view = finder.findRequiredView(source, R.id.detall_total_merchandise, "field 'detall_total_merchandise'");
        target.detall_total_merchandise = finder.castView(view, R.id.detall_total_merchandise, "field 'detall_total_merchandise'");
        view = finder.findRequiredView(source, R.id.detall_freight, "field 'detall_freight'");
        target.detall_freight = finder.castView(view, R.id.detall_freight, "field 'detall_freight'");
        view = finder.findRequiredView(source, R.id.detall_couponCardDeduction, "field 'detall_couponCardDeduction'");
        target.detall_couponCardDeduction = finder.castView(view, R.id.detall_couponCardDeduction, "field 'detall_couponCardDeduction'");
        view = finder.findRequiredView(source, R.id.detall_integralDeduction, "field 'detall_integralDeduction'");
        target.detall_integralDeduction = finder.castView(view, R.id.detall_integralDeduction, "field 'detall_integralDeduction'");
        view = finder.findRequiredView(source, R.id.detall_total_order_price, "field 'detall_total_order_price'");
        target.detall_total_order_price = finder.castView(view, R.id.detall_total_order_price, "field 'detall_total_order_price'");
        view = finder.findRequiredView(source, R.id.detall_payment_method, "field 'detall_payment_method'");
        target.detall_payment_method = finder.castView(view, R.id.detall_payment_method, "field 'detall_payment_method'");
        view = finder.findRequiredView(source, R.id.detall_real_time_payment, "field 'detall_real_time_payment'");
        target.detall_real_time_payment = finder.castView(view, R.id.detall_real_time_payment, "field 'detall_real_time_payment'");
        view = finder.findRequiredView(source, R.id.detall_order_number, "field 'detall_order_number'");
        target.detall_order_number = finder.castView(view, R.id.detall_order_number, "field 'detall_order_number'");
        view = finder.findRequiredView(source, R.id.detall_delivery_time, "field 'detall_delivery_time'");
        target.detall_delivery_time = finder.castView(view, R.id.detall_delivery_time, "field 'detall_delivery_time'");
        view = finder.findRequiredView(source, R.id.detall_creation_time, "field 'detall_creation_time'");
        target.detall_creation_time = finder.castView(view, R.id.detall_creation_time, "field 'detall_creation_time'");
        // The four action buttons are LinearLayouts in the activity and are bound as plain
        // containers. Their click listeners are attached by the activity only after the order data
        // has loaded.
        view = finder.findRequiredView(source, R.id.refuse_order_button, "field 'refuse_order_button'");
        target.refuse_order_button = finder.castView(view, R.id.refuse_order_button, "field 'refuse_order_button'");
        view = finder.findRequiredView(source, R.id.refunds_button, "field 'refunds_button'");
        target.refunds_button = finder.castView(view, R.id.refunds_button, "field 'refunds_button'");
        view = finder.findRequiredView(source, R.id.firm_order_button, "field 'firm_order_button'");
        target.firm_order_button = finder.castView(view, R.id.firm_order_button, "field 'firm_order_button'");
        view = finder.findRequiredView(source, R.id.confirm_receipt_button, "field 'confirm_receipt_button'");
        target.confirm_receipt_button = finder.castView(view, R.id.confirm_receipt_button, "field 'confirm_receipt_button'");
        view = finder.findRequiredView(source, R.id.detall_cancel_time, "field 'detall_cancel_time'");
        target.detall_cancel_time = finder.castView(view, R.id.detall_cancel_time, "field 'detall_cancel_time'");
        view = finder.findRequiredView(source, R.id.detall_pay_time, "field 'detall_pay_time'");
        target.detall_pay_time = finder.castView(view, R.id.detall_pay_time, "field 'detall_pay_time'");
        view = finder.findRequiredView(source, R.id.detall_refund_time, "field 'detall_refund_time'");
        target.detall_refund_time = finder.castView(view, R.id.detall_refund_time, "field 'detall_refund_time'");
        view = finder.findRequiredView(source, R.id.detall_refund_success_time, "field 'detall_refund_success_time'");
        target.detall_refund_success_time = finder.castView(view, R.id.detall_refund_success_time, "field 'detall_refund_success_time'");
        view = finder.findRequiredView(source, R.id.detall_end_time, "field 'detall_end_time'");
        target.detall_end_time = finder.castView(view, R.id.detall_end_time, "field 'detall_end_time'");
        view = finder.findRequiredView(source, R.id.detall_buyer_msg, "field 'detall_buyer_msg'");
        target.detall_buyer_msg = finder.castView(view, R.id.detall_buyer_msg, "field 'detall_buyer_msg'");
        // no_data_layout and data_layout are bound last. The activity swaps their visibility when
        // its detail request fails.
        view = finder.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
        target.no_data_layout = finder.castView(view, R.id.no_data_layout, "field 'no_data_layout'");
        view = finder.findRequiredView(source, R.id.data_layout, "field 'data_layout'");
        target.data_layout = finder.castView(view, R.id.data_layout, "field 'data_layout'");
    }

    /**
     * Clears each of the 29 fields that bind sets, in the same order, so the activity keeps no
     * view references after unbinding. Any later use of these fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.activity_back_button_layout = null;
        target.detallReceiver = null;
        target.detall_phone = null;
        target.detall_phone_view = null;
        target.detall_address = null;
        target.detall_store_name = null;
        target.detall_list = null;
        target.detall_total_merchandise = null;
        target.detall_freight = null;
        target.detall_couponCardDeduction = null;
        target.detall_integralDeduction = null;
        target.detall_total_order_price = null;
        target.detall_payment_method = null;
        target.detall_real_time_payment = null;
        target.detall_order_number = null;
        target.detall_delivery_time = null;
        target.detall_creation_time = null;
        target.refuse_order_button = null;
        target.refunds_button = null;
        target.firm_order_button = null;
        target.confirm_receipt_button = null;
        target.detall_cancel_time = null;
        target.detall_pay_time = null;
        target.detall_refund_time = null;
        target.detall_refund_success_time = null;
        target.detall_end_time = null;
        target.detall_buyer_msg = null;
        target.no_data_layout = null;
        target.data_layout = null;
    }
}

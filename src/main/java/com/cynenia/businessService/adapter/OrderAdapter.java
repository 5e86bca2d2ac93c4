/*
 * Binds each order to a row through BaseQuickAdapter's convert, filling the text fields, a nested
 * goods list and the call button. The amount is formatted with two decimals, statusText maps the
 * state code, and each bind builds a fresh OrderListAdapter for the goods. The phone listener is
 * read on every tap, so replacing it through the setter also affects rows already bound.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.OrderGoodsE;
import com.cynenia.businessService.inter.OnCallTelePhoneListener;
import com.cynenia.businessService.view.AlowliceListView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Order rows: number, time, state, buyer, amount, the goods lines, and a button that hands the
 * buyer's phone to the OnCallTelePhoneListener.
 */
public class OrderAdapter extends BaseQuickAdapter<OrderGoodsE.OrderBean, BaseViewHolder> {

    private final Context context;
    private OnCallTelePhoneListener callTelePhoneListener;
    /**
     * Always two decimals: 12.5 shows as "12.50", and 3 shows as "3.00".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");

    public OrderAdapter(Context context, OnCallTelePhoneListener callTelePhoneListener, int layoutResId, List<OrderGoodsE.OrderBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.callTelePhoneListener = callTelePhoneListener;
    }

    public void setCallTelePhoneListener(OnCallTelePhoneListener callTelePhoneListener) {
        this.callTelePhoneListener = callTelePhoneListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderGoodsE.OrderBean item) {
        ((TextView) helper.getView(R.id.tv_order_number)).setText("订单编号：" + item.getOrderNumber());
        ((TextView) helper.getView(R.id.tv_order_time)).setText(item.getCreateTime());
        ((TextView) helper.getView(R.id.tv_order_status)).setText(statusText(item.getStatus()));
        ((TextView) helper.getView(R.id.tv_order_person)).setText(item.getPersonName() + "  " + item.getPhone());
        ((TextView) helper.getView(R.id.tv_order_amount)).setText("实付：￥" + df.format(item.getAmountPayable()));
        AlowliceListView goods = helper.getView(R.id.lv_order_goods);
        if (item.getOrderGoodsLists() != null) {
            goods.setAdapter(new OrderListAdapter(item.getOrderGoodsLists(), context));
        }
        // Taps on the goods reach the row, so a row opens its order wherever it is tapped.
        goods.setEnabled(false);
        // The listener gets the order's phone string exactly as the row shows it.
        helper.getView(R.id.iv_order_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing.
                if (callTelePhoneListener != null) {
                    callTelePhoneListener.onDialing(item.getPhone());
                }
            }
        });
    }

    /**
     * Only codes 1, 3, 4, 5 and 6 have a label; any other code shows an empty state.
     */
    private static String statusText(int status) {
        switch (status) {
            case 1:
                return "待发货";
            case 3:
                return "配送中";
            case 4:
                return "交易成功";
            case 5:
                return "交易失败";
            case 6:
                return "退款中";
            default:
                return "";
        }
    }
}

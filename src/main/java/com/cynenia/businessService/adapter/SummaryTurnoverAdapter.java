/*
 * Binds turnover order entries to rows showing an icon picked by money status, the order number,
 * the success time and the amount. A money status of "0" picks the account icon and "1" picks the
 * billing icon.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.SummarTurnoverEntity;

import java.util.List;

public class SummaryTurnoverAdapter extends BaseQuickAdapter<SummarTurnoverEntity.OrderListBean, BaseViewHolder> {

    Context context;

    public SummaryTurnoverAdapter(Context context, int layoutResId, List<SummarTurnoverEntity.OrderListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, SummarTurnoverEntity.OrderListBean item) {
        ImageView income_img = helper.getView(R.id.income_img);
        TextView turnover_ordernum_tv = helper.getView(R.id.turnover_ordernum_tv);
        TextView turnover_time_tv = helper.getView(R.id.turnover_time_tv);
        TextView amount_tv = helper.getView(R.id.amount_tv);
        // A null status, or any value other than "0" or "1", leaves the icon view with whatever
        // drawable it already has.
        if (item.getMoneyStatus() != null && item.getMoneyStatus().equals("0")) {
            income_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.account_icon));
        } else if (item.getMoneyStatus() != null && item.getMoneyStatus().equals("1")) {
            income_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.billing_icon));
        }
        turnover_ordernum_tv.setText(item.getOrderNumber());
        turnover_time_tv.setText(item.getSuccessTime());
        // The amount follows the yuan sign exactly as returned, with no two-decimal formatting.
        amount_tv.setText("￥" + item.getMoney());
    }
}

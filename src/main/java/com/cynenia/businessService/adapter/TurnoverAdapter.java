/*
 * Fills the same row views as the summary turnover list: for each turnover entry, an icon chosen
 * by money status, the order number, the success time and the amount.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.TurnoverEntity;

import java.util.List;

public class TurnoverAdapter extends BaseQuickAdapter<TurnoverEntity.OrderListBean, BaseViewHolder> {
    Context context;

    /**
     * The same list reference the base class holds.
     */
    private List<TurnoverEntity.OrderListBean> data;

    public TurnoverAdapter(Context context, int layoutResId, List<TurnoverEntity.OrderListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TurnoverEntity.OrderListBean item) {
        ImageView income_img = helper.getView(R.id.income_img);
        TextView turnover_ordernum_tv = helper.getView(R.id.turnover_ordernum_tv);
        TextView turnover_time_tv = helper.getView(R.id.turnover_time_tv);
        TextView amount_tv = helper.getView(R.id.amount_tv);
        // Precondition: every entry's money status is non-null, since equals is called on it
        // directly; "0" gives the account icon.
        if (item.getMoneyStatus().equals("0")) {
            income_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.account_icon));
        } else if (item.getMoneyStatus().equals("1")) {
            income_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.billing_icon));
        }
        // Values other than "0" and "1" set no icon, so the view keeps its earlier drawable.
        turnover_ordernum_tv.setText(item.getOrderNumber());
        turnover_time_tv.setText(item.getSuccessTime());
        // The amount follows the yuan sign as returned, without formatting.
        amount_tv.setText("￥" + item.getMoney());
    }
}

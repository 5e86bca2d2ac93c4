/*
 * Binds each coupon to a list row that shows amount, title, issue count, claimed, used and unused
 * counts, and validity dates. The counts and dates get Chinese prefixes. The row background is
 * picked from two inputs: the coupon type and whether the coupon has expired. Active coupons get
 * white text and expired ones black.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.CardCouponDetailsEntity;

import java.util.List;

/**
 * 卡券详情item
 */

public class CardCouponDetailsAdapter extends BaseQuickAdapter<CardCouponDetailsEntity.CouponListBean, BaseViewHolder> {

    private Context context;
    private List<CardCouponDetailsEntity.CouponListBean> data;

    public CardCouponDetailsAdapter(Context context, int layoutResId, List<CardCouponDetailsEntity.CouponListBean> data) {

        super(layoutResId, data);
        this.data = data;
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardCouponDetailsEntity.CouponListBean item) {

        LinearLayout coupon_bg_icon=(LinearLayout)helper.getView(R.id.coupon_bg_icon);
        TextView ruleMoney=(TextView)helper.getView(R.id.ruleMoney);
        TextView ruleTitle=(TextView)helper.getView(R.id.ruleTitle);
        TextView issueNum=(TextView)helper.getView(R.id.issueNum);
        TextView startTime=(TextView)helper.getView(R.id.startTime);
        TextView endTime=(TextView)helper.getView(R.id.endTime);
        TextView isGet=(TextView)helper.getView(R.id.isGet);
        TextView isUse=(TextView)helper.getView(R.id.isUse);
        TextView noUse=(TextView)helper.getView(R.id.noUse);

        ruleMoney.setText(item.getRuleMoney());
        ruleTitle.setText(item.getTitle());
        // Each label prefix is joined straight onto the value with no separator. For example,
        // issue count 100 gives "发行量100".
        issueNum.setText("发行量"+item.getIssueNum());
        isGet.setText("已领 / "+item.getIsGet());
        isUse.setText("已用 / "+item.getIsUse());
        noUse.setText("未用 / "+item.getNoUse());
        startTime.setText("发行日"+item.getStartTime());
        endTime.setText("截止日"+item.getEndTime());

        // Worked example: type "2" and not past gives full_coupon_bg with white text, and type "2"
        // past gives expired_full_coupon_bg with black text.
        if(!item.isIsPast()){
            // getCouponType must be non-null here, because equals is called on it. A type other
            // than "1", "2" or "3" sets no background, so a recycled row keeps its earlier one.
            if(item.getCouponType().equals("1")){
                coupon_bg_icon.setBackgroundResource(R.mipmap.discount_coupon_bg);
            }else if(item.getCouponType().equals("2")){
                coupon_bg_icon.setBackgroundResource(R.mipmap.full_coupon_bg);
            }else if(item.getCouponType().equals("3")){
                coupon_bg_icon.setBackgroundResource(R.mipmap.parking_ticket_bg);
            }
            // Colours are set in both branches because rows are recycled and would otherwise keep
            // the last colour. The isGet, isUse and noUse texts are not recoloured here.
            startTime.setTextColor(Color.WHITE);
            endTime.setTextColor(Color.WHITE);
            issueNum.setTextColor(Color.WHITE);
            ruleTitle.setTextColor(Color.WHITE);
            ruleMoney.setTextColor(Color.WHITE);

        }else{
            if(item.getCouponType().equals("1")){
                coupon_bg_icon.setBackgroundResource(R.mipmap.expired_discount_coupon_bg);
            }else if(item.getCouponType().equals("2")){
                coupon_bg_icon.setBackgroundResource(R.mipmap.expired_full_coupon_bg);
            }else if(item.getCouponType().equals("3")){
                coupon_bg_icon.setBackgroundResource(R.mipmap.expired_parking_ticket_bg);
            }

            startTime.setTextColor(Color.BLACK);
            endTime.setTextColor(Color.BLACK);
            issueNum.setTextColor(Color.BLACK);
            ruleTitle.setTextColor(Color.BLACK);
            ruleMoney.setTextColor(Color.BLACK);

        }
    }
}

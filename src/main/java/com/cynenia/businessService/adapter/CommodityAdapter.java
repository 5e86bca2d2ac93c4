package com.cynenia.businessService.adapter;

import android.content.Context;

import com.cynenia.businessService.entity.OrderGoodsE;

import java.util.List;

/**
 * The goods lines of an order's detail: the same rows as OrderListAdapter.
 */
public class CommodityAdapter extends OrderListAdapter {

    public CommodityAdapter(List<OrderGoodsE.OrderBean.OrderGoodsListsBean> list, Context context) {
        super(list, context);
    }
}

/*
 * Binds product list entries to rows showing image, name, current price, struck-through original
 * price, store name and sales count. BaseQuickAdapter calls convert for each row it shows. convert
 * formats both prices with the pattern "0.00" and puts the yuan sign in front.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.ProductListEntity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.util.List;

public class ProductListAdapter extends BaseQuickAdapter<ProductListEntity.GoodsListBean, BaseViewHolder> {

    private List<ProductListEntity.GoodsListBean> data;
    private Context context;
    /**
     * Assigned anew in every convert call, so it is set before any price is formatted.
     */
    private DecimalFormat df;// 保留两位小数

    public ProductListAdapter(Context context, int layoutResId, List<ProductListEntity.GoodsListBean> data) {
        super(layoutResId, data);
        this.data = data;
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ProductListEntity.GoodsListBean item) {
        // A current price of 99 becomes "99.00" and is shown as "￥99.00"; 0.5 shows as "￥0.50".
        df = new DecimalFormat("0.00");
        RoundedImageView item_sale_img= helper.getView(R.id.item_sale_img);
        TextView item_sale_title= helper.getView(R.id.item_sale_title);
        TextView item_sale_current_price= helper.getView(R.id.item_sale_current_price);
        TextView item_sale_original_price= helper.getView(R.id.item_sale_original_price);
        TextView item_store_name= helper.getView(R.id.item_store_name);
        TextView item_sales_volume= helper.getView(R.id.item_sales_volume);


        Glide.with(context).load(item.getImg()).into(item_sale_img);
        item_sale_title.setText(item.getName());
        item_sale_current_price.setText("￥" + df.format(item.getCurrentPrice()));
        item_sale_original_price.setText("￥" + df.format(item.getOriginalPrice()));
        item_sale_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        item_store_name.setText(item.getStoreName());
        // A sale count of 120 shows as "销量：120".
        item_sales_volume.setText("销量："+item.getSaleCount());
    }
}

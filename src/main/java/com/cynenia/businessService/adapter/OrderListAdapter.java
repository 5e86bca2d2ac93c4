/*
 * Binds each ordered goods entry to a row showing its image, name, current price, struck-through
 * original price and quantity. getView inflates a row only when no recycled view is passed in. It
 * caches the row's child views in a ViewHolder stored as the view's tag, then rebinds every field
 * from the entry at that position. setList swaps the list that getCount, getItem and getView all
 * read from.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.OrderGoodsE;

import java.text.DecimalFormat;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    /**
     * Read directly by getCount, getItem and getView, so it must be non-null before the list view
     * asks for rows.
     */
    private List<OrderGoodsE.OrderBean.OrderGoodsListsBean> list;
    LayoutInflater inflater;
    Context context;
    /**
     * Pattern "0.00" keeps two decimals and a zero integer part: 12.3 prints "12.30", 0.5 prints
     * "0.50".
     */
    private DecimalFormat df;// 保留两位小数

    public OrderListAdapter(List<OrderGoodsE.OrderBean.OrderGoodsListsBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        df = new DecimalFormat("0.00");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row's layout params come from
            // the parent without adding the row to it here.
            convertView = inflater.inflate(R.layout.item_body_item, parent, false);
            holder = new ViewHolder();
            holder.item_goods_view = (ImageView) convertView.findViewById(R.id.item_goods_view);
            holder.item_goods_name = (TextView) convertView.findViewById(R.id.item_goods_name);
            holder.item_goods_price = (TextView) convertView.findViewById(R.id.item_goods_price);
            holder.item_goods_originalPrice = (TextView) convertView.findViewById(R.id.item_goods_originalPrice);
            holder.item_goods_number = (TextView) convertView.findViewById(R.id.item_goods_number);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its ViewHolder, so the findViewById lookups are
            // skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, because a recycled row still shows the previous entry's
        // values.
        Glide.with(context).load(list.get(position).getGoodsImg()).into(holder.item_goods_view);
        holder.item_goods_name.setText(list.get(position).getGoodsName());
        holder.item_goods_price.setText("￥" + df.format(list.get(position).getGoodsPrice()));
        holder.item_goods_originalPrice.setText("￥" + df.format(list.get(position).getOriginalPrice()));
        // A quantity of 3 shows as "x3".
        holder.item_goods_number.setText("x" + list.get(position).getGoodsNum());
        holder.item_goods_originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        return convertView;
    }

    /**
     * Only replaces the reference; the rows change once the adapter's notifyDataSetChanged runs.
     */
    public void setList(List<OrderGoodsE.OrderBean.OrderGoodsListsBean> list) {
        this.list = list;
    }

    class ViewHolder {
        private ImageView item_goods_view;
        private TextView item_goods_name;
        private TextView item_goods_price;
        private TextView item_goods_originalPrice;
        private TextView item_goods_number;
    }
}

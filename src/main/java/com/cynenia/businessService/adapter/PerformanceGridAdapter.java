/*
 * Supplies grid cells for the list of order entries held in orders. getView inflates the cell
 * layout when no recycled view is given and stores a ViewHolder with one image view and three text
 * views as the view's tag. A recycled view is returned as it is. getDatas hands back the same list
 * the adapter counts and indexes.
 */
package com.cynenia.businessService.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.OrderGoodsE;

import java.util.List;

public class PerformanceGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<OrderGoodsE.OrderBean> orders;

    public PerformanceGridAdapter(Context context, List<OrderGoodsE.OrderBean> orders) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup paremt) {
        if (convertView == null) {
            // Inflated with a null parent, so the cell's root layout params are not taken from the
            // grid.
            convertView = inflater.inflate(R.layout.item_performance_gridview, null);
            ViewHolder holder = new ViewHolder();
            holder.view = (ImageView) convertView.findViewById(R.id.item_performance_view);
            holder.name = (TextView) convertView.findViewById(R.id.item_performance_name);
            holder.price = (TextView) convertView.findViewById(R.id.item_performance_price);
            holder.number = (TextView) convertView.findViewById(R.id.item_performance_number);
            convertView.setTag(holder);
        } else {
            // Reads back the holder saved by setTag when the cell was first inflated.
            ViewHolder holder = (ViewHolder) convertView.getTag();

        }
        return convertView;
    }

    /**
     * Returns the live list, not a copy, so the caller's edits change what getCount and getItem
     * see.
     */
    public List<OrderGoodsE.OrderBean> getDatas() {
        return orders;
    }

    class ViewHolder {
        public ImageView view;
        public TextView name;
        public TextView price;
        public TextView number;
    }

}

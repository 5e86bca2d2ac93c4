/*
 * Binds each activity entry to a row, showing its title, a time range and its picture loaded by
 * Glide into a rounded image view.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.ActiveEntity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class EventsListAdapter extends BaseQuickAdapter<ActiveEntity.ActiveListBean, BaseViewHolder> {
    private Context context;

    public EventsListAdapter(Context context, int layoutResId, List<ActiveEntity.ActiveListBean> data) {
        super(layoutResId, data);
        this.context=context;

    }
    @Override
    protected void convert(BaseViewHolder helper, ActiveEntity.ActiveListBean item) {

        TextView tv_events_title=(TextView)helper.getView(R.id.tv_events_title);
        TextView tv_events_time=(TextView)helper.getView(R.id.tv_events_time);
        RoundedImageView item_events_img =(RoundedImageView)helper.getView(R.id.item_events_img);

        tv_events_title.setText(item.getTitle());
        // The start and end are joined around "至" after the "活动时间：" prefix. For example, start A
        // and end B give "活动时间：A至B".
        tv_events_time.setText("活动时间："+item.getStartTime()+"至"+item.getEndTime());
        Glide.with(context).load(item.getImg()).into(item_events_img);

    }
}

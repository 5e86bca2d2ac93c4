/*
 * Binds active-list entries to rows with a plain title and content that is parsed as HTML. The
 * context and data fields are kept alongside the base class's own list.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.StatisticsEntity;

import java.util.List;

public class StatisticsActivAdapter extends BaseQuickAdapter<StatisticsEntity.ActiveListBean, BaseViewHolder> {

    private List<StatisticsEntity.ActiveListBean> data;
    private Context context;

    public StatisticsActivAdapter(Context context, int layoutResId, List<StatisticsEntity.ActiveListBean> data) {
        super(layoutResId, data);
        this.data = data;
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, StatisticsEntity.ActiveListBean item) {
        TextView item_activ_title= helper.getView(R.id.item_activ_title);
        TextView item_activ_content= helper.getView(R.id.item_activ_content);


        item_activ_title.setText(item.getTitle());
        // Html.fromHtml turns markup such as bold tags into styled spans, so the content is shown
        // formatted rather than as raw tags.
        item_activ_content.setText(Html.fromHtml(item.getContent()));
    }
}

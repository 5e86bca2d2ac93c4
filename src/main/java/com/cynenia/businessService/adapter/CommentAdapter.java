/*
 * Binds each comment to a row. The avatar is loaded with Glide, and the name, time and content are
 * set as text. Attached pictures fill an ORGridView through a new CommentImageAdapter. When the
 * comment has no pictures, the grid's adapter is cleared so a recycled row drops the pictures it
 * showed before.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.CommentEntity;
import com.cynenia.businessService.view.ORGridView;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentEntity.CommentInfoBean, BaseViewHolder> {

    private Context context;
    private List<CommentEntity.CommentInfoBean> data;

    public CommentAdapter(Context context, int layoutResId, List<CommentEntity.CommentInfoBean> data) {

        super(layoutResId, data);
        this.data = data;
        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity.CommentInfoBean item) {

        ImageView item_com_view=(ImageView)helper.getView(R.id.item_com_view);
        TextView item_com_name=(TextView)helper.getView(R.id.item_com_name);
        TextView item_com_date=(TextView)helper.getView(R.id.item_com_date);
        TextView item_com_content=(TextView)helper.getView(R.id.item_com_content);
        ORGridView item_image  = (ORGridView)helper.getView(R.id.item_image);

        // The avatar loads only for a URL longer than one character. Otherwise the reused image
        // view shows the default one again.
        if(item.getUserImg() != null && item.getUserImg().length()>1){
            // Glide loads with the adapter's stored context, so that context must still be usable
            // when rows are bound.
            Glide.with(context).load(item.getUserImg()).into(item_com_view);
        } else {
            Glide.with(context).load(R.mipmap.ic_launcher).into(item_com_view);
        }
        item_com_name.setText(item.getUserName());
        item_com_date.setText(item.getTime());
        item_com_content.setText(item.getContent());
        List<String> listsBeans = item.getImgList();
        if (listsBeans != null && listsBeans.size() != 0) {
            // A fresh image adapter is created on every bind, over the comment's own picture list.
            CommentImageAdapter adapter = new CommentImageAdapter(listsBeans, context);
            item_image.setAdapter(adapter);
            // The grid is made non-enabled and non-clickable so it does not respond to touches as
            // a clickable item.
            item_image.setEnabled(false);
            item_image.setClickable(false);
            item_image.setPressed(false);
        } else {
            // a recycled row keeps the pictures of the comment it showed before
            item_image.setAdapter(null);
        }
    }
}

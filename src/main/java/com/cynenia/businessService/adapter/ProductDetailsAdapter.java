/*
 * Binds product comments to list rows: avatar, user name, time and text, plus a nested grid of the
 * comment's pictures. BaseQuickAdapter calls convert for each row it shows, and convert resets
 * every part of that row because rows are recycled. When pictures exist, the picture grid gets a
 * fresh CommentImageAdapter and is set not enabled, not clickable and not pressed.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.ProductDetailsEntity;
import com.cynenia.businessService.view.ORGridView;

import java.util.List;

public class ProductDetailsAdapter extends BaseQuickAdapter<ProductDetailsEntity.CommentListBean, BaseViewHolder> {

    private List<ProductDetailsEntity.CommentListBean> data;
    private Context context;

    public ProductDetailsAdapter(Context context, int layoutResId, List<ProductDetailsEntity.CommentListBean> data) {
        super(layoutResId, data);
        // Keeps the same list reference the base class was given.
        this.data = data;
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ProductDetailsEntity.CommentListBean item) {
        ImageView item_com_view= helper.getView(R.id.item_com_view);
        TextView item_com_name= helper.getView(R.id.item_com_name);
        TextView item_com_date= helper.getView(R.id.item_com_date);
        TextView item_com_content= helper.getView(R.id.item_com_content);
        ORGridView item_image= helper.getView(R.id.item_image);

        // The avatar is loaded only when the URL has more than one character. Otherwise the image
        // view shows the default one again.
        if(item.getUserImg()!=null&&item.getUserImg().length()>1){
            Glide.with(context).load(item.getUserImg()).into(item_com_view);
        }else {
            Glide.with(context).load(R.mipmap.ic_launcher).into(item_com_view);
        }

        item_com_name.setText(item.getUserName());
        item_com_date.setText(item.getTime());
        item_com_content.setText(item.getContent());
        // A null list and an empty list are handled the same way.
        List<String> listsBeans = item.getImgList();
        if (listsBeans == null || listsBeans.size() == 0){
            // clears the pictures a recycled row showed before
            item_image.setAdapter(null);
        }else {
            // A new adapter is built on every bind, from this comment's own URL list.
            CommentImageAdapter adapter = new CommentImageAdapter(listsBeans,context);
            item_image.setAdapter(adapter);
            // Turning off enabled, clickable and pressed keeps the grid from taking taps or
            // showing a pressed state.
            item_image.setEnabled(false);
            item_image.setClickable(false);
            item_image.setPressed(false);
        }


    }
}

/*
 * Lists FindDataListEntity items in the item_find layout. Binding is left to QuickAdapter's
 * convert, and the row's nested RecyclerView is looked up but given no data here.
 */
package com.cynenia.businessService.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.FindDataListEntity;
import com.cynenia.library.adapter.baseadapter.QuickAdapter;

import java.util.List;

public class FindAdapter extends QuickAdapter<FindDataListEntity> {


    public FindAdapter(List<FindDataListEntity> data) {
        // The layout is fixed to item_find, so callers only pass the data list.
        super(R.layout.item_find, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindDataListEntity item) {
        super.convert(helper, item);
        RecyclerView view = helper.getView(R.id.item_recy_findphoto);
    }
}

/*
 * Feeds a notice list to an AdapterView as an endless loop. The count is Integer.MAX_VALUE and
 * every position is wrapped with modulo, so scrolling never reaches an end. For example, with 3
 * notices position 7 maps to 7 % 3 = 1, the second notice. getItem and getItemId expect a
 * non-empty list, because a size of zero makes their modulo throw ArithmeticException.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.NoticeListEntity;

import java.util.List;

public class HomeNoticeListAdp extends BaseAdapter {

    private Context context;

    /**
     * Kept across getView calls, so it holds the last notice that was bound.
     */
    private NoticeListEntity notice;
    private List<NoticeListEntity> lists;

    public HomeNoticeListAdp(List<NoticeListEntity> lists, Context context) {
        this.lists = lists;
        this.context = context;

    }


    // 返回极大值，让公告列表循环滚动
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }
    @Override
    public Object getItem(int position) {
        return lists.get(position % lists.size());
    }
    @Override
    public long getItemId(int position) {
        return position % lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        com.cynenia.businessService.adapter.HomeNoticeListAdp.HolderView holderView = null;
        View view = convertView;
        // A new row is inflated only when there is no view to recycle, and its holder is stored as
        // the tag for later reuse.
        if (view == null) {
            holderView = new com.cynenia.businessService.adapter.HomeNoticeListAdp.HolderView();
            view = LayoutInflater.from(context).inflate(R.layout.item_miannotice, null);
            holderView.Notice = (TextView) view.findViewById(R.id.txt_headline);
            view.setTag(holderView);
        } else {
            holderView = (com.cynenia.businessService.adapter.HomeNoticeListAdp.HolderView) view.getTag();
        }
        // Guards the empty list. In that case notice keeps the last notice bound, or stays null
        // and the row is left blank.
        if(lists.size()!=0){
            notice = lists.get(position%lists.size());
        }
        if(notice != null){
            // Each title gets a bullet prefix.
            holderView.Notice.setText(" • "+notice.getTitle());
        }
        return view;
    }

    class HolderView {

        TextView Notice;

    }
}

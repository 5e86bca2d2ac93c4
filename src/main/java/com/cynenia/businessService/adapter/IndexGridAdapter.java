/*
 * Fills a grid of column entries. Each cell shows a name and an image and is sized to a square one
 * quarter of the screen width. A non-null image URL is handed to setImgViewUrl, and a null URL
 * shows the launcher icon. getDatas returns the list the adapter reads from, so changes made
 * through it show on the next refresh.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.ColumnViewEntity;
import com.cynenia.library.utils.network.utils.ScreenUtils;

import java.util.List;

public class IndexGridAdapter extends BaseAdapter
{

    private List<ColumnViewEntity> userLanMus;
    private Context context;
    private LayoutInflater inflater;

    public IndexGridAdapter(Context context, List<ColumnViewEntity> userLanMus)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.userLanMus = userLanMus;
    }

    @Override
    public int getCount()
    {
        return userLanMus.size();
    }

    @Override
    public Object getItem(int position)
    {
        return userLanMus.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paremt)
    {
        ViewHolder holder;
        // Each cell is inflated once, and its holder is cached in the tag for recycled views.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_index_gridview,
                    null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView
                    .findViewById(R.id.item_wf_txt);
            holder.image = (ImageView) convertView.findViewById(R.id.item_wf_img);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(userLanMus.get(position).getName());
        // The image is set in both branches so a recycled cell never keeps an earlier cell's
        // picture from this branch.
        if(userLanMus.get(position).getImageUrl()!=null)
        {
            setImgViewUrl(userLanMus.get(position).getImageUrl(), holder.image);
        }
        else {
            holder.image.setImageResource(R.mipmap.ic_launcher);
        }
        // 每个格子为屏幕宽度的四分之一
        int width = ScreenUtils.getScreenWidth(context)/4;
        // Height equals width, so cells are square. For example, a 1080-pixel-wide screen gives
        // 1080/4 = 270, so each cell is 270x270 pixels.
        int height = ScreenUtils.getScreenWidth(context)/4;
        // AbsListView.LayoutParams is used because the cell's parent is a list-type view.
        convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        return convertView;
    }

    /**
     * Returns the field itself rather than a copy.
     */
    public List<ColumnViewEntity> getDatas()
    {
        return userLanMus;
    }

     public void setImgViewUrl(String url,ImageView img)
     {
     }

    class ViewHolder
    {
        public TextView text;
        public ImageView image;

    }
}

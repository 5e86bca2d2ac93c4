/*
 * Shows a placeholder image and message, inflated from a shared layout, for lists with nothing to
 * display. Initial values come from the mEmptyView XML attributes, and the setters replace them
 * later.
 */
package com.cynenia.library.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynenia.library.R;

public class EmptyViewLayout extends LinearLayout {
    private TextView emptyText;
    private ImageView emptyImg;
    private int imgRes;
    private String emtpy_value;
    public EmptyViewLayout(Context context) {
        // Instances created in code pass null attributes, so the image resource falls back to 0
        // and the text to null.
        this(context, null);
    }
    public EmptyViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.public_empty_item, this);
        emptyText=(TextView) findViewById(R.id.empty_text);
        emptyImg=(ImageView) findViewById(R.id.empty_img);
        TypedArray typeArray = context.obtainStyledAttributes(attrs,
                R.styleable.mEmptyView);
        imgRes = typeArray.getResourceId(R.styleable.mEmptyView_img_res, 0);
        emtpy_value=typeArray.getString(R.styleable.mEmptyView_text_value);
        typeArray.recycle();
        emptyImg.setImageResource(imgRes);
        // A missing or empty text attribute keeps whatever text the inflated layout declares.
        if (!TextUtils.isEmpty(emtpy_value)) {
            emptyText.setText(emtpy_value);
        }
    }
    public void setEmptyValue(String value){
            emptyText.setText(value);
    }

    public void setEmptyImgRes(int resId) {
            emptyImg.setImageResource(resId);
    }

    /**
     * Sets text and image in one call, as notifyDataChange does with the two separate setters.
     */
    public void setEmptyAttr(String value,int resId) {
        emptyText.setText(value);
        emptyImg.setImageResource(resId);
    }
}

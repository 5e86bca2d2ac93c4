/*
 * Configures the shared title bar found under public_app_title_layout: a left arrow or text, a
 * centre title or two-option radio group, and right-side text and images. Each constructor looks
 * the bar's views up once, and every setter changes one of them and returns the builder so calls
 * can be chained. The builder keeps no state beyond those view references. Several builders over
 * the same screen therefore act on the same views, and the last setter called wins.
 */
package com.cynenia.library.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynenia.library.R;

/**
 * 标题栏的使用类
 *
 */
@SuppressWarnings("deprecation")
public class TitleBuilder {

    /**
     * Precondition: the screen must contain this id, as every lookup runs on the result.
     */
    public View titleView;
    private ImageView titlebarIvLeft;
    public TextView titlebarTvLeft;
    private ImageView titlebar_iv_right;
    private LinearLayout ll_radio;
    private LinearLayout ll_title_right;

    public TextView titlebarTv;
    public TextView titlebarTvRight;
    public ImageView img_right;
    private RelativeLayout rl_right;
    public ImageView img_two_right;
    private RadioGroup radioGroup;
    private RadioButton radioLeft;
    private RadioButton radioRight;

    private RadioButton radioButton1,radioButton2;

    /**
     * 收藏分享的状态
     */
    public interface OnSharAndCollectListener {
        public void onShar();

        public void onCollect();
    }

    /**
     * Receives clicks on the left and right radio buttons, as wired by setRadio and
     * setRadioClickListener.
     */
    public interface OnRadioChooseListener {
        public void onFirstRadioClick();

        public void onSecendRadioClick();

    }

    /**
     * Looks up every title-bar view inside the activity's content.
     */
    public TitleBuilder(Activity context) {

        titleView = context.findViewById(R.id.public_app_title_layout);
        titlebarIvLeft = (ImageView) titleView.findViewById(R.id.titlebar_iv_left);
        titlebarTvLeft = (TextView) titleView.findViewById(R.id.titlebar_tv_left);
        titlebar_iv_right = (ImageView) titleView.findViewById(R.id.titlebar_iv_right);
        ll_title_right = (LinearLayout) titleView.findViewById(R.id.ll_title_right);
        titlebarTv = (TextView) titleView.findViewById(R.id.titlebar_tv);
        titlebarTvRight = (TextView) titleView.findViewById(R.id.title_tv_right);
        img_right = (ImageView) titleView.findViewById(R.id.img_right);
        rl_right = (RelativeLayout) titleView.findViewById(R.id.rl_right);
        radioGroup = (RadioGroup) titleView.findViewById(R.id.public_radio_group);
        radioLeft = (RadioButton) titleView.findViewById(R.id.radio_left);
        radioRight = (RadioButton) titleView.findViewById(R.id.radio_right);

    }

    /**
     * Same lookups as the activity constructor, for a title bar inside the given view.
     */
    public TitleBuilder(View context) {

        titleView = context.findViewById(R.id.public_app_title_layout);
        titlebarIvLeft = (ImageView) titleView.findViewById(R.id.titlebar_iv_left);
        titlebarTvLeft = (TextView) titleView.findViewById(R.id.titlebar_tv_left);
        titlebar_iv_right = (ImageView) titleView.findViewById(R.id.titlebar_iv_right);
        ll_title_right = (LinearLayout) titleView.findViewById(R.id.ll_title_right);
        titlebarTv = (TextView) titleView.findViewById(R.id.titlebar_tv);
        titlebarTvRight = (TextView) titleView.findViewById(R.id.title_tv_right);
        img_right = (ImageView) titleView.findViewById(R.id.img_right);
        rl_right = (RelativeLayout) titleView.findViewById(R.id.rl_right);
        radioGroup = (RadioGroup) titleView.findViewById(R.id.public_radio_group);
        radioLeft = (RadioButton) titleView.findViewById(R.id.radio_left);
        radioRight = (RadioButton) titleView.findViewById(R.id.radio_right);

    }
    public TitleBuilder hideTile() {
        // Null-checked, so it also works after the two-argument View constructor.
        if(titleView!=null){
            titleView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Binds only the container and centre text, so this instance supports only hideTile and
     * setTitleText; false hides the whole bar.
     */
    public TitleBuilder(View context,boolean isVisible) {
        titleView = context.findViewById(R.id.public_app_title_layout);
        titlebarTv = (TextView) titleView.findViewById(R.id.titlebar_tv);
        if(!isVisible){
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题左边的文本内容
     *
     * @param text
     * @return
     */
    public TitleBuilder setTvLeftText(String text) {
        // Null or empty text hides the left text instead of showing an empty label.
        titlebarTvLeft.setVisibility(TextUtils.isEmpty(text) ? View.GONE
                : View.VISIBLE);
        titlebarTvLeft.setText(text);
        titlebarTvLeft.setSelected(true);
        return this;
    }

    /**
     * 设置标题文本内容
     *
     * @param text
     * @return
     */
    public TitleBuilder setTitleText(String text) {
        // Empty text hides the centre title, e.g. setTitleText("") leaves only the side controls.
        titlebarTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE
                : View.VISIBLE);
        titlebarTv.setText(text);
        titlebarTv.setSelected(true);
        return this;
    }
    public TitleBuilder setLeftImage() {

        // Only shows the left arrow; its image and click handler come from setLeftImage(int) and
        // the listener setters.
        titlebarIvLeft.setVisibility(View.VISIBLE);
        return this;
    }
    public TitleBuilder setRightImage() {

        // Shows the image inside the right text group, not the separate rl_right area used by the
        // other overloads.
        titlebar_iv_right.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setRightImage(boolean is) {

        // Shows or hides the separate right image area as a whole.
        rl_right.setVisibility(is? View.VISIBLE:View.GONE);
        return this;
    }


    public TitleBuilder setRightImage(int res) {

        // Shows the right image area and puts the given drawable in its inner image.
        rl_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(res);
        return this;
    }
    public TitleBuilder setRightImageClick(View.OnClickListener listener) {

        // Same effect as setRightOnClickListener: the whole right image area becomes visible and
        // clickable.
        rl_right. setVisibility(View.VISIBLE);
        rl_right. setOnClickListener(listener);
        return this;
    }

    public TitleBuilder setLeftImage(int res) {
        // Changes only the drawable; setLeftImage() or setLeftOnClickListener makes it visible.
        titlebarIvLeft.setImageResource(res);
        return this;
    }

    public TitleBuilder setLeftImageClick(View.OnClickListener listener) {
        // Sets the handler without changing visibility.
        titlebarIvLeft.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置标题左边图片的监听
     *
     * @param listener
     * @return
     */
    public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
        // Also makes the arrow visible, so setLeftImage() is not needed first.
        titlebarIvLeft.setVisibility(View.VISIBLE);
        titlebarIvLeft.setOnClickListener(listener);
        return this;
    }




    /**
     * 设置标题右边的文本内容
     *
     * @param text
     * @return
     */
    public TitleBuilder setRightText(String text) {
        // Hidden when null or empty, so an empty string removes the right text.
        titlebarTvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE
                : View.VISIBLE);
        titlebarTvRight.setText(text);
        return this;
    }

    /**
     * 设置标题右边图片的显示以及监听
     *
     * @param listener
     * @return
     */
    public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
        rl_right.setVisibility(View.VISIBLE);
        rl_right. setOnClickListener(listener);
        return this;
    }

    /**
     * 设置标题右边文本或者图片的监听,主要两者都有的时候使用
     *
     * @param listener
     * @return
     */
    public TitleBuilder setRightClickListener(View.OnClickListener listener) {
        // Listens on the container holding the right text and image, so one handler covers both.
        ll_title_right.setVisibility(View.VISIBLE);
        ll_title_right.setOnClickListener(listener);
        return this;
    }


    public TitleBuilder setRadioClickListener(final OnRadioChooseListener listener) {
        // Unlike setRadio, the centre title stays visible and the labels are unchanged; a null
        // listener makes both buttons do nothing.
        radioGroup.setVisibility(View.VISIBLE);
        radioLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onFirstRadioClick();
                }
            }
        });
        radioRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onSecendRadioClick();
                }
            }
        });



        return this;
    }

    /**
     * 设置标题中间的radio
     *
     * @param l
     * @return
     */
    public TitleBuilder setRadio(String leftRes, String rightRes, final OnRadioChooseListener l) {
        // Does nothing when the layout has no radio group; l must not be null, as both click
        // handlers call it directly.
        if (radioGroup != null) {
            // The radio group takes the centre title's place.
            titlebarTv.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
            radioLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onFirstRadioClick();
                }
            });
            radioRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onSecendRadioClick();

                }
            });
            radioLeft.setText(leftRes);
            radioRight.setText(rightRes);
        }
        return this;
    }

}

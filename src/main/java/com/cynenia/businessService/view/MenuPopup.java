/*
 * Shows a small menu popup, anchored to a TextView, that filters order lists either by everything
 * or by a date range. Opening it stores the anchor. The first item posts an all-orders refresh
 * through EventBus and relabels the anchor. The second item opens a start-date picker whose
 * confirm button opens an end-date picker. Only confirming the end date posts the range event,
 * using the start date kept from the first picker, and writes both dates into the anchor. The
 * shared flag Constants.ISREFRESHBYTIME is set to match whichever event was last posted.
 */
package com.cynenia.businessService.view;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cynenia.businessService.R;
import com.cynenia.businessService.entity.EventBusOrder;
import com.cynenia.library.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class MenuPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * The anchor TextView, stored by showPopupWindow(View). onClick and the end-date callback
     * write the chosen filter into it, so the popup must be shown through that method before any
     * item is clicked.
     */
    private TextView tx1;

    public MenuPopup(Activity context) {
        super(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // This popup is the click listener for both menu items, and onClick tells them apart by
        // view id.
        findViewById(R.id.tx_1).setOnClickListener(this);
        findViewById(R.id.tx_2).setOnClickListener(this);
        setAlignBackground(false);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // Scales both axes from 0 to 1 around a pivot at 100% of the width and 0% of the height,
        // so the menu grows out of its top-right corner while it fades in.
        set.addAnimation(getScaleAnimation(0F, 1F, 0F, 1F, Animation.RELATIVE_TO_SELF, 1F, Animation.RELATIVE_TO_SELF, 0F));
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // This mirrors the show animation: it shrinks toward the same top-right pivot while fading
        // out.
        set.addAnimation(getScaleAnimation(1F, 0F, 1F, 0F, Animation.RELATIVE_TO_SELF, 1F, Animation.RELATIVE_TO_SELF, 0F));
        set.addAnimation(getDefaultAlphaAnimation(false));
        return set;
    }

    @Override
    public void showPopupWindow(View v) {
        // The cast requires the anchor to be a TextView, or a ClassCastException is thrown here.
        tx1 = (TextView)v;
        // Shifts the popup left by its own width less half the anchor width. For example, a 300 px
        // popup on a 100 px anchor gets an X offset of -(300 - 50) = -250. The Y offset pulls it
        // up by half the anchor height.
        setOffsetX(-(getWidth() -  v.getWidth() / 2));
        setOffsetY(-v.getHeight() / 2);
        super.showPopupWindow(v);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_menu);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two menu items fall through and are ignored.
        switch (v.getId()) {
            case R.id.tx_1:
                onAllChosen();
                tx1.setText("全部");
                dismiss();
                break;
            case R.id.tx_2:
                // The picker is its own view, so dismissing the popup right after opening it
                // leaves the picker on screen.
                showStartTime();
                dismiss();
                break;
        }
    }

    /**
     * "全部" was chosen: the order lists reload without a range.
     */
    protected void onAllChosen() {
        // The flag stays in step with the posted event: false for "all" here, true once a
        // range is picked. It is cleared first, since the lists' reload reads it.
        Constants.ISREFRESHBYTIME = false;
        EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_ORDER_DATA));
    }

    /**
     * A start and an end date (yyyy-MM-dd) were picked: the order lists reload for that range.
     */
    protected void onRangeChosen(String starTime, String endTime) {
        // The event carries both dates as yyyy-MM-dd strings from getTimeByYear.
        EventBusOrder eventBusOrder = new EventBusOrder(Constants.REFRESH_ORDER_DATA_BY_YEAR);
        eventBusOrder.setStartTime(starTime);
        eventBusOrder.setEndTime(endTime);
        EventBus.getDefault().post(eventBusOrder);
        Constants.ISREFRESHBYTIME = true;
    }

    /**
     * One field holds whichever picker was built last. The button listeners read it when clicked,
     * so showEndTime replacing it makes the end picker's buttons act on the end picker.
     */
    private TimePickerView csTime;
    private void showStartTime(){
        csTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // This only records the start date; nothing is posted until an end date is
                // confirmed.
                starTime = getTimeByYear(date);
            }
        })
                .setLayoutRes(R.layout.pickerview_starttime, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires the OnTimeSelectListener above with the wheel's
                                // date, so starTime is set before showEndTime builds the second
                                // picker.
                                csTime.returnData();
                                csTime.dismiss();
                                showEndTime();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling posts nothing and leaves the anchor text and any
                                // earlier starTime as they were.
                                csTime.dismiss();
                            }
                        });

                    }
                })
                .setContentTextSize(18)
                .setTitleText("开始时间")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(-14373475)
                .build();

        csTime.show();
    }

    /**
     * These fields are kept across openings; starTime is only overwritten when a start date is
     * confirmed.
     */
    private String starTime;
    private String endTime;

    private void showEndTime(){
        csTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The anchor then shows start and end joined by "-", both in yyyy-MM-dd form.
                endTime = getTimeByYear(date);
                onRangeChosen(starTime, endTime);
                tx1.setText(starTime+"-"+endTime);
            }
        })
                .setLayoutRes(R.layout.pickerview_endtime, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                csTime.returnData();
                                csTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling the end picker ends the flow without posting an
                                // event, even though a start date was already recorded.
                                csTime.dismiss();
                            }
                        });

                    }
                })
                .setContentTextSize(18)
                .setTitleText("结束时间")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(-14373475)
                .build();

        csTime.show();
    }

    /**
     * Formats with the device's default time zone and locale; only the day part survives, so the
     * time of day in the Date is dropped.
     */
    private String getTimeByYear(Date date){
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(date);
        return time;
    }
}

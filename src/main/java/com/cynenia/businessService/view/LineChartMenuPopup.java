package com.cynenia.businessService.view;

import android.app.Activity;

import com.cynenia.businessService.entity.EventBusOrder;
import com.cynenia.library.utils.Constants;

import org.greenrobot.eventbus.EventBus;

/**
 * The turnover chart's menu: MenuPopup's choices ("全部" or a date range), posted as event "5"
 * for the chart instead of the order lists' events.
 */
public class LineChartMenuPopup extends MenuPopup {

    public LineChartMenuPopup(Activity context) {
        super(context);
    }

    @Override
    protected void onAllChosen() {
        Constants.ISFINDBYTIME = false;
        EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_SUMMARY_DATA_BY_TIME));
    }

    @Override
    protected void onRangeChosen(String starTime, String endTime) {
        Constants.ISFINDBYTIME = true;
        EventBusOrder eventBusOrder = new EventBusOrder(Constants.REFRESH_SUMMARY_DATA_BY_TIME);
        eventBusOrder.setStartTime(starTime);
        eventBusOrder.setEndTime(endTime);
        EventBus.getDefault().post(eventBusOrder);
    }
}

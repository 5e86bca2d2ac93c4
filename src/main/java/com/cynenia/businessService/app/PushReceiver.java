/*
 * Handles the push SDK's custom-message broadcast. It reads the message text, logs it, and parses
 * it as JSON into a ReceivedOrderBean. The bean goes to NotificationUtil only when its type equals
 * one of the two constants. Other broadcasts, empty messages and other types produce nothing.
 */
package com.cynenia.businessService.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.cynenia.businessService.bean.ReceivedOrderBean;
import com.cynenia.businessService.utils.file.NotificationUtil;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.MyLog;

/**
 * Takes the push service's custom messages ({"type","title","content"}: "2" a new order, "1011" a
 * new version) and shows them as notifications.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other push broadcasts can arrive here too; only custom messages carry the JSON read
        // below.
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        // Logged before the empty check, so a missing message is logged as "null".
        MyLog.e("PushReceiver", "" + message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ReceivedOrderBean receivedOrderBean = JsonBinder.paseJsonToObj(message, ReceivedOrderBean.class);
        if (Constants.TYPE_ORDER.equals(receivedOrderBean.getType()) || Constants.TYPE_UPDATE.equals(receivedOrderBean.getType())) {
            NotificationUtil.showNotification(context, receivedOrderBean);
        }
    }
}

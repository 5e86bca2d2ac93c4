/*
 * Shows system notifications for incoming order messages, plus a progress notification driven by a
 * timer. The two message methods build the same notification from a ReceivedOrderBean's title and
 * content and differ only in whether a sound is set. The bean's type decides whether a tap opens
 * HomeActivity and whether a refresh event goes out on the default EventBus. Messages post under
 * id 0 and the progress notification under id 2, so each new message replaces the previous one
 * instead of stacking.
 */
package com.cynenia.businessService.utils.file;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cynenia.businessService.HomeActivity;
import com.cynenia.businessService.R;
import com.cynenia.businessService.bean.ReceivedOrderBean;
import com.cynenia.businessService.entity.EventBusOrder;
import com.cynenia.library.utils.Constants;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class NotificationUtil {

    public static void showNotification(Context context, ReceivedOrderBean receivedOrderBean) {
        //创建通知管理者
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = null;
        // Type "2" also posts EventBusOrder("3") as soon as this runs. Types other than "2" and
        // "1011" leave the intent null, so the notification opens nothing.
        if (Constants.TYPE_ORDER.equals(receivedOrderBean.getType())) {
            intent = new Intent(context, HomeActivity.class);
            EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_MESSAGE));
        } else if (Constants.TYPE_UPDATE.equals(receivedOrderBean.getType())) {
            intent = new Intent(context, HomeActivity.class);
            intent.putExtra("type", 1);
        }

        // Points at the raw resource named order; the package name is written into the URI, so it
        // resolves only while it matches the installed package.
        Uri uri = Uri.parse("android.resource://com.cynenia.businessService/raw/order");

        //创建通知
        Notification notification = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_icon))
                .setSmallIcon(R.mipmap.logo_icon)
                .setTicker(receivedOrderBean.getTitle())
                .setContentTitle(receivedOrderBean.getTitle())
                .setContentText(receivedOrderBean.getContent())
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                //点击后自动取消
                .setAutoCancel(true)
                .setOngoing(false)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSound(uri)
                .setContentIntent(intent == null ? null : PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .build();
        //利用管理者管理通知
        manager.notify(0, notification);
    }

    /**
     * Same type handling, EventBus post and tap target as showNotification, but no sound is set on
     * the builder.
     */
    public static void showSilentNotification(Context context, ReceivedOrderBean receivedOrderBean) {
        //创建通知管理者
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = null;
        if (Constants.TYPE_ORDER.equals(receivedOrderBean.getType())) {
            intent = new Intent(context, HomeActivity.class);
            // The refresh event goes out before the notification is built, so subscribers receive
            // it even if building or posting fails.
            EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_MESSAGE));
        } else if (Constants.TYPE_UPDATE.equals(receivedOrderBean.getType())) {
            intent = new Intent(context, HomeActivity.class);
            intent.putExtra("type", 1);
        }

        //创建通知
        Notification notification = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_icon))
                .setSmallIcon(R.mipmap.logo_icon)
                .setTicker(receivedOrderBean.getTitle())
                .setContentTitle(receivedOrderBean.getTitle())
                .setContentText(receivedOrderBean.getContent())
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                //点击后自动取消
                .setAutoCancel(true)
                .setOngoing(false)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(intent == null ? null : PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .build();
        //利用管理者管理通知
        manager.notify(0, notification);
    }

    /**
     * 显示带进度条的通知
     */
    public static void showNotificationProgress(Context context) {
        //创建通知管理者
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Final so the timer task can update and rebuild this same builder on every step.
        final NotificationCompat.Builder builderProgress = new NotificationCompat.Builder(context);
        builderProgress.setContentTitle("下载中");
        builderProgress.setSmallIcon(R.mipmap.ic_launcher);
        builderProgress.setTicker("进度条通知");
        // Maximum 100, starting at 0; false keeps the bar determinate.
        builderProgress.setProgress(100, 0, false);
        Notification notification = builderProgress.build();
        //利用管理者管理通知
        manager.notify(2, notification);

        Timer timer = new Timer();
        // Delay 0 and no period, so the task runs once on the timer's background thread and the
        // whole loop lives inside that single run.
        timer.schedule(new TimerTask() {
            private int progress = 0;
            @Override
            public void run() {
                Log.i("progress", "" + progress);
                // progress is raised before each 100 ms sleep, so the loop runs 101 times, about
                // ten seconds in all, reposting under id 2 each time.
                while (progress <= 100) {
                    progress++;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    builderProgress.setProgress(100, progress, false);
                    manager.notify(2, builderProgress.build());
                }
                // After the loop, cancels the task and then removes the id 2 notification.
                this.cancel();
                manager.cancel(2);
            }
        }, 0);
    }

    public static void shwoNotify(Context context) {
    }

    public static void showFullScreen(Context context) {
    }
}

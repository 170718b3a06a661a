/*
 * Shows one status-bar notification with a custom layout that holds the app icon and the given
 * text; tapping it opens ADActivity. The manager is fetched once in the constructor, and each
 * showNotification call builds a fresh Notification and posts it under id 0.
 */
package com.norneria.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.norneria.ADActivity;
import com.norneria.R;
import com.norneria.model.ReminderInfo;

public final class NotificationHelper {

    private Context context;
    @SuppressWarnings("deprecation")
    private Notification notification;
    private NotificationManager notificationManager;
    private ReminderInfo payload;

    public NotificationHelper(Context context, ReminderInfo payload) {
        this.context = context;
        notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        this.payload = payload;
    }

    @SuppressWarnings("deprecation")
    public final void showNotification(String text) {
        notification = new Notification(R.drawable.icon, text, System.currentTimeMillis());
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Zero delay, then a 100 ms vibration.
        notification.vibrate = new long[] { 0, 100 };
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        //构建一个RemoteViews对象，用来显示自定义的notificaion样式(layout/notifcationview.xml)
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notifcationview);
        contentView.setImageViewResource(R.id.image,R.drawable.icon);
        contentView.setTextViewText(R.id.text,text);
        notification.contentView = contentView;
        //点击时的intent
        Intent notificationIntent = new Intent(context,ADActivity.class);
        notification.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        // The fixed id 0 means each call replaces the notification already shown instead of adding
        // another.
        notificationManager.notify(0, notification);
    }

}

package com.sollerix.listening.utils.xmly;

import android.app.Notification;
import android.content.Context;

import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;

/**
 * 播放器通知栏: the notification the player shows while it plays (tap opens the given activity),
 * made by the audio SDK's XmNotificationCreater. It is handed to MyXmPlayerManager.init(id, notification).
 */
public class MyXmNotificationCreater {
    private static MyXmNotificationCreater instance;

    private final Context mContext;

    private MyXmNotificationCreater(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MyXmNotificationCreater getInstanse(Context context) {
        if (instance == null) {
            instance = new MyXmNotificationCreater(context);
        }
        return instance;
    }

    public Notification initNotification(Context context, Class<?> activityClass) {
        return XmNotificationCreater.getInstanse(mContext).initNotification(context, activityClass);
    }
}

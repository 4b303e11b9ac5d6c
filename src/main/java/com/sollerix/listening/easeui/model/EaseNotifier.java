/*
 * Turns an incoming chat message into a system notification plus an alert: notify builds and posts
 * the notification, then calls vibrateAndPlayTone, which can also be called on its own. Both
 * methods are synchronized on the notifier and share lastToneTime, so alerts from either path are
 * throttled together. Only the application context is kept, so the notifier does not hold on to an
 * activity.
 */
package com.sollerix.listening.easeui.model;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.sollerix.listening.R;
import com.sollerix.listening.easeui.utils.EaseCommonUtils;
import com.sollerix.listening.utils.LogUtil;

/**
 * 新消息提醒：应用在后台时发系统通知，并振动、播放提示音。
 */
public class EaseNotifier {

    private static final String CHANNEL_ID = "chat_message";
    /**
     * Every notification is posted under this one id, so a new message replaces the previous
     * notification instead of stacking; the same id serves as the PendingIntent request code.
     */
    private static final int NOTIFY_ID = 341;
    /** 两次提醒之间至少间隔的毫秒数 */
    private static final long MIN_TONE_INTERVAL = 1000;

    private final Context appContext;
    private final NotificationManager notificationManager;
    /**
     * Time of the last alert in epoch milliseconds; it starts at 0, so the first call always
     * alerts.
     */
    private long lastToneTime;

    public EaseNotifier(Context context) {
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating a channel whose id already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 为收到的消息发一条系统通知（点击打开应用），再振动并播放提示音。
     */
    public synchronized void notify(EMMessage message) {
        String nick = message.getStringAttribute("ChatUserNick", "");
        String title = TextUtils.isEmpty(nick) ? appContext.getString(R.string.app_name) : nick;
        String content = EaseCommonUtils.getMessageDigest(message, appContext);
        LogUtil.e("聊天----------通知---------" + title + "：" + content);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(title + "：" + content)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launch != null) {
            // FLAG_IMMUTABLE is added from M on, because newer Android versions require a
            // PendingIntent to declare its mutability.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, launch, flags));
        }
        notificationManager.notify(NOTIFY_ID, builder.build());
        vibrateAndPlayTone(message);
    }

    /**
     * 振动并播放系统通知音；一秒内的多次提醒只响一次。message可为null（如群组邀请）。
     */
    public synchronized void vibrateAndPlayTone(EMMessage message) {
        long now = System.currentTimeMillis();
        // With lastToneTime at 10,000, a call at 10,600 returns (600 < 1000), while a call at
        // 11,000 alerts and becomes the new lastToneTime.
        if (now - lastToneTime < MIN_TONE_INTERVAL) {
            return;
        }
        lastToneTime = now;
        if (appContext.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // The pattern waits 0 ms, vibrates 180, pauses 80 and vibrates 120; -1 plays it
                // once without repeating.
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            }
        }
        // The default sound URI can be null, and then only the vibration happens; a tone that is
        // already playing is not restarted.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = uri == null ? null : RingtoneManager.getRingtone(appContext, uri);
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }
}

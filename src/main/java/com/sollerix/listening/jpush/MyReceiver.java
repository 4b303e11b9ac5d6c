/*
 * Receives JPush broadcasts and branches on the intent action, logging registration ids, custom
 * messages, notification ids, opens, rich-push callbacks and connection changes. A received
 * notification also calls NotifyManager.updateObserver, so every registered NotifyAlter is told to
 * refresh, and custom messages are handed with the extras to processCustomMessage. printBundle
 * builds the log text from all extras. Any exception is caught and logged, so a bad broadcast does
 * not escape onReceive.
 */
package com.sollerix.listening.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sollerix.listening.utils.LogUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras can return null, and printBundle would then throw NullPointerException; the
        // outer catch logs it instead.
        try {
            Bundle bundle = intent.getExtras();
            LogUtil.e("极光推送-----------------[MyReceiver]" + "onReceive-" + intent.getAction() + ", extras: " + printBundle(bundle));

            // A switch on a null String throws NullPointerException, so a null action is logged
            // and returned early.
            if (intent.getAction() == null) {
                LogUtil.e("极光推送-----------------[MyReceiver]Unhandled intent - " + intent.getAction());
                return;
            }

            switch (intent.getAction()) {
                case "cn.jpush.android.intent.REGISTRATION":
                    String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                    LogUtil.e("极光推送-----------------[MyReceiver] 接收Registration Id : " + regId);
                    break;
                case "cn.jpush.android.intent.MESSAGE_RECEIVED":
                    LogUtil.e("极光推送-----------------[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                    processCustomMessage(context, bundle);
                    break;
                case "cn.jpush.android.intent.NOTIFICATION_RECEIVED":
                    LogUtil.e("极光推送-----------------[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                    //通知更新
                    NotifyManager.updateObserver();
                    break;
                case "cn.jpush.android.intent.NOTIFICATION_OPENED":
                    LogUtil.e("极光推送-----------------[MyReceiver] 用户点击打开了通知: ");
                    break;
                case "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK":
                    LogUtil.e("极光推送-----------------" + "用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
                    break;
                case "cn.jpush.android.intent.CONNECTION":
                    // Defaults to false when the extra is absent, so a missing flag is logged as
                    // disconnected.
                    boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                    LogUtil.e("极光推送-----------------[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.e("极光推送-----------------[MyReceiver]出错：" + e.toString());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Appends one newline-prefixed line per extra, so an empty bundle yields an empty string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and connection flag use typed getters, and all other keys fall
            // through to the generic get.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds no line, only an info log.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON key becomes its own line under the outer key; for
                    // example EXTRA {"a":1,"b":"x"} yields [a - 1] and [b - x], in iterator order.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON drops only this key's lines, and lines already appended stay.
                    LogUtil.e("极光推送-----------------Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}

/*
 * Reports two login-state events to analytics through MobclickAgent. Each one bundles the event id
 * and name, the caller's message, the stored user id and nickname, and the current time into a
 * JSON string that is sent with the event.
 */
package com.sollerix.listening.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgentUtil {
    /**
     * 友盟埋点
     * 登录超时或已在其他设备登录
     *
     * @param message 错误信息描述
     */
    public static void report1038(String message, Context context) {
        Map<String, String> data = new HashMap<>();
        data.put("event_id", "1038");
        data.put("event_name", "登录超时或已在其他设备登录");
        data.put("message", message);
        // Prepending an empty string turns the stored int id into text, since the map holds only
        // strings.
        data.put("user_id", "" + SPUtils.getInstance().getInt("user_id"));
        data.put("user_name", SPUtils.getInstance().getString("ChatUserNick"));
        data.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
        // The event id is passed both as the onEvent key and inside the JSON payload.
        MobclickAgent.onEvent(context, "1038", JsonUtil.toJsonString(data));
    }

    /**
     * 友盟埋点
     * 登录失效
     *
     * @param message 错误信息描述
     */
    public static void report1039(String message, Context context) {
        Map<String, String> data = new HashMap<>();
        data.put("event_id", "1039");
        data.put("event_name", "登录失效");
        data.put("message", message);
        data.put("user_id", "" + SPUtils.getInstance().getInt("user_id"));
        data.put("user_name", SPUtils.getInstance().getString("ChatUserNick"));
        data.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
        MobclickAgent.onEvent(context, "1039", JsonUtil.toJsonString(data));
    }
}

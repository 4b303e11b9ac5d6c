package com.sollerix.listening.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads a value from the chat preferences file; the type of the default picks how it is read
 * (String, Integer, Boolean, Float or Long).
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }
}

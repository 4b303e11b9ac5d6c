/*
 * Each check is worked out anew on every call, with no caching: MIUI through a system property
 * lookup, Flyme through the build display string.
 */
package com.sollerix.listening.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Which vendor system the phone runs: MIUI sets "ro.miui.ui.version.name", Flyme names itself in
 * Build.DISPLAY.
 */
public class OSUtil {

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is not part of the public SDK, so it is reached by reflection; any
            // failure returns null, which isMIUI treats as not MIUI.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}

package com.sollerix.listening.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Status bar text colour. "Light mode" means dark text on a light bar. type picks the vendor way
 * that is tried first (1 MIUI, 2 Flyme); the standard Android flag (API 23+) is always set too,
 * which is what MIUI 9+ and every other system read.
 */
public class StatusBarUtils {

    public static void StatusBarLightMode(Activity activity, int type) {
        StatusBarLightModeSelect(activity, type, true);
    }

    /**
     * dark true: dark text (light bar); false: light text (dark bar).
     */
    public static void StatusBarLightModeSelect(Activity activity, int type, boolean dark) {
        if (type == 1) {
            setMIUIStatusBarTextMode(activity.getWindow(), dark);
        } else if (type == 2) {
            setFlymeStatusBarTextMode(activity.getWindow(), dark);
        } else {
            setAndroidTextMode(activity.getWindow(), dark);
        }
    }

    public static void MIUISetStatusBarLightMode(Activity activity, boolean dark) {
        setMIUIStatusBarTextMode(activity.getWindow(), dark);
    }

    public static void setStatusBarTextColorDark(Activity activity) {
        setAndroidTextMode(activity.getWindow(), true);
    }

    public static void setStatusBarTextColorLight(Activity activity) {
        setAndroidTextMode(activity.getWindow(), false);
    }

    /**
     * MIUI's own switch (Window.setExtraFlags with EXTRA_FLAG_STATUS_BAR_DARK_MODE), then the
     * standard flag.
     */
    public static void setMIUIStatusBarTextMode(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            // not MIUI
        }
        setAndroidTextMode(window, dark);
    }

    /**
     * Flyme's own switch (the MEIZU_FLAG_DARK_STATUS_BAR_ICON bit of meizuFlags), then the
     * standard flag.
     */
    public static void setFlymeStatusBarTextMode(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            window.setAttributes(lp);
        } catch (Exception e) {
            // not Flyme
        }
        setAndroidTextMode(window, dark);
    }

    private static void setAndroidTextMode(Window window, boolean dark) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}

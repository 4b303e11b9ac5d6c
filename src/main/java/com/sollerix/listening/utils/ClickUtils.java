/*
 * Debounces clicks across the app with a single static timestamp that every caller shares.
 */
package com.sollerix.listening.utils;

public class ClickUtils {
    //避免快速点击
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        LogUtil.e("按钮点击------------------time:" + time + "--上一次点击时间:" + lastClickTime);
        long timeD = time - lastClickTime;
        // A rejected click does not update lastClickTime, so taps at 1000, 1400 and 1700 ms return
        // false, true and false.
        if (timeD < 600) {

            return true;
        }
        lastClickTime = time;
        return false;
    }
}

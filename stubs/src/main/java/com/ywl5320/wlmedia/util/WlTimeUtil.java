// Stand-in for the WlMedia player SDK: formats seconds as mm:ss, or HH:mm:ss from one hour on.
package com.ywl5320.wlmedia.util;

import java.util.Locale;

public class WlTimeUtil {

    public static String secdsToDateFormat(int secds) {
        int seconds = Math.max(secds, 0);
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}

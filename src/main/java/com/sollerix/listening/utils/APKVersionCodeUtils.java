package com.sollerix.listening.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version name from the PackageManager, e.g. "1.2.3"; "" when unknown.
 */
public class APKVersionCodeUtils {

    public static String getVerName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Compares version names part by part as numbers, e.g. "1.10" is newer than "1.9.1" and
     * "1.1" newer than "1.0.0"; a part's non-digit suffix is ignored. Positive when a is newer.
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = versionPart(x, i), q = versionPart(y, i);
            int c = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (c != 0) return c;
        }
        return 0;
    }

    private static String versionPart(String[] parts, int i) {
        if (i >= parts.length) return "";
        return parts[i].replaceAll("^(\\d*).*$", "$1").replaceFirst("^0+", "");
    }
}

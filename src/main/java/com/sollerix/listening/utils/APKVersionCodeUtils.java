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
}

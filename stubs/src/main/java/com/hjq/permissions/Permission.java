/*
 * Replacement for the XXPermissions library (com.hjq.permissions): names of the dangerous
 * permissions the app asks for.
 */
package com.hjq.permissions;

public final class Permission {
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    private Permission() {
    }
}

/*
 * Replacement for the XXPermissions library (com.hjq.permissions): hears the outcome of a
 * permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** The permissions held; all is true when every requested one is held. */
    void hasPermission(List<String> granted, boolean all);

    /** The permissions refused; quick is true when one of them is refused for good (Android will not ask again). */
    void noPermission(List<String> denied, boolean quick);
}

/*
 * Keeps a static list of NotifyAlter observers shared across the process. addObserver skips an
 * entry already present by equals, and updateObserver, called from MyReceiver when a notification
 * arrives, calls notifyData on each one in registration order.
 */
package com.sollerix.listening.jpush;

import java.util.ArrayList;
import java.util.List;

public class NotifyManager {

    private static List<NotifyAlter> notifyAlterList = new ArrayList<>();

    public static void addObserver(NotifyAlter notifyAlter) {
        if (notifyAlterList.contains(notifyAlter)) {
        } else {
            notifyAlterList.add(notifyAlter);
        }
    }

    public static void removeObserver(NotifyAlter notifyAlter) {
        if (notifyAlterList.contains(notifyAlter)) {
            notifyAlterList.remove(notifyAlter);
        }
    }

    /**
     * Package-private, so only code in this package, such as MyReceiver, can trigger the fan-out.
     */
    static void updateObserver() {
        for (int i = 0; i < notifyAlterList.size(); i++) {
            notifyAlterList.get(i).notifyData();
        }
    }
}

// Stand-in for the Umeng visual-tracking SDK: its error monitor, which logs (android.util.Log).
package com.umeng.vt.facade;

import android.content.Context;
import android.util.Log;

public class EventFacade {

    public static void monitor(Context context, String eventId, String page, String errorType, Throwable error) {
        Log.e("EventFacade", errorType + " page=" + page, error);
    }
}

// Stand-in for the Umeng visual-tracking SDK: holds the event bindings per page and logs when a page's bindings
// are attached or removed.
package com.umeng.vt.vismode.event;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d {

    private static final String TAG = "Binding";
    private final Map<String, List<f>> bindings = new HashMap<>();

    public synchronized void a(Map<String, List<f>> newBindings) {
        bindings.putAll(newBindings);
    }

    /** Whether bindings are held for the page with this class name. */
    public synchronized boolean a(String activityName) {
        return bindings.containsKey(activityName);
    }

    /** Drops every held binding. */
    public synchronized void a() {
        bindings.clear();
    }

    public synchronized void a(Activity activity) {
        List<f> list = bindings.get(activity.getClass().getCanonicalName());
        Log.i(TAG, "attach " + activity.getClass().getName() + ": " + (list == null ? 0 : list.size()) + " bindings");
    }

    public synchronized void b(Activity activity) {
        Log.i(TAG, "remove bindings of " + activity.getClass().getName());
    }
}

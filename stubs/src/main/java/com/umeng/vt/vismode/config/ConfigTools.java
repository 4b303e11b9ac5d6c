// Stand-in for the Umeng visual-tracking SDK: event-binding config. There is no config service here, so no page
// has a config, and a download finishes at once with nothing.
package com.umeng.vt.vismode.config;

import android.util.Log;

import org.json.JSONObject;

public class ConfigTools {

    private static final String TAG = "ConfigTools";
    private static final ConfigTools INSTANCE = new ConfigTools();

    public static ConfigTools getInstance() {
        return INSTANCE;
    }

    public void getAppParam() {
        Log.i(TAG, "getAppParam: no config service");
    }

    public void download(com.umeng.vt.vismode.a.a listener) {
        Log.i(TAG, "download: no config service, nothing downloaded");
        if (listener != null) {
            listener.a();
        }
    }

    /** The binding config of the page with this class name; none exists here. */
    public JSONObject getConfig(String activityName) {
        return null;
    }
}

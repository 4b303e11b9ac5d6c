// Stand-in for the Umeng visual-tracking SDK: one event binding built from its config.
package com.umeng.vt.vismode.event;

import org.json.JSONObject;

public class f {

    final JSONObject config;

    f(JSONObject config) {
        this.config = config;
    }

    @Override
    public String toString() {
        return String.valueOf(config);
    }
}

// Stand-in for the Umeng visual-tracking SDK: builds an event binding from its JSON config.
package com.umeng.vt.vismode.event;

import android.content.Context;

import org.json.JSONObject;

public class c {

    private final Context context;
    private final com.umeng.vt.vismode.ids.c.b ids;

    public c(Context context, com.umeng.vt.vismode.ids.c.b ids) {
        this.context = context;
        this.ids = ids;
    }

    public f a(JSONObject binding, b shared) {
        return binding == null ? null : new f(binding);
    }
}

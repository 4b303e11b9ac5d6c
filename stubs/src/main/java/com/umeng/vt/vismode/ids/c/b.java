// Stand-in for the Umeng visual-tracking SDK: looks up the app's view ids (by package and context) for bindings.
package com.umeng.vt.vismode.ids.c;

import android.content.Context;

public class b {

    final String packageName;
    final Context context;

    public b(String packageName, Context context) {
        this.packageName = packageName;
        this.context = context;
    }
}

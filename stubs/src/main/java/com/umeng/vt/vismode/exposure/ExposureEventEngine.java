// Stand-in for the Umeng visual-tracking SDK: exposure events; logs when a page goes away.
package com.umeng.vt.vismode.exposure;

import android.util.Log;

public class ExposureEventEngine {

    private static final ExposureEventEngine INSTANCE = new ExposureEventEngine();

    public static ExposureEventEngine getInstance() {
        return INSTANCE;
    }

    public void onPageDisAppear() {
        Log.i("ExposureEventEngine", "page disappeared");
    }
}

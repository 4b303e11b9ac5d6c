// Stand-in for the Alipay SDK: there is no Alipay here, so every payment answers "cancelled by the user"
// (resultStatus 6001), i.e. not paid. Only a test may set another answer, through setResultForTest;
// nothing in the app calls it.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String TAG = "PayTask";
    private static Map<String, String> resultForTest;

    public PayTask(Activity activity) {
    }

    /** Test hook: the result map the next payments answer; null restores "cancelled". */
    public static synchronized void setResultForTest(Map<String, String> result) {
        resultForTest = result == null ? null : new HashMap<>(result);
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            if (resultForTest != null) {
                return new HashMap<>(resultForTest);
            }
        }
        Log.e(TAG, "payV2: Alipay is not available, payment cancelled");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}

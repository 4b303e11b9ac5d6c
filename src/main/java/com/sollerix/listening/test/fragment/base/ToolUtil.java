package com.sollerix.listening.test.fragment.base;

import android.content.Context;

/**
 * dp to pixels for the given context.
 */
public class ToolUtil {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

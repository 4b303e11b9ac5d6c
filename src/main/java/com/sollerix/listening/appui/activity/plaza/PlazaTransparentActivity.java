/*
 * Shows the plaza layout under the platform's translucent, untitled theme. A private helper also
 * clears the window and decor backgrounds and uses reflection to reach Activity's hidden
 * getActivityOptions and convertToTranslucent methods.
 */
package com.sollerix.listening.appui.activity.plaza;

import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.sollerix.listening.R;

import java.lang.reflect.Method;

/**
 * 广场透明 activity
 */

public class PlazaTransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the layout is inflated under the translucent
        // theme.
        super.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.activity_plaza_transparent);
    }

    /**
     * 通过反射调用 convertToTranslucent 将页面转为透明
     */
    private void translucentActivity(Activity activity) {
        try {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            activity.getWindow().getDecorView().setBackground(null);
            // Reads the activity's options through the private method, and later passes them to
            // convertToTranslucent.
            Method convertToTranslucent = Activity.class.getDeclaredMethod("getActivityOptions");
            convertToTranslucent.setAccessible(true);
            Object object = convertToTranslucent.invoke(activity);
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> optionsClass = null;
            // Keeps the last nested class whose simple name contains
            // TranslucentConversionListener. If none matches, optionsClass stays null.
            for (Class clz : classes) {
                if (clz.getSimpleName().contains("TranslucentConversionListener")) {
                    optionsClass = clz;
                }
            }

            Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", optionsClass, ActivityOptions.class);
            convertFromTranslucent.setAccessible(true);
            convertFromTranslucent.invoke(activity, null, object);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}

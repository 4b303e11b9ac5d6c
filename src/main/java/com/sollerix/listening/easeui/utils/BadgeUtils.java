package com.sollerix.listening.easeui.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sollerix.listening.R;

public class BadgeUtils {

    public static void setNum(TextView tx, int num, Context context) {
        tx.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
        if (num < 10) {
            tx.setPadding(0, 0, 0, 0);
            tx.setBackground(ContextCompat.getDrawable(context, R.drawable.ease_ui_shape_circle_red));
        } else {
            tx.setPadding(10, 0, 10, 0);
            tx.setBackground(ContextCompat.getDrawable(context, R.drawable.ease_ui_shape_bg_red));
        }
        tx.setText(num + "");
    }
    /**
     * 总未读消息数量  十位开外时 角标需要变动
     */
    public static void setNumCom(TextView tx, int num, Context context) {
        tx.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
        if (num < 10) {
            tx.setPadding(0, 0, 0, 0);
            tx.setBackground(ContextCompat.getDrawable(context, R.drawable.ease_ui_shape_circle_red));
        } else {
            tx.setPadding(5, 0, 5, 0);
            tx.setBackground(ContextCompat.getDrawable(context, R.drawable.ease_ui_shape_bg_red));
        }
        tx.setText(num + "");
    }
}

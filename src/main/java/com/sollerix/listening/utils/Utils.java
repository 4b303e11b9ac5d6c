package com.sollerix.listening.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * Sizes taken from the window width: the big cover of a discover card is square, as wide as the
 * window; setML spreads three counters evenly across the window.
 */
public class Utils {

    /**
     * 窗口宽度（像素）
     */
    public static int getwidthPixels(Window window) {
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 大图高度：与窗口同宽的正方形
     */
    public static int getBigImgHeight(Window window) {
        return getwidthPixels(window);
    }

    public static void setBigImgHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setBigImgHeight(View view, Window window) {
        setBigImgHeight(view, getBigImgHeight(window));
    }

    /**
     * Gives the three counters the same left margin, so the gaps before each of them and after the
     * last one are equal across the window width.
     */
    public static void setML(Window window, TextView first, TextView second, TextView third) {
        TextView[] views = {first, second, third};
        int used = 0;
        for (TextView view : views) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            used += view.getMeasuredWidth();
        }
        int margin = Math.max(0, (getwidthPixels(window) - used) / (views.length + 1));
        for (TextView view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = margin;
                view.setLayoutParams(params);
            }
        }
    }
}

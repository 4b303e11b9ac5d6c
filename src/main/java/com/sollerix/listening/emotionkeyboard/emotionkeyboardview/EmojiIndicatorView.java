/*
 * Draws one dot per emoji page and moves the selection between them. initIndicator rebuilds the
 * dots and keeps them in the dots list, which playByStartPointToNext reads by page index; the
 * selected dot gets the darker color and a 1.5× scale.
 */
package com.sollerix.listening.emotionkeyboard.emotionkeyboardview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of page dots under the emoji pager. The current page's dot is dark and slightly larger;
 * moving to another page shrinks the old dot and grows the new one.
 */
public class EmojiIndicatorView extends LinearLayout {
    private static final int DOT_DP = 6;
    private static final int MARGIN_DP = 4;
    private static final float SELECTED_SCALE = 1.5f;
    private static final int COLOR_SELECTED = 0xFF999999;
    private static final int COLOR_NORMAL = 0xFFE7E7E7;

    /**
     * Kept in the same order as the child views, so index i is page i.
     */
    private final List<View> dots = new ArrayList<>();

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows count dots with the first one selected.
     */
    public void initIndicator(int count) {
        removeAllViews();
        dots.clear();
        float density = getResources().getDisplayMetrics().density;
        // Sizes are rounded to pixels: at density 2 a dot is 12 px with 8 px on each side, and the
        // selected dot draws at 18 px because scaling does not change layout.
        int size = (int) (DOT_DP * density + 0.5f);
        int margin = (int) (MARGIN_DP * density + 0.5f);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setLayoutParams(params);
            dot.setBackground(circle(i == 0 ? COLOR_SELECTED : COLOR_NORMAL));
            if (i == 0) {
                dot.setScaleX(SELECTED_SCALE);
                dot.setScaleY(SELECTED_SCALE);
            }
            dots.add(dot);
            addView(dot);
        }
    }

    /**
     * Moves the selection from the dot at startPosition to the dot at nextPosition.
     */
    public void playByStartPointToNext(int startPosition, int nextPosition) {
        // Equal or out-of-range positions do nothing, so a call before initIndicator, while dots
        // is empty, has no effect.
        if (startPosition == nextPosition || startPosition < 0 || nextPosition < 0
                || startPosition >= dots.size() || nextPosition >= dots.size()) {
            return;
        }
        View start = dots.get(startPosition);
        View next = dots.get(nextPosition);
        // Colors switch at once while the scale animates over 200 ms; the start dot always
        // animates from 1.5, so it is expected to be the selected one.
        start.setBackground(circle(COLOR_NORMAL));
        next.setBackground(circle(COLOR_SELECTED));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(start, "scaleX", SELECTED_SCALE, 1f),
                ObjectAnimator.ofFloat(start, "scaleY", SELECTED_SCALE, 1f),
                ObjectAnimator.ofFloat(next, "scaleX", 1f, SELECTED_SCALE),
                ObjectAnimator.ofFloat(next, "scaleY", 1f, SELECTED_SCALE));
        set.setDuration(200);
        set.start();
    }

    /**
     * Makes a new drawable on each call, so changing one dot's color cannot affect another dot
     * that shares it.
     */
    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}

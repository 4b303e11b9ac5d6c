/*
 * SeekBar with a fixed max of 10000. Its listener overload wraps the caller's listener and adds
 * the thumb center's x position to every progress callback.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 带指示位置的拖动条：最大值 10000。进度变化时除进度外还回调滑块中心相对本控件左边的 x 坐标（像素），
 * 页面据此移动上方的数值标签。
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    private static final int MAX = 10000;

    public interface OnIndicatorSeekBarChangeListener {
        /**
         * @param progressFloat 滑块中心的 x 坐标，单位像素
         */
        void onProgressChanged(SeekBar seekBar, int progress, float progressFloat);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor sets the max, which allows 10000 steps.
        setMax(MAX);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(MAX);
    }

    public void setOnSeekBarChangeListener(final OnIndicatorSeekBarChangeListener listener) {
        // Installs a single platform listener, which replaces any earlier one. fromUser is not
        // passed on, and listener is called without a null check.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(seekBar, progress, getThumbCenterX());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    private float getThumbCenterX() {
        // Example: width 500, padding 20 on each side and progress 5000 give 20 + 460 × 0.5 = 250.
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        float ratio = getMax() > 0 ? (float) getProgress() / getMax() : 0;
        return getPaddingLeft() + track * ratio;
    }
}

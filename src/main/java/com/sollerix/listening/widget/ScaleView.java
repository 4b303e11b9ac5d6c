/*
 * Animates its own scale in response to touches. dispatchTouchEvent sees every event before the
 * children do: it shrinks on the first finger down and restores on up or cancel, then passes the
 * event on unchanged.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 按压缩放容器：手指按下时整体缩小到 95%，抬起或取消后恢复；触摸事件照常交给子控件。
 */
public class ScaleView extends FrameLayout {

    private static final float PRESSED_SCALE = 0.95f;
    private static final long DURATION = 100;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getActionMasked strips the pointer index. Extra fingers arrive as pointer-down or
        // pointer-up actions and fall to default, leaving the scale alone.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scaleTo(PRESSED_SCALE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scaleTo(1f);
                break;
            default:
                break;
        }
        // Touch handling is unchanged by the animation; the result comes from normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    private void scaleTo(float scale) {
        // animate() returns the view's single ViewPropertyAnimator, so a new call retargets any
        // running scale from its current value. The pivot is the view centre by default.
        animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
    }
}

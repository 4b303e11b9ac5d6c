/*
 * Nested list that takes a gesture from its children once the tracked finger has moved further
 * vertically than horizontally and beyond the touch slop. The down event sets which pointer id is
 * tracked and its start point. A second finger going down or the tracked finger lifting resets
 * both, and moves measure from there. When the vertical test fails, the decision falls through to
 * the base RecyclerView.
 */
package com.sollerix.listening.widget.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerix.listening.utils.LogUtil;

public class QRecyclerView extends RecyclerView {

    /**
     * Stays 0 with the one-argument constructor, because only the attribute constructor reads the
     * system slop; any move that is more vertical than horizontal then intercepts.
     */
    private int mTouchSlop = 0;

    private int mScrollPointerId = -1;
    private int mStartX = 0;
    private int mStartY = 0;

    public QRecyclerView(@NonNull Context context) {
        super(context);
    }

    public QRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        // Index of the pointer that went down or up, used by the pointer-down and pointer-up
        // cases.
        final int actionIndex = e.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = e.getPointerId(0);
                mStartX = (int) (e.getX() + 0.5f);
                mStartY = (int) (e.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                final int index = e.findPointerIndex(mScrollPointerId);
                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);

                float distanceX = Math.abs(x - mStartX);
                float distanceY = Math.abs(y - mStartY);

                LogUtil.e("滑动-----嵌套---------distanceY:" + distanceY + "------distanceX:" + distanceX + "------mTouchSlop:" + mTouchSlop);

                // Example: slop 8, start (100, 100), finger at (103, 120) gives distanceY 20,
                // which is over 8 and over 3, so the gesture is intercepted without asking the
                // base class.
                if (distanceY > mTouchSlop && distanceY > distanceX) {
                    LogUtil.e("滑动-----嵌套--------distanceX----拦截");
                    return true;
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A newly added finger becomes the tracked one and restarts the distance
                // measurement from its own position.
                mScrollPointerId = e.getPointerId(actionIndex);
                mStartX = (int) (e.getX(actionIndex) + 0.5f);
                mStartY = (int) (e.getY(actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                LogUtil.e("滑动-----嵌套--------distanceX----ACTION_POINTER_UP");
                onPointerUp(e);
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * When the tracked finger lifts, tracking moves to index 1 if index 0 lifted, otherwise to
     * index 0, and measurement restarts from that pointer's current position; lifting an untracked
     * finger changes nothing.
     */
    private void onPointerUp(final MotionEvent e) {
        final int actionIndex = e.getActionIndex();
        if (e.getPointerId(actionIndex) == mScrollPointerId) {
            final int newIndex = (actionIndex == 0) ? 1 : 0;
            mScrollPointerId = e.getPointerId(newIndex);
            mStartX = (int) (e.getX(newIndex) + 0.5f);
            mStartY = (int) (e.getY(newIndex) + 0.5f);
        }
    }


}

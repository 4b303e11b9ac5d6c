/*
 * Inner list meant to sit inside another RecyclerView, and it checks each touch in
 * dispatchTouchEvent before the normal RecyclerView handling runs. A down records the start point
 * and clears the shared velocity tracker. Each move feeds the tracker, and the move is dropped
 * when the list is already dragging or settling and both its velocity and its displacement are
 * more horizontal than vertical. Dropping it lets the parent intercept again. Fast vertical moves
 * set a public flag, and the tracker is released when the view leaves the window.
 */
package com.sollerix.listening.widget.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 1.拦截内部RecyclerView,解决与外部RecyclerView布局嵌套的滑动冲突
 * <p>
 */
public class InRecyclerView extends RecyclerView {

    private static final String TAG = "HomePageRecyclerView";

    //  滚动过快的阈值
    private static final int SCROLL_THRESHOLD_SPEED = 6000;

    // 手指刚开始按下的时候 x坐标
    private int mInitialTouchX;
    // 手指刚开始按下的时候 y坐标
    private int mInitialTouchY;

    public InRecyclerView(Context context) {
        this(context, null);
    }

    public InRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    /**
     * Set to true when a move's vertical speed passes SCROLL_THRESHOLD_SPEED; this class only ever
     * sets it to true.
     */
    public boolean mIsFastScrolling = false;


    private VelocityTracker mVelocityTracker;


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        final int action = e.getAction();
        // Created on the first event, so a view that never gets touches allocates no tracker;
        // onDetachedFromWindow recycles it and nulls the field, so a later touch obtains a fresh
        // one.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Adding 0.5 before the int cast rounds positive coordinates to the nearest pixel,
                // e.g. 10.6 becomes 11.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                mVelocityTracker.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.addMovement(e);
                // With 1000 units the velocities are in pixels per second, the same unit as
                // SCROLL_THRESHOLD_SPEED.
                mVelocityTracker.computeCurrentVelocity(1000);// 1000表示每秒多少像素

                // 获得x和y的速率
                final float vX = mVelocityTracker.getXVelocity();
                final float vY = mVelocityTracker.getYVelocity();

                final int x = (int) (e.getX() + 0.5f);
                final int y = (int) (e.getY() + 0.5f);
                final int distanceX = x - mInitialTouchX;
                final int distanceY = y - mInitialTouchY;

                // Example: while dragging, vX = 900, vY = 200, distanceX = 40, distanceY = 10
                // passes all three tests, so the gesture goes to the outer list; the same move
                // while idle does not.
                if ((getScrollState() == RecyclerView.SCROLL_STATE_SETTLING || getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) && Math.abs(vX) > Math.abs(vY) && Math.abs(distanceX) > Math.abs(distanceY)) {
                    // 横向滑动时允许外层的RecyclerView拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Returning false without calling super means this list neither scrolls on
                    // this move nor passes it to its children.
                    return false;
                }
                if (Math.abs(vY) > SCROLL_THRESHOLD_SPEED) {
                    // 快速滚动
                    mIsFastScrolling = true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }


}

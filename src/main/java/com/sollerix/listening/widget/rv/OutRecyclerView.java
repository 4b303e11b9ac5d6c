/*
 * Outer list that takes a gesture from its children only when the move is mostly horizontal and
 * past the touch slop. It also stops its own drag or fling when a new touch lands. Every non-move
 * event records the first pointer's id and start point, and each move measures from that point.
 * The slop follows setScrollingTouchSlop, so the threshold matches the mode RecyclerView itself
 * uses. A move is intercepted only when this check and the base class both agree.
 */
package com.sollerix.listening.widget.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 1.拦截了外部RecyclerView的小横向滑动事件，解决了内外布局嵌套冲突的问题
 * <p>
 */
public class OutRecyclerView extends RecyclerView {
    private static final String TAG = "OutRecyclerView";
    private static final int INVALID_POINTER = -1;
    /**
     * 触发滑动的临界值
     */
    private int mTouchSlop;
    // 当前追踪的手指id
    private int mScrollPointerId = INVALID_POINTER;
    // 滑动时开始点的x/y
    private int mInitialTouchX, mInitialTouchY;
    private ViewConfiguration mViewConfiguration;

    public OutRecyclerView(Context context) {
        this(context, null);
    }

    public OutRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The configuration is kept so setScrollingTouchSlop can re-read the default or the paging
        // slop later.
        mViewConfiguration = ViewConfiguration.get(context);
        mTouchSlop = mViewConfiguration.getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // Any constant other than the two handled below leaves mTouchSlop unchanged.
        super.setScrollingTouchSlop(slopConstant);
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = mViewConfiguration.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = mViewConfiguration.getScaledPagingTouchSlop();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // A move whose tracked pointer is not in the event, including while the id is
                // still INVALID_POINTER, is never intercepted.
                final int index = MotionEventCompat.findPointerIndex(event, mScrollPointerId);
                if (index < 0) {
                    return false;
                }
                final int x = (int) (MotionEventCompat.getX(event, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(event, index) + 0.5f);
                final int dx = x - mInitialTouchX;
                final int dy = y - mInitialTouchY;
                /**布局是否可以水平滚动*/
                boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                /**水平移动大于触发滑动的临界值*/
                boolean isFarEnough = Math.abs(dx) > mTouchSlop;
                /**水平移动大于垂直移动*/
                boolean isMoreHorizontal = Math.abs(dx) >= Math.abs(dy);

                // True only for a horizontally scrolling layout with a large enough, mostly
                // horizontal move. Example: slop 8, dx = 20, dy = 5 gives true; dx = 20, dy = 30
                // gives false.
                boolean deltaY = canScrollHorizontally && isFarEnough && isMoreHorizontal;
                // Called even when the horizontal test fails, so RecyclerView's own drag tracking
                // still sees every move.
                boolean isIntercept = super.onInterceptTouchEvent(event);
                if (deltaY && isIntercept) return true;
                return false;
            }
            default: {
//                当前的滚动状态
                int mScrollState = getScrollState();
                /**
                 * 获取索引为0的手指id，多指触摸时候即第一根
                 * event.getPointerId(index) index是触摸点的索引序列，按下的顺序为0，1，2...
                 * 与id不同，id在手指按下时被赋值，直到抬起都不会变化
                 */
                mScrollPointerId = event.getPointerId(0);
                // Every non-move event, including up and cancel, resets the start point, so the
                // next gesture measures from its own first event.
                mInitialTouchX = (int) (event.getX() + 0.5f);
                mInitialTouchY = (int) (event.getY() + 0.5f);

                // Called before the state check so the base class still records the event; its
                // answer is returned only when the list was idle.
                boolean onIntercept = super.onInterceptTouchEvent(event);
                // A touch that lands while the list is dragging or settling is not intercepted, so
                // it reaches the children. The list's own touch handling then never sees the
                // gesture end, so the dragging state the base method set is put back to idle here.
                if (mScrollState == SCROLL_STATE_DRAGGING || mScrollState == SCROLL_STATE_SETTLING) {
                    stopScroll();
                    return false;
                } else {
                    return onIntercept;
                }
            }
        }
    }


}

/*
 * A RecyclerView that wraps its height to one registered child in the same way as the pagers, and
 * only takes over gestures that are mainly horizontal. onMeasure measures the view registered for
 * the index last passed to resetHeight and turns its height into an exact height spec. resetHeight
 * then writes that height into RelativeLayout parameters. For touch handling, non-move events
 * record the pointer id and start position. Move events compare the travel from that start with
 * the touch slop, which setScrollingTouchSlop keeps in step with the mode given to the superclass.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerix.listening.utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WrapHeightRecyclerView extends RecyclerView {
    private static final int INVALID_POINTER = -1;
    private static final String TAG = "OutRecyclerView";
    private int currentIndex;
    private int height = 0;
    private View mRootView;
    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<>();
    private int mScrollPointerId = INVALID_POINTER;
    /**
     * Minimum travel in pixels before a horizontal move can be intercepted. Each constructor sets
     * it from ViewConfiguration.
     */
    private int mTouchSlop;
    /**
     * Start point of the gesture, rounded to the nearest pixel and reset on every non-move event.
     */
    private int mInitialTouchX;
    private int mInitialTouchY;

    public WrapHeightRecyclerView(Context context) {
        super(context);
        mViewConfiguration = ViewConfiguration.get(context);
        mTouchSlop = mViewConfiguration.getScaledTouchSlop();
    }

    public WrapHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewConfiguration = ViewConfiguration.get(context);
        mTouchSlop = mViewConfiguration.getScaledTouchSlop();
    }

    public WrapHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewConfiguration = ViewConfiguration.get(context);
        mTouchSlop = mViewConfiguration.getScaledTouchSlop();


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            if (mChildrenViews.size() > currentIndex) {
                View mChildView = mChildrenViews.get(currentIndex);
                // A position that was never registered gives null here. The view then measures
                // normally, and height keeps its previous value.
                if (null == mChildView) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                //测量当前child的高度

                int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                mChildView.measure(widthMeasureSpec, heightSpec);
                height = mChildView.getMeasuredHeight();
            }
            if (mChildrenViews.size() != 0) {
                //  最后把高度设置回去
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            LogUtil.e("测量------------------e:" + e.getMessage());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void resetHeight(int position) {
        currentIndex = position;
        // The cast requires a RelativeLayout parent. A missing parameter object is replaced by
        // match-parent width and the stored height.
        if (mChildrenViews.size() > position) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(-1, height);
            } else {
                layoutParams.height = height;
            }
            this.setLayoutParams(layoutParams);
        }

    }

    /**
     * Assigned in each constructor before mTouchSlop is read, and read again whenever the slop
     * mode changes.
     */
    private ViewConfiguration mViewConfiguration;

    /**
     * 通过position记录当前页面view
     */
    public void setViewForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
    /**
     * 设置所属views的容器
     */
    public void setRootView(View view) {
        this.mRootView = view;
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);

        // Only the default and paging constants change mTouchSlop; any other value leaves the
        // current slop in place.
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
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Down, up, cancel and extra-pointer events all take this branch and restart the gesture
        // from the first pointer.
        if (e.getAction() != MotionEvent.ACTION_MOVE) {
            final int state = getScrollState();
            // Always tracks pointer index 0. A second finger going down therefore resets the start
            // point to the first finger's current position.
            mScrollPointerId = e.getPointerId(0);
            mInitialTouchX = (int) (e.getX() + 0.5f);
            mInitialTouchY = (int) (e.getY() + 0.5f);
            // The superclass still receives the event, so its own drag tracking stays in step.
            boolean ret = super.onInterceptTouchEvent(e);
            // While a fling is settling or a drag is under way, the event is not intercepted and
            // goes on to the children.
            if (state == SCROLL_STATE_SETTLING || state == SCROLL_STATE_DRAGGING) {
                return false;
            }
            return ret;
        }
        final int pointerIndex = MotionEventCompat.findPointerIndex(e, mScrollPointerId);
        // The tracked pointer is missing from this event, so nothing is intercepted.
        if (pointerIndex < 0) {
            return false;
        }
        final int x = (int) (MotionEventCompat.getX(e, pointerIndex) + 0.5f);
        final int y = (int) (MotionEventCompat.getY(e, pointerIndex) + 0.5f);
        final int dx = x - mInitialTouchX ;
        final int dy = y - mInitialTouchY ;
        // 仅在以横向滑动为主时拦截
        final boolean startScroll = this.getLayoutManager().canScrollHorizontally()
                && Math.abs(dx) > mTouchSlop && Math.abs(dx) >= Math.abs(dy);
        // The superclass is called even when startScroll is false so its state advances;
        // interception needs both results to be true.
        boolean ret = super.onInterceptTouchEvent(e);
        return startScroll && ret;
    }
}

/*
 * A CoordinatorLayout whose own touch handling can be switched off through setTop. While the flag
 * is true, onTouchEvent consumes every event it receives without passing it on to
 * CoordinatorLayout.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.tabfragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sollerix.listening.utils.LogUtil;

public class MyCoordinatorLayout extends CoordinatorLayout {
    /**
     * Starts false, so the base class handles touches until setTop(true) is called.
     */
    private boolean isTop;

    public MyCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public MyCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Returning true claims the event, so CoordinatorLayout's own handling is skipped.
     * Interception is not overridden, so child views still receive events first as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isTop) {
            LogUtil.e("个人主页-------抽屉滑动-----MyCoordinatorLayout------isTop:" + isTop);
            return true;
        } else {
            LogUtil.e("个人主页-------抽屉滑动-----MyCoordinatorLayout------isTop:" + isTop);
            return super.onTouchEvent(ev);
        }
    }
}

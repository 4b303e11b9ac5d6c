/*
 * Keeps a single badge on the last tab. The count is stored in mNum, so a value set before the
 * tabs exist, or before a rebuild, is reapplied when notifyDataSetChanged adds the badge again.
 * getPointTv exposes the badge, which is null until tabs are built or when there are none.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sollerix.listening.easeui.utils.BadgeUtils;

/**
 * 标签栏：最后一个标签（如“我的消息”）的标题后有一个红点，显示未读数（updateNum / getPointTv）。
 */
public class SlidingTabLayoutRedPoint extends SlidingTabLayout {

    private TextView mPointTv;
    private int mNum;

    public SlidingTabLayoutRedPoint(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutRedPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayoutRedPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int count = mTabsContainer.getChildCount();
        // A rebuild replaces the tab views, so the badge is recreated on the current last tab.
        // With zero tabs it stays null.
        mPointTv = count > 0 ? addBadge(count - 1) : null;
        if (mPointTv != null) {
            BadgeUtils.setNum(mPointTv, mNum, getContext());
        }
    }

    /**
     * 红点的 TextView；标签建好之前为 null。
     */
    public TextView getPointTv() {
        return mPointTv;
    }

    /**
     * 红点显示 num，0 隐藏。
     */
    public void updateNum(int num) {
        // The number is stored even when no badge exists yet, so the next rebuild shows it.
        mNum = num;
        if (mPointTv != null) {
            BadgeUtils.setNum(mPointTv, num, getContext());
        }
    }
}

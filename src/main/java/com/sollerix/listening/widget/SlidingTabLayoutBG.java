/*
 * Marks the selected tab with a rounded background behind its title instead of an underline, and
 * gives every tab a count badge. After each rebuild it adds a fresh badge to every tab and
 * reapplies the last counts from updateNum. Counts set before the tabs exist, or before a rebuild,
 * are therefore kept. The background colour is mIndicatorColor.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sollerix.listening.easeui.utils.BadgeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签栏：选中标签的标题后面衬一块圆角底色（随翻页滑动），代替下划线；
 * 每个标签的标题后有一个未读数徽标（updateNum）。
 */
public class SlidingTabLayoutBG extends SlidingTabLayout {

    private final List<TextView> mBadges = new ArrayList<>();
    /**
     * Last counts given to updateNum. The array is empty until then and survives rebuilds.
     */
    private int[] mNums = new int[0];
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBgRect = new RectF();

    public SlidingTabLayoutBG(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutBG(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayoutBG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIndicatorColor = 0xfff5f5f5;
    }

    @Override
    public void notifyDataSetChanged() {
        // Badges are added after super has rebuilt the tabs, since the old badges went with the
        // old tab views. An entry may be null if addBadge returned null.
        super.notifyDataSetChanged();
        mBadges.clear();
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mBadges.add(addBadge(i));
        }
        showNums();
    }

    /**
     * 依次设置各标签的未读数，0 隐藏徽标。
     */
    public void updateNum(int... nums) {
        // The clone stops later edits to the caller's array from changing the stored counts.
        mNums = nums.clone();
        showNums();
    }

    private void showNums() {
        // The loop stops at the shorter of the two lists. With 3 badges, updateNum(5) changes only
        // tab 0, and tabs 1 and 2 keep their previous numbers.
        for (int i = 0; i < mBadges.size() && i < mNums.length; i++) {
            if (mBadges.get(i) != null) {
                BadgeUtils.setNum(mBadges.get(i), mNums[i], getContext());
            }
        }
    }

    @Override
    protected void drawIndicator(Canvas canvas, float left, float right) {
        // At density 2 a title spanning 100..160 px gets a rect from 80 to 180, inset 8 px from
        // the top and bottom padding. The radius is half the height, which draws a pill.
        float pad = dp2px(10);
        float top = getPaddingTop() + dp2px(4);
        float bottom = getHeight() - getPaddingBottom() - dp2px(4);
        mBgRect.set(left - pad, top, right + pad, bottom);
        mBgPaint.setColor(mIndicatorColor);
        float radius = mBgRect.height() / 2;
        canvas.drawRoundRect(mBgRect, radius, radius, mBgPaint);
    }
}

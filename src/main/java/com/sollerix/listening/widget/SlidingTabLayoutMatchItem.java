/*
 * Turns on mTabSpaceEqual and adds a count badge to every tab. It follows the same flow as
 * SlidingTabLayoutBG: badges are recreated after each rebuild and the last counts are reapplied.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sollerix.listening.easeui.utils.BadgeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签栏：各标签平分整行宽度；每个标签的标题后有一个未读数徽标（updateNum）。
 */
public class SlidingTabLayoutMatchItem extends SlidingTabLayout {

    private final List<TextView> mBadges = new ArrayList<>();
    private int[] mNums = new int[0];

    public SlidingTabLayoutMatchItem(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutMatchItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayoutMatchItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after the superclass constructor, so this value replaces whatever that constructor
        // assigned.
        mTabSpaceEqual = true;
    }

    @Override
    public void notifyDataSetChanged() {
        // Badges are added only once super has rebuilt the tab views.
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
        // Stored as a copy so later rebuilds can reapply it.
        mNums = nums.clone();
        showNums();
    }

    private void showNums() {
        // Only the overlap of badges and counts is updated: 4 badges with 2 counts changes tabs 0
        // and 1.
        for (int i = 0; i < mBadges.size() && i < mNums.length; i++) {
            if (mBadges.get(i) != null) {
                BadgeUtils.setNum(mBadges.get(i), mNums[i], getContext());
            }
        }
    }
}

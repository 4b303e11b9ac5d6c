/*
 * Builds each tab as a vertical column: an optional 24 dp icon above the title. setIvs stores a
 * copy of the icon array and rebuilds the tabs if titles already exist, so icons apply whether
 * they are set before or after the pager is bound. Positions beyond the end of the icon array get
 * a title only.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签栏：每个标签是图标在上、标题在下（setIvs 给出各标签的图标）。
 */
public class SlidingTabLayoutImage extends SlidingTabLayout {

    private int[] mIvs = new int[0];

    public SlidingTabLayoutImage(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayoutImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 各标签的图标资源，按标签顺序；在 setViewPager 之前或之后调用都可以。
     */
    public void setIvs(int[] ivs) {
        // null becomes an empty array, which keeps the length check in createTabView valid; the
        // clone guards against later edits by the caller.
        mIvs = ivs == null ? new int[0] : ivs.clone();
        // An empty mTitles means there are no tabs yet, so the icons are picked up when tabs are
        // next built.
        if (!mTitles.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected View createTabView(int position, TextView titleView) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, dp2px(6), 0, dp2px(8));
        // With 2 icons and 3 tabs, tab 2 shows only its title.
        if (position < mIvs.length) {
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(mIvs[position]);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = dp2px(24);
            LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(size, size);
            ivLp.bottomMargin = dp2px(2);
            tab.addView(iv, ivLp);
        }
        tab.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tab;
    }
}

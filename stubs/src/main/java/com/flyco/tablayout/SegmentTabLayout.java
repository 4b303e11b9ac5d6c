// Replacement for FlycoTabLayout (com.flyco.tablayout): a segmented control of equal-width text
// tabs in a rounded outline; the current segment is filled. Picking a segment selects it and
// tells the OnTabSelectListener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Ignores its XML attributes: the colors, the 4dp corner radius and the 13sp text size are fixed
 * here, where FlycoTabLayout reads them from tl_* attributes, and a picked segment is filled at
 * once instead of through the library's animated indicator.
 */
public class SegmentTabLayout extends LinearLayout {

    private static final int BAR_COLOR = 0xff333333;
    private static final int SELECT_TEXT_COLOR = 0xffffffff;

    private final float mRadius;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(mRadius);
        outline.setStroke((int) Math.max(1, density), BAR_COLOR);
        setBackground(outline);
    }

    /**
     * One segment per title; the first is selected.
     */
    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        }
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setText(titles[i]);
            int padding = (int) (2 * mRadius);
            tv.setPadding(padding, padding / 2, padding, padding / 2);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (mCurrentTab >= titles.length) {
            mCurrentTab = 0;
        }
        updateTabSelection(mCurrentTab);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * Private here, unlike the library's public setCurrentTab, so app code can change the segment
     * only through a click.
     */
    private void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabSelection(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean isSelect = i == position;
            tv.setSelected(isSelect);
            tv.setTextColor(isSelect ? SELECT_TEXT_COLOR : BAR_COLOR);
            if (isSelect) {
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(BAR_COLOR);
                float left = i == 0 ? mRadius : 0;
                float right = i == count - 1 ? mRadius : 0;
                fill.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
                tv.setBackground(fill);
            } else {
                tv.setBackground(null);
            }
        }
    }
}

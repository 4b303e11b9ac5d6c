/*
 * Sizes a ViewPager to the height of one registered page. Pages are registered by position with
 * setViewForPosition. resetHeight selects which one is current. onMeasure measures that page with
 * no height limit and fixes the pager to the result. resetHeight writes the stored height into
 * FrameLayout parameters so the parent lays the pager out again.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.sollerix.listening.utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WrapHeightViewPager extends ViewPager {

    private int currentIndex;
    /**
     * Height last measured for the current page. It starts at 0, which a resetHeight before any
     * measure would apply.
     */
    private int height = 0;
    private View mRootView;
    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<>();


    public WrapHeightViewPager(Context context) {
        super(context);
    }

    public WrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The size check counts entries and does not test whether this position's key exists.
            // When it fails, the previous height is kept.
            if (mChildrenViews.size() > currentIndex) {
                View mChildView = mChildrenViews.get(currentIndex);
                //测量当前child的高度
                int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                mChildView.measure(widthMeasureSpec, heightSpec);
                height = mChildView.getMeasuredHeight();
            }
            // With at least one registered page the height spec becomes exact, overriding whatever
            // the parent offered.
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
        if (mChildrenViews.size() > position) {
            // The cast requires a FrameLayout parent. Width -1 means match parent when new
            // parameters have to be created.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(-1, height);
            } else {
                layoutParams.height = height;
            }
            this.setLayoutParams(layoutParams);
        }

    }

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

}

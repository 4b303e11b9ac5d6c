/*
 * Sizes a ViewPager to the height of one registered page instead of its parent's height. Callers
 * register page views by position with setViewForPosition, then pass the selected position to
 * resetHeight. onMeasure measures that page with no height limit and forces the pager to exactly
 * that height. resetHeight writes the same stored height into LinearLayout parameters so the
 * parent lays the pager out again. The height field carries the measured value from onMeasure to
 * resetHeight.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.sollerix.listening.utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WrapContentHeightViewPager extends ViewPager {

    private int currentIndex;
    /**
     * Last measured height of the current page. It stays 0 until onMeasure finds a registered
     * page, so an early resetHeight applies a height of 0.
     */
    private int height = 0;
    private View mRootView;
    /**
     * Page views keyed by position. The map keeps insertion order, but every lookup is by key.
     */
    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<>();


    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Compares the number of registered pages, not their keys, with the index. With pages
            // 0 and 1 registered, index 1 is measured, while index 2 skips measuring and reuses
            // the previous height.
            if (mChildrenViews.size() > currentIndex) {
                View mChildView = mChildrenViews.get(currentIndex);
                //测量当前child的高度
                int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                mChildView.measure(widthMeasureSpec, heightSpec);
                height = mChildView.getMeasuredHeight();
            }
            // Once any page is registered, the pager height is fixed to the stored height, even
            // when the current page was not measured in this pass.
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
            // The cast requires a LinearLayout parent. If there are no parameters yet, new ones
            // are made with width -1 (match parent) and the stored height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(-1, height);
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

/*
 * ViewPager whose pages are its own non-decor children. After inflation, if no adapter was set, it
 * counts the pages from each child's page range and installs an adapter whose page objects are
 * plain integers, matched back to children through getFromPage. While scrolling, a child that
 * spans several pages is shifted by the distance scrolled past its from page, clamped to its span,
 * so it holds still until its to page and then leaves with the page. Children must carry
 * RikkaLayoutParams; checkLayoutParams enforces this and the generate methods supply them.
 */
package com.sollerix.listening.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 直接把布局里的子控件当作页面的 ViewPager，不需要另写适配器：子控件通过 RikkaLayoutParams
 * 指定从第 from 页显示到第 to 页（未指定时按子控件顺序各占一页）。跨多页的子控件在 from 与 to
 * 之间滑动时固定在屏幕上，滑出这个范围后随页面移走。
 */
public class RikkaViewPager extends ViewPager {

    public RikkaViewPager(Context context) {
        super(context);
    }

    public RikkaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An adapter set by the caller is kept, and the page count is fixed here from the children
        // present after inflation.
        if (getAdapter() == null) {
            setAdapter(new ChildPagerAdapter(countPages()));
        }
    }

    private int countPages() {
        int pages = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RikkaLayoutParams lp = (RikkaLayoutParams) child.getLayoutParams();
            if (!lp.isDecor) {
                // The page count is one past the largest from or to: a child spanning 0 to 2 plus
                // an unspecified child at index 1 gives max(3, 2) = 3 pages.
                pages = Math.max(pages, Math.max(getFromPage(child), lp.to) + 1);
            }
        }
        return pages;
    }

    /** 子控件第一次出现的页（未指定 from 时为它在页面子控件中的序号） */
    private int getFromPage(View child) {
        RikkaLayoutParams lp = (RikkaLayoutParams) child.getLayoutParams();
        if (lp.from >= 0) {
            return lp.from;
        }
        // Decor children are not counted, so the fallback page is the child's position among
        // non-decor children only.
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view == child) {
                return index;
            }
            if (!((RikkaLayoutParams) view.getLayoutParams()).isDecor) {
                index++;
            }
        }
        // A view that is not a child of this pager gets -1.
        return -1;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        // This is the scroll distance between neighboring pages, content width plus page margin: a
        // width of 1080 with no padding and no margin gives 1080.
        int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RikkaLayoutParams lp = (RikkaLayoutParams) child.getLayoutParams();
            // Single-page children, where to is not greater than from (including the -1 defaults),
            // move with the pager as usual.
            if (lp.isDecor || lp.to <= lp.from) {
                continue;
            }
            float shift = getScrollX() - (float) lp.from * pageWidth;
            // Example: from 0, to 2, page width 1080 and scrollX 1500 give shift 1500 within [0,
            // 2160], so the translation cancels the scroll and the child stays in place; at
            // scrollX 2500 the translation stops at 2160 and the child moves off.
            child.setTranslationX(Math.max(0, Math.min((lp.to - lp.from) * pageWidth, shift)));
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new RikkaLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RikkaLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // The casts to RikkaLayoutParams elsewhere in this class rely on this check.
        return p instanceof RikkaLayoutParams;
    }

    /**
     * 子控件的页范围：从第 from 页到第 to 页（含），-1 表示按子控件顺序
     */
    public static class RikkaLayoutParams extends ViewPager.LayoutParams {

        /**
         * -1 means unset: from falls back to child order, and an unset to makes the child one page
         * long.
         */
        int from = -1;
        int to = -1;

        public RikkaLayoutParams() {
            super();
        }

        public RikkaLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public void setTo(int to) {
            this.to = to;
        }
    }

    /** 页面即子控件：实例化时不新建控件，只把页码作为页面对象 */
    private class ChildPagerAdapter extends PagerAdapter {

        /**
         * Fixed when the adapter is created from countPages.
         */
        private final int mCount;

        ChildPagerAdapter(int count) {
            mCount = count;
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The position itself serves as the page key; no view is created or added, because the
            // pages are already children.
            return position;
        }

        /**
         * Nothing is removed, so children stay attached when their page scrolls away.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // A child matches only the page equal to its from page, so a multi-page child is tied
            // to its first page.
            return getFromPage(view) == (Integer) object;
        }
    }
}

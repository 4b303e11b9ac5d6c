// Replacement for FlycoTabLayout (com.flyco.tablayout): a row of text tabs bound to a ViewPager,
// in a HorizontalScrollView, with an indicator bar under the current tab that follows the pager.
// Picking a tab turns the pager; turning the pager selects the tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ignores its XML attributes, so the colors, 20dp tab padding, 2dp indicator height and 14sp
 * titles are fixed defaults that only the setters shown change, where FlycoTabLayout reads tl_*
 * attributes; each tab is a bare TextView without the library's unread-message badge, and the
 * indicator has one style.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    protected final LinearLayout mTabsContainer;
    protected final List<String> mTitles = new ArrayList<>();
    protected ViewPager mViewPager;
    protected int mCurrentTab;
    /**
     * Where the indicator is drawn: the page on the left while the pager scrolls, and how far
     * (0..1) it has moved towards the next one.
     */
    protected int mIndicatorPosition;
    protected float mIndicatorOffset;
    protected OnTabSelectListener mListener;

    protected int mTextSelectColor = 0xff333333;
    protected int mTextUnselectColor = 0xff999999;
    protected int mIndicatorColor = 0xff333333;
    protected float mTabWidth;
    /**
     * Tabs share the whole width equally (when no fixed width is set).
     */
    protected boolean mTabSpaceEqual;
    protected float mTabPadding;
    protected float mIndicatorHeight;

    protected final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTabPadding = dp2px(20);
        mIndicatorHeight = dp2px(2);
    }

    protected int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- binding ----

    /**
     * Tabs titled by the pager adapter's page titles.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        PagerAdapter adapter = vp.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles.add(title == null ? "" : title.toString());
        }
        bind(vp, titles);
    }

    /**
     * Tabs with these titles, one per page.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        bind(vp, Arrays.asList(titles));
    }

    private void bind(ViewPager vp, List<String> titles) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        mTitles.clear();
        mTitles.addAll(titles);
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = mViewPager.getCurrentItem();
        mIndicatorPosition = mCurrentTab;
        mIndicatorOffset = 0;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the titles.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.size(); i++) {
            final int position = i;
            View tabView = createTabView(i, mTitles.get(i));
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            LinearLayout.LayoutParams lp;
            if (mTabWidth > 0) {
                lp = new LinearLayout.LayoutParams((int) mTabWidth, LayoutParams.MATCH_PARENT);
            } else if (mTabSpaceEqual) {
                lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                tabView.setPadding((int) mTabPadding, tabView.getPaddingTop(), (int) mTabPadding, tabView.getPaddingBottom());
            }
            mTabsContainer.addView(tabView, lp);
        }
        updateTabSelection(mCurrentTab);
    }

    /**
     * The view of one tab: a centered TextView with the title.
     */
    protected View createTabView(int position, String title) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setText(title);
        return tv;
    }

    /**
     * The title of tab i (here the tab itself).
     */
    protected TextView getTitleView(int i) {
        return (TextView) mTabsContainer.getChildAt(i);
    }

    protected void onTabClick(int position) {
        if (mCurrentTab != position) {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    /**
     * Colors the title of the selected tab, and the others as unselected.
     */
    public void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            boolean isSelect = i == position;
            mTabsContainer.getChildAt(i).setSelected(isSelect);
            getTitleView(i).setTextColor(isSelect ? mTextSelectColor : mTextUnselectColor);
        }
        invalidate();
    }

    // ---- selection ----

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mIndicatorPosition = currentTab;
        mIndicatorOffset = 0;
        if (mViewPager != null && mViewPager.getCurrentItem() != currentTab) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
        scrollToIndicator();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    // ---- ViewPager.OnPageChangeListener ----

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndicatorPosition = position;
        mIndicatorOffset = positionOffset;
        scrollToIndicator();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Keeps the indicator's tab in view, centered where the row is wider than the screen.
    private void scrollToIndicator() {
        if (mIndicatorPosition < 0 || mIndicatorPosition >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mIndicatorPosition);
        int offset = (int) (mIndicatorOffset * tab.getWidth());
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, newScrollX), 0);
    }

    // ---- style ----

    /**
     * Fixed width of each tab in dp.
     */
    public void setTabWidth(float tabWidth) {
        mTabWidth = dp2px(tabWidth);
        notifyDataSetChanged();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection(mCurrentTab);
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabSelection(mCurrentTab);
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    // Left edge of the title of tab i, in this view's content coordinates.
    private float titleLeft(int i) {
        float left = mTabsContainer.getLeft();
        for (View v = getTitleView(i); v != mTabsContainer; v = (View) v.getParent()) {
            left += v.getLeft();
        }
        return left;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (isInEditMode() || count <= 0 || mIndicatorPosition < 0 || mIndicatorPosition >= count) {
            return;
        }
        float left = titleLeft(mIndicatorPosition);
        float right = left + getTitleView(mIndicatorPosition).getWidth();
        if (mIndicatorOffset > 0 && mIndicatorPosition < count - 1) {
            float nextLeft = titleLeft(mIndicatorPosition + 1);
            float nextRight = nextLeft + getTitleView(mIndicatorPosition + 1).getWidth();
            left += mIndicatorOffset * (nextLeft - left);
            right += mIndicatorOffset * (nextRight - right);
        }
        drawIndicator(canvas, left, right);
    }

    /**
     * Draws the indicator under the title spanning left..right (between two titles while the pager scrolls).
     */
    protected void drawIndicator(Canvas canvas, float left, float right) {
        // Spans only the middle half of the title: a 100px title gets a bar from 25 to 75; the
        // library takes the indicator's width and style from tl_indicator_* attributes instead.
        float inset = (right - left) / 4;
        int bottom = getHeight() - getPaddingBottom();
        mIndicatorPaint.setColor(mIndicatorColor);
        canvas.drawRect(left + inset, bottom - mIndicatorHeight, right - inset, bottom, mIndicatorPaint);
    }
}

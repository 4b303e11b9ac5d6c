package com.sollerix.listening.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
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
 * 标签栏：一排文字标签，放在 HorizontalScrollView 里，与 ViewPager 绑定。
 * 点标签翻页，翻页选中标签；当前标签下画一条指示条，随翻页滑动。
 * 其他 SlidingTabLayoutXxx 都继承它，只加自己调用方用到的东西。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    protected final LinearLayout mTabsContainer;
    protected final List<String> mTitles = new ArrayList<>();
    /**
     * Title view of each tab, in tab order.
     */
    protected final List<TextView> mTitleViews = new ArrayList<>();
    protected ViewPager mViewPager;
    protected int mCurrentTab;
    private OnTabSelectListener mListener;

    /**
     * Where the indicator is drawn: the page on the left while the pager scrolls, and how far
     * (0..1) it has moved towards the next one.
     */
    protected int mIndicatorPosition;
    protected float mIndicatorOffset;

    protected int mTextSelectColor = 0xff333333;
    protected int mTextUnselectColor = 0xff999999;
    protected int mIndicatorColor = 0xff333333;
    /**
     * Fixed tab width in px; 0 lets each tab be as wide as its title plus padding.
     */
    protected float mTabWidth;
    /**
     * Tabs share the whole width equally (when no fixed width is set).
     */
    protected boolean mTabSpaceEqual;
    protected final int mTabPadding;
    protected final int mIndicatorHeight;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndicatorRect = new RectF();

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
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTabPadding = dp2px(15);
        mIndicatorHeight = dp2px(3);
    }

    protected int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- 绑定 ----

    /**
     * 标签标题取自 ViewPager 适配器的 getPageTitle。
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
     * 每页一个标签，标题依次取自 titles。
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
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
     * 按标题重建所有标签。
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        mTitleViews.clear();
        for (int i = 0; i < mTitles.size(); i++) {
            final int position = i;
            TextView titleView = new TextView(getContext());
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            titleView.setText(mTitles.get(i));
            mTitleViews.add(titleView);

            View tabView = createTabView(i, titleView);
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
                tabView.setPadding(mTabPadding, tabView.getPaddingTop(), mTabPadding, tabView.getPaddingBottom());
            }
            mTabsContainer.addView(tabView, lp);
        }
        updateTabSelection(mCurrentTab);
    }

    /**
     * 一个标签的视图：横排居中的标题（徽标等可加在标题之后）。子类可换成别的排法，
     * 但 titleView 要放进去。
     */
    protected View createTabView(int position, TextView titleView) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, dp2px(10), 0, dp2px(10));
        tab.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tab;
    }

    /**
     * 在第 position 个标签的标题后加一个红色数字徽标，开始时隐藏。
     */
    protected TextView addBadge(int position) {
        View tab = mTabsContainer.getChildAt(position);
        if (!(tab instanceof LinearLayout)) {
            return null;
        }
        TextView badge = new TextView(getContext());
        badge.setGravity(Gravity.CENTER);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setTextColor(0xffffffff);
        badge.setMinWidth(dp2px(16));
        badge.setMinHeight(dp2px(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xffff4444);
        bg.setCornerRadius(dp2px(8));
        badge.setBackground(bg);
        badge.setVisibility(GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        lp.leftMargin = dp2px(2);
        ((LinearLayout) tab).addView(badge, lp);
        return badge;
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
     * 选中的标签标题用选中色，其余用未选中色。
     */
    public void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            boolean isSelect = i == position;
            mTabsContainer.getChildAt(i).setSelected(isSelect);
            if (i < mTitleViews.size()) {
                mTitleViews.get(i).setTextColor(isSelect ? mTextSelectColor : mTextUnselectColor);
            }
        }
        invalidate();
    }

    // ---- 选中 ----

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * 选中第 currentTab 个标签，并把 ViewPager 翻到那一页。
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mIndicatorPosition = currentTab;
        mIndicatorOffset = 0;
        if (mViewPager != null && mViewPager.getCurrentItem() != currentTab) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
        scrollToTab(currentTab, 0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    // ---- ViewPager.OnPageChangeListener ----

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndicatorPosition = position;
        mIndicatorOffset = positionOffset;
        scrollToTab(position, positionOffset);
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

    /**
     * 让标签保持在可见处：标签栏比屏幕宽时，把它移到中间。
     */
    protected void scrollToTab(int position, float offset) {
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(position);
        int newScrollX = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, newScrollX), 0);
    }

    // ---- 样式 ----

    /**
     * 每个标签的固定宽度，单位 dp。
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

    // ---- 指示条 ----

    /**
     * Left edge of the title of tab i, in this view's content coordinates.
     */
    private float titleLeft(int i) {
        View tab = mTabsContainer.getChildAt(i);
        float left = mTabsContainer.getLeft() + tab.getLeft();
        View v = mTitleViews.get(i);
        while (v != null && v != tab) {
            left += v.getLeft();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return left;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Math.min(mTabsContainer.getChildCount(), mTitleViews.size());
        if (isInEditMode() || count <= 0 || mIndicatorPosition < 0 || mIndicatorPosition >= count) {
            return;
        }
        float left = titleLeft(mIndicatorPosition);
        float right = left + mTitleViews.get(mIndicatorPosition).getWidth();
        if (mIndicatorOffset > 0 && mIndicatorPosition < count - 1) {
            float nextLeft = titleLeft(mIndicatorPosition + 1);
            float nextRight = nextLeft + mTitleViews.get(mIndicatorPosition + 1).getWidth();
            left += mIndicatorOffset * (nextLeft - left);
            right += mIndicatorOffset * (nextRight - right);
        }
        drawIndicator(canvas, left, right);
    }

    /**
     * 画指示条：标题下方、与标题同宽的圆角色条。left/right 是标题（滑动中为插值）的左右边。
     */
    protected void drawIndicator(Canvas canvas, float left, float right) {
        float bottom = getHeight() - getPaddingBottom();
        mIndicatorRect.set(left, bottom - mIndicatorHeight, right, bottom);
        mIndicatorPaint.setColor(mIndicatorColor);
        float radius = mIndicatorRect.height() / 2;
        canvas.drawRoundRect(mIndicatorRect, radius, radius, mIndicatorPaint);
    }
}

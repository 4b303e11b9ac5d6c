/*
 * Each tab becomes a container that holds the library-made title, so subclasses can add icons or
 * badges around it. createTabView(position, title) takes the library's TextView, sets it to 15 sp,
 * and records it in mTitleViews. It then passes it to the overridable createTabView(position,
 * TextView) for wrapping, while getTitleView reads back from that list. drawIndicator paints a
 * pill-shaped bar of mIndicatorHeight at the bottom, between the x positions it receives.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签栏：com.flyco.tablayout.SlidingTabLayout 的标签换成“横排居中的标题 + 可加徽标”的容器，
 * 指示条画在标题下方、与标题同宽。其他 SlidingTabLayoutXxx 都继承它，只加自己调用方用到的东西。
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    /**
     * Title view of each tab, in tab order.
     */
    protected final List<TextView> mTitleViews = new ArrayList<>();
    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private final RectF mIndicatorRect = new RectF();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These assignments run after the superclass constructor, so they replace whatever it set
        // for these two fields.
        mTabPadding = dp2px(15);
        mIndicatorHeight = dp2px(3);
    }

    @Override
    public void notifyDataSetChanged() {
        // createTabView appends to the list, so clearing before the rebuild keeps each index equal
        // to its tab position.
        mTitleViews.clear();
        super.notifyDataSetChanged();
    }

    @Override
    protected View createTabView(int position, String title) {
        // The cast assumes the library builds the tab as a TextView; any other view type throws
        // ClassCastException.
        TextView titleView = (TextView) super.createTabView(position, title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitleViews.add(titleView);
        // The TextView argument selects the overload that wraps the title; this is not recursion.
        return createTabView(position, titleView);
    }

    @Override
    protected TextView getTitleView(int i) {
        // A position with no created tab throws IndexOutOfBoundsException.
        return mTitleViews.get(i);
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
        // wrap_content keeps the title at its text width, so the container's CENTER gravity can
        // centre it.
        tab.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tab;
    }

    /**
     * 在第 position 个标签的标题后加一个红色数字徽标，开始时隐藏。
     */
    protected TextView addBadge(int position) {
        // getChildAt returns null outside the tab range, and null fails instanceof. An unknown
        // position, or a subclass tab that is not a LinearLayout, therefore yields null, and
        // callers must check for it.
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
        // GONE takes no space, so the title stays centred until a number is shown.
        badge.setVisibility(GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pins the badge to the top of the row, 2 dp after the title.
        lp.gravity = Gravity.TOP;
        lp.leftMargin = dp2px(2);
        ((LinearLayout) tab).addView(badge, lp);
        return badge;
    }

    /**
     * 画指示条：标题下方、与标题同宽的圆角色条。
     */
    @Override
    protected void drawIndicator(Canvas canvas, float left, float right) {
        // The bar's bottom edge sits on the bottom padding line. With a 3 dp height (6 px at
        // density 2) the radius is 3 px, which gives fully round ends.
        float bottom = getHeight() - getPaddingBottom();
        mIndicatorRect.set(left, bottom - mIndicatorHeight, right, bottom);
        // The colour is read on every draw, so a changed mIndicatorColor takes effect on the next
        // draw.
        mIndicatorPaint.setColor(mIndicatorColor);
        float radius = mIndicatorRect.height() / 2;
        canvas.drawRoundRect(mIndicatorRect, radius, radius, mIndicatorPaint);
    }
}

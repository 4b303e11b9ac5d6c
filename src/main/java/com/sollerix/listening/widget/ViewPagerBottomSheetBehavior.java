/*
 * Makes the Material bottom-sheet behavior scroll together with the list on the visible ViewPager
 * page. After each layout it keeps a weak reference to the sheet and searches it depth-first for
 * the first view with nested scrolling enabled, entering a ViewPager only through the child whose
 * left edge lies closest to the scroll position. The view it finds is written by reflection into
 * the superclass's private nestedScrollingChildRef field. Callers call updateScrollingChild after
 * a page change, and from() fetches the behavior from a view's CoordinatorLayout params.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sollerix.listening.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 内含 ViewPager 的底部弹窗行为：BottomSheetBehavior 只认第一个可嵌套滚动的子控件，
 * 在 ViewPager 里就总是第一页的列表。本类在布局时和 updateScrollingChild() 时改为
 * 取 ViewPager 当前页里的可滚动控件，使当前页的列表能与弹窗的拖动配合。
 */
public class ViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * 弹窗状态变化与拖动的回调
     */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    /**
     * Holds the sheet from the most recent layout; it is null until the first onLayoutChild, and
     * until then updateScrollingChild does nothing.
     */
    private WeakReference<V> mSheetRef;

    public ViewPagerBottomSheetBehavior() {
        super();
    }

    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // The superclass lays out first, and the ViewPager-aware scrolling child is set afterwards
        // so that it is the value left in place.
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        mSheetRef = new WeakReference<>(child);
        updateScrollingChild();
        return handled;
    }

    public void setBottomSheetCallback(final BottomSheetCallback callback) {
        // A null callback is passed on as null; otherwise each event is forwarded unchanged to the
        // caller's callback.
        super.setBottomSheetCallback(callback == null ? null : new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.onStateChanged(bottomSheet, newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, slideOffset);
            }
        });
    }

    /**
     * ViewPager 换页后调用：重新查找当前页里的可滚动控件
     */
    public void updateScrollingChild() {
        V sheet = mSheetRef == null ? null : mSheetRef.get();
        if (sheet == null) {
            return;
        }
        View scrollingChild = findScrollingChild(sheet);
        try {
            // The field is reached by its private name; if it is missing or inaccessible, the
            // error is only logged and the earlier scrolling child stays.
            Field field = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
            field.setAccessible(true);
            // When no scrollable view was found, a reference to null is stored.
            field.set(this, new WeakReference<>(scrollingChild));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LogUtil.e("底部弹窗----设置滚动控件失败：" + e.getMessage());
        }
    }

    private View findScrollingChild(View view) {
        // A view with nested scrolling enabled is returned before its children are searched, so
        // the outermost such view wins.
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        // Only the current page is searched, so lists on pages that are off screen are ignored.
        if (view instanceof ViewPager) {
            View current = getCurrentPage((ViewPager) view);
            return current == null ? null : findScrollingChild(current);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    /**
     * 当前页：左边与 ViewPager 当前滚动位置对齐的那个页面子控件
     */
    private static View getCurrentPage(ViewPager viewPager) {
        View current = null;
        int minDistance = Integer.MAX_VALUE;
        // This is the x position where the current page's left edge sits: with scrollX 1080 and no
        // padding, a child at left 1080 has distance 0, and children at 0 and 2160 each have
        // distance 1080.
        int left = viewPager.getScrollX() + viewPager.getPaddingLeft();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            // Decor children such as tab strips are not pages.
            if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            int distance = Math.abs(child.getLeft() - left);
            // The comparison is strict, so on a tie the earlier child is kept.
            if (distance < minDistance) {
                minDistance = distance;
                current = child;
            }
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Both checks throw IllegalArgumentException rather than returning null.
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof ViewPagerBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior");
        }
        return (ViewPagerBottomSheetBehavior<V>) behavior;
    }
}

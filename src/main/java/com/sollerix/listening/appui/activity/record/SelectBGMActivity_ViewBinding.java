/*
 * Wires the background-music picker screen to its views. It finds the tab strip and view pager
 * under a root view and stores them in the activity's fields. It also sends debounced clicks on
 * the back area to the activity's onViewClicked. unbind reverses all of this.
 */
package com.sollerix.listening.appui.activity.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.SlidingTabLayoutMatchItem;

public class SelectBGMActivity_ViewBinding implements Unbinder {
    private SelectBGMActivity target;
    private View llBackView;

    @UiThread
    public SelectBGMActivity_ViewBinding(SelectBGMActivity target) {
        // With no root view given, the search for views starts at the window's decor view, which
        // holds the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectBGMActivity_ViewBinding(final SelectBGMActivity target, View source) {
        this.target = target;
        target.mTl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mTl'", SlidingTabLayoutMatchItem.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectBGMActivity target = this.target;
        // The first unbind clears target, so any later call fails here instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTl = null;
        target.mViewPager = null;

        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}

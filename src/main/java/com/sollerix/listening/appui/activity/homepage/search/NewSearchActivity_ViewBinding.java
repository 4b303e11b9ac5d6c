/*
 * Connects NewSearchActivity's view fields to views found by id under a root view, and wires
 * clicks on the cancel view to onViewClicked; unbind reverses both. The one-argument constructor
 * uses the activity window's decor view as the root.
 */
package com.sollerix.listening.appui.activity.homepage.search;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.SlidingTabLayoutSearch;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewSearchActivity_ViewBinding implements Unbinder {
    private NewSearchActivity target;

    /**
     * Keeps the cancel view so unbind can detach its click listener after the target's fields have
     * been cleared.
     */
    private View view2131297271;

    @UiThread
    public NewSearchActivity_ViewBinding(NewSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewSearchActivity_ViewBinding(final NewSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mEdSearch'", EditText.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", TagFlowLayout.class);
        target.mFlowLayoutHistory = Utils.findRequiredViewAsType(source, R.id.flow_layout_history, "field 'mFlowLayoutHistory'", TagFlowLayout.class);
        // The cancel view is looked up once, cast to TextView for the field and also given the
        // click listener, so one instance serves both.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        view2131297271 = view;
        // The debouncing listener collapses rapid repeat taps before they reach onViewClicked,
        // which then calls closeSelf.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTl = Utils.findRequiredViewAsType(source, R.id.tl_search, "field 'mTl'", SlidingTabLayoutSearch.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mVp'", ViewPager.class);
        target.mNs1 = Utils.findRequiredViewAsType(source, R.id.ns1, "field 'mNs1'", NestedScrollView.class);
        target.mSearchEmpty = Utils.findRequiredViewAsType(source, R.id.rl_search_empty, "field 'mSearchEmpty'", RelativeLayout.class);
        target.mResultRl = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'mResultRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mEdSearch = null;
        target.mFlowLayout = null;
        target.mFlowLayoutHistory = null;
        target.mTvCancel = null;
        target.mTl = null;
        target.mVp = null;
        target.mNs1 = null;
        target.mSearchEmpty = null;
        target.mResultRl = null;

        // Removing the listener drops its reference to the activity, not just the view field.
        view2131297271.setOnClickListener(null);
        view2131297271 = null;
    }
}

/*
 * Connects NewSearchActivity's annotated fields to views found by id under a source view, and
 * routes taps on the cancel view to onViewClicked through a debouncing listener. The cancel view
 * is kept so that unbind can detach its listener. unbind clears every bound field and the
 * listener, and a second call throws IllegalStateException.
 */
package com.sollerix.listening.appui.activity.search;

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
    /**
     * Cleared by unbind, so a non-null value means the bindings are still live.
     */
    private NewSearchActivity target;

    /**
     * Held only so unbind can remove the click listener it set.
     */
    private View tvCancelView;

    @UiThread
    public NewSearchActivity_ViewBinding(NewSearchActivity target) {
        // Uses the window's decor view as the source, so ids are looked up across the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewSearchActivity_ViewBinding(final NewSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the field if the id is absent, so a layout
        // that lacks any of these views breaks binding at once.
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mEdSearch'", EditText.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", TagFlowLayout.class);
        target.mFlowLayoutHistory = Utils.findRequiredViewAsType(source, R.id.flow_layout_history, "field 'mFlowLayoutHistory'", TagFlowLayout.class);
        // One lookup serves both the field and the click handler; castView then checks that it is
        // a TextView.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        tvCancelView = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after the previous one, on
        // top of the ClickUtils check inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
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
        // Guards against double unbinding; target is nulled before the fields so a repeat call is
        // caught here.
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

        // Detaching the listener drops its reference to the activity held through the anonymous
        // class.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}

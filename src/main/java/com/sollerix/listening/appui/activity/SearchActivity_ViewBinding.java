/*
 * Connects SearchActivity to its layout: the constructor finds each required view under a root
 * view, stores it in the matching activity field and wires clicks on the clear icon and the cancel
 * text to the activity's onViewClicked. Lookups fail with an exception if an id is missing or the
 * view has the wrong type. unbind reverses all of it once, nulling the activity fields and
 * removing both click listeners; a second call throws.
 */
package com.sollerix.listening.appui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null here means the bindings were already
     * cleared.
     */
    private SearchActivity target;

    /**
     * Holds the clear icon so unbind can detach its listener after the activity's own field is
     * nulled.
     */
    private View view2131230908;

    /**
     * Holds the cancel text for the same reason.
     */
    private View view2131231237;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mEdSearch'", EditText.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", TagFlowLayout.class);
        // The description string names both the field and the click method, so a failed lookup
        // reports both uses of this view.
        view = Utils.findRequiredView(source, R.id.img_clear, "field 'mImgClear' and method 'onViewClicked'");
        target.mImgClear = Utils.castView(view, R.id.img_clear, "field 'mImgClear'", ImageView.class);
        view2131230908 = view;
        // DebouncingOnClickListener drops clicks that come in rapid succession; the clicked view
        // is passed on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        view2131231237 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mNs1 = Utils.findRequiredViewAsType(source, R.id.ns1, "field 'mNs1'", NestedScrollView.class);
        target.mRvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'mRvResult'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Guards against a second unbind; target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mEdSearch = null;
        target.mFlowLayout = null;
        target.mImgClear = null;
        target.mRv = null;
        target.mTvCancel = null;
        target.mNs1 = null;
        target.mRvResult = null;

        // Removing the listeners leaves the views without handlers that call into the activity.
        view2131230908.setOnClickListener(null);
        view2131230908 = null;
        view2131231237.setOnClickListener(null);
        view2131231237 = null;
    }
}

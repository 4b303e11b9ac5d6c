/*
 * Looks up the fragment's two bound views by id in the inflated layout and assigns them straight
 * into its fields, failing if either id is absent or has another type. unbind nulls both fields
 * and drops the fragment reference.
 */
package com.sollerix.listening.appui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class HomeRecommendNewFragment_ViewBinding implements Unbinder {
    private HomeRecommendNewFragment target;

    @UiThread
    public HomeRecommendNewFragment_ViewBinding(HomeRecommendNewFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeRecommendNewFragment target = this.target;
        // A second unbind call finds target already cleared and throws, so each binding can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mSrl = null;
    }
}

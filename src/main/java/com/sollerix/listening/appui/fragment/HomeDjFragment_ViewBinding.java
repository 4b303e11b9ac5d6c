/*
 * Looks up HomeDjFragment's RecyclerView and refresh layout in its inflated view, failing with the
 * quoted field name if an id is missing or has the wrong type. unbind nulls both fields, and a
 * second call throws IllegalStateException because target is already null.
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

public class HomeDjFragment_ViewBinding implements Unbinder {
    private HomeDjFragment target;

    @UiThread
    public HomeDjFragment_ViewBinding(HomeDjFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeDjFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mSrl = null;
    }
}

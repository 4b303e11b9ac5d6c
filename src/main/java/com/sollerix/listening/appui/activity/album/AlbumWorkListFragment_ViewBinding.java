/*
 * Binds AlbumWorkListFragment's RecyclerView and refresh layout by id, and throws if either view
 * is missing or has the wrong type. unbind later nulls both fields, which the fragment's late
 * network callbacks check for.
 */
package com.sollerix.listening.appui.activity.album;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class AlbumWorkListFragment_ViewBinding implements Unbinder {
    private AlbumWorkListFragment target;

    @UiThread
    public AlbumWorkListFragment_ViewBinding(AlbumWorkListFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumWorkListFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mSrl = null;
    }
}

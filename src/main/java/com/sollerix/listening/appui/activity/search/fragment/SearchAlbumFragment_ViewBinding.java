/*
 * Connects SearchAlbumFragment's rv and mSrl to views found by id under the inflated view. Its
 * unbind method nulls both fields and throws IllegalStateException if it is called a second time.
 */
package com.sollerix.listening.appui.activity.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class SearchAlbumFragment_ViewBinding implements Unbinder {
    private SearchAlbumFragment target;

    @UiThread
    public SearchAlbumFragment_ViewBinding(SearchAlbumFragment target, View source) {
        this.target = target;

        // A missing id makes binding fail at once with a message naming the field.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAlbumFragment target = this.target;
        // Nulling target first means a second unbind call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.mSrl = null;
    }
}

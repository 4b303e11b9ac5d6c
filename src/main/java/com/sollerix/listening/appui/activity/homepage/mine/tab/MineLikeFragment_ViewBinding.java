/*
 * Finds the view with id rv in the inflated layout, stores it in MineLikeFragment.mRv, and sets
 * that field back to null on unbind.
 */
package com.sollerix.listening.appui.activity.homepage.mine.tab;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.WrapHeightRecyclerView;

public class MineLikeFragment_ViewBinding implements Unbinder {
    private MineLikeFragment target;

    @UiThread
    public MineLikeFragment_ViewBinding(MineLikeFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", WrapHeightRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineLikeFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
    }
}

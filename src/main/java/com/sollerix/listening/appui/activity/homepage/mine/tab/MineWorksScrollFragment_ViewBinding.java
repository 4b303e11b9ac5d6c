/*
 * Binds MineWorksScrollFragment.mRv to the R.id.rv view of the given root view and sets it back to
 * null on unbind; calling unbind a second time throws IllegalStateException.
 */
package com.sollerix.listening.appui.activity.homepage.mine.tab;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.WrapHeightRecyclerView;

public class MineWorksScrollFragment_ViewBinding implements Unbinder {
    private MineWorksScrollFragment target;

    @UiThread
    public MineWorksScrollFragment_ViewBinding(MineWorksScrollFragment target, View source) {
        this.target = target;

        // Throws if the layout has no R.id.rv view, or if that view is not a
        // WrapHeightRecyclerView.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", WrapHeightRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineWorksScrollFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
    }
}

/*
 * Binds the local background-music picker's empty-state layout and list to llEmpty and rv, and
 * forwards clicks on ll_back to onViewClicked, looking views up under the given view or, in the
 * one-argument constructor, the window's decor view. Missing or mistyped views make Utils throw
 * during construction. unbind clears the fields and the listener, and since target is nulled
 * first, a second call throws IllegalStateException.
 */
package com.sollerix.listening.appui.activity.record;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class SelectLocalBGMActivity_ViewBinding implements Unbinder {
    private SelectLocalBGMActivity target;

    /**
     * Holds the ll_back view so unbind can detach its click listener later.
     */
    private View view7f0901c6;

    @UiThread
    public SelectLocalBGMActivity_ViewBinding(SelectLocalBGMActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLocalBGMActivity_ViewBinding(final SelectLocalBGMActivity target, View source) {
        this.target = target;

        View view;
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        view7f0901c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLocalBGMActivity target = this.target;
        // The null target marks an earlier unbind, so bindings are cleared at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEmpty = null;
        target.rv = null;

        view7f0901c6.setOnClickListener(null);
        view7f0901c6 = null;
    }
}

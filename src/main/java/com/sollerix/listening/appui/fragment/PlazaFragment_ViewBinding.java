/*
 * Binds PlazaFragment's four annotated view fields from a view tree and routes clicks on iv_push
 * to onViewClicked through a debouncing listener. unbind nulls those fields and detaches the
 * listener. It can run only once per binding, because the cleared target marks it as spent.
 */
package com.sollerix.listening.appui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class PlazaFragment_ViewBinding implements Unbinder {
    private PlazaFragment target;

    /**
     * Keeps the iv_push view so unbind can remove its listener even after the fragment's field has
     * been nulled.
     */
    private View ivPushView;

    @UiThread
    public PlazaFragment_ViewBinding(final PlazaFragment target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing, and the quoted text names the field in
        // that error.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");

        View ivPush = Utils.findRequiredView(source, R.id.iv_push, "field 'ivPush' and method 'onViewClicked'");
        target.ivPush = Utils.castView(ivPush, R.id.iv_push, "field 'ivPush'", ImageView.class);
        ivPushView = ivPush;
        // The debouncing listener drops clicks that arrive too close together, so the publish
        // screen is not opened twice by a double tap.
        ivPush.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlazaFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.ivPush = null;
        target.rv = null;
        target.srl = null;

        ivPushView.setOnClickListener(null);
        ivPushView = null;

    }
}

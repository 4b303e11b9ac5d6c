/*
 * Binds a NormalAskDialog to its views. The constructor finds the message, exit and background
 * text views under a source view and stores them in the dialog's fields. It also routes clicks on
 * the exit and background views to the dialog's handlers through debouncing listeners. unbind
 * reverses this once, clearing the fields and listeners.
 */
package com.sollerix.listening.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class NormalAskDialog_ViewBinding implements Unbinder {
    private NormalAskDialog target;

    /**
     * Kept so unbind can detach the click listeners after the dialog's fields are cleared.
     */
    private View tvExitView;
    private View tvBackgroundView;

    @UiThread
    public NormalAskDialog_ViewBinding(NormalAskDialog target) {
        // Looks views up under the dialog window's decor view, so they must already be in that
        // window or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NormalAskDialog_ViewBinding(final NormalAskDialog target, View source) {
        this.target = target;

        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        tvExitView = Utils.findRequiredView(
                source,
                R.id.tv_exit,
                "field 'tvExit' and method 'onClickExit'");
        target.tvExit = Utils.castView(
                tvExitView
                , R.id.tv_exit
                , "field 'tvExit'"
                , TextView.class
        );

        // Debounced so rapid repeated taps collapse into one onClickExit call.
        tvExitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickExit(p0);
            }
        });
        tvBackgroundView = Utils.findRequiredView(
                source,
                R.id.tv_background,
                "field 'tvBackGround' and method 'onClickBackGround'");
        target.tvBackGround = Utils.castView(
                tvBackgroundView
                , R.id.tv_background
                , "field 'tvBackGround'"
                , TextView.class);

        tvBackgroundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackGround(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalAskDialog target = this.target;
        // A second unbind throws, because the first call nulls target below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMsg = null;
        target.tvExit = null;
        target.tvBackGround = null;

        // Listeners are removed because they capture the dialog, which would otherwise stay
        // reachable from the views.
        tvExitView.setOnClickListener(null);
        tvExitView = null;
        tvBackgroundView.setOnClickListener(null);
        tvBackgroundView = null;
    }
}

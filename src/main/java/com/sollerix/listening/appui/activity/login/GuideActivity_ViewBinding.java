/*
 * Binds GuideActivity's img and img_gift views to its fields and routes img clicks through a
 * debouncing listener to onViewClicked. unbind clears both fields and the listener, and throws if
 * it is called twice.
 */
package com.sollerix.listening.appui.activity.login;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    /**
     * Kept so that unbind can remove the click listener from the img view.
     */
    private View view7f09013d;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img, "field 'mImg' and method 'onViewClicked'");
        target.mImg = Utils.castView(view, R.id.img, "field 'mImg'", ImageView.class);
        view7f09013d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no argument, so the clicked view p0 is not passed on.
                target.onViewClicked();
            }
        });
        // img_gift has no click handler, so only a lookup and cast are needed.
        target.mImgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'mImgGift'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImg = null;
        target.mImgGift = null;

        view7f09013d.setOnClickListener(null);
        view7f09013d = null;
    }
}

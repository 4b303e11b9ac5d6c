/*
 * Binds the photo picker's title text, arrow icon, top bar and grid to the activity's fields,
 * looking them up under the given view or, in the one-argument constructor, the window's decor
 * view. The title, the arrow and ll_back each get a DebouncingOnClickListener that forwards to
 * onViewClicked, which then dispatches by view id. unbind nulls the four fields, detaches the
 * three listeners and drops the stored views, and it can succeed only once because target is
 * cleared first.
 */
package com.sollerix.listening.appui.activity.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class SelectLocalPhotoActivity_ViewBinding implements Unbinder {
    private SelectLocalPhotoActivity target;

    private View view7f0903db;
    private View view7f09017d;
    private View view7f0901c6;

    @UiThread
    public SelectLocalPhotoActivity_ViewBinding(SelectLocalPhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLocalPhotoActivity_ViewBinding(final SelectLocalPhotoActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the mTitleTv field and the click listener, and castView checks
        // that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_photo_picker_title, "field 'mTitleTv' and method 'onViewClicked'");
        target.mTitleTv = Utils.castView(view, R.id.tv_photo_picker_title, "field 'mTitleTv'", TextView.class);
        view7f0903db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_photo_picker_arrow, "field 'mArrowIv' and method 'onViewClicked'");
        target.mArrowIv = Utils.castView(view, R.id.iv_photo_picker_arrow, "field 'mArrowIv'", ImageView.class);
        view7f09017d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlTop is only assigned here because the activity uses it as the popup anchor, not as a
        // click target.
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mContentRv'", RecyclerView.class);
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
        SelectLocalPhotoActivity target = this.target;
        // A null target means unbind already ran, so a repeat call throws instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mArrowIv = null;
        target.rlTop = null;
        target.mContentRv = null;

        // Detaching each listener releases the anonymous callbacks that hold the activity.
        view7f0903db.setOnClickListener(null);
        view7f0903db = null;
        view7f09017d.setOnClickListener(null);
        view7f09017d = null;
        view7f0901c6.setOnClickListener(null);
        view7f0901c6 = null;
    }
}

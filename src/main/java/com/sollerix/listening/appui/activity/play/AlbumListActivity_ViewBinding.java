/*
 * Binds the album list screen's views onto AlbumListActivity fields and routes clicks on the back
 * image and the "more" text to the activity's onViewClicked(View). The constructor looks up each
 * view under one root view and stops with an exception if a view is missing or has the wrong type.
 * unbind() later nulls those same fields and detaches the two click listeners, and it may run only
 * once per binding object.
 */
package com.sollerix.listening.appui.activity.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class AlbumListActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind(); a null value marks this binding as already cleared.
     */
    private AlbumListActivity target;

    /**
     * Kept so that unbind() can remove the click listener attached here.
     */
    private View imgBackView;

    /**
     * Kept for the same reason as imgBackView, for the "more" text view.
     */
    private View tvMoreView;

    @UiThread
    public AlbumListActivity_ViewBinding(AlbumListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumListActivity_ViewBinding(final AlbumListActivity target, View source) {
        this.target = target;

        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        View view;
        // The description string is used only in the exception message when the id is not found
        // under the root.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
        // The cast fails with an exception if the layout puts a view other than an ImageView under
        // this id.
        target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        imgBackView = view;
        // ButterKnife's debouncing listener ignores a further click until the current one has been
        // handled, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on so that the single handler can tell the back image
                // from the more text by its id.
                target.onViewClicked(clickedView);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onViewClicked'");
        target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
        tvMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local variable so the field can be cleared first; a second call then finds
        // null and throws.
        AlbumListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStatusBar = null;
        target.mImgBack = null;
        target.mTvTitle = null;
        target.mTvDes = null;
        target.mTvNum = null;
        target.mTvMore = null;
        target.mImgBg = null;
        target.mRv = null;
        target.mSrl = null;

        // Detaching the listeners lets the views stop referencing the anonymous listeners, which
        // hold the activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
    }
}

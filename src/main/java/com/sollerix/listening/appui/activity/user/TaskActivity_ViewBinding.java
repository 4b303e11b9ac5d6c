/*
 * Binds the views of a task screen layout into TaskActivity's fields, routes clicks on the back
 * image and the banner image to its onViewClicked, and undoes all of it in unbind. The
 * one-argument constructor searches under the activity window's decor view, while the two-argument
 * one searches under any root view. Each lookup throws if the id is missing or the view has the
 * wrong type, so the layout must contain every id used here. Bindings can be cleared only once,
 * because a second unbind throws.
 */
package com.sollerix.listening.appui.activity.user;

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

public class TaskActivity_ViewBinding implements Unbinder {
    private TaskActivity target;

    /**
     * Kept so unbind can detach the click listeners, since the target's own fields are nulled
     * before the listeners are removed and these are the only remaining references to the
     * clickable views.
     */
    private View viewImgBack;
    private View viewImgBanner;

    @UiThread
    public TaskActivity_ViewBinding(TaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskActivity_ViewBinding(final TaskActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
        target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        viewImgBack = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself,
        // so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
        target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_banner, "field 'mImgBanner' and method 'onViewClicked'");
        target.mImgBanner = Utils.castView(view, R.id.img_banner, "field 'mImgBanner'", ImageView.class);
        viewImgBanner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // mStatusBar is bound as a plain View with no type check, so any view class in the layout
        // works for status_bar.
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mImgMore = null;
        target.mImgSearch = null;
        target.mRlTab = null;
        target.mImgBanner = null;
        target.mRv = null;
        target.mStatusBar = null;

        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewImgBanner.setOnClickListener(null);
        viewImgBanner = null;
    }
}

/*
 * Connects DescribeFragment's annotated fields and click handler to the views under a root view.
 * The constructor looks up each view by id, stores it on the fragment, and attaches click
 * listeners for tv_subscribe and ll_user that both forward to onViewClicked. unbind reverses all
 * of this by clearing the fragment's view fields and removing the listeners, and it may run only
 * once.
 */
package com.sollerix.listening.appui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;

public class DescribeFragment_ViewBinding implements Unbinder {
  private DescribeFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View tvSubscribeView;
  private View llUserView;

  @UiThread
  public DescribeFragment_ViewBinding(final DescribeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    // This one view serves both as a field and as a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'mTvSubscribe' and method 'onViewClicked'");
    target.mTvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
    tvSubscribeView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // pending. A double tap therefore sends a single follow request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'onViewClicked'");
    llUserView = view;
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
    DescribeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIcon = null;
    target.mTvName = null;
    target.mTvDes = null;
    target.mTvHint = null;
    target.mSrl = null;
    target.mTvSubscribe = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbinding.
    tvSubscribeView.setOnClickListener(null);
    tvSubscribeView = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
  }
}

/*
 * Connects MyCommentFragment's rv and mSrf fields to views found by id in the given root, and
 * clears them again in unbind, which may run only once.
 */
package com.sollerix.listening.appui.activity.homepage.message.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class MyCommentFragment_ViewBinding implements Unbinder {
  private MyCommentFragment target;

  @UiThread
  public MyCommentFragment_ViewBinding(MyCommentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if no view with that id exists or if the view has the wrong
    // type. The quoted field name appears in that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_comment_msg, "field 'rv'", RecyclerView.class);
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.sf_comment_msg, "field 'mSrf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentFragment target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind hits this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mSrf = null;
  }
}

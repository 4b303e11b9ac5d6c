/*
 * Links CommentMsgFragment's rv and mSrf fields to views in the inflated layout, and clears them
 * in unbind; ButterKnife.bind creates it and the fragment keeps it as its Unbinder.
 */
package com.sollerix.listening.appui.activity.message.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class CommentMsgFragment_ViewBinding implements Unbinder {
  private CommentMsgFragment target;

  @UiThread
  public CommentMsgFragment_ViewBinding(CommentMsgFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, using the quoted field
    // name in the error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_comment_msg, "field 'rv'", RecyclerView.class);
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.sf_comment_msg, "field 'mSrf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMsgFragment target = this.target;
    // A null target marks the binding as already released, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mSrf = null;
  }
}

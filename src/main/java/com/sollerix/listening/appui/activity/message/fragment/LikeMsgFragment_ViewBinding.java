/*
 * Links LikeMsgFragment's rv and mSrf to the views of the inflated layout and nulls them in
 * unbind; the fragment holds it as the Unbinder from ButterKnife.bind.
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

public class LikeMsgFragment_ViewBinding implements Unbinder {
  private LikeMsgFragment target;

  @UiThread
  public LikeMsgFragment_ViewBinding(LikeMsgFragment target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is absent or the view is not of the requested
    // class.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_comment_msg, "field 'rv'", RecyclerView.class);
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.sf_comment_msg, "field 'mSrf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeMsgFragment target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mSrf = null;
  }
}

/*
 * Binds the RecyclerView and the SmartRefreshLayout of a BaseMsgFragment from the view inflated in
 * onCreateView. unbind nulls them and throws if it is called a second time.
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

public class BaseMsgFragment_ViewBinding implements Unbinder {
  private BaseMsgFragment target;

  @UiThread
  public BaseMsgFragment_ViewBinding(BaseMsgFragment target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id or the view has the wrong type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_comment_msg, "field 'rv'", RecyclerView.class);
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.sf_comment_msg, "field 'mSrf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared first so that a repeated unbind fails at the null check.
    BaseMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mSrf = null;
  }
}

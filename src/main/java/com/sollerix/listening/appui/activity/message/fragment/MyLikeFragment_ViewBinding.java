/*
 * Finds the RecyclerView and SmartRefreshLayout by id for MyLikeFragment and sets its fields, then
 * nulls them on unbind.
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

public class MyLikeFragment_ViewBinding implements Unbinder {
  private MyLikeFragment target;

  @UiThread
  public MyLikeFragment_ViewBinding(MyLikeFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has another type, naming the field in the
    // message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_comment_msg, "field 'rv'", RecyclerView.class);
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.sf_comment_msg, "field 'mSrf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLikeFragment target = this.target;
    // Clearing target first turns a repeated unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mSrf = null;
  }
}

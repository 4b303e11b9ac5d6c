/*
 * Binds the RecyclerView and SmartRefreshLayout of MyMsgFragment from the given root view and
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

public class MyMsgFragment_ViewBinding implements Unbinder {
  private MyMsgFragment target;

  @UiThread
  public MyMsgFragment_ViewBinding(MyMsgFragment target, View source) {
    this.target = target;

    // Throws if an id is absent or the view has the wrong type, quoting the field name.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_comment_msg, "field 'rv'", RecyclerView.class);
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.sf_comment_msg, "field 'mSrf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMsgFragment target = this.target;
    // Because target is cleared first, a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mSrf = null;
  }
}

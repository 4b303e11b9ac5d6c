/*
 * Assigns HomeListenFragment's mRv and mSrl from the views with ids rv and srl in the inflated
 * layout, and sets them back to null in unbind. findRequiredViewAsType throws if either view is
 * missing or has the wrong type.
 */
package com.sollerix.listening.appui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class HomeListenFragment_ViewBinding implements Unbinder {
  private HomeListenFragment target;

  @UiThread
  public HomeListenFragment_ViewBinding(HomeListenFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListenFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSrl = null;
  }
}

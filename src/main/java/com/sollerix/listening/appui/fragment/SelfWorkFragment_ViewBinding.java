/*
 * Binds SelfWorkFragment's RecyclerView and SmartRefreshLayout fields to the views with matching
 * ids in the inflated layout, and nulls them on unbind. A view that is missing or has the wrong
 * type makes the constructor throw an exception that names the field.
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

public class SelfWorkFragment_ViewBinding implements Unbinder {
  private SelfWorkFragment target;

  @UiThread
  public SelfWorkFragment_ViewBinding(SelfWorkFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfWorkFragment target = this.target;
    // The target is cleared on the first call, so unbinding twice throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSrl = null;
  }
}

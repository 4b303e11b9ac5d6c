/*
 * Connects the fragment's list view: the constructor finds R.id.rv in the given root and stores it
 * in mRv, and unbind clears the target and mRv, throwing IllegalStateException if called a second
 * time.
 */
package com.sollerix.listening.appui.activity.homepage.mine.tab;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.WrapHeightRecyclerView;

public class MineWorksFragment_ViewBinding implements Unbinder {
  private MineWorksFragment target;

  @UiThread
  public MineWorksFragment_ViewBinding(MineWorksFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", WrapHeightRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWorksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}

/*
 * Binds the fragment's RecyclerView for ButterKnife. The constructor finds R.id.rv as a
 * WrapHeightRecyclerView, and unbind nulls it and throws if called a second time.
 */
package com.sollerix.listening.appui.activity.homepage.mine.tab;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.WrapHeightRecyclerView;

public class MineLikeScrollFragment_ViewBinding implements Unbinder {
  private MineLikeScrollFragment target;

  @UiThread
  public MineLikeScrollFragment_ViewBinding(MineLikeScrollFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", WrapHeightRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineLikeScrollFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}

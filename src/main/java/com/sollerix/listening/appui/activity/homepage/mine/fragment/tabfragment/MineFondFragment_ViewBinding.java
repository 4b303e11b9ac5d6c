/*
 * Binds MineFondFragment's mTl and mViewPager to the views with ids tl and view_pager;
 * findRequiredViewAsType throws for a missing or mistyped view. This assignment replaces any pager
 * set through getInstance, so mViewPager holds the inner pager after binding. unbind sets both
 * fields to null.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.tabfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.SlidingTabLayoutBG;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

public class MineFondFragment_ViewBinding implements Unbinder {
  private MineFondFragment target;

  @UiThread
  public MineFondFragment_ViewBinding(MineFondFragment target, View source) {
    this.target = target;

    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayoutBG.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapContentHeightViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFondFragment target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTl = null;
    target.mViewPager = null;
  }
}

/*
 * Fills HomeFragment's ViewPager mVp from R.id.vp and its SlidingTabLayout5 mTl from R.id.tl,
 * throwing if either view is missing or of another type. unbind clears both fields and then the
 * target, so calling it a second time throws IllegalStateException.
 */
package com.sollerix.listening.appui.fragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.SlidingTabLayout5;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayout5.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mVp = null;
    target.mTl = null;
    target = null;
  }
}

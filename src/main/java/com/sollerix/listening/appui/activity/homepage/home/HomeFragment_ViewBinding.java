/*
 * Connects HomeFragment's view fields and click handling to a given view tree, and undoes both in
 * unbind. The constructor looks up each required view by id and fails with the quoted field
 * description if the view is missing or of the wrong type. It routes tv_search and btn_login
 * clicks to onViewClicked through debouncing listeners, and it keeps those two views so unbind can
 * detach the listeners later.
 */
package com.sollerix.listening.appui.activity.homepage.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.NoScrollViewPager;
import com.sollerix.listening.widget.SlidingTabLayoutSwitchTextColorAudio;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The tv_search view, kept only so unbind can remove its click listener.
   */
  private View view7f0903fa;

  /**
   * The btn_login view, kept for the same reason; the fragment has no field for it.
   */
  private View view7f090081;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayoutSwitchTextColorAudio.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", NoScrollViewPager.class);
    target.mLlNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNologin'", LinearLayout.class);
    target.mConsTop = Utils.findRequiredViewAsType(source, R.id.cons_recommend_top, "field 'mConsTop'", ConstraintLayout.class);
    // The same lookup fills tvSearch and attaches the click handler, so one missing view breaks
    // both.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view7f0903fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is wired for btn_login; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTl = null;
    target.mVp = null;
    target.mLlNologin = null;
    target.mConsTop = null;
    target.tvSearch = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it.
    view7f0903fa.setOnClickListener(null);
    view7f0903fa = null;
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
  }
}

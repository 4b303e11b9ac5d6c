/*
 * Looks up HomeContactFragment's tab strip, pager, login prompt and search text in the given root
 * view, stores them in the fragment's fields, and routes clicks on the search text and the login
 * button to onViewClicked. unbind clears those fields and removes both click listeners, and it may
 * run only once.
 */
package com.sollerix.listening.appui.activity.homepage.friends;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.NoScrollViewPager;
import com.sollerix.listening.widget.SlidingTabLayoutSwitchTextColorAudio;

public class HomeContactFragment_ViewBinding implements Unbinder {
  private HomeContactFragment target;

  private View tvSearchView;
  private View btnLoginView;

  @UiThread
  public HomeContactFragment_ViewBinding(final HomeContactFragment target, View source) {
    this.target = target;

    View view;
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayoutSwitchTextColorAudio.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", NoScrollViewPager.class);
    target.mLlNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNologin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding to
    // onViewClicked, which adds its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login button has no field on the fragment, so only the view is kept here, for removing
    // its listener on unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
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
    HomeContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTl = null;
    target.mVp = null;
    target.mLlNologin = null;
    target.tvSearch = null;

    // Click listeners are removed so the views no longer hold this binding's listeners, which
    // refer to the fragment.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}

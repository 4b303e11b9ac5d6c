/*
 * Connects RecommendFragment to its layout: it looks up the tab strip, pager, login panel, top bar
 * and search view by id, stores them in the fragment's fields, and routes clicks on search and
 * login to onViewClicked. unbind sets those fields to null, removes both click listeners and drops
 * its reference to the fragment, so it can run only once.
 */
package com.sollerix.listening.appui.activity.homepage.recommend;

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

public class RecommendFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind call sees this and throws.
   */
  private RecommendFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View tvSearchView;

  private View btnLoginView;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayoutSwitchTextColorAudio.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", NoScrollViewPager.class);
    target.mLlNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNologin'", LinearLayout.class);
    target.mConsTop = Utils.findRequiredViewAsType(source, R.id.cons_recommend_top, "field 'mConsTop'", ConstraintLayout.class);
    // Looked up as a plain View first, so the same view both fills the field and gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener drops repeated clicks that come in quick succession before passing a
    // click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login button has a click binding but no field.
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
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTl = null;
    target.mVp = null;
    target.mLlNologin = null;
    target.mConsTop = null;
    target.tvSearch = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}

/*
 * Binds HomePageFragment's seven view fields by id from the inflated layout, and clears them again
 * in unbind. Utils.findRequiredViewAsType fails if an id is missing or its view has another type.
 * unbind nulls every field along with the stored target, so a second unbind throws.
 */
package com.sollerix.listening.appui.activity.homepage.home.unused;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerix.listening.R;
import com.youth.banner.Banner;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mSlideView = Utils.findRequiredViewAsType(source, R.id.rl_slide, "field 'mSlideView'", RelativeLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coord_view, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_view, "field 'mAppBarLayout'", AppBarLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // The target is null only after a previous unbind, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the fragment is no longer referenced once
    // unbinding finishes.
    this.target = null;

    target.banner = null;
    target.mSlideView = null;
    target.mCoordinatorLayout = null;
    target.mAppBarLayout = null;
    target.ivBg = null;
    target.mNestedScrollView = null;
    target.mRv = null;
  }
}

/*
 * Looks up seven views by resource id in the activity's view tree and assigns them to the
 * activity's fields. unbind sets those fields back to null so the activity stops holding them. The
 * constructors must run after the activity's layout is in place, and unbind may be called only
 * once per binding.
 */
package com.sollerix.listening.appui.activity.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.SlidingTabLayoutRedPoint;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

public class BookAlbumDetailActivity_ViewBinding implements Unbinder {
  private BookAlbumDetailActivity target;

  @UiThread
  public BookAlbumDetailActivity_ViewBinding(BookAlbumDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be in the
    // inflated content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookAlbumDetailActivity_ViewBinding(BookAlbumDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", RoundTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayoutRedPoint.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.mSlideView = Utils.findRequiredViewAsType(source, R.id.rl_slide, "field 'mSlideView'", RelativeLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_view, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookAlbumDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind call fail at the check above instead
    // of running again.
    this.target = null;

    target.tvSubscribe = null;
    target.tvTitle = null;
    target.mTl = null;
    target.mViewPager = null;
    target.ivBg = null;
    target.mSlideView = null;
    target.mAppBarLayout = null;
  }
}

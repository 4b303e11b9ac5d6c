/*
 * Assigns MyCommentLikeActivity's status bar, back image, tab strip and pager from a root view,
 * and throws if any of them is missing or has the wrong type. No click listeners are bound, so
 * unbind only nulls these four fields and rejects a second call.
 */
package com.sollerix.listening.appui.activity.message;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.SlidingTabLayoutMatchItem;

public class MyCommentLikeActivity_ViewBinding implements Unbinder {
  private MyCommentLikeActivity target;

  @UiThread
  public MyCommentLikeActivity_ViewBinding(MyCommentLikeActivity target) {
    // The decor view root requires that setContentView has already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentLikeActivity_ViewBinding(MyCommentLikeActivity target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl_comment, "field 'mTl'", SlidingTabLayoutMatchItem.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentLikeActivity target = this.target;
    // The first unbind nulls target, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.imgBack = null;
    target.mTl = null;
    target.mViewPager = null;
  }
}

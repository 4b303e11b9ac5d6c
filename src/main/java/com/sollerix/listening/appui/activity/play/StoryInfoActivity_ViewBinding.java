/*
 * Connects the views of StoryInfoActivity's layout to its fields and routes clicks on the back
 * button, the subscribe button and the back-home view to onViewClicked. The constructor looks each
 * view up by id in the given root and fails if a required one is absent. unbind reverses all of it
 * and may run only once.
 */
package com.sollerix.listening.appui.activity.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.SlidingTabLayout2;

public class StoryInfoActivity_ViewBinding implements Unbinder {
  private StoryInfoActivity target;

  /**
   * Views that got click listeners are kept here so that unbind can remove the listeners.
   */
  private View imgBackView;

  private View tvSubscribeView;

  /**
   * The back-home view is looked up only for its click listener; the activity has no field for it.
   */
  private View tvBackHomeView;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView has set the
   * layout.
   */
  @UiThread
  public StoryInfoActivity_ViewBinding(StoryInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryInfoActivity_ViewBinding(final StoryInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field or method in the error raised when the id is missing
    // or the view has another type.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores quick repeated taps until the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvSubscribeNum = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_num, "field 'mTvSubscribeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'mTvSubscribe' and method 'onViewClicked'");
    target.mTvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'mTvSubscribe'", RoundTextView.class);
    tvSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_free_time, "field 'mTvFreeTime'", TextView.class);
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout2.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'onViewClicked'");
    tvBackHomeView = view;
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
    StoryInfoActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBg = null;
    target.mImgBack = null;
    target.mImgThumb = null;
    target.mTvTitle = null;
    target.mTvDes = null;
    target.mTvSubscribeNum = null;
    target.mTvSubscribe = null;
    target.mTvNum = null;
    target.mTvFreeTime = null;
    target.mStl = null;
    target.mVp = null;

    // Removing the listeners drops the views' references to the anonymous classes, which hold the
    // activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSubscribeView.setOnClickListener(null);
    tvSubscribeView = null;
    tvBackHomeView.setOnClickListener(null);
    tvBackHomeView = null;
  }
}

/*
 * Binds StoryListActivity's back button, tab strip, pager and status-bar view from its layout to
 * the activity's fields. It sends back-button clicks to onViewClicked and undoes all of this in
 * unbind, which throws if called twice.
 */
package com.sollerix.listening.appui.activity.play;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.SlidingTabLayout;

public class StoryListActivity_ViewBinding implements Unbinder {
  private StoryListActivity target;

  private View imgBackView;

  /**
   * Uses the decor view as the root, so setContentView must already have run.
   */
  @UiThread
  public StoryListActivity_ViewBinding(StoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryListActivity_ViewBinding(final StoryListActivity target, View source) {
    this.target = target;

    View view;
    // The listener calls the no-argument onViewClicked, since that method takes no view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    // Bound as a plain View, with no type cast.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mStl = null;
    target.mVp = null;
    target.mStatusBar = null;

    // Clearing the listener stops the back button from holding a reference to the activity after
    // unbind.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

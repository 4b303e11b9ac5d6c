/*
 * Binds HistoryActivity's header, tab and pager views to its fields. Clicks on both the back image
 * and the recommendation image go to the single onViewClicked(View) method, which tells them apart
 * by the passed view's id. unbind clears every bound field and detaches both listeners, and it
 * throws if the bindings were already cleared.
 */
package com.sollerix.listening.appui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.SlidingTabLayout4;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View viewImgBack;

  private View viewImgRecommend;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // The decor view is the lookup root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, so the activity's switch on its id picks the back branch.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    // A missing id here throws, and the message names both the field and the method that need the
    // view.
    view = Utils.findRequiredView(source, R.id.img_recommend, "field 'mImgRecommend' and method 'onViewClicked'");
    target.mImgRecommend = Utils.castView(view, R.id.img_recommend, "field 'mImgRecommend'", ImageView.class);
    viewImgRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the same handler as the back image; the view's id sends this tap to the
        // recommendation branch.
        target.onViewClicked(p0);
      }
    });
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayout4.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind stops at the check above.
    this.target = null;

    target.mStatusBar = null;
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgMore = null;
    target.mImgSearch = null;
    target.mRlTab = null;
    target.mImgRecommend = null;
    target.mTl = null;
    target.mViewPager = null;

    // Removing the listeners drops the references to the activity that the anonymous listener
    // classes hold.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgRecommend.setOnClickListener(null);
    viewImgRecommend = null;
  }
}

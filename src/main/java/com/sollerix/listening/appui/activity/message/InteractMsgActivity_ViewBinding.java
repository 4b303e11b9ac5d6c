/*
 * Looks up the status bar, back image, tab strip, pager, title, right text, more and search icons,
 * tab container and divider line under a root view and assigns each one to InteractMsgActivity's
 * fields. Only ll_top gets a click listener, which calls the activity's onViewClicked. That view
 * is kept here so unbind can remove the listener after nulling the activity's fields.
 */
package com.sollerix.listening.appui.activity.message;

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
import com.sollerix.listening.widget.SlidingTabLayoutMatchItem;

public class InteractMsgActivity_ViewBinding implements Unbinder {
  private InteractMsgActivity target;

  private View view2131296656;

  @UiThread
  public InteractMsgActivity_ViewBinding(InteractMsgActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractMsgActivity_ViewBinding(final InteractMsgActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when its id is absent.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The typed lookup also throws if the view is not a SlidingTabLayoutMatchItem, which keeps the
    // layout and the field type in step.
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl_comment, "field 'mTl'", SlidingTabLayoutMatchItem.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    // ll_top has no matching activity field; this binding's own reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.ll_top, "method 'onViewClicked'");
    view2131296656 = view;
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
    InteractMsgActivity target = this.target;
    // Fails on a second unbind, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.imgBack = null;
    target.mTl = null;
    target.mViewPager = null;
    target.mTvTitle = null;
    target.tvRight = null;
    target.imgMore = null;
    target.imgSearch = null;
    target.rlTab = null;
    target.lineView = null;

    // The listener is cleared through the saved reference, so the click can no longer reach the
    // activity after unbind.
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
  }
}

/*
 * Binds LookReminderActivity's header, cover, indicator, seek bar, scroll view and delete button
 * fields, then clears them on unbind. The constructor looks up each id under a root view and casts
 * it. The back and delete views also get debouncing click listeners that forward to the activity's
 * onViewClicked(View), and these two views are cached here. unbind() must run once, after the
 * constructor has completed: it nulls the activity's fields, detaches both listeners and drops the
 * cached views.
 */
package com.sollerix.listening.appui.activity.play;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.IndicatorSeekBar;

public class LookReminderActivity_ViewBinding implements Unbinder {
  private LookReminderActivity target;

  /**
   * Holds the two views that received click listeners, kept only so unbind() can remove those
   * listeners.
   */
  private View imgBackView;

  private View btnDelView;

  @UiThread
  public LookReminderActivity_ViewBinding(LookReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookReminderActivity_ViewBinding(final LookReminderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException carrying the
    // description string, and the fields bound before it stay set.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // Debouncing drops a click that arrives before an earlier debounced click has been re-enabled
    // on the main thread, so a double tap closes the screen through a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'mTvIndicator'", TextView.class);
    target.mIndicatorSeekBar = Utils.findRequiredViewAsType(source, R.id.indicator_seek_bar, "field 'mIndicatorSeekBar'", IndicatorSeekBar.class);
    target.mSc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'mSc'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'mBtnDel' and method 'onViewClicked'");
    target.mBtnDel = Utils.castView(view, R.id.btn_del, "field 'mBtnDel'", Button.class);
    btnDelView = view;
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
    LookReminderActivity target = this.target;
    // Clearing target first makes any repeated unbind() call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgMore = null;
    target.mImgSearch = null;
    target.mRlTab = null;
    target.mImgCover = null;
    target.mTvIndicator = null;
    target.mIndicatorSeekBar = null;
    target.mSc = null;
    target.mBtnDel = null;

    // Detaching the listeners removes the views' path back to the activity through the anonymous
    // listener classes.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
  }
}

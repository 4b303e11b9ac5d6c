/*
 * Binds the views and the back-button click of ReminderActivity to its fields and onViewClicked,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * the root for every lookup. Every lookup is required, so a missing id or a view of the wrong type
 * throws while binding instead of leaving a null field. unbind may run only once, because it
 * clears the stored target and fails when called again.
 */
package com.sollerix.listening.appui.activity.play;

import android.view.View;
import android.widget.EditText;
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

public class ReminderActivity_ViewBinding implements Unbinder {
  private ReminderActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on the back button.
   */
  private View imgBackView;

  @UiThread
  public ReminderActivity_ViewBinding(ReminderActivity target) {
    // The decor view is the root of the whole window, so lookups can find every view that
    // setContentView inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReminderActivity_ViewBinding(final ReminderActivity target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so the screen
    // is closed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each typed lookup checks the view's class and throws, naming the field, if the id is missing
    // or of another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'mTvIndicator'", TextView.class);
    target.mIndicatorSeekBar = Utils.findRequiredViewAsType(source, R.id.indicator_seek_bar, "field 'mIndicatorSeekBar'", IndicatorSeekBar.class);
    target.mEdNum = Utils.findRequiredViewAsType(source, R.id.ed_num, "field 'mEdNum'", EditText.class);
    target.mEdContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'mEdContent'", EditText.class);
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mTvLimit'", TextView.class);
    target.mSc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'mSc'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing the
    // fields again.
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
    target.mEdNum = null;
    target.mEdContent = null;
    target.mTvLimit = null;
    target.mSc = null;

    // Removing the listener stops the button from holding a callback into the activity after
    // unbinding.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

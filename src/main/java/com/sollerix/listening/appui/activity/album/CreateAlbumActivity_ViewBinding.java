/*
 * Wires CreateAlbumActivity's status bar, cover image, title text, right-hand text and the two
 * text fields from a root view into the activity's fields. Clicks on the cover, the right-hand
 * text and the back button all go to the single onViewClicked, which tells them apart by view id.
 * The three click-bound views are also kept here so that unbind can detach their listeners. unbind
 * then clears every field it set.
 */
package com.sollerix.listening.appui.activity.album;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.NiceImageView;

public class CreateAlbumActivity_ViewBinding implements Unbinder {
  private CreateAlbumActivity target;

  /**
   * These view fields exist only so that unbind can remove the listeners it attached; their names
   * are used as they stand.
   */
  private View view7f090154;

  private View view7f0903f9;

  private View view7f090120;

  @UiThread
  public CreateAlbumActivity_ViewBinding(CreateAlbumActivity target) {
    // Uses the window's decor view as the search root. The content view must therefore already be
    // set, because every lookup below is required and fails when the id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAlbumActivity_ViewBinding(final CreateAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // A single lookup serves both the field and the click binding. The quoted string names both
    // uses in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'mIvCover' and method 'onViewClicked'");
    target.mIvCover = Utils.castView(view, R.id.iv_cover, "field 'mIvCover'", NiceImageView.class);
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view7f0903f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    // The back button gets only a click listener and no field, so unbind detaches its listener but
    // has nothing to null on the activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f090120 = view;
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
    CreateAlbumActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mIvCover = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.edTitle = null;
    target.edContent = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // listeners.
    view7f090154.setOnClickListener(null);
    view7f090154 = null;
    view7f0903f9.setOnClickListener(null);
    view7f0903f9 = null;
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
  }
}

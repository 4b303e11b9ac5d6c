/*
 * Wires EditAlbumInfoActivity's status bar, title text, right-hand text, cover image and the two
 * text fields from a root view into the activity's fields. Clicks on the right-hand text, the
 * cover and the back button are all sent to the single onViewClicked, which dispatches by view id.
 * The click-bound views are kept here so unbind can detach their listeners and clear every field
 * it filled.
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

public class EditAlbumInfoActivity_ViewBinding implements Unbinder {
  private EditAlbumInfoActivity target;

  /**
   * Held only for unbind, which needs these views to remove their listeners; the names are used as
   * they stand.
   */
  private View view7f0903f9;

  private View view7f090154;

  private View view7f090120;

  @UiThread
  public EditAlbumInfoActivity_ViewBinding(EditAlbumInfoActivity target) {
    // Searches from the window's decor view, so the activity must have set its layout first; each
    // lookup is required and fails on a missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAlbumInfoActivity_ViewBinding(final EditAlbumInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The same view is both stored as mTvRight and given the click listener; the quoted text names
    // both uses in any error.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view7f0903f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'mIvCover' and method 'onViewClicked'");
    target.mIvCover = Utils.castView(view, R.id.iv_cover, "field 'mIvCover'", NiceImageView.class);
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    // The back button is bound for clicks only, so there is no activity field for it to clear
    // later.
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
    EditAlbumInfoActivity target = this.target;
    // Because target is nulled on the first call, calling unbind again throws instead of acting
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvCover = null;
    target.edTitle = null;
    target.edContent = null;

    // Removing the listeners ends the views' hold on the activity through the anonymous click
    // handlers.
    view7f0903f9.setOnClickListener(null);
    view7f0903f9 = null;
    view7f090154.setOnClickListener(null);
    view7f090154 = null;
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
  }
}

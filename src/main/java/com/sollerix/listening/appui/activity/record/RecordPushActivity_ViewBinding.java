/*
 * Binds RecordPushActivity's views and click handlers. The constructor looks each id up in the
 * given root view, fills the seven view fields, and wires tv_add_album, tv_push, iv_cover and
 * img_back to onViewClicked through DebouncingOnClickListener. The four clickable views are kept
 * in fields so unbind can detach their listeners. unbind nulls both the target's fields and these
 * references.
 */
package com.sollerix.listening.appui.activity.record;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class RecordPushActivity_ViewBinding implements Unbinder {
  private RecordPushActivity target;

  /**
   * Held only so unbind can clear the listener; img_back has no field on the activity, so
   * imgBackView is its sole reference here.
   */
  private View tvAddAlbumView;

  private View tvPushView;

  private View ivCoverView;

  private View imgBackView;

  @UiThread
  public RecordPushActivity_ViewBinding(RecordPushActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole layout set
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordPushActivity_ViewBinding(final RecordPushActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    target.edIntroduction = Utils.findRequiredViewAsType(source, R.id.ed_introduction, "field 'edIntroduction'", EditText.class);
    // The description string names the field and method that need this id, for the error raised
    // when a required view is absent.
    view = Utils.findRequiredView(source, R.id.tv_add_album, "field 'tvAddAlbum' and method 'onViewClicked'");
    target.tvAddAlbum = Utils.castView(view, R.id.tv_add_album, "field 'tvAddAlbum'", TextView.class);
    tvAddAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push, "field 'tvPush' and method 'onViewClicked'");
    target.tvPush = Utils.castView(view, R.id.tv_push, "field 'tvPush'", TextView.class);
    tvPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    ivCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_back gets a click handler but no field on the target.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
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
    RecordPushActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice throws here instead of clearing
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvTitle = null;
    target.edTitle = null;
    target.edIntroduction = null;
    target.tvAddAlbum = null;
    target.tvPush = null;
    target.ivCover = null;

    tvAddAlbumView.setOnClickListener(null);
    tvAddAlbumView = null;
    tvPushView.setOnClickListener(null);
    tvPushView = null;
    ivCoverView.setOnClickListener(null);
    ivCoverView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

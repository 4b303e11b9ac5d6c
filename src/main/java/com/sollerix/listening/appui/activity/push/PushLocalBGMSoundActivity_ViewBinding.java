/*
 * Connects PushLocalBGMSoundActivity's annotated fields and click handler to its layout, and later
 * disconnects them. The constructor looks up every view by id; a required view that is missing or
 * of the wrong class makes the lookup throw, and the quoted field/method text goes into that
 * error. All four clickable views forward to target.onViewClicked through
 * DebouncingOnClickListener, which ignores clicks arriving in quick succession. The clickable
 * views are kept in fields so that unbind can remove their listeners. unbind works once; a second
 * call throws.
 */
package com.sollerix.listening.appui.activity.push;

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

public class PushLocalBGMSoundActivity_ViewBinding implements Unbinder {
  private PushLocalBGMSoundActivity target;

  private View tvPushView;
  private View imgPicView;
  private View imgBackView;
  private View tvAddAlbumView;

  @UiThread
  public PushLocalBGMSoundActivity_ViewBinding(PushLocalBGMSoundActivity target) {
    // The window's decor view is used as the search root, so this constructor only finds views
    // after setContentView has run, as the activity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushLocalBGMSoundActivity_ViewBinding(final PushLocalBGMSoundActivity target,
      View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_push is both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_push, "field 'mTvPush' and method 'onViewClicked'");
    target.mTvPush = Utils.castView(view, R.id.tv_push, "field 'mTvPush'", TextView.class);
    // The view is kept separately because unbind nulls target.mTvPush but still needs the view to
    // detach its listener.
    tvPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    target.edIntroduction = Utils.findRequiredViewAsType(source, R.id.ed_introduction, "field 'edIntroduction'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_pic, "field 'imgPic' and method 'onViewClicked'");
    target.imgPic = Utils.castView(view, R.id.img_pic, "field 'imgPic'", NiceImageView.class);
    imgPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_back has no field in the activity; only its click listener is wired.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_album, "method 'onViewClicked'");
    tvAddAlbumView = view;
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
    PushLocalBGMSoundActivity target = this.target;
    // A null target means unbind already ran, so repeating it throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's target reference is cleared first, then the activity's view fields are nulled
    // so they stop pointing at the views.
    this.target = null;

    target.mStatusBar = null;
    target.mTvTitle = null;
    target.mTvPush = null;
    target.edTitle = null;
    target.edIntroduction = null;
    target.imgPic = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the listener, which refers to the activity.
    tvPushView.setOnClickListener(null);
    tvPushView = null;
    imgPicView.setOnClickListener(null);
    imgPicView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvAddAlbumView.setOnClickListener(null);
    tvAddAlbumView = null;
  }
}

/*
 * Connects PushLocalSoundActivity's six view fields and its click handler to the layout, and later
 * disconnects them. Each required lookup throws if its id is missing or the view is of the wrong
 * class, and the quoted text names the field or method in that error. The emoji icon, back, push
 * and add-album views all forward clicks to target.onViewClicked through
 * DebouncingOnClickListener, which drops rapid repeat clicks. Those four views are kept so that
 * unbind can detach their listeners. unbind may run only once.
 */
package com.sollerix.listening.appui.activity.push;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class PushLocalSoundActivity_ViewBinding implements Unbinder {
  private PushLocalSoundActivity target;

  private View ivPlazaEmojiView;
  private View imgBackView;
  private View tvPushView;
  private View tvAddAlbumView;

  @UiThread
  public PushLocalSoundActivity_ViewBinding(PushLocalSoundActivity target) {
    // This constructor searches the whole window's decor view, so setContentView must already have
    // run, which the activity does before calling bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushLocalSoundActivity_ViewBinding(final PushLocalSoundActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    target.edIntroduction = Utils.findRequiredViewAsType(source, R.id.ed_introduction, "field 'edIntroduction'", EditText.class);
    // The emoji icon is both a field and a click target, so a single lookup feeds the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_plaza_emoji, "field 'ivPlazaEmoji' and method 'onViewClicked'");
    target.ivPlazaEmoji = Utils.castView(view, R.id.iv_plaza_emoji, "field 'ivPlazaEmoji'", ImageView.class);
    ivPlazaEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The frame layout is a field only, with no listener, and is the container handed to
    // showEmojiFragment.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout_dialog, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // In this activity tv_push has no field; only the click listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_push, "method 'onViewClicked'");
    tvPushView = view;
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
    PushLocalSoundActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvTitle = null;
    target.edTitle = null;
    target.edIntroduction = null;
    target.ivPlazaEmoji = null;
    target.mFrameLayout = null;

    // Listeners are detached before each view reference is nulled, so the views stop pointing back
    // at the activity through the listeners.
    ivPlazaEmojiView.setOnClickListener(null);
    ivPlazaEmojiView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvPushView.setOnClickListener(null);
    tvPushView = null;
    tvAddAlbumView.setOnClickListener(null);
    tvAddAlbumView = null;
  }
}

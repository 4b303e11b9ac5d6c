/*
 * Connects SoundPushActivity to its layout. The constructor looks up each view by id, casts it
 * into the activity's annotated fields and attaches click listeners that forward taps on six views
 * to onViewClicked. unbind reverses this by nulling those fields and detaching the listeners, and
 * it may run only once. The close, push and add-album views get no activity field and are kept
 * here only so their listeners can be removed.
 */
package com.sollerix.listening.appui.activity.push;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class SoundPushActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SoundPushActivity target;

  /**
   * Clickable views held only so unbind can detach their listeners.
   */
  private View ivBigPlayView;
  private View imgPlayView;
  private View ivPlazaEmojiView;
  private View ivCloseView;
  private View tvPushView;
  private View tvAddAlbumView;

  @UiThread
  public SoundPushActivity_ViewBinding(SoundPushActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundPushActivity_ViewBinding(final SoundPushActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw, naming the quoted field, when the id is
    // absent or has the wrong type. A layout change that drops one of these ids therefore fails at
    // bind time instead of leaving a null field.
    target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_big_play, "field 'ivBigPlay' and method 'onViewClicked'");
    target.ivBigPlay = Utils.castView(view, R.id.iv_big_play, "field 'ivBigPlay'", ImageView.class);
    ivBigPlayView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then hands the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, R.id.iv_play, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration_text, "field 'tvDuration'", TextView.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_plaza_emoji, "field 'ivPlazaEmoji' and method 'onViewClicked'");
    target.ivPlazaEmoji = Utils.castView(view, R.id.iv_plaza_emoji, "field 'ivPlazaEmoji'", ImageView.class);
    ivPlazaEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout_dialog, "field 'mFrameLayout'", FrameLayout.class);
    // Bound only for its click; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    SoundPushActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivChose = null;
    target.ivBigPlay = null;
    target.imgPlay = null;
    target.tvDuration = null;
    target.tvWord = null;
    target.seekBar = null;
    target.rlPlay = null;
    target.edContent = null;
    target.ivPlazaEmoji = null;
    target.mFrameLayout = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so these views
    // no longer keep it reachable.
    ivBigPlayView.setOnClickListener(null);
    ivBigPlayView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    ivPlazaEmojiView.setOnClickListener(null);
    ivPlazaEmojiView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvPushView.setOnClickListener(null);
    tvPushView = null;
    tvAddAlbumView.setOnClickListener(null);
    tvAddAlbumView = null;
  }
}

/*
 * Binds EditAudioActivity's layout views into its fields and sends clicks on seven views to its
 * single onViewClicked handler, using ButterKnife's Utils lookups and DebouncingOnClickListener.
 * Construction must happen after the activity's content view exists, because every lookup is
 * required and fails when an id is missing or has the wrong type. The views that carry listeners
 * are also kept in this class's own fields, so unbind can later clear the activity's fields,
 * detach every listener and drop those references.
 */
package com.sollerix.listening.appui.activity.audio;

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

public class EditAudioActivity_ViewBinding implements Unbinder {
  private EditAudioActivity target;

  private View ivBigPlayView;
  private View imgPlayView;
  private View ivPlazaEmojiView;
  private View ivCloseView;
  private View tvReChoseView;
  private View tvPushView;
  private View tvAddAlbumView;

  @UiThread
  public EditAudioActivity_ViewBinding(EditAudioActivity target) {
    // Searching from the window's decor view covers the whole activity hierarchy, so
    // setContentView has to have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAudioActivity_ViewBinding(final EditAudioActivity target, View source) {
    this.target = target;

    target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
    View view;
    // The description string is only used in the error message when the id is missing. Views that
    // also get a click handler are found once as a plain View, then cast for the activity field,
    // and the View is kept here so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_big_play, "field 'ivBigPlay' and method 'onViewClicked'");
    target.ivBigPlay = Utils.castView(view, R.id.iv_big_play, "field 'ivBigPlay'", ImageView.class);
    ivBigPlayView = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted back to the main
    // thread, so a rapid double tap reaches onViewClicked once. All seven listeners call the same
    // method, which has to tell them apart by the id of p0.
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
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    target.edIntroduction = Utils.findRequiredViewAsType(source, R.id.ed_introduction, "field 'edIntroduction'", EditText.class);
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
    // Close, re-choose, push and add-album are bound for clicks only. The activity gets no field
    // for them, so these private fields hold the only references kept here.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_chose, "method 'onViewClicked'");
    tvReChoseView = view;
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
    EditAudioActivity target = this.target;
    // Reading and nulling target first makes a second unbind throw instead of running again on
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChose = null;
    target.ivBigPlay = null;
    target.imgPlay = null;
    target.tvDuration = null;
    target.tvWord = null;
    target.seekBar = null;
    target.rlPlay = null;
    target.edTitle = null;
    target.edIntroduction = null;
    target.ivPlazaEmoji = null;
    target.mFrameLayout = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable after unbind.
    ivBigPlayView.setOnClickListener(null);
    ivBigPlayView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    ivPlazaEmojiView.setOnClickListener(null);
    ivPlazaEmojiView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvReChoseView.setOnClickListener(null);
    tvReChoseView = null;
    tvPushView.setOnClickListener(null);
    tvPushView = null;
    tvAddAlbumView.setOnClickListener(null);
    tvAddAlbumView = null;
  }
}

/*
 * Binds 24 views of the audio detail activity to its fields and routes clicks on seven views to
 * the activity's single onViewClicked method. unbind nulls the fields and removes those listeners.
 * Four of the clicked views are also fields; the other three are kept only here, in the view*
 * fields, because unbind needs them to detach listeners. Construction must follow inflation of the
 * activity's layout, and unbind is allowed once.
 */
package com.sollerix.listening.appui.activity.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.like.LikeButton;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.record.lrcview.LrcViewXMLY;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.LoadingView;

public class NewAudioDetailActivity_ViewBinding implements Unbinder {
  private NewAudioDetailActivity target;

  /**
   * Holds each view that got a click listener so unbind can remove it; without these, the
   * listeners, which capture target, would stay attached to the views.
   */
  private View viewIv;

  private View viewIvFocus;

  private View viewTvComment;

  private View viewTvForward;

  private View viewImgBack;

  private View viewIvTopShadow;

  private View viewRlFromAlbum;

  @UiThread
  public NewAudioDetailActivity_ViewBinding(NewAudioDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAudioDetailActivity_ViewBinding(final NewAudioDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivGs = Utils.findRequiredViewAsType(source, R.id.iv_gs, "field 'ivGs'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.mPlayLottie = Utils.findRequiredViewAsType(source, R.id.lottie_animation_playing, "field 'mPlayLottie'", LottieAnimationView.class);
    // findRequiredView followed by castView lets the untyped view receive a listener and also be
    // stored as a field; the description names both the field and the method in any error.
    view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClicked'");
    target.iv = Utils.castView(view, R.id.iv, "field 'iv'", CircleImageView.class);
    viewIv = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once. The clicked view is passed on, so
    // the one handler can tell all seven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_focus, "field 'ivFocus' and method 'onViewClicked'");
    target.ivFocus = Utils.castView(view, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    viewIvFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.lrcView = Utils.findRequiredViewAsType(source, R.id.lrc_view, "field 'lrcView'", LrcViewXMLY.class);
    target.ivHotComment = Utils.findRequiredViewAsType(source, R.id.iv_hot_comment, "field 'ivHotComment'", CircleImageView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.tvHotCommentUserName = Utils.findRequiredViewAsType(source, R.id.tv_hot_comment_user_name, "field 'tvHotCommentUserName'", TextView.class);
    target.llHotCommentContent = Utils.findRequiredViewAsType(source, R.id.ll_hot_comment, "field 'llHotCommentContent'", LinearLayout.class);
    target.tvHotCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_hot_comment_content, "field 'tvHotCommentContent'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", LikeButton.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forward, "field 'tvForward' and method 'onViewClicked'");
    target.tvForward = Utils.castView(view, R.id.tv_forward, "field 'tvForward'", TextView.class);
    viewTvForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBar.class);
    target.rvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rvAlbum'", RecyclerView.class);
    target.tvFromAlbum = Utils.findRequiredViewAsType(source, R.id.tv_from_album, "field 'tvFromAlbum'", TextView.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    target.rlSeekbar = Utils.findRequiredViewAsType(source, R.id.rl_seekbar, "field 'rlSeekbar'", RelativeLayout.class);
    // This view gets no field, as its description names only the method; the reference is kept
    // only in viewImgBack so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_shadow, "method 'onViewClicked'");
    viewIvTopShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_from_album, "method 'onViewClicked'");
    viewRlFromAlbum = view;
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
    NewAudioDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above instead of touching
    // the views again.
    this.target = null;

    target.ivGs = null;
    target.ivCover = null;
    target.mPlayLottie = null;
    target.iv = null;
    target.ivFocus = null;
    target.tvUserName = null;
    target.lrcView = null;
    target.ivHotComment = null;
    target.tvLikeNum = null;
    target.tvHotCommentUserName = null;
    target.llHotCommentContent = null;
    target.tvHotCommentContent = null;
    target.tvLike = null;
    target.btnLike = null;
    target.tvComment = null;
    target.tvForward = null;
    target.tvIntroduction = null;
    target.tvDuration = null;
    target.loadingView = null;
    target.seek_bar = null;
    target.rvAlbum = null;
    target.tvFromAlbum = null;
    target.ivPause = null;
    target.rlSeekbar = null;

    // Removing each listener drops its captured reference to target, so these views no longer keep
    // the activity reachable.
    viewIv.setOnClickListener(null);
    viewIv = null;
    viewIvFocus.setOnClickListener(null);
    viewIvFocus = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewTvForward.setOnClickListener(null);
    viewTvForward = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewIvTopShadow.setOnClickListener(null);
    viewIvTopShadow = null;
    viewRlFromAlbum.setOnClickListener(null);
    viewRlFromAlbum = null;
  }
}

/*
 * Binds the audio detail activity's views from a view tree to the activity's fields and routes
 * clicks on eight of them to the activity's single onViewClicked handler. The constructor looks up
 * every view and installs the listeners, and unbind later undoes both. The target field is shared
 * state: it stays set from construction until unbind, and clearing it is what stops a second
 * unbind. Six of the clickable views are also stored as typed fields on the activity; the back
 * image and top shadow are kept here only so their listeners can be removed.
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
import com.sollerix.listening.appui.activity.record.lrcview.kg.LrcView;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.LoadingView;

public class AudioDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call; unbind reads and clears it, and
   * a null value is what makes a repeated unbind throw.
   */
  private AudioDetailActivity target;

  /**
   * The raw views that carry click listeners are held here, not only on the activity, so unbind
   * can detach listeners even for img_back and iv_top_shadow, which have no activity field.
   */
  private View ivView;

  private View ivFocusView;

  private View tvCommentView;

  private View tvForwardView;

  private View imgMatchView;

  private View rlFromAlbumView;

  private View imgBackView;

  private View ivTopShadowView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise the first required lookup fails and the constructor throws.
   */
  @UiThread
  public AudioDetailActivity_ViewBinding(AudioDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout missing any of these ids, or holding a view of a
   * different class, makes construction fail; the quoted description names the field or method in
   * that failure message.
   */
  @UiThread
  public AudioDetailActivity_ViewBinding(final AudioDetailActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view by id and casts it in one step, for views that only need a field and no
    // listener.
    target.ivGs = Utils.findRequiredViewAsType(source, R.id.iv_gs, "field 'ivGs'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.mPlayLottie = Utils.findRequiredViewAsType(source, R.id.lottie_animation_playing, "field 'mPlayLottie'", LottieAnimationView.class);
    // Clickable views are fetched as a plain View first, so the same reference can be cast for the
    // field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClicked'");
    target.iv = Utils.castView(view, R.id.iv, "field 'iv'", CircleImageView.class);
    ivView = view;
    // The debouncing listener drops a repeat click that arrives while an earlier one is still
    // being handled; every listener in this class calls the same onViewClicked, so the activity
    // must tell the views apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_focus, "field 'ivFocus' and method 'onViewClicked'");
    target.ivFocus = Utils.castView(view, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    ivFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.lrcView = Utils.findRequiredViewAsType(source, R.id.lrc_view, "field 'lrcView'", LrcView.class);
    target.ivHotComment = Utils.findRequiredViewAsType(source, R.id.iv_hot_comment, "field 'ivHotComment'", CircleImageView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.tvHotCommentUserName = Utils.findRequiredViewAsType(source, R.id.tv_hot_comment_user_name, "field 'tvHotCommentUserName'", TextView.class);
    target.llHotCommentContent = Utils.findRequiredViewAsType(source, R.id.ll_hot_comment, "field 'llHotCommentContent'", LinearLayout.class);
    target.tvHotCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_hot_comment_content, "field 'tvHotCommentContent'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", LikeButton.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forward, "field 'tvForward' and method 'onViewClicked'");
    target.tvForward = Utils.castView(view, R.id.tv_forward, "field 'tvForward'", TextView.class);
    tvForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBar.class);
    target.rvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rvAlbum'", RecyclerView.class);
    target.tvFromAlbum = Utils.findRequiredViewAsType(source, R.id.tv_from_album, "field 'tvFromAlbum'", TextView.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_match, "field 'ivJoinMatch' and method 'onViewClicked'");
    target.ivJoinMatch = Utils.castView(view, R.id.img_match, "field 'ivJoinMatch'", ImageView.class);
    imgMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_from_album, "field 'mRlAlbum' and method 'onViewClicked'");
    target.mRlAlbum = Utils.castView(view, R.id.rl_from_album, "field 'mRlAlbum'", RelativeLayout.class);
    rlFromAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlSeekbar = Utils.findRequiredViewAsType(source, R.id.rl_seekbar, "field 'rlSeekbar'", RelativeLayout.class);
    // The back image gets a click listener but no activity field, so only this binding keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The top shadow view is likewise clickable only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_top_shadow, "method 'onViewClicked'");
    ivTopShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the view fields below can
    // still be nulled through it.
    AudioDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding views after they are unbound; code
    // that touches these fields afterwards gets null.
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
    target.ivJoinMatch = null;
    target.mRlAlbum = null;
    target.rlSeekbar = null;

    // Each anonymous listener captures the target activity, so removing it from the view drops
    // that reference as well as the stored view.
    ivView.setOnClickListener(null);
    ivView = null;
    ivFocusView.setOnClickListener(null);
    ivFocusView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    tvForwardView.setOnClickListener(null);
    tvForwardView = null;
    imgMatchView.setOnClickListener(null);
    imgMatchView = null;
    rlFromAlbumView.setOnClickListener(null);
    rlFromAlbumView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    ivTopShadowView.setOnClickListener(null);
    ivTopShadowView = null;
  }
}

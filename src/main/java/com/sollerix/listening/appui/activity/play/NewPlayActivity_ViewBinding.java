/*
 * Connects NewPlayActivity to the views of its window. The binding constructor looks up each view
 * by resource id and stores it in the matching activity field. For twelve of those views it also
 * attaches a click listener that forwards to the single handler onCollect, so onCollect receives
 * the clicked View and must tell the sources apart itself. References to the clickable views are
 * kept here so that unbind can later detach their listeners. unbind may run only once, and
 * afterwards every view field it touches on the activity is null.
 */
package com.sollerix.listening.appui.activity.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class NewPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private NewPlayActivity target;

  /**
   * Each of these holds one view that received a click listener, kept only so unbind can remove
   * that listener; slAuthView is the one such view with no matching activity field.
   */
  private View imgLastView;
  private View imgNextView;
  private View tvSubscribeView;
  private View tvStatusView;
  private View imgClockView;
  private View llPlayView;
  private View imgListView;
  private View ivPlazaVoiceView;
  private View ivPlazaEmojiView;
  private View edInputView;
  private View tvSendView;
  private View slAuthView;

  @UiThread
  public NewPlayActivity_ViewBinding(NewPlayActivity target) {
    // Searches the whole window starting at the decor view, so this only succeeds after the
    // activity has set its content view; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPlayActivity_ViewBinding(final NewPlayActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the listener always goes
    // onto the view that was just cast into the field.
    View view;
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    target.mTvTitleTotal = Utils.findRequiredViewAsType(source, R.id.tv_title_total, "field 'mTvTitleTotal'", TextView.class);
    target.mTvDesTotal = Utils.findRequiredViewAsType(source, R.id.tv_des_total, "field 'mTvDesTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_last, "field 'mImgLast' and method 'onCollect'");
    target.mImgLast = Utils.castView(view, R.id.img_last, "field 'mImgLast'", ImageView.class);
    imgLastView = view;
    // The anonymous listener captures the final target, which is why unbind must detach it so the
    // view no longer keeps the activity reachable; DebouncingOnClickListener collapses rapid
    // repeat taps into a single doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    // The previous and next buttons share onCollect with every other clickable view here, so the
    // handler can only tell them apart through the View argument p0.
    view = Utils.findRequiredView(source, R.id.img_next, "field 'mImgNext' and method 'onCollect'");
    target.mImgNext = Utils.castView(view, R.id.img_next, "field 'mImgNext'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvSubscribeNum = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_num, "field 'mTvSubscribeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'mTvSubscribe' and method 'onCollect'");
    // Cast to RoundTextView rather than TextView, so the layout must declare this id with that
    // class, or the cast throws.
    target.mTvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'mTvSubscribe'", RoundTextView.class);
    tvSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field 'mTvTimeTotal'", TextView.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'onCollect'");
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    target.mRlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'mRlMsg'", RelativeLayout.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_clock, "field 'mImgClock' and method 'onCollect'");
    target.mImgClock = Utils.castView(view, R.id.img_clock, "field 'mImgClock'", ImageView.class);
    imgClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    target.mTvClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'mTvClock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_play, "field 'mLlPlay' and method 'onCollect'");
    target.mLlPlay = Utils.castView(view, R.id.ll_play, "field 'mLlPlay'", LinearLayout.class);
    llPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_list, "field 'mImgList' and method 'onCollect'");
    target.mImgList = Utils.castView(view, R.id.img_list, "field 'mImgList'", ImageView.class);
    imgListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    // The field mTvComment is bound to the id tv_comment_hot; the field and id names differ here,
    // so renaming either one must keep this pairing.
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_hot, "field 'mTvComment'", TextView.class);
    target.mTvReplace = Utils.findRequiredViewAsType(source, R.id.tv_replace, "field 'mTvReplace'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
    target.mTvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'mTvTab1'", TextView.class);
    target.mTvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_2, "field 'mTvTab2'", TextView.class);
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSrf'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_plaza_voice, "field 'ivPlazaVoice' and method 'onCollect'");
    target.ivPlazaVoice = Utils.castView(view, R.id.iv_plaza_voice, "field 'ivPlazaVoice'", ImageView.class);
    ivPlazaVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plaza_emoji, "field 'ivPlazaEmoji' and method 'onCollect'");
    target.ivPlazaEmoji = Utils.castView(view, R.id.iv_plaza_emoji, "field 'ivPlazaEmoji'", ImageView.class);
    ivPlazaEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ed_input, "field 'editInput' and method 'onCollect'");
    // ed_input is cast to TextView, so any TextView subclass in the layout satisfies the binding;
    // the activity sees it only as a TextView and receives its taps through onCollect.
    target.editInput = Utils.castView(view, R.id.ed_input, "field 'editInput'", TextView.class);
    edInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mSendTv' and method 'onCollect'");
    target.mSendTv = Utils.castView(view, R.id.tv_send, "field 'mSendTv'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout_dialog, "field 'mFrameLayout'", FrameLayout.class);
    // sl_author is looked up only to attach the listener; no activity field receives it, so its
    // sole reference here lives in slAuthView.
    view = Utils.findRequiredView(source, R.id.sl_author, "method 'onCollect'");
    slAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies and then clears this.target before any other work, so a repeated call fails fast with
    // IllegalStateException instead of touching views that are already nulled.
    NewPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor assigned, so the activity holds no view references
    // after unbinding and any later access to these fields sees null.
    target.mImgBg = null;
    target.mImgPlay = null;
    target.mTvTitleTotal = null;
    target.mTvDesTotal = null;
    target.mImgLast = null;
    target.mImgNext = null;
    target.mImgThumb = null;
    target.mTvTitle = null;
    target.mTvDes = null;
    target.mTvSubscribeNum = null;
    target.mTvSubscribe = null;
    target.mSeekBar = null;
    target.mTvTime = null;
    target.mTvTimeTotal = null;
    target.mImgIcon = null;
    target.rv = null;
    target.mTvStatus = null;
    target.mRlMsg = null;
    target.mLlTime = null;
    target.mImgClock = null;
    target.mTvClock = null;
    target.mLlPlay = null;
    target.mImgList = null;
    target.mTvComment = null;
    target.mTvReplace = null;
    target.mViewPager = null;
    target.mLlRecommend = null;
    target.mTvTab1 = null;
    target.mTvTab2 = null;
    target.mSrf = null;
    target.ivPlazaVoice = null;
    target.ivPlazaEmoji = null;
    target.llLeft = null;
    target.editInput = null;
    target.mSendTv = null;
    target.mFrameLayout = null;

    // Each listener is removed before its saved reference is dropped; once the field is null the
    // view could no longer be reached to detach its listener.
    imgLastView.setOnClickListener(null);
    imgLastView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
    tvSubscribeView.setOnClickListener(null);
    tvSubscribeView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    imgClockView.setOnClickListener(null);
    imgClockView = null;
    llPlayView.setOnClickListener(null);
    llPlayView = null;
    imgListView.setOnClickListener(null);
    imgListView = null;
    ivPlazaVoiceView.setOnClickListener(null);
    ivPlazaVoiceView = null;
    ivPlazaEmojiView.setOnClickListener(null);
    ivPlazaEmojiView = null;
    edInputView.setOnClickListener(null);
    edInputView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    slAuthView.setOnClickListener(null);
    slAuthView = null;
  }
}

/*
 * Connects UserHomeFragment's view fields and click handling to a given view tree, and disconnects
 * them on unbind. The constructor looks up each view by id and stores 31 of them in the fragment's
 * fields. It also gives 11 clickable views a debouncing listener that passes the clicked view to
 * the fragment's single onViewClicked method. Those 11 views are also kept in this object's own
 * fields, so unbind can remove their listeners after it nulls the fragment's fields. unbind may
 * run once per binding.
 */
package com.sollerix.listening.appui.activity.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SlidingTabLayoutWrapHeight;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

public class UserHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind; a null value marks the binding as
   * already cleared.
   */
  private UserHomeFragment target;

  /**
   * Each of these 11 fields keeps a clickable view so that unbind can detach its listener. This
   * includes tv_upload_mine and tv_edit_mine, which have no field on the fragment.
   */
  private View imgUserView;
  private View tvFocusNumView;
  private View tvFansNumView;
  private View ivShowMoreRayView;
  private View rlIndicatorSoundView;
  private View tvSendMsgView;
  private View tvFollowView;
  private View tvJoinView;
  private View imgBackView;
  private View tvUploadMineView;
  private View tvEditMineView;

  /**
   * Unlike the activity binding there is no one-argument form: the caller passes the root view it
   * inflated, and every lookup below searches only under that root. If any listed id is missing,
   * findRequiredView throws IllegalStateException with the quoted description, so the layout and
   * this list must change together.
   */
  @UiThread
  public UserHomeFragment_ViewBinding(final UserHomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onViewClicked'");
    // castView checks the found view against CircleImageView and throws IllegalStateException if
    // the layout declares another type. The same check applies to every castView and
    // findRequiredViewAsType below.
    target.imgUser = Utils.castView(view, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    imgUserView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable posted by an earlier click on any debounced view, so a fast double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by the listener, so the listener
        // keeps the fragment reachable until unbind removes it.
        target.onViewClicked(v);
      }
    });
    target.imgVipSmall = Utils.findRequiredViewAsType(source, R.id.img_vip_small, "field 'imgVipSmall'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mImgId = Utils.findRequiredViewAsType(source, R.id.img_id, "field 'mImgId'", ImageView.class);
    target.mImgHonor = Utils.findRequiredViewAsType(source, R.id.img_honor, "field 'mImgHonor'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    // tv_focus_num and tv_fans_num are SpannableTextView fields that also forward their clicks to
    // the same onViewClicked as every other listener here.
    view = Utils.findRequiredView(source, R.id.tv_focus_num, "field 'tvFocusNum' and method 'onViewClicked'");
    target.tvFocusNum = Utils.castView(view, R.id.tv_focus_num, "field 'tvFocusNum'", SpannableTextView.class);
    tvFocusNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum' and method 'onViewClicked'");
    target.tvFansNum = Utils.castView(view, R.id.tv_fans_num, "field 'tvFansNum'", SpannableTextView.class);
    tvFansNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", SpannableTextView.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayoutWrapHeight.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    target.relativelayoutToolbarWhite = Utils.findRequiredViewAsType(source, R.id.relativelayout_toolbar_white, "field 'relativelayoutToolbarWhite'", RelativeLayout.class);
    target.llToolbarWhite = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_white, "field 'llToolbarWhite'", LinearLayout.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.rvSoundRay = Utils.findRequiredViewAsType(source, R.id.rv_sound_ray, "field 'rvSoundRay'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_show_more_ray, "field 'ivShowMoreRay' and method 'onViewClicked'");
    target.ivShowMoreRay = Utils.castView(view, R.id.iv_show_more_ray, "field 'ivShowMoreRay'", ImageView.class);
    ivShowMoreRayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend, "field 'rvCommend'", RecyclerView.class);
    target.tvIndicatorSound = Utils.findRequiredViewAsType(source, R.id.tv_indicator_sound, "field 'tvIndicatorSound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_indicator_sound, "field 'rlIndicatorSound' and method 'onViewClicked'");
    target.rlIndicatorSound = Utils.castView(view, R.id.rl_indicator_sound, "field 'rlIndicatorSound'", RelativeLayout.class);
    rlIndicatorSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
    target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", RoundTextView.class);
    tvSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    // Field names here do not follow the ids: rl_group fills mGroupRl and tv_group_name fills
    // mTvGroup. Further down, img_back fills mBackIv and iv_voice_in fills ivWaver.
    target.mGroupRl = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'mGroupRl'", RelativeLayout.class);
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'mTvJoin' and method 'onViewClicked'");
    target.mTvJoin = Utils.castView(view, R.id.tv_join, "field 'mTvJoin'", TextView.class);
    tvJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.img_back, "field 'mBackIv'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWaver = Utils.findRequiredViewAsType(source, R.id.iv_voice_in, "field 'ivWaver'", ImageView.class);
    // tv_upload_mine and tv_edit_mine are bound for clicks only; the fragment gets no field for
    // them, and this class's own fields are the only references kept here.
    view = Utils.findRequiredView(source, R.id.tv_upload_mine, "method 'onViewClicked'");
    tvUploadMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_mine, "method 'onViewClicked'");
    tvEditMineView = view;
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
    UserHomeFragment target = this.target;
    // Calling unbind a second time throws, since the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old views, so the fragment must
    // not use them after unbind until a new binding fills them again.
    target.imgUser = null;
    target.imgVipSmall = null;
    target.tvUserName = null;
    target.mImgVip = null;
    target.mImgId = null;
    target.mImgHonor = null;
    target.tvDes = null;
    target.mImgBg = null;
    target.tvFocusNum = null;
    target.tvFansNum = null;
    target.tvPlayNum = null;
    target.llCenter = null;
    target.tvRecommend = null;
    target.mTl = null;
    target.mViewPager = null;
    target.relativelayoutToolbarWhite = null;
    target.llToolbarWhite = null;
    target.nestedScrollview = null;
    target.rvSoundRay = null;
    target.ivShowMoreRay = null;
    target.rvCommend = null;
    target.tvIndicatorSound = null;
    target.rlIndicatorSound = null;
    target.tvSendMsg = null;
    target.tvFollow = null;
    target.llOther = null;
    target.mGroupRl = null;
    target.mTvGroup = null;
    target.mTvJoin = null;
    target.mBackIv = null;
    target.ivWaver = null;

    // Removing each listener breaks the link from the views back to the fragment that the
    // listeners captured.
    imgUserView.setOnClickListener(null);
    imgUserView = null;
    tvFocusNumView.setOnClickListener(null);
    tvFocusNumView = null;
    tvFansNumView.setOnClickListener(null);
    tvFansNumView = null;
    ivShowMoreRayView.setOnClickListener(null);
    ivShowMoreRayView = null;
    rlIndicatorSoundView.setOnClickListener(null);
    rlIndicatorSoundView = null;
    tvSendMsgView.setOnClickListener(null);
    tvSendMsgView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvJoinView.setOnClickListener(null);
    tvJoinView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvUploadMineView.setOnClickListener(null);
    tvUploadMineView = null;
    tvEditMineView.setOnClickListener(null);
    tvEditMineView = null;
  }
}

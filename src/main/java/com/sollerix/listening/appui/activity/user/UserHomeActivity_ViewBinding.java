/*
 * Connects UserHomeActivity's view fields and click handlers to views found inside a source view,
 * and can later clear those fields. The constructor stores the target and fills each field through
 * Utils.findRequiredViewAsType, which throws if an id is missing or the view has another type. It
 * then attaches one DebouncingOnClickListener per clickable id, and every one of them forwards to
 * target.onViewClicked(View), so that method must tell the ids apart by the view it receives.
 * unbind nulls every field and then the target, so a second call throws. The click listeners stay
 * attached to their views after unbind.
 */
package com.sollerix.listening.appui.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SlidingTabLayoutWrapHome;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

public class UserHomeActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and that null is how unbind detects a repeated call.
   */
  private UserHomeActivity target;

  @UiThread
  public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the exception message when the id is absent or the view
    // has the wrong type.
    target.relativelayoutToolbarWhite = Utils.findRequiredViewAsType(source, R.id.relativelayout_toolbar_white, "field 'relativelayoutToolbarWhite'", RelativeLayout.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    target.imgVipSmall = Utils.findRequiredViewAsType(source, R.id.img_vip_small, "field 'imgVipSmall'", CircleImageView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mLlLogined = Utils.findRequiredViewAsType(source, R.id.fl_logined, "field 'mLlLogined'", FrameLayout.class);
    target.mLlNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNologin'", LinearLayout.class);
    target.mLlVipRoot = Utils.findRequiredViewAsType(source, R.id.ll_vip_root, "field 'mLlVipRoot'", LinearLayout.class);
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", SpannableTextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", SpannableTextView.class);
    target.tvDesVip = Utils.findRequiredViewAsType(source, R.id.tv_des_vip, "field 'tvDesVip'", TextView.class);
    target.mImgId = Utils.findRequiredViewAsType(source, R.id.img_id, "field 'mImgId'", ImageView.class);
    target.mImgHonor = Utils.findRequiredViewAsType(source, R.id.img_honor, "field 'mImgHonor'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend, "field 'rvCommend'", RecyclerView.class);
    // The id and the field name differ here: ivWaver is filled from R.id.iv_voice_in.
    target.ivWaver = Utils.findRequiredViewAsType(source, R.id.iv_voice_in, "field 'ivWaver'", ImageView.class);
    target.tvIndicatorSound = Utils.findRequiredViewAsType(source, R.id.tv_indicator_sound, "field 'tvIndicatorSound'", TextView.class);
    target.rlIndicatorSound = Utils.findRequiredViewAsType(source, R.id.rl_indicator_sound, "field 'rlIndicatorSound'", RelativeLayout.class);
    target.rvSoundRay = Utils.findRequiredViewAsType(source, R.id.rv_sound_ray, "field 'rvSoundRay'", RecyclerView.class);
    // iv_show_more_ray is both stored in a field and given a click listener below. img_user,
    // tv_fans_num, tv_focus_num, rl_indicator_sound, ll_vip_root, tv_follow and tv_send_msg are
    // treated the same way.
    target.ivShowMoreRay = Utils.findRequiredViewAsType(source, R.id.iv_show_more_ray, "field 'ivShowMoreRay'", ImageView.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayoutWrapHome.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvSendMsg = Utils.findRequiredViewAsType(source, R.id.tv_send_msg, "field 'tvSendMsg'", RoundTextView.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    // A DebouncingOnClickListener ignores further clicks on any such listener until its posted
    // re-enable has run on the main thread, so a rapid double tap becomes a single onViewClicked
    // call.
    Utils.findRequiredView(source, R.id.img_user, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_upload_mine, tv_edit_mine, btn_login and img_back_rl are used only for clicks. They get
    // no field and are looked up with findRequiredView without a cast, but each must still exist
    // in the layout or the constructor throws.
    Utils.findRequiredView(source, R.id.tv_upload_mine, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.iv_show_more_ray, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.rl_indicator_sound, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.tv_edit_mine, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.tv_fans_num, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.tv_focus_num, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.tv_follow, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.img_back_rl, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.ll_vip_root, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.tv_send_msg, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // This guard makes a repeated unbind fail loudly instead of writing to a target that has
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.relativelayoutToolbarWhite = null;
    target.imgUser = null;
    target.imgVipSmall = null;
    target.mImgVip = null;
    target.mLlLogined = null;
    target.mLlNologin = null;
    target.mLlVipRoot = null;
    target.mImgBg = null;
    target.tvFocusNum = null;
    target.tvFansNum = null;
    target.tvDesVip = null;
    target.mImgId = null;
    target.mImgHonor = null;
    target.tvUserName = null;
    target.tvDes = null;
    target.tvRecommend = null;
    target.rvCommend = null;
    target.ivWaver = null;
    target.tvIndicatorSound = null;
    target.rlIndicatorSound = null;
    target.rvSoundRay = null;
    target.ivShowMoreRay = null;
    target.mTl = null;
    target.mViewPager = null;
    target.tvFollow = null;
    target.tvSendMsg = null;
    target.llOther = null;
    // The target is cleared last, after all of its fields; from then on the guard above rejects
    // any further unbind.
    target = null;
  }
}

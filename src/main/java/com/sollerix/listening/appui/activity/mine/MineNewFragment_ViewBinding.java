/*
 * Looks up each view of the fragment's layout by id, casts it to the declared type and stores it
 * in the matching field of the target MineNewFragment. Nine of those views also get a debouncing
 * click listener, and every one of them forwards to the same target.onViewClicked method. The
 * constructor does all of the binding at once, and unbind undoes it later: it nulls every field on
 * the target, detaches the nine listeners and drops the saved view references. A missing id or a
 * view of the wrong class stops binding with an exception that names the field.
 */
package com.sollerix.listening.appui.activity.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SlidingTabLayoutWrapHeight;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

/**
 * Holds the bound fragment plus a reference to each view that received a click listener, so that
 * unbind can detach those listeners after the fragment's own fields have already been cleared.
 */
public class MineNewFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the binding has already been
   * released.
   */
  private MineNewFragment target;

  /**
   * This and the eight fields below exist only so that unbind can remove the listeners, because
   * the matching target fields are nulled before that step runs.
   */
  private View imgUserClickView;

  private View tvFocusNumClickView;

  private View tvFansNumClickView;

  private View llVipRootClickView;

  private View tvEditMineClickView;

  private View tvUploadMineClickView;

  private View btnLoginClickView;

  private View ivShowMoreRayClickView;

  private View rlIndicatorSoundClickView;

  @UiThread
  public MineNewFragment_ViewBinding(final MineNewFragment target, View source) {
    this.target = target;

    View view;
    // Views without a handler are found and cast in one call; the quoted text is used only in the
    // exception message if the lookup or the cast fails.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RoundLinearLayout.class);
    // Views that have a handler are first fetched as a plain View, so the same reference can be
    // cast into the field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onViewClicked'");
    target.imgUser = Utils.castView(view, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    imgUserClickView = view;
    // The debouncing listener drops repeated taps that arrive before the previous click has been
    // handled; onViewClicked has to tell the nine views apart by the v it receives, for example by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgVipSmall = Utils.findRequiredViewAsType(source, R.id.img_vip_small, "field 'imgVipSmall'", CircleImageView.class);
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mImgId = Utils.findRequiredViewAsType(source, R.id.img_id, "field 'mImgId'", ImageView.class);
    target.mImgHonor = Utils.findRequiredViewAsType(source, R.id.img_honor, "field 'mImgHonor'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_focus_num, "field 'tvFocusNum' and method 'onViewClicked'");
    target.tvFocusNum = Utils.castView(view, R.id.tv_focus_num, "field 'tvFocusNum'", SpannableTextView.class);
    tvFocusNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum' and method 'onViewClicked'");
    target.tvFansNum = Utils.castView(view, R.id.tv_fans_num, "field 'tvFansNum'", SpannableTextView.class);
    tvFansNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDesVip = Utils.findRequiredViewAsType(source, R.id.tv_des_vip, "field 'tvDesVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vip_root, "field 'mLlVipRoot' and method 'onViewClicked'");
    target.mLlVipRoot = Utils.castView(view, R.id.ll_vip_root, "field 'mLlVipRoot'", LinearLayout.class);
    llVipRootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayoutWrapHeight.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_mine, "field 'tvEditMine' and method 'onViewClicked'");
    target.tvEditMine = Utils.castView(view, R.id.tv_edit_mine, "field 'tvEditMine'", TextView.class);
    tvEditMineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_mine, "field 'tvUploadMine' and method 'onViewClicked'");
    target.tvUploadMine = Utils.castView(view, R.id.tv_upload_mine, "field 'tvUploadMine'", TextView.class);
    tvUploadMineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relativelayoutToolbarWhite = Utils.findRequiredViewAsType(source, R.id.relativelayout_toolbar_white, "field 'relativelayoutToolbarWhite'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNologin'", LinearLayout.class);
    // mLlLogined is bound to the fl_logined view and typed FrameLayout, so code in the fragment
    // works with it as a FrameLayout.
    target.mLlLogined = Utils.findRequiredViewAsType(source, R.id.fl_logined, "field 'mLlLogined'", FrameLayout.class);
    target.rvSoundRay = Utils.findRequiredViewAsType(source, R.id.rv_sound_ray, "field 'rvSoundRay'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_show_more_ray, "field 'ivShowMoreRay' and method 'onViewClicked'");
    target.ivShowMoreRay = Utils.castView(view, R.id.iv_show_more_ray, "field 'ivShowMoreRay'", ImageView.class);
    ivShowMoreRayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend, "field 'rvCommend'", RecyclerView.class);
    target.tvIndicatorSound = Utils.findRequiredViewAsType(source, R.id.tv_indicator_sound, "field 'tvIndicatorSound'", TextView.class);
    // ivWaver is bound to the view with id iv_voice_in.
    target.ivWaver = Utils.findRequiredViewAsType(source, R.id.iv_voice_in, "field 'ivWaver'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_indicator_sound, "field 'rlIndicatorSound' and method 'onViewClicked'");
    target.rlIndicatorSound = Utils.castView(view, R.id.rl_indicator_sound, "field 'rlIndicatorSound'", RelativeLayout.class);
    rlIndicatorSoundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reads target and then clears it before doing anything else, so a second call finds null and
   * throws IllegalStateException instead of clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any use of these fields in the fragment finds null, so fragment code that
    // may run after unbind has to check them first.
    target.mImgBg = null;
    target.rlBottom = null;
    target.imgUser = null;
    target.imgVipSmall = null;
    target.flHeader = null;
    target.tvUserName = null;
    target.mImgVip = null;
    target.mImgId = null;
    target.mImgHonor = null;
    target.tvDes = null;
    target.tvFocusNum = null;
    target.tvFansNum = null;
    target.tvDesVip = null;
    target.mLlVipRoot = null;
    target.mTl = null;
    target.mViewPager = null;
    target.nestedScrollview = null;
    target.tvEditMine = null;
    target.tvUploadMine = null;
    target.relativelayoutToolbarWhite = null;
    target.btnLogin = null;
    target.mLlNologin = null;
    target.mLlLogined = null;
    target.rvSoundRay = null;
    target.ivShowMoreRay = null;
    target.rvCommend = null;
    target.tvIndicatorSound = null;
    target.ivWaver = null;
    target.rlIndicatorSound = null;

    // Each anonymous listener holds the captured target, so removing the listeners stops the views
    // from keeping the fragment reachable; the view references are then dropped as well.
    imgUserClickView.setOnClickListener(null);
    imgUserClickView = null;
    tvFocusNumClickView.setOnClickListener(null);
    tvFocusNumClickView = null;
    tvFansNumClickView.setOnClickListener(null);
    tvFansNumClickView = null;
    llVipRootClickView.setOnClickListener(null);
    llVipRootClickView = null;
    tvEditMineClickView.setOnClickListener(null);
    tvEditMineClickView = null;
    tvUploadMineClickView.setOnClickListener(null);
    tvUploadMineClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    ivShowMoreRayClickView.setOnClickListener(null);
    ivShowMoreRayClickView = null;
    rlIndicatorSoundClickView.setOnClickListener(null);
    rlIndicatorSoundClickView = null;
  }
}

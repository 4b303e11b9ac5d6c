/*
 * Connects a MineNewFragment to the views inside a given root view, and later releases that
 * connection. The constructor looks up each view by resource id, casts it to the type of the
 * matching fragment field and assigns it there. Twelve of these views also get a debounced click
 * listener that forwards to the fragment's single onViewClicked(View) handler, and this object
 * keeps its own reference to each of those views. unbind() must be called at most once after
 * construction. It nulls the fragment's view fields, detaches every stored listener and drops this
 * object's own references.
 */
package com.sollerix.listening.appui.activity.homepage.mine;

import android.view.View;
import android.widget.FrameLayout;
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

import com.flyco.roundview.RoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SlidingTabLayoutWrapHeight;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

public class MineNewFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null here means the bindings are already gone
   * and a second unbind is rejected.
   */
  private MineNewFragment target;

  /**
   * These click views are held here only so that unbind can remove their listeners later, because
   * some of them would otherwise be unreachable.
   */
  private View imgUserClick;
  private View tvFocusNumClick;
  private View tvFansNumClick;
  private View tvEditMineClick;
  private View tvShareClick;
  private View tvUploadMineClick;
  private View tvSettingClick;
  private View ivShowMoreRayClick;
  private View tvApproveUploaderClick;
  private View rlGroupClick;
  private View rlIndicatorSoundClick;
  /**
   * The login button is the only clicked view with no matching fragment field, so this reference
   * is the sole way unbind can reach it.
   */
  private View btnLoginClick;

  /**
   * Every id looked up below must exist in source with a compatible type; the ButterKnife lookup
   * helpers throw IllegalStateException on a missing or mismatched view, so one absent id in the
   * layout aborts the whole binding.
   */
  @UiThread
  public MineNewFragment_ViewBinding(final MineNewFragment target, View source) {
    this.target = target;

    // The quoted description only feeds the exception message, so a wrong description changes the
    // error text and nothing else.
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSrl'", SmartRefreshLayout.class);
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RoundLinearLayout.class);
    View view;
    // A clicked view is fetched once as a plain View and cast separately, so the field, the stored
    // click reference and the listener all use that same instance.
    view = Utils.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onViewClicked'");
    target.imgUser = Utils.castView(view, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    imgUserClick = view;
    // The debouncing listener ignores clicks that arrive in quick succession before it re-arms, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener here calls the same handler with the clicked view, so onViewClicked has
        // to tell the twelve sources apart, for example by view id.
        target.onViewClicked(clicked);
      }
    });
    target.imgVipSmall = Utils.findRequiredViewAsType(source, R.id.img_vip_small, "field 'imgVipSmall'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mImgId = Utils.findRequiredViewAsType(source, R.id.img_id, "field 'mImgId'", ImageView.class);
    target.mImgHonor = Utils.findRequiredViewAsType(source, R.id.img_honor, "field 'mImgHonor'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // The focus and fans counters use the same lookup, cast, store and listen sequence as the
    // avatar, each with its own stored reference.
    view = Utils.findRequiredView(source, R.id.tv_focus_num, "field 'tvFocusNum' and method 'onViewClicked'");
    target.tvFocusNum = Utils.castView(view, R.id.tv_focus_num, "field 'tvFocusNum'", SpannableTextView.class);
    tvFocusNumClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum' and method 'onViewClicked'");
    target.tvFansNum = Utils.castView(view, R.id.tv_fans_num, "field 'tvFansNum'", SpannableTextView.class);
    tvFansNumClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The play count is bound as a field only, with no listener, unlike the two counters above it.
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", SpannableTextView.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayoutWrapHeight.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    // The edit, share, upload and setting entries that follow each repeat the click-binding
    // sequence with their own ids and stored references.
    view = Utils.findRequiredView(source, R.id.tv_edit_mine, "field 'tvEditMine' and method 'onViewClicked'");
    target.tvEditMine = Utils.castView(view, R.id.tv_edit_mine, "field 'tvEditMine'", TextView.class);
    tvEditMineClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_mine, "field 'tvUploadMine' and method 'onViewClicked'");
    target.tvUploadMine = Utils.castView(view, R.id.tv_upload_mine, "field 'tvUploadMine'", TextView.class);
    tvUploadMineClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.relativelayoutToolbarWhite = Utils.findRequiredViewAsType(source, R.id.relativelayout_toolbar_white, "field 'relativelayoutToolbarWhite'", RelativeLayout.class);
    target.mLlNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNologin'", LinearLayout.class);
    target.mLlLogined = Utils.findRequiredViewAsType(source, R.id.fl_logined, "field 'mLlLogined'", FrameLayout.class);
    target.rvSoundRay = Utils.findRequiredViewAsType(source, R.id.rv_sound_ray, "field 'rvSoundRay'", RecyclerView.class);
    // The show-more icon is clickable, while the two RecyclerViews around it are bound as fields
    // only.
    view = Utils.findRequiredView(source, R.id.iv_show_more_ray, "field 'ivShowMoreRay' and method 'onViewClicked'");
    target.ivShowMoreRay = Utils.castView(view, R.id.iv_show_more_ray, "field 'ivShowMoreRay'", ImageView.class);
    ivShowMoreRayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend, "field 'rvCommend'", RecyclerView.class);
    target.tvIndicatorSound = Utils.findRequiredViewAsType(source, R.id.tv_indicator_sound, "field 'tvIndicatorSound'", TextView.class);
    target.ivWaver = Utils.findRequiredViewAsType(source, R.id.iv_voice_in, "field 'ivWaver'", ImageView.class);
    // The description strings quote the field name exactly as declared, so an exception message
    // names the field the way it appears in code.
    view = Utils.findRequiredView(source, R.id.tv_approve_uploader, "field 'tv_approve_uploader' and method 'onViewClicked'");
    target.tv_approve_uploader = Utils.castView(view, R.id.tv_approve_uploader, "field 'tv_approve_uploader'", TextView.class);
    tvApproveUploaderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The field is named mGroupRl while the id is rl_group; the id, not the field name, decides
    // which view is found.
    view = Utils.findRequiredView(source, R.id.rl_group, "field 'mGroupRl' and method 'onViewClicked'");
    target.mGroupRl = Utils.castView(view, R.id.rl_group, "field 'mGroupRl'", RelativeLayout.class);
    rlGroupClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroup'", TextView.class);
    target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_indicator_sound, "field 'rlIndicatorSound' and method 'onViewClicked'");
    target.rlIndicatorSound = Utils.castView(view, R.id.rl_indicator_sound, "field 'rlIndicatorSound'", RelativeLayout.class);
    rlIndicatorSoundClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The description mentions only the method because nothing is assigned to the fragment here;
    // the view is kept only in btnLoginClick.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineNewFragment target = this.target;
    // A second unbind fails loudly here instead of hitting null click references further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so even a partly finished unbind leaves this
    // object marked as already unbound.
    this.target = null;

    // Clearing each view field means the fragment no longer references the old view tree. The
    // fragment's code must therefore not touch these fields between unbind and the next binding.
    target.mSrl = null;
    target.mImgBg = null;
    target.rlBottom = null;
    target.imgUser = null;
    target.imgVipSmall = null;
    target.tvUserName = null;
    target.mImgVip = null;
    target.mImgId = null;
    target.mImgHonor = null;
    target.tvDes = null;
    target.tvFocusNum = null;
    target.tvFansNum = null;
    target.tvPlayNum = null;
    target.mTl = null;
    target.mViewPager = null;
    target.nestedScrollview = null;
    target.tvEditMine = null;
    target.tvShare = null;
    target.tvUploadMine = null;
    target.tvSetting = null;
    target.relativelayoutToolbarWhite = null;
    target.mLlNologin = null;
    target.mLlLogined = null;
    target.rvSoundRay = null;
    target.ivShowMoreRay = null;
    target.rvCommend = null;
    target.tvIndicatorSound = null;
    target.ivWaver = null;
    target.tv_approve_uploader = null;
    target.mGroupRl = null;
    target.mTvGroup = null;
    target.mTvMsgNum = null;
    // The fragment fields end here; btnLogin has no field to clear, which is why only its listener
    // is detached below.
    target.rlIndicatorSound = null;

    // Each listener captures the fragment, so a view kept alive elsewhere would otherwise keep
    // calling onViewClicked on it; removing the listener before dropping the reference ends that
    // path.
    imgUserClick.setOnClickListener(null);
    imgUserClick = null;
    tvFocusNumClick.setOnClickListener(null);
    tvFocusNumClick = null;
    tvFansNumClick.setOnClickListener(null);
    tvFansNumClick = null;
    tvEditMineClick.setOnClickListener(null);
    tvEditMineClick = null;
    tvShareClick.setOnClickListener(null);
    tvShareClick = null;
    tvUploadMineClick.setOnClickListener(null);
    tvUploadMineClick = null;
    tvSettingClick.setOnClickListener(null);
    tvSettingClick = null;
    ivShowMoreRayClick.setOnClickListener(null);
    ivShowMoreRayClick = null;
    tvApproveUploaderClick.setOnClickListener(null);
    tvApproveUploaderClick = null;
    rlGroupClick.setOnClickListener(null);
    rlGroupClick = null;
    rlIndicatorSoundClick.setOnClickListener(null);
    rlIndicatorSoundClick = null;
    // The login button is handled last, in the same order it was bound, and only through its
    // stored view reference.
    btnLoginClick.setOnClickListener(null);
    btnLoginClick = null;
  }
}

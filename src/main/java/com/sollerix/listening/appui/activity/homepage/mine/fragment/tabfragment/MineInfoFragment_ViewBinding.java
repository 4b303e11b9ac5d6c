/*
 * Connects a MineInfoFragment to the views of its inflated layout and later clears those links.
 * The constructor finds each view by id in the source view, casts it to the field's type and
 * assigns it to the fragment. Views that trigger actions also get a debouncing click listener that
 * forwards to target.onViewClicked, and the settings view also forwards long clicks to
 * onViewLongClicked. The clickable views are kept in fields here so unbind can remove their
 * listeners. unbind can succeed once: it nulls the fragment's view fields, detaches every listener
 * and drops these references.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.tabfragment;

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

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

public class MineInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; a null value means the bindings are already cleared.
   */
  private MineInfoFragment target;

  /**
   * Kept so unbind can detach this view's listener; the fragment's imgUser field is cleared
   * separately.
   */
  private View imgUserView;

  private View tvFocusNumView;

  private View tvFansNumView;

  private View tvEditMineView;

  private View mGroupRlView;

  private View tv_approve_uploaderView;

  /**
   * This view and the four stored after it have no matching fragment field. They are looked up
   * only to carry listeners, so these references are the only way unbind reaches them.
   */
  private View tvFocusNumTextView;

  private View tvFansNumTextView;

  private View btnLoginView;

  private View tvFeedbackView;

  /**
   * The only stored view that carries both a click and a long-click listener.
   */
  private View tvSettingView;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong type makes the lookup calls
   * throw, and the quoted field or method description appears in the error message.
   */
  @UiThread
  public MineInfoFragment_ViewBinding(MineInfoFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: the view is found once, cast
    // for the field, saved for unbind, then given a listener.
    View view;
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSrf'", SmartRefreshLayout.class);
    target.imgCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'imgCoverBg'", ImageView.class);
    // Found as a plain View first, so the same object can be cast for the field and also saved in
    // imgUserView.
    view = Utils.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onViewClicked'");
    target.imgUser = Utils.castView(view, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    imgUserView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every click listener here calls the same handler and passes the view that was clicked.
        target.onViewClicked(clickedView);
      }
    });
    target.imgVipSmall = Utils.findRequiredViewAsType(source, R.id.img_vip_small, "field 'imgVipSmall'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mImgId = Utils.findRequiredViewAsType(source, R.id.img_id, "field 'mImgId'", ImageView.class);
    target.mImgHonor = Utils.findRequiredViewAsType(source, R.id.img_honor, "field 'mImgHonor'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_focus_num, "field 'tvFocusNum' and method 'onViewClicked'");
    target.tvFocusNum = Utils.castView(view, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
    tvFocusNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum' and method 'onViewClicked'");
    target.tvFansNum = Utils.castView(view, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    tvFansNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_mine, "field 'tvEditMine' and method 'onViewClicked'");
    target.tvEditMine = Utils.castView(view, R.id.tv_edit_mine, "field 'tvEditMine'", TextView.class);
    tvEditMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNologin'", LinearLayout.class);
    // The id nsw_logined is bound to the NestedScrollView field mLlLogined. The class given here
    // must match the view in the layout, or the cast throws.
    target.mLlLogined = Utils.findRequiredViewAsType(source, R.id.nsw_logined, "field 'mLlLogined'", NestedScrollView.class);
    target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend, "field 'rvCommend'", RecyclerView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_group, "field 'mGroupRl' and method 'onViewClicked'");
    target.mGroupRl = Utils.castView(view, R.id.rl_group, "field 'mGroupRl'", RelativeLayout.class);
    mGroupRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroup'", TextView.class);
    target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_approve_uploader, "field 'tv_approve_uploader' and method 'onViewClicked'");
    target.tv_approve_uploader = Utils.castView(view, R.id.tv_approve_uploader, "field 'tv_approve_uploader'", TextView.class);
    tv_approve_uploaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // Looked up only for its listener; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_focus_num_text, "method 'onViewClicked'");
    tvFocusNumTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans_num_text, "method 'onViewClicked'");
    tvFansNumTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The description names both methods, so both appear in the error if this id is missing.
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked' and method 'onViewLongClicked'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        // Returns the fragment's result directly, so onViewLongClicked decides whether the long
        // click is consumed.
        return target.onViewLongClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoFragment target = this.target;
    // A second call finds the target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, with the local copy used below, so the binding counts as
    // cleared even if a later step throws.
    this.target = null;

    // Nulling the fragment's fields lets the views be released once the hierarchy is gone;
    // fragment code that reads these fields after unbind gets null.
    target.mSrf = null;
    target.imgCoverBg = null;
    target.imgUser = null;
    target.imgVipSmall = null;
    target.tvUserName = null;
    target.mImgVip = null;
    target.mImgId = null;
    target.mImgHonor = null;
    target.tvDes = null;
    target.tvFocusNum = null;
    target.tvFansNum = null;
    target.mViewPager = null;
    target.tvEditMine = null;
    target.mLlNologin = null;
    target.mLlLogined = null;
    target.rvCommend = null;
    target.rlTop = null;
    target.mGroupRl = null;
    target.mTvGroup = null;
    target.mTvMsgNum = null;
    target.tv_approve_uploader = null;
    target.tablayout = null;

    // Listeners are removed through the saved references, which also reach the five views that
    // never had a fragment field.
    imgUserView.setOnClickListener(null);
    imgUserView = null;
    tvFocusNumView.setOnClickListener(null);
    tvFocusNumView = null;
    tvFansNumView.setOnClickListener(null);
    tvFansNumView = null;
    tvEditMineView.setOnClickListener(null);
    tvEditMineView = null;
    mGroupRlView.setOnClickListener(null);
    mGroupRlView = null;
    tv_approve_uploaderView.setOnClickListener(null);
    tv_approve_uploaderView = null;
    tvFocusNumTextView.setOnClickListener(null);
    tvFocusNumTextView = null;
    tvFansNumTextView.setOnClickListener(null);
    tvFansNumTextView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvSettingView.setOnClickListener(null);
    // Settings is the only view with two listeners, so both are removed before its reference is
    // dropped.
    tvSettingView.setOnLongClickListener(null);
    tvSettingView = null;
  }
}

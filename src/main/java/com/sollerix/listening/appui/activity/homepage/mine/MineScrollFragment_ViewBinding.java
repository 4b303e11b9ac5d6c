/*
 * Wires the views of a fragment's layout into the fragment's fields and routes their clicks to its
 * handlers, then undoes that wiring. The constructor looks up each required view by id inside
 * source and casts it to the field's type. For clickable views it also keeps a reference in this
 * object and installs a listener that forwards to target.onViewClicked; the settings icon also
 * forwards long presses to onViewLongClicked. unbind may run once after construction: it nulls the
 * fragment's view fields and detaches every listener, and a second call throws
 * IllegalStateException.
 */
package com.sollerix.listening.appui.activity.homepage.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SlidingTabLayoutMine;
import com.sollerix.listening.widget.WrapHeightViewPager;

public class MineScrollFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target also marks the bindings as already released.
   */
  private MineScrollFragment target;

  /**
   * Kept so unbind can detach listeners; the login and settings views have no field on the
   * fragment, so these references are the only handle on them.
   */
  private View imgUserView;
  private View tvEditMineView;
  private View tvApproveUploaderView;
  private View loginView;
  private View settingView;

  @UiThread
  public MineScrollFragment_ViewBinding(final MineScrollFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not of the given class; the quoted
    // string only feeds that error message.
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSrf'", SmartRefreshLayout.class);
    target.imgCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'imgCoverBg'", ImageView.class);
    // Looked up untyped first so the same view can be cast into the field and also kept for later
    // listener removal.
    view = Utils.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onViewClicked'");
    target.imgUser = Utils.castView(view, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    imgUserView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one burst of taps reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgVipSmall = Utils.findRequiredViewAsType(source, R.id.img_vip_small, "field 'imgVipSmall'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.img_id = Utils.findRequiredViewAsType(source, R.id.img_id, "field 'mImgId'", ImageView.class);
    target.img_honor = Utils.findRequiredViewAsType(source, R.id.img_honor, "field 'mImgHonor'", ImageView.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayoutMine.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapHeightViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_mine, "field 'tvEditMine' and method 'onViewClicked'");
    target.tvEditMine = Utils.castView(view, R.id.tv_edit_mine, "field 'tvEditMine'", TextView.class);
    tvEditMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNologin'", LinearLayout.class);
    target.mLlLogined = Utils.findRequiredViewAsType(source, R.id.ll_logined, "field 'mLlLogined'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_approve_uploader, "field 'tv_approve_uploader' and method 'onViewClicked'");
    target.tv_approve_uploader = Utils.castView(view, R.id.tv_approve_uploader, "field 'tv_approve_uploader'", TextView.class);
    tvApproveUploaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'mRvTab'", RecyclerView.class);
    // Only the click is bound here; the fragment holds no field for the login button.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked' and method 'onViewLongClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The handler's boolean tells Android whether the long press was consumed; returning false
    // lets the ordinary click handling proceed as well.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.onViewLongClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineScrollFragment target = this.target;
    // Guards against a double unbind, which would otherwise fail on the already-nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrf = null;
    target.imgCoverBg = null;
    target.imgUser = null;
    target.imgVipSmall = null;
    target.tvUserName = null;
    target.mImgVip = null;
    target.img_id = null;
    target.img_honor = null;
    target.mTl = null;
    target.mViewPager = null;
    target.tvEditMine = null;
    target.llNologin = null;
    target.mLlLogined = null;
    target.rv = null;
    target.tv_approve_uploader = null;
    target.mRvTab = null;

    // The anonymous listeners capture the fragment, so detaching them keeps the views from holding
    // it reachable after unbind.
    imgUserView.setOnClickListener(null);
    imgUserView = null;
    tvEditMineView.setOnClickListener(null);
    tvEditMineView = null;
    tvApproveUploaderView.setOnClickListener(null);
    tvApproveUploaderView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    settingView.setOnClickListener(null);
    // The settings view carries both a click and a long-click listener, so both are cleared.
    settingView.setOnLongClickListener(null);
    settingView = null;
  }
}

/*
 * Binds views of a UserHomeTabFragment's layout to its fields and wires five clickable views to
 * the fragment's onViewClicked. Two of those clickable views are also stored as fields; three get
 * only a listener. The binding keeps its own reference to each clickable view so that unbind can
 * detach the listeners as well as null the fields. Construction and unbind must each happen once,
 * in that order, on the UI thread.
 */
package com.sollerix.listening.appui.activity.homepage.home.fragment;

import android.view.View;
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SlidingTabLayoutMine;
import com.sollerix.listening.widget.WrapHeightViewPager;

public class UserHomeTabFragment_ViewBinding implements Unbinder {
  private UserHomeTabFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the four View fields below serve
   * the same purpose for their views.
   */
  private View imgUserView;

  private View tvEditMineView;

  private View imgBackView;

  private View llFollowView;

  private View llSendMessageView;

  @UiThread
  public UserHomeTabFragment_ViewBinding(final UserHomeTabFragment target, View source) {
    this.target = target;

    target.mSrf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSrf'", SmartRefreshLayout.class);
    target.imgCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'imgCoverBg'", ImageView.class);
    // One temporary, reused for each view that needs both a field and a listener.
    View view;
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onViewClicked'");
    // The type is checked separately here because the same found view is also needed as a plain
    // View for the listener.
    target.imgUser = Utils.castView(view, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    imgUserView = view;
    // The debouncing listener drops a second click that arrives before the previous one has been
    // handled. Every clickable view forwards to the same onViewClicked, passing the clicked view
    // so the fragment can tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgVipSmall = Utils.findRequiredViewAsType(source, R.id.img_vip_small, "field 'imgVipSmall'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mImgId = Utils.findRequiredViewAsType(source, R.id.img_id, "field 'mImgId'", ImageView.class);
    target.mImgHonor = Utils.findRequiredViewAsType(source, R.id.img_honor, "field 'mImgHonor'", ImageView.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayoutMine.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapHeightViewPager.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFollow'", ImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.mFollowStrokeLl = Utils.findRequiredViewAsType(source, R.id.ll_follow_stroke, "field 'mFollowStrokeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_mine, "field 'tvEditMine' and method 'onViewClicked'");
    target.tvEditMine = Utils.castView(view, R.id.tv_edit_mine, "field 'tvEditMine'", TextView.class);
    tvEditMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tv_approve_uploader = Utils.findRequiredViewAsType(source, R.id.tv_approve_uploader, "field 'tv_approve_uploader'", TextView.class);
    target.mRvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'mRvTab'", RecyclerView.class);
    target.mRlOther = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'mRlOther'", RelativeLayout.class);
    // The back image, follow row and send-message row get only a listener and no fragment field.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onViewClicked'");
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_message, "method 'onViewClicked'");
    llSendMessageView = view;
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
    // Copying to a local and clearing the field first makes a repeated unbind throw at the next
    // check instead of touching the views again.
    UserHomeTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment code running after this sees null in every bound field.
    target.mSrf = null;
    target.imgCoverBg = null;
    target.imgUser = null;
    target.imgVipSmall = null;
    target.tvUserName = null;
    target.mImgVip = null;
    target.mImgId = null;
    target.mImgHonor = null;
    target.mTl = null;
    target.mViewPager = null;
    target.ivFollow = null;
    target.tvFollow = null;
    target.mFollowStrokeLl = null;
    target.tvEditMine = null;
    target.rv = null;
    target.tv_approve_uploader = null;
    target.mRvTab = null;
    target.mRlOther = null;

    // All five views were set in the constructor, so they are non-null here. Removing the
    // listeners stops them from calling into the fragment after unbinding.
    imgUserView.setOnClickListener(null);
    imgUserView = null;
    tvEditMineView.setOnClickListener(null);
    tvEditMineView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llSendMessageView.setOnClickListener(null);
    llSendMessageView = null;
  }
}

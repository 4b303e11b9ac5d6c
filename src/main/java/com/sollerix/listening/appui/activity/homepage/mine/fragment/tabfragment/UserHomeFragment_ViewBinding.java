/*
 * Binds the views of a user home screen layout to the fields of a UserHomeFragment and routes
 * clicks on thirteen of those views to its onViewClicked method. The constructor looks up each
 * view by resource id in the given root view, checks its type, stores it in the fragment, and
 * attaches click listeners where needed. The views that receive listeners are also kept in this
 * object's own fields. unbind must run once, after the constructor; it clears the fragment's view
 * fields and detaches every listener, so the views stop holding a reference to the fragment.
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

/**
 * The Unbinder contract lets the fragment keep this object and release all bindings through one
 * unbind call when its view is destroyed.
 */
public class UserHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private UserHomeFragment target;

  /**
   * Each of these thirteen fields holds a view that got a click listener, so unbind can remove
   * that listener even where the fragment has no field for the view.
   */
  private View imgUserClick;
  private View imgBackClick;
  private View tvFocusNumClick;
  private View tvFansNumClick;
  private View llFollowClick;
  private View tvEditMineClick;
  private View mGroupRlClick;
  private View mTvJoinClick;
  private View tvFocusNumTextClick;
  private View tvFansNumTextClick;
  private View tvFeedbackClick;
  private View tvSettingClick;
  private View ivSendMessageClick;

  /**
   * Must run on the main thread, because it reads views and sets listeners on them. A missing
   * required id or a view of the wrong class makes the lookup throw, so the layout must contain
   * every id listed here.
   */
  @UiThread
  public UserHomeFragment_ViewBinding(UserHomeFragment target, View source) {
    this.target = target;

    // Reused for each view that both fills a fragment field and takes a listener, so the found
    // view can be cast, kept and wired up in turn.
    View view;
    // The quoted description is used only to name the field in the error message when the lookup
    // or type check fails.
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSrf'", SmartRefreshLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsw_logined, "field 'mNestedScrollView'", NestedScrollView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlTop'", RelativeLayout.class);
    target.imgCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'imgCoverBg'", ImageView.class);
    // When a view serves both a field and a click method, it is found once as a plain View. Its
    // description names both uses, so an error points at either one.
    view = Utils.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onViewClicked'");
    // castView checks the found view against CircleImageView before the assignment; an ImageView
    // of another class under img_user would fail here rather than at first use.
    target.imgUser = Utils.castView(view, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    // Kept for unbind, which needs the view even after the fragment's field has been cleared.
    imgUserClick = view;
    // The debouncing listener filters rapid repeat taps before calling doClick, so one quick
    // double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this constructor calls the same method and passes the clicked view, so
        // onViewClicked must tell the thirteen sources apart by that view, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    target.imgVipSmall = Utils.findRequiredViewAsType(source, R.id.img_vip_small, "field 'imgVipSmall'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.img_back, "field 'mBackIv'", ImageView.class);
    imgBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_focus_num, "field 'tvFocusNum' and method 'onViewClicked'");
    target.tvFocusNum = Utils.castView(view, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
    tvFocusNumClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum' and method 'onViewClicked'");
    target.tvFansNum = Utils.castView(view, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    tvFansNumClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This pager uses a view class of the app rather than a platform pager, and the type check
    // enforces that class, so a plain ViewPager under view_pager makes this lookup throw.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    llFollowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFollow'", ImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mImgId = Utils.findRequiredViewAsType(source, R.id.img_id, "field 'mImgId'", ImageView.class);
    target.mImgHonor = Utils.findRequiredViewAsType(source, R.id.img_honor, "field 'mImgHonor'", ImageView.class);
    target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend, "field 'rvCommend'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_mine, "field 'tvEditMine' and method 'onViewClicked'");
    target.tvEditMine = Utils.castView(view, R.id.tv_edit_mine, "field 'tvEditMine'", TextView.class);
    tvEditMineClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llTopSetting = Utils.findRequiredViewAsType(source, R.id.ll_top_setting, "field 'llTopSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_group, "field 'mGroupRl' and method 'onViewClicked'");
    target.mGroupRl = Utils.castView(view, R.id.rl_group, "field 'mGroupRl'", RelativeLayout.class);
    mGroupRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroup'", TextView.class);
    target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'mTvJoin' and method 'onViewClicked'");
    target.mTvJoin = Utils.castView(view, R.id.tv_join, "field 'mTvJoin'", TextView.class);
    mTvJoinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here on, the views are only clickable and have no field in the fragment. The lookup
    // still requires them, so removing one of these ids from the layout makes binding fail.
    view = Utils.findRequiredView(source, R.id.tv_focus_num_text, "method 'onViewClicked'");
    tvFocusNumTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans_num_text, "method 'onViewClicked'");
    tvFansNumTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    tvFeedbackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    tvSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_message, "method 'onViewClicked'");
    ivSendMessageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, or the fragment fields and listeners
   * stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, because the steps below still
    // need it.
    UserHomeFragment target = this.target;
    // A second call finds the field already null and throws, so unbind works only once for each
    // binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means a failure later in this method still leaves the binding marked as
    // used.
    this.target = null;

    // The fragment fields set in the constructor are nulled one by one, 27 in all, so the fragment
    // no longer refers to views of a destroyed layout; code in the fragment that runs after this
    // sees null.
    target.mSrf = null;
    target.mNestedScrollView = null;
    target.rlTop = null;
    target.imgCoverBg = null;
    target.imgUser = null;
    target.imgVipSmall = null;
    target.tvUserName = null;
    target.tvDes = null;
    target.mBackIv = null;
    target.tvFocusNum = null;
    target.tvFansNum = null;
    target.mViewPager = null;
    target.llOther = null;
    target.llFollow = null;
    target.ivFollow = null;
    target.tvFollow = null;
    target.tablayout = null;
    target.mImgVip = null;
    target.mImgId = null;
    target.mImgHonor = null;
    target.rvCommend = null;
    target.tvEditMine = null;
    target.llTopSetting = null;
    target.mGroupRl = null;
    target.mTvGroup = null;
    target.mTvMsgNum = null;
    target.mTvJoin = null;

    // Each listener holds the fragment it was created for. Setting the listener to null breaks
    // that link from the view to the fragment, and nulling the kept view drops this object's own
    // reference to it. All thirteen views receive the same two steps.
    imgUserClick.setOnClickListener(null);
    imgUserClick = null;
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    tvFocusNumClick.setOnClickListener(null);
    tvFocusNumClick = null;
    tvFansNumClick.setOnClickListener(null);
    tvFansNumClick = null;
    llFollowClick.setOnClickListener(null);
    llFollowClick = null;
    tvEditMineClick.setOnClickListener(null);
    tvEditMineClick = null;
    mGroupRlClick.setOnClickListener(null);
    mGroupRlClick = null;
    mTvJoinClick.setOnClickListener(null);
    mTvJoinClick = null;
    tvFocusNumTextClick.setOnClickListener(null);
    tvFocusNumTextClick = null;
    tvFansNumTextClick.setOnClickListener(null);
    tvFansNumTextClick = null;
    tvFeedbackClick.setOnClickListener(null);
    tvFeedbackClick = null;
    tvSettingClick.setOnClickListener(null);
    tvSettingClick = null;
    ivSendMessageClick.setOnClickListener(null);
    ivSendMessageClick = null;
  }
}

/*
 * Looks up the views of HomeFriendsFragment in the given root view and stores each in the fragment
 * field named in its lookup message. Clicks on the apply-permission text, the clear icon and the
 * cancel text are sent to the fragment's onViewClicked. unbind sets every bound field to null and
 * removes the three click listeners; a second call throws IllegalStateException because target is
 * already null. The fragment holds these views only between the binding and unbind.
 */
package com.sollerix.listening.appui.activity.homepage.friends;

import android.view.View;
import android.widget.EditText;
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

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class HomeFriendsFragment_ViewBinding implements Unbinder {
  private HomeFriendsFragment target;

  /**
   * Only the three clickable views are kept, since unbind must take their listeners off again.
   */
  private View tvApplyPermissionView;
  private View ivClearView;
  private View tvCancelView;

  @UiThread
  public HomeFriendsFragment_ViewBinding(final HomeFriendsFragment target, View source) {
    this.target = target;

    View view;
    // For clickable views one lookup is followed by a castView, so the same view serves both the
    // field and the listener; a wrong type or missing id throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_apply_permission, "field 'tvApplyPermission' and method 'onViewClicked'");
    target.tvApplyPermission = Utils.castView(view, R.id.tv_apply_permission, "field 'tvApplyPermission'", TextView.class);
    tvApplyPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFriendsEmpty = Utils.findRequiredViewAsType(source, R.id.ll_friends_empty, "field 'llFriendsEmpty'", LinearLayout.class);
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    target.tvFriendsNum = Utils.findRequiredViewAsType(source, R.id.tv_friends_num, "field 'tvFriendsNum'", TextView.class);
    target.vContactsNum = Utils.findRequiredViewAsType(source, R.id.v_contacts_num, "field 'vContactsNum'", TextView.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    // The field llList is filled from the scroll_view id and typed as NestedScrollView, so its
    // type follows that id rather than its name.
    target.llList = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'llList'", NestedScrollView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
    target.lottieAnimationLoading = Utils.findRequiredViewAsType(source, R.id.lottie_animation_loading, "field 'lottieAnimationLoading'", LottieAnimationView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    // Two separate refresh layouts are bound, srf and srfSearch, each from its own id.
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.srfSearch = Utils.findRequiredViewAsType(source, R.id.srf_search, "field 'srfSearch'", SmartRefreshLayout.class);
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mEdSearch'", EditText.class);
    // The clear icon and cancel text are bound like tv_apply_permission: a field plus a debounced
    // click to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes any further unbind call fail
    // fast.
    HomeFriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApplyPermission = null;
    target.llFriendsEmpty = null;
    target.rvFriends = null;
    target.tvFriendsNum = null;
    target.vContactsNum = null;
    target.rvContacts = null;
    target.llList = null;
    target.mLlContainer = null;
    target.frame_layout = null;
    target.lottieAnimationLoading = null;
    target.rlLoading = null;
    target.srf = null;
    target.srfSearch = null;
    target.mEdSearch = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.rvSearch = null;

    // Removing the listeners drops the references they hold to the fragment through target.
    tvApplyPermissionView.setOnClickListener(null);
    tvApplyPermissionView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}

/*
 * Connects a user's home page activity to its layout. Eighteen views found in the given root view
 * are stored in the activity's fields, covering avatar and badges, name, tabs, pager, refresh
 * layout, follow controls and cover. Five views send clicks to the same onViewClicked method:
 * back, send message, avatar, edit and follow. That method gets the tapped view and must tell them
 * apart by it. unbind nulls the eighteen fields and the binding's target, after which a second
 * call throws.
 */
package com.sollerix.listening.appui.activity.homepage.mine;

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

public class UserHomeActivity_ViewBinding implements Unbinder {
  private UserHomeActivity target;

  @UiThread
  public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is of another class,
    // so the layout must contain every one of these ids.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    target.imgVipSmall = Utils.findRequiredViewAsType(source, R.id.img_vip_small, "field 'imgVipSmall'", CircleImageView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mImgId = Utils.findRequiredViewAsType(source, R.id.img_id, "field 'mImgId'", ImageView.class);
    target.mImgHonor = Utils.findRequiredViewAsType(source, R.id.img_honor, "field 'mImgHonor'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.mRlOther = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'mRlOther'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayoutMine.class);
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSrf'", SmartRefreshLayout.class);
    // mFollowStrokeLl is bound to ll_follow_stroke, which is a different id from ll_follow, whose
    // click is wired below.
    target.mFollowStrokeLl = Utils.findRequiredViewAsType(source, R.id.ll_follow_stroke, "field 'mFollowStrokeLl'", LinearLayout.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvEditMine = Utils.findRequiredViewAsType(source, R.id.tv_edit_mine, "field 'tvEditMine'", TextView.class);
    target.mRvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'mRvTab'", RecyclerView.class);
    // The field ivFollow is found by the id iv_focus, so search by that id, not the field name,
    // when editing the layout.
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFollow'", ImageView.class);
    target.imgCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'imgCoverBg'", ImageView.class);
    target.tv_approve_uploader = Utils.findRequiredViewAsType(source, R.id.tv_approve_uploader, "field 'tv_approve_uploader'", TextView.class);
    // As in the mine page, the pager must be a WrapHeightViewPager, or this type check fails.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapHeightViewPager.class);
    // img_back, ll_send_message and ll_follow only receive clicks and are not stored. img_user and
    // tv_edit_mine are both stored above and made clickable here.
    Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener drops a tap that arrives before the previous debounced click has
      // been handled, so a double tap calls onViewClicked once.
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.ll_send_message, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.img_user, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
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
    Utils.findRequiredView(source, R.id.ll_follow, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null check makes unbind a one-time call; after it, every bound field of the activity is
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imgUser = null;
    target.imgVipSmall = null;
    target.mImgVip = null;
    target.mImgId = null;
    target.mImgHonor = null;
    target.tvUserName = null;
    target.mRlOther = null;
    target.rv = null;
    target.mTl = null;
    target.mSrf = null;
    target.mFollowStrokeLl = null;
    target.tvFollow = null;
    target.tvEditMine = null;
    target.mRvTab = null;
    target.ivFollow = null;
    target.imgCoverBg = null;
    target.tv_approve_uploader = null;
    target.mViewPager = null;
    target = null;
  }
}

/*
 * Connects MineFragment's view fields to the views found in the given root and routes their clicks
 * to onViewClicked. The constructor looks up each id with ButterKnife's required-view helpers,
 * which throw if an id is missing or the view has the wrong type. Each of the six clickable views
 * gets a DebouncingOnClickListener and is also kept in a field of its own. unbind reverses all of
 * this: it sets the fragment's fields to null, detaches each click listener and can run only once.
 */
package com.sollerix.listening.appui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SpannableTextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private MineFragment target;

  /**
   * Each of these six fields keeps one clickable view so unbind can detach its listener after the
   * fragment's own fields are cleared.
   */
  private View view2131296633;

  private View view2131296792;

  private View view2131297064;

  private View view2131296659;

  private View view2131296489;

  private View view2131296649;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Views without click handling are only looked up and assigned; a view missing from the layout
    // throws here.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.ll_message_nologin, "field 'mLlMessageNologin' and method 'onViewClicked'");
    target.mLlMessageNologin = Utils.castView(view, R.id.ll_message_nologin, "field 'mLlMessageNologin'", LinearLayout.class);
    // The view is found once and used both for the typed field and for the click listener.
    view2131296633 = view;
    // The debouncing listener filters repeated quick clicks before calling onViewClicked, which
    // tells views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'mImgUser'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", SpannableTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_num, "field 'mTvNum' and method 'onViewClicked'");
    target.mTvNum = Utils.castView(view, R.id.tv_num, "field 'mTvNum'", SpannableTextView.class);
    view2131297064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'mRlMessage' and method 'onViewClicked'");
    target.mRlMessage = Utils.castView(view, R.id.rl_message, "field 'mRlMessage'", RelativeLayout.class);
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des_vip, "field 'mTvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vip_root, "field 'mLlVipRoot' and method 'onViewClicked'");
    target.mLlVipRoot = Utils.castView(view, R.id.ll_vip_root, "field 'mLlVipRoot'", LinearLayout.class);
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvNormal = Utils.findRequiredViewAsType(source, R.id.rv_normal, "field 'mRvNormal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img, "field 'mImg' and method 'onViewClicked'");
    target.mImg = Utils.castView(view, R.id.img, "field 'mImg'", ImageView.class);
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'mLlRoot' and method 'onViewClicked'");
    target.mLlRoot = Utils.castView(view, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'mRvSetting'", RecyclerView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mImgId = Utils.findRequiredViewAsType(source, R.id.img_id, "field 'mImgId'", ImageView.class);
    target.mImgHonor = Utils.findRequiredViewAsType(source, R.id.img_honor, "field 'mImgHonor'", ImageView.class);
    target.mLlName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLlName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Stops a second unbind, since the views and listeners have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to the views, so the fragment does not hold on to them
    // after its view is destroyed.
    target.mStatusBar = null;
    target.mLlMessageNologin = null;
    target.mImgUser = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvNum = null;
    target.mRlMessage = null;
    target.mTvDes = null;
    target.mLlVipRoot = null;
    target.mRvNormal = null;
    target.mImg = null;
    target.mLlRoot = null;
    target.mRvSetting = null;
    target.mImgVip = null;
    target.mImgId = null;
    target.mImgHonor = null;
    target.mLlName = null;

    // Detaches each listener so a view no longer calls back into the fragment, then drops the
    // reference to that view.
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
  }
}

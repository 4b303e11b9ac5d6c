/*
 * Connects AreaFragment to its inflated layout. The constructor finds each view by id, casts it to
 * the field's type, stores it in the fragment, and hooks four views to onViewClicked through
 * debouncing listeners. It also keeps the clickable views, so that unbind can detach their
 * listeners after nulling every bound field and its own target. A missing id or a wrong view type
 * makes binding fail, with a message that names the field or method.
 */
package com.sollerix.listening.appui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleSeekBar;
import com.sollerix.listening.widget.CustomCircleView;
import com.sollerix.listening.widget.SlidingTabLayout4;

public class AreaFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private AreaFragment target;

  /**
   * Kept only so unbind can clear the listeners; tv_recharge has no fragment field, so this is its
   * only reference here.
   */
  private View btnLoginView;
  private View tvTaskView;
  private View tvBuyView;
  private View tvRechargeView;

  @UiThread
  public AreaFragment_ViewBinding(AreaFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // opens the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNologin'", LinearLayout.class);
    target.mRlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'mRlProgress'", RoundRelativeLayout.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayout4.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", CircleSeekBar.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mCustomCircleView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'mCustomCircleView'", CustomCircleView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLlLogined = Utils.findRequiredViewAsType(source, R.id.ll_logined, "field 'mLlLogined'", RelativeLayout.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvHailuo = Utils.findRequiredViewAsType(source, R.id.tv_hailuo, "field 'mTvHailuo'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_task, "field 'mTvTask' and method 'onViewClicked'");
    target.mTvTask = Utils.castView(view, R.id.tv_task, "field 'mTvTask'", RoundTextView.class);
    tvTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onViewClicked'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", RoundTextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view is bound only for its click; no field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    tvRechargeView = view;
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
    AreaFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, later access from the fragment fails with a NullPointerException
    // instead of reaching views of a destroyed layout.
    target.mBtnLogin = null;
    target.mLlNologin = null;
    target.mRlProgress = null;
    target.mTl = null;
    target.mSeekBar = null;
    target.mTvDuration = null;
    target.mCustomCircleView = null;
    target.mViewPager = null;
    target.mLlLogined = null;
    target.mTvPrice = null;
    target.mTvTime = null;
    target.mTvHailuo = null;
    target.mTvLevel = null;
    target.mTvTask = null;
    target.mTvBuy = null;

    // Removing the listeners stops the views from holding this binding and, through it, the
    // fragment.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvTaskView.setOnClickListener(null);
    tvTaskView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
  }
}

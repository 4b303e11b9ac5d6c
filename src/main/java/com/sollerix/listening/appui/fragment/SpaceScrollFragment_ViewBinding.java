/*
 * Wires a SpaceScrollFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields. It attaches click listeners that all route to the
 * fragment's onViewClicked, plus one long-click listener routed to onViewLongClicked. The five
 * clickable views are also kept in this object's own fields so unbind can detach their listeners
 * later. unbind may run once, after construction; it clears every fragment field and listener so
 * the fragment no longer holds the view tree.
 */
package com.sollerix.listening.appui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.LevelProgressBar;
import com.sollerix.listening.widget.MyViewPager;
import com.sollerix.listening.widget.SlidingTabLayoutRedPoint;

public class SpaceScrollFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is what marks the bindings as
   * already released.
   */
  private SpaceScrollFragment target;

  /**
   * Kept only so unbind can remove the login button's click listener; the fragment's own mBtnLogin
   * field is nulled separately.
   */
  private View mBtnLoginView;

  /**
   * The setting view is the only one given both a click and a long-click listener, so unbind
   * clears both through this reference.
   */
  private View mTvSettingView;

  private View mTvBuyView;

  private View mTvExchangeView;

  private View mTvLevelUpView;

  /**
   * source is the root the ids are searched under; a missing id or a view of the wrong type stops
   * binding with an error naming the field from the description string.
   */
  @UiThread
  public SpaceScrollFragment_ViewBinding(final SpaceScrollFragment target, View source) {
    this.target = target;

    View view;
    // Views with handlers are found untyped first, cast separately, and the raw reference is saved
    // for unbind; plain fields use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    mBtnLoginView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once; all five click handlers share that method, which must tell views
    // apart by the View argument.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    target.mLlNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNologin'", LinearLayout.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayoutRedPoint.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MyViewPager.class);
    target.mLlLogined = Utils.findRequiredViewAsType(source, R.id.ll_logined, "field 'mLlLogined'", LinearLayout.class);
    target.rv_classify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rv_classify'", RecyclerView.class);
    // statusBar is bound as a plain View with no cast, so any view type with that id is accepted.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting', method 'onViewClicked', and method 'onViewLongClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    mTvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    // The boolean from onViewLongClicked goes back to Android: true consumes the press so no
    // ordinary click follows, false lets the click fire as well.
    view.setOnLongClickListener(new View.OnLongClickListener()
    {
      @Override
      public boolean onLongClick(View p0)
      {
        return target.onViewLongClicked(p0);
      }
    });
    target.tvHours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tvHours'", TextView.class);
    target.tvMins = Utils.findRequiredViewAsType(source, R.id.tv_mins, "field 'tvMins'", TextView.class);
    target.llLeftSpace = Utils.findRequiredViewAsType(source, R.id.ll_left_space, "field 'llLeftSpace'", RelativeLayout.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", RoundTextView.class);
    mTvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    target.tvHailuo = Utils.findRequiredViewAsType(source, R.id.tv_hailuo, "field 'tvHailuo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", RoundTextView.class);
    mTvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    target.tvJingyan = Utils.findRequiredViewAsType(source, R.id.tv_jingyan, "field 'tvJingyan'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", RoundTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", LevelProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_level_up, "field 'tvLevelUp' and method 'onViewClicked'");
    target.tvLevelUp = Utils.castView(view, R.id.tv_level_up, "field 'tvLevelUp'", RoundTextView.class);
    mTvLevelUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    target.mRoundLinearLayout = Utils.findRequiredViewAsType(source, R.id.rl_round, "field 'mRoundLinearLayout'", RoundLinearLayout.class);
    target.mTopLl = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mTopLl'", LinearLayout.class);
    target.mTopClassifyRl = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mTopClassifyRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the fragment's fields can still be cleared after this.target is
    // nulled; a second call finds null and throws.
    SpaceScrollFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be released while the fragment
    // object itself lives on.
    target.mBtnLogin = null;
    target.mLlNologin = null;
    target.mTl = null;
    target.mViewPager = null;
    target.mLlLogined = null;
    target.rv_classify = null;
    target.statusBar = null;
    target.tvMsgNum = null;
    target.tvSetting = null;
    target.tvHours = null;
    target.tvMins = null;
    target.llLeftSpace = null;
    target.tvGold = null;
    target.tvBuy = null;
    target.tvHailuo = null;
    target.tvExchange = null;
    target.tvJingyan = null;
    target.tvLevel = null;
    target.progressBar = null;
    target.tvLevelUp = null;
    target.mRoundLinearLayout = null;
    target.mTopLl = null;
    target.mTopClassifyRl = null;

    // Removing the listeners breaks the references from the views to the anonymous listeners, each
    // of which holds the fragment as target.
    mBtnLoginView.setOnClickListener(null);
    mBtnLoginView = null;
    mTvSettingView.setOnClickListener(null);
    mTvSettingView.setOnLongClickListener(null);
    mTvSettingView = null;
    mTvBuyView.setOnClickListener(null);
    mTvBuyView = null;
    mTvExchangeView.setOnClickListener(null);
    mTvExchangeView = null;
    mTvLevelUpView.setOnClickListener(null);
    mTvLevelUpView = null;
  }
}

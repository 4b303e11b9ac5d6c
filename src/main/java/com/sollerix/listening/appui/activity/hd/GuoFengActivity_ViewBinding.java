/*
 * Finds the views GuoFengActivity needs inside a root view, assigns them to its fields, and sends
 * clicks on iv_all, iv_hot, ll_back and iv_rule to onViewClicked; unbind reverses all of it.
 */
package com.sollerix.listening.appui.activity.hd;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class GuoFengActivity_ViewBinding implements Unbinder {
  private GuoFengActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener. ll_back and iv_rule exist only
   * here, with no matching field in the activity.
   */
  private View ivAllView;

  private View ivHotView;

  private View llBackView;

  private View ivRuleView;

  @UiThread
  public GuoFengActivity_ViewBinding(GuoFengActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuoFengActivity_ViewBinding(final GuoFengActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout, so
    // a renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_all, "field 'ivAll' and method 'onViewClicked'");
    target.ivAll = Utils.castView(view, R.id.iv_all, "field 'ivAll'", ImageView.class);
    ivAllView = view;
    // The debouncing listener drops repeat clicks that arrive too soon after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hot, "field 'ivHot' and method 'onViewClicked'");
    target.ivHot = Utils.castView(view, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    ivHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.rvAll = Utils.findRequiredViewAsType(source, R.id.rv_all, "field 'rvAll'", RecyclerView.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
    ivRuleView = view;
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
    GuoFengActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAll = null;
    target.ivHot = null;
    target.srf = null;
    target.rvAll = null;
    target.rvHot = null;
    target.rlBottom = null;

    // Detaching the listeners drops the view references to the activity held through target.
    ivAllView.setOnClickListener(null);
    ivAllView = null;
    ivHotView.setOnClickListener(null);
    ivHotView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivRuleView.setOnClickListener(null);
    ivRuleView = null;
  }
}

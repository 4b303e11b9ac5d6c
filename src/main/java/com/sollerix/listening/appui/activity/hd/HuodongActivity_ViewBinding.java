/*
 * Binds HuodongActivity's views and clicks. The constructor finds each view by id in the source
 * view and stores it in the activity's fields. It also attaches debouncing click listeners that
 * all forward to onViewClicked. The nine clickable views are kept here so that unbind can detach
 * their listeners; unbind then nulls the activity's fields and may run only once.
 */
package com.sollerix.listening.appui.activity.hd;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class HuodongActivity_ViewBinding implements Unbinder {
  private HuodongActivity target;

  /**
   * Each of these clickable views is kept only so unbind can remove its listener.
   */
  private View tvRulesView;

  private View ivRefreshView;

  private View imgBackView;

  private View ivGoJoinGameView;

  private View ivCopyView;

  private View ivMoreAwardView;

  private View ivFirstView;

  private View ivSecondView;

  private View ivThirdView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run; a required
   * id missing from the layout makes the lookup throw.
   */
  @UiThread
  public HuodongActivity_ViewBinding(HuodongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuodongActivity_ViewBinding(final HuodongActivity target, View source) {
    this.target = target;

    View view;
    // Views without click handlers are found and cast to their field type in one step.
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    // A view that is both a field and a click target is found once, cast into its field, kept for
    // unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_rules, "field 'tvRules' and method 'onViewClicked'");
    target.tvRules = Utils.castView(view, R.id.tv_rules, "field 'tvRules'", TextView.class);
    tvRulesView = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // within the same frame, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.frame_layout_show = Utils.findRequiredViewAsType(source, R.id.frame_layout_show, "field 'frame_layout_show'", FrameLayout.class);
    target.mMyNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mMyNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only views get no field in the activity; their description names only the method.
    view = Utils.findRequiredView(source, R.id.iv_go_join_game, "method 'onViewClicked'");
    ivGoJoinGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onViewClicked'");
    ivCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_award, "method 'onViewClicked'");
    ivMoreAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_first, "method 'onViewClicked'");
    ivFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_second, "method 'onViewClicked'");
    ivSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_third, "method 'onViewClicked'");
    ivThirdView = view;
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
    HuodongActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds references to the unbound views.
    target.rvHot = null;
    target.tvRules = null;
    target.ivRefresh = null;
    target.srf = null;
    target.frame_layout_show = null;
    target.mMyNestedScrollView = null;
    target.mImgBack = null;

    // Each listener is removed so the views no longer point back at the activity.
    tvRulesView.setOnClickListener(null);
    tvRulesView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    ivGoJoinGameView.setOnClickListener(null);
    ivGoJoinGameView = null;
    ivCopyView.setOnClickListener(null);
    ivCopyView = null;
    ivMoreAwardView.setOnClickListener(null);
    ivMoreAwardView = null;
    ivFirstView.setOnClickListener(null);
    ivFirstView = null;
    ivSecondView.setOnClickListener(null);
    ivSecondView = null;
    ivThirdView.setOnClickListener(null);
    ivThirdView = null;
  }
}

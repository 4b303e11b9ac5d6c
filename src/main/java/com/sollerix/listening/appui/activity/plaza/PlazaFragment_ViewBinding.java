/*
 * Binds PlazaFragment's views from an inflated layout and clears them again. The constructor looks
 * up each required view by id, assigns the fragment's fields and wires btn_login and iv_push to
 * onViewClicked through debouncing click listeners. unbind() nulls those fields, detaches both
 * listeners and can run only once; a second call throws.
 */
package com.sollerix.listening.appui.activity.plaza;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class PlazaFragment_ViewBinding implements Unbinder {
  private PlazaFragment target;

  /**
   * Held so unbind can remove the click listener.
   */
  private View btnLoginView;

  private View ivPushView;

  @UiThread
  public PlazaFragment_ViewBinding(final PlazaFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not in the inflated layout, so each of these views must
    // exist.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener ignores rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNologin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_push, "field 'ivPush' and method 'onViewClicked'");
    target.ivPush = Utils.castView(view, R.id.iv_push, "field 'ivPush'", ImageView.class);
    ivPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlazaFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.mBtnLogin = null;
    target.mLlNologin = null;
    target.ivPush = null;
    target.rv = null;
    target.srl = null;

    // Detaching the listeners drops their references to the fragment.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivPushView.setOnClickListener(null);
    ivPushView = null;
  }
}

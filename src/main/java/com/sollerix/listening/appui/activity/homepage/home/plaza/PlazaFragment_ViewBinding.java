/*
 * Binds PlazaFragment's login button, no-login layout, push icon, list and refresh layout from the
 * inflated view, and clears them again. btn_login and iv_push both get a debounced listener that
 * calls onViewClicked, which tells them apart by view id. Those two views are also kept here so
 * unbind can remove their listeners. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class PlazaFragment_ViewBinding implements Unbinder {
  private PlazaFragment target;

  private View btnLoginView;

  private View ivPushView;

  @UiThread
  public PlazaFragment_ViewBinding(final PlazaFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    // castView checks the type of the view already found, so one lookup serves both the field and
    // the listener.
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNologin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_push, "field 'ivPush' and method 'onViewClicked'");
    target.ivPush = Utils.castView(view, R.id.iv_push, "field 'ivPush'", ImageView.class);
    ivPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlazaFragment target = this.target;
    // The target is cleared below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLogin = null;
    target.mLlNologin = null;
    target.ivPush = null;
    target.rv = null;
    target.srl = null;

    // Removing the listeners drops their references to the fragment.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivPushView.setOnClickListener(null);
    ivPushView = null;
  }
}

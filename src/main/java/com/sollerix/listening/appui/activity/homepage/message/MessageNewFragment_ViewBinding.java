/*
 * Connects a MessageNewFragment to its inflated layout. It finds the list, the refresh layout and
 * the logged-out container by id and stores them in the fragment's fields. It also attaches
 * debounced click listeners to the settings, login and share views, and all three forward the
 * tapped view to the fragment's onViewClicked. Those three views are kept here so that unbind can
 * detach their listeners. Unbind may run only once after construction.
 */
package com.sollerix.listening.appui.activity.homepage.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class MessageNewFragment_ViewBinding implements Unbinder {
  private MessageNewFragment target;

  private View tvSettingView;
  private View btnLoginView;
  private View tvShareView;

  @UiThread
  public MessageNewFragment_ViewBinding(final MessageNewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_comment_msg, "field 'rv'", RecyclerView.class);
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.sf_comment_msg, "field 'mSrf'", SmartRefreshLayout.class);
    target.mLlNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNologin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    tvSettingView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // released, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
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
    // The target is taken into a local and the field is nulled first, so a second unbind call hits
    // the null check and throws instead of clearing twice.
    MessageNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mSrf = null;
    target.mLlNologin = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the views
    // no longer keep it alive.
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}

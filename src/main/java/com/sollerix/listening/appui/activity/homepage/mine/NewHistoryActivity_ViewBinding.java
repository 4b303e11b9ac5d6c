/*
 * Binds NewHistoryActivity's status bar, title, list and refresh layout from a root view and sends
 * back-button clicks to onViewClicked. unbind releases these fields and the listener once; calling
 * it again throws IllegalStateException.
 */
package com.sollerix.listening.appui.activity.homepage.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class NewHistoryActivity_ViewBinding implements Unbinder {
  private NewHistoryActivity target;

  private View backView;

  @UiThread
  public NewHistoryActivity_ViewBinding(NewHistoryActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHistoryActivity_ViewBinding(final NewHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSrl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // The back button has no field on the activity; this reference exists only so unbind can
    // detach its listener.
    backView = view;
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
    NewHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvTitle = null;
    target.mRv = null;
    target.mSrl = null;

    // Detaching the listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
  }
}

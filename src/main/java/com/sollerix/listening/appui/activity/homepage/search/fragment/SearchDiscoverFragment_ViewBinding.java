/*
 * Connects SearchDiscoverFragment's mRv and mSrl fields to the views with ids rv and srl.
 * findRequiredViewAsType throws when either view is missing. unbind nulls both fields and the
 * target.
 */
package com.sollerix.listening.appui.activity.homepage.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class SearchDiscoverFragment_ViewBinding implements Unbinder {
  private SearchDiscoverFragment target;

  @UiThread
  public SearchDiscoverFragment_ViewBinding(SearchDiscoverFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDiscoverFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSrl = null;
  }
}

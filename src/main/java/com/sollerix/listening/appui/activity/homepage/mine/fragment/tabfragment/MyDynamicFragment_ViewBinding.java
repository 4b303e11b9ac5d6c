/*
 * Binds MyDynamicFragment's rv and mSrl fields to the R.id.rv and R.id.srl views of the inflated
 * layout, and sets both fields back to null in unbind.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.tabfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class MyDynamicFragment_ViewBinding implements Unbinder {
  private MyDynamicFragment target;

  @UiThread
  public MyDynamicFragment_ViewBinding(MyDynamicFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is missing or the view has a different type,
    // so the layout must contain both views.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynamicFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's mSrl == null checks detect replies that arrive after
    // the view is gone.
    target.rv = null;
    target.mSrl = null;
  }
}

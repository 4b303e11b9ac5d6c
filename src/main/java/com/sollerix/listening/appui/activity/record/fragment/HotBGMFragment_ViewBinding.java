/*
 * Finds the three views by id in the inflated layout and assigns them to the fragment's fields,
 * and a missing view fails at bind time. unbind nulls those fields and clears target first, so a
 * second call throws IllegalStateException.
 */
package com.sollerix.listening.appui.activity.record.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HotBGMFragment_ViewBinding implements Unbinder {
  private HotBGMFragment target;

  @UiThread
  public HotBGMFragment_ViewBinding(HotBGMFragment target, View source) {
    this.target = target;

    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotBGMFragment target = this.target;
    // target is null after the first unbind, which is what makes this check throw on a repeat
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.rv = null;
    target.srf = null;
  }
}

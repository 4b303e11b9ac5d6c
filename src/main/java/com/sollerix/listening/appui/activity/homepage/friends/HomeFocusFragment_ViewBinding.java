/*
 * Binds HomeFocusFragment's list, refresh layout and empty-state container to the views with those
 * ids in source, and nulls them on unbind.
 */
package com.sollerix.listening.appui.activity.homepage.friends;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class HomeFocusFragment_ViewBinding implements Unbinder {
  private HomeFocusFragment target;

  @UiThread
  public HomeFocusFragment_ViewBinding(final HomeFocusFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a layout without one of these ids or with a different view type
    // fails right here.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated unbind throws instead of passing silently, and the fields are nulled so the
    // fragment no longer holds the old view tree.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRv = null;
    target.mSrl = null;
    target.llEmpty = null;
    target = null;
  }
}

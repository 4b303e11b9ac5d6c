/*
 * Wires the fragment's refresh layout, RecyclerView rv and empty-state LinearLayout to the views
 * inside source when constructed, and unbind reverses that; the layout must exist before the
 * binding is built, and it can be unbound at most once.
 */
package com.sollerix.listening.appui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class ActInWorksFragment_ViewBinding implements Unbinder {
  private ActInWorksFragment target;

  @UiThread
  public ActInWorksFragment_ViewBinding(final ActInWorksFragment target, View source) {
    this.target = target;

    // Lookups run in this order; a missing or mistyped view stops construction at that point.
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mSrl = null;
    target.rv = null;
    target.llEmpty = null;
    target = null;
  }
}

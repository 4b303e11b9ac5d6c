/*
 * Fills the history tab fragment's mRv with the RecyclerView found by the id rv, and unbind nulls
 * it and the binding's target.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.tabfragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sollerix.listening.R;

public class MineHistoryFragment_ViewBinding implements Unbinder {
  private MineHistoryFragment target;

  @UiThread
  public MineHistoryFragment_ViewBinding(final MineHistoryFragment target, View source) {
    this.target = target;

    // If the layout lacks rv or the view isn't a RecyclerView, this throws with mRv in the
    // message.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the first unbind succeeds; later calls find target null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRv = null;
    target = null;
  }
}

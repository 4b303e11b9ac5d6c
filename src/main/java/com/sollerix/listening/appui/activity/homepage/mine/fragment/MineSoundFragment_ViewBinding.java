/*
 * Finds the RecyclerView with id rv in the given root view, stores it in the sound fragment's mRv,
 * and unbind clears it.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sollerix.listening.R;

public class MineSoundFragment_ViewBinding implements Unbinder {
  private MineSoundFragment target;

  @UiThread
  public MineSoundFragment_ViewBinding(final MineSoundFragment target, View source) {
    this.target = target;

    // Throws with field mRv named if rv is missing or of another class.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated unbind throws, as the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRv = null;
    target = null;
  }
}

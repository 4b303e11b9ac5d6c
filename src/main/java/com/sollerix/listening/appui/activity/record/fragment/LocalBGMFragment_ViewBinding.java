/*
 * Binds the fragment's rv and llEmpty fields to the views with ids rv and ll_empty inside source,
 * and unbind() later clears those fields and the fragment reference.
 */
package com.sollerix.listening.appui.activity.record.fragment;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sollerix.listening.R;

public class LocalBGMFragment_ViewBinding implements Unbinder {
  private LocalBGMFragment target;

  @UiThread
  public LocalBGMFragment_ViewBinding(final LocalBGMFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, naming the field.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled below, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rv = null;
    target.llEmpty = null;
    target = null;
  }
}

/*
 * Wires the cover-selection screen to its views. It finds the RecyclerView and refresh layout
 * under a root view and stores them in the activity's fields. It sends debounced clicks on both
 * the back area and the local-photo button to the same onViewClicked, which tells them apart by
 * view id. unbind clears the fields and both listeners.
 */
package com.sollerix.listening.appui.activity.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class SelectClassifyCoverActivity_ViewBinding implements Unbinder {
  private SelectClassifyCoverActivity target;

  private View llBackView;
  private View tvToLocalView;

  @UiThread
  public SelectClassifyCoverActivity_ViewBinding(SelectClassifyCoverActivity target) {
    // The window's decor view serves as the search root when no other view is supplied.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectClassifyCoverActivity_ViewBinding(final SelectClassifyCoverActivity target,
      View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Reuses the same local variable for the second view. Each view is still kept in its own field
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_to_local, "method 'onViewClicked'");
    tvToLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectClassifyCoverActivity target = this.target;
    // After a first unbind target is null, so a second call throws instead of clearing views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srf = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    tvToLocalView.setOnClickListener(null);
    tvToLocalView = null;
  }
}

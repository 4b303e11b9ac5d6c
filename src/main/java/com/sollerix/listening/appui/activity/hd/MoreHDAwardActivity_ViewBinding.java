/*
 * Connects MoreHDAwardActivity's annotated fields and its back-button click to its views, and
 * undoes that on unbind. The constructor fills mStatusBar and mTvTitle from the view tree and
 * sends img_back clicks through a debouncing listener to onViewClicked. unbind clears those fields
 * and the listener, and may run only once.
 */
package com.sollerix.listening.appui.activity.hd;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class MoreHDAwardActivity_ViewBinding implements Unbinder {
  private MoreHDAwardActivity target;

  private View imgBackView;

  @UiThread
  public MoreHDAwardActivity_ViewBinding(MoreHDAwardActivity target) {
    // Searches the activity's whole decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreHDAwardActivity_ViewBinding(final MoreHDAwardActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreHDAwardActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvTitle = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

/*
 * Connects the ll_back view of OneKeyLoginActivity to its onViewClicked method and undoes that
 * link in unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches a given root. unbind can run only once.
 */
package com.sollerix.listening.appui.activity.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class OneKeyLoginActivity_ViewBinding implements Unbinder {
  private OneKeyLoginActivity target;

  private View llBackView;

  @UiThread
  public OneKeyLoginActivity_ViewBinding(OneKeyLoginActivity target) {
    // Using the decor view as the root lets the whole activity layout be searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneKeyLoginActivity_ViewBinding(final OneKeyLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // The debouncing listener ignores rapid repeat taps, so quitLoginPage and closeSelf are not
    // run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag, so a second unbind call throws instead of clearing views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}

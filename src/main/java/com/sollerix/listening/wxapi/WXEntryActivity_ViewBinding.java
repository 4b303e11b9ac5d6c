/*
 * Binds WXEntryActivity's rootMain field to the view with id root_main in the given source view,
 * and clears it again on unbind. unbind also drops the reference to the activity, so a second call
 * throws IllegalStateException.
 */
package com.sollerix.listening.wxapi;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sollerix.listening.R;

public class WXEntryActivity_ViewBinding implements Unbinder {
  private WXEntryActivity target;

  @UiThread
  public WXEntryActivity_ViewBinding(final WXEntryActivity target, View source) {
    this.target = target;

    // Fails with an exception if the view is missing or has another type, instead of leaving the
    // field null.
    target.rootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'rootMain'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rootMain = null;
    target = null;
  }
}

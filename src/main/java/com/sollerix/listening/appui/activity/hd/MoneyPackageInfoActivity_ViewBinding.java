/*
 * Assigns the four text views of MoneyPackageInfoActivity from a root view. No click listeners are
 * set, so unbind only clears fields.
 */
package com.sollerix.listening.appui.activity.hd;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class MoneyPackageInfoActivity_ViewBinding implements Unbinder {
  private MoneyPackageInfoActivity target;

  @UiThread
  public MoneyPackageInfoActivity_ViewBinding(MoneyPackageInfoActivity target) {
    // The decor view of the activity's window serves as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyPackageInfoActivity_ViewBinding(MoneyPackageInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws with its description if the id is absent or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyPackageInfoActivity target = this.target;
    // Rejects a second unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAmount = null;
    target.tvShare = null;
    target.tvStatus = null;
  }
}

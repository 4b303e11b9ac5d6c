/*
 * Looks up the three views MoneyPackageMessageActivity declares with @BindView and stores them in
 * its fields, then clears them again in unbind. The one-argument constructor searches the whole
 * window from its decor view, and a missing or wrongly typed view throws from the Utils lookups.
 * unbind works once: a second call finds target null and throws IllegalStateException.
 */
package com.sollerix.listening.appui.activity.hd;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class MoneyPackageMessageActivity_ViewBinding implements Unbinder {
  private MoneyPackageMessageActivity target;

  @UiThread
  public MoneyPackageMessageActivity_ViewBinding(MoneyPackageMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyPackageMessageActivity_ViewBinding(MoneyPackageMessageActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyPackageMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mStatusBar = null;
    target.mTvTitle = null;
  }
}

/*
 * Binds HomePageCusmFragment's list and banner fields to the layout views with those ids, and
 * clears them again on unbind.
 */
package com.sollerix.listening.appui.activity.homepage;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sollerix.listening.R;
import com.youth.banner.Banner;

public class HomePageCusmFragment_ViewBinding implements Unbinder {
  private HomePageCusmFragment target;

  @UiThread
  public HomePageCusmFragment_ViewBinding(final HomePageCusmFragment target, View source) {
    this.target = target;

    // Throws at bind time if a view is missing or of the wrong type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call, so each binding is released exactly once; nulling the fields drops
    // the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRv = null;
    target.banner = null;
    target = null;
  }
}

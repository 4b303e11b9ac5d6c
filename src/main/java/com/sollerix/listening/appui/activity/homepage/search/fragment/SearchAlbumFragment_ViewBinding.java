/*
 * Links the rv and srl fields of SearchAlbumFragment to views in the inflated layout by id and
 * casts them to their declared types. unbind sets those same fields and the target to null, so the
 * bindings can be cleared only once.
 */
package com.sollerix.listening.appui.activity.homepage.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class SearchAlbumFragment_ViewBinding implements Unbinder {
  private SearchAlbumFragment target;

  @UiThread
  public SearchAlbumFragment_ViewBinding(SearchAlbumFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAlbumFragment target = this.target;
    // A second call to unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
  }
}

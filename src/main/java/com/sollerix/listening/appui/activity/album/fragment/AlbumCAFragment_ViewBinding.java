/*
 * Looks up the fragment's RecyclerView and SmartRefreshLayout in the inflated view and assigns
 * them to its fields. unbind sets them back to null, and a second unbind throws because target has
 * already been cleared.
 */
package com.sollerix.listening.appui.activity.album.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class AlbumCAFragment_ViewBinding implements Unbinder {
  private AlbumCAFragment target;

  @UiThread
  public AlbumCAFragment_ViewBinding(AlbumCAFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or if the view is of a different class.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumCAFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.srl = null;
  }
}

/*
 * Binds MineAlbumFragment's mRv and mSrl to the views with ids rv and srl in the given view tree.
 * findRequiredViewAsType throws for a missing view or one of another type. unbind sets both fields
 * to null, which is why that fragment checks mSrl for null.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.tabfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class MineAlbumFragment_ViewBinding implements Unbinder {
  private MineAlbumFragment target;

  @UiThread
  public MineAlbumFragment_ViewBinding(MineAlbumFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAlbumFragment target = this.target;
    // A second unbind on the same binding throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSrl = null;
  }
}

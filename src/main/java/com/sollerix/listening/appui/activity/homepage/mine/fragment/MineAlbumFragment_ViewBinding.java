/*
 * A ButterKnife binder that finds the RecyclerView and refresh layout by id in the inflated root
 * and writes them into the fragment's package-visible fields. unbind sets those fields back to
 * null, which is why the fragment checks mSrl for null. Calling unbind a second time throws.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment;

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

    // findRequiredViewAsType fails if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSrl = null;
  }
}

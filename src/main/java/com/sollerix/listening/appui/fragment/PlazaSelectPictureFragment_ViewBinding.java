/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout fields to the views with matching ids
 * in the inflated layout, and clears them on unbind. A view that is missing or has the wrong type
 * makes the constructor throw an exception that names the field.
 */
package com.sollerix.listening.appui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class PlazaSelectPictureFragment_ViewBinding implements Unbinder {
  private PlazaSelectPictureFragment target;

  @UiThread
  public PlazaSelectPictureFragment_ViewBinding(PlazaSelectPictureFragment target, View source) {
    this.target = target;

    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlazaSelectPictureFragment target = this.target;
    // The target is cleared on the first unbind, so a second call fails instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPic = null;
    target.srl = null;
  }
}

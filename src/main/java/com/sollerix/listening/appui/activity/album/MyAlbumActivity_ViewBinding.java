/*
 * Connects MyAlbumActivity's annotated fields and click handler to views found under a root view,
 * which defaults to the activity window's decor view. Each required lookup throws when the id is
 * missing or the view has the wrong type, naming the field in the message. All three clickable
 * views route to onViewClicked through debouncing listeners. Those views are also kept here so
 * unbind can detach their listeners. unbind nulls the activity's view fields and may run only
 * once.
 */
package com.sollerix.listening.appui.activity.album;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class MyAlbumActivity_ViewBinding implements Unbinder {
  private MyAlbumActivity target;

  private View view7f0903b7;

  private View view7f0903f9;

  private View view7f090120;

  @UiThread
  public MyAlbumActivity_ViewBinding(MyAlbumActivity target) {
    // Views are searched from the decor view, so this must run after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAlbumActivity_ViewBinding(final MyAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.receiver_album, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    // tv_join_album is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_join_album, "field 'tvJoinAlbum' and method 'onViewClicked'");
    target.tvJoinAlbum = Utils.castView(view, R.id.tv_join_album, "field 'tvJoinAlbum'", RoundTextView.class);
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f0903f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_back has no field in the activity; it is kept here only so its listener can be removed
    // in unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f090120 = view;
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
    MyAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails the null check above with
    // IllegalStateException.
    this.target = null;

    target.mStatusBar = null;
    target.rv = null;
    target.srf = null;
    target.tvJoinAlbum = null;
    target.tvRight = null;

    // Detaching the listeners drops their references to the activity after unbind.
    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
    view7f0903f9.setOnClickListener(null);
    view7f0903f9 = null;
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
  }
}

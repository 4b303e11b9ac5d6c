/*
 * Wires SelectAlbumActivity's layout into its fields and sends clicks from the right title text,
 * the select row, the select button and the back image to the one onViewClicked method, which has
 * to tell them apart by the clicked view. The constructor looks up each view and casts it where a
 * typed field needs one. unbind later clears those fields and removes the listeners the
 * constructor attached.
 */
package com.sollerix.listening.appui.activity.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;

public class SelectAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SelectAlbumActivity target;

  /**
   * Each clicked view is kept here, apart from the activity's fields, so that unbind can remove
   * its listener; the back image has no activity field and can only be reached through
   * imgBackView.
   */
  private View tvRightView;
  private View rlSelectView;
  private View tvSelectView;
  private View imgBackView;

  @UiThread
  public SelectAlbumActivity_ViewBinding(SelectAlbumActivity target) {
    // Every id below is looked up under the window's decor view, so the activity's content has to
    // be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAlbumActivity_ViewBinding(final SelectAlbumActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or, for the typed lookups, if the view is of
    // another class; the quoted text names the field in that error.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops a click that follows another before its reset is posted to the
    // main thread, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onViewClicked'");
    target.rlSelect = Utils.castView(view, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    rlSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", RoundTextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.receiver_album, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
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
    SelectAlbumActivity target = this.target;
    // A second unbind finds target already null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.ivSelected = null;
    target.rlSelect = null;
    target.tvSelect = null;
    target.rv = null;

    // Listeners are removed through the stored views, because the activity fields were set to null
    // above.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    rlSelectView.setOnClickListener(null);
    rlSelectView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

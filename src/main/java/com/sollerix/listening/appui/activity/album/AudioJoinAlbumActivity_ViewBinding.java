/*
 * Connects AudioJoinAlbumActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and routes clicks on the join button and the back image
 * to onViewClicked through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching both listeners.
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

public class AudioJoinAlbumActivity_ViewBinding implements Unbinder {
  private AudioJoinAlbumActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view7f090120;

  private View view7f0903b7;

  @UiThread
  public AudioJoinAlbumActivity_ViewBinding(AudioJoinAlbumActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioJoinAlbumActivity_ViewBinding(final AudioJoinAlbumActivity target, View source) {
    this.target = target;

    // The findRequired lookups fail, quoting the field name, when a view id is missing from the
    // layout.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a RoundTextView.
    View view = Utils.findRequiredView(source, R.id.tv_join_album, "field 'tvJoinAlbum' and method 'onViewClicked'");
    target.tvJoinAlbum = Utils.castView(view, R.id.tv_join_album, "field 'tvJoinAlbum'", RoundTextView.class);
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    AudioJoinAlbumActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvTitle = null;
    target.mRv = null;
    target.mSrl = null;
    target.tvJoinAlbum = null;

    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
  }
}

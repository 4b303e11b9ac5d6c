/*
 * Binds the album playback activity's list, album label, top shadow, fragment container and match
 * image from a view tree to the activity's fields, and routes clicks on four views to the
 * activity's onViewClicked. Construction performs every required lookup and installs the
 * listeners; unbind reverses both and is allowed once, since it throws if the target was already
 * cleared. Only the match image is both a field and a click source; the back image, cover
 * background and album row are click-only.
 */
package com.sollerix.listening.appui.activity.audio;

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

import com.sollerix.listening.R;

public class AudioPlayAlbumActivity_ViewBinding implements Unbinder {
  private AudioPlayAlbumActivity target;

  private View imgMatchView;

  private View imgBackView;

  private View ivCoverBgView;

  private View rlFromAlbumView;

  /**
   * The single-argument form searches the window's decor view, which holds the activity's views
   * only once its content view is set.
   */
  @UiThread
  public AudioPlayAlbumActivity_ViewBinding(AudioPlayAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioPlayAlbumActivity_ViewBinding(final AudioPlayAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.tvFromAlbum = Utils.findRequiredViewAsType(source, R.id.tv_from_album, "field 'tvFromAlbum'", TextView.class);
    // iv_top_shadow is bound here as a plain field with no listener, so taps on it reach no
    // handler in this class.
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_top_shadow, "field 'ivShadow'", ImageView.class);
    target.rlFragment = Utils.findRequiredViewAsType(source, R.id.rl_fragment, "field 'rlFragment'", RelativeLayout.class);
    // The match image's view is kept both as the activity field and here, so unbind can remove its
    // listener after nulling the field.
    view = Utils.findRequiredView(source, R.id.img_match, "field 'ivJoinMatch' and method 'onViewClicked'");
    target.ivJoinMatch = Utils.castView(view, R.id.img_match, "field 'ivJoinMatch'", ImageView.class);
    imgMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cover background has no activity field; this stored view is the only reference through
    // which its listener can be removed.
    view = Utils.findRequiredView(source, R.id.iv_cover_bg, "method 'onViewClicked'");
    ivCoverBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_from_album, "method 'onViewClicked'");
    rlFromAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after target is nulled; a null target means unbind
    // already ran and it throws.
    AudioPlayAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.tvFromAlbum = null;
    target.ivShadow = null;
    target.rlFragment = null;
    target.ivJoinMatch = null;

    // Removing the listeners drops the references they hold to the activity, since each one
    // captures the target to call onViewClicked.
    imgMatchView.setOnClickListener(null);
    imgMatchView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    ivCoverBgView.setOnClickListener(null);
    ivCoverBgView = null;
    rlFromAlbumView.setOnClickListener(null);
    rlFromAlbumView = null;
  }
}

/*
 * Binds the audio play activity's banner, album label, bottom bar, cover and match image from a
 * view tree to the activity's fields, and routes clicks on the match image, back image and album
 * row to the activity's onViewClicked. The constructor does all lookups and listener setup; unbind
 * clears the fields and listeners and may only run once, since it throws if target is already
 * null.
 */
package com.sollerix.listening.appui.activity.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundRelativeLayout;
import com.sollerix.listening.R;
import com.youth.banner.Banner;

public class AudioPlayActivity_ViewBinding implements Unbinder {
  private AudioPlayActivity target;

  private View imgMatchView;

  private View imgBackView;

  private View rlFromAlbumView;

  /**
   * Uses the window's decor view as the search root, so the content view must be set before this
   * runs or the required lookups fail.
   */
  @UiThread
  public AudioPlayActivity_ViewBinding(AudioPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioPlayActivity_ViewBinding(final AudioPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tvFromAlbum = Utils.findRequiredViewAsType(source, R.id.tv_from_album, "field 'tvFromAlbum'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RoundRelativeLayout.class);
    // The match image is both an activity field and a click source, so the raw view is kept for
    // unbind while the cast copy goes to the activity.
    view = Utils.findRequiredView(source, R.id.img_match, "field 'ivJoinMatch' and method 'onViewClicked'");
    target.ivJoinMatch = Utils.castView(view, R.id.img_match, "field 'ivJoinMatch'", ImageView.class);
    imgMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    // The back image and album row have listeners but no activity fields; the views kept here are
    // the only handles unbind has to them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_from_album, "method 'onViewClicked'");
    rlFromAlbumView = view;
    // All three listeners call the same handler, which must branch on the clicked view's id.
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
    // Clearing target before the rest marks the bindings as released; a second call finds null and
    // throws.
    AudioPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.tvFromAlbum = null;
    target.rlBottom = null;
    target.ivJoinMatch = null;
    target.ivCover = null;

    imgMatchView.setOnClickListener(null);
    imgMatchView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rlFromAlbumView.setOnClickListener(null);
    rlFromAlbumView = null;
  }
}

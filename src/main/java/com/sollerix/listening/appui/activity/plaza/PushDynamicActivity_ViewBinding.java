/*
 * Connects a PushDynamicActivity to the views of its layout. The constructor looks up eighteen
 * views by id and stores them in the activity's fields, and it attaches a debounced click listener
 * to eight controls that all forward to the activity's single onViewClicked(View) method. The
 * views that carry listeners are also kept in this object's own fields, since three of them
 * (close, waves row, waves delete) have no field on the activity. unbind() undoes both steps and
 * may be called only once.
 */
package com.sollerix.listening.appui.activity.plaza;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.lihang.ShadowLayout;
import com.sollerix.listening.R;

public class PushDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, and that null is how a second unbind() is
   * detected.
   */
  private PushDynamicActivity target;

  /**
   * Clickable views are held so unbind() can detach their listeners; for the close, waves-row and
   * waves-delete views these fields are the only references kept.
   */
  private View tvPushView;
  private View rlPlazaPictureView;
  private View rlPlazaVoiceView;
  private View rlPlazaEmojiView;
  private View tvLocationView;
  private View imgCloseView;
  private View llWavesView;
  private View ivWavesDelView;

  @UiThread
  public PushDynamicActivity_ViewBinding(PushDynamicActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be in the
    // window or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushDynamicActivity_ViewBinding(final PushDynamicActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped, then cast for the activity field,
    // then kept here for unbind().
    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field when the id is
    // absent, so a layout missing any of these views fails here rather than with a later
    // NullPointerException.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    view = Utils.findRequiredView(source, R.id.tv_push, "field 'tvPush' and method 'onViewClicked'");
    // castView checks the type, so a view with this id that is not a TextView throws instead of
    // being assigned.
    target.tvPush = Utils.castView(view, R.id.tv_push, "field 'tvPush'", TextView.class);
    tvPushView = view;
    // Debounced listener, so a rapid second tap is dropped instead of reaching onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through; it is the only thing telling the shared handler
        // which of the eight controls fired.
        target.onViewClicked(p0);
      }
    });
    target.edContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edContent'", EditText.class);
    target.ivPlazaPicture = Utils.findRequiredViewAsType(source, R.id.iv_plaza_picture, "field 'ivPlazaPicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_plaza_picture, "field 'rlPlazaPicture' and method 'onViewClicked'");
    target.rlPlazaPicture = Utils.castView(view, R.id.rl_plaza_picture, "field 'rlPlazaPicture'", RelativeLayout.class);
    rlPlazaPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPlazaVoice = Utils.findRequiredViewAsType(source, R.id.iv_plaza_voice, "field 'ivPlazaVoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_plaza_voice, "field 'rlPlazaVoice' and method 'onViewClicked'");
    target.rlPlazaVoice = Utils.castView(view, R.id.rl_plaza_voice, "field 'rlPlazaVoice'", RelativeLayout.class);
    rlPlazaVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPlazaEmoji = Utils.findRequiredViewAsType(source, R.id.iv_plaza_emoji, "field 'ivPlazaEmoji'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_plaza_emoji, "field 'rlPlazaEmoji' and method 'onViewClicked'");
    target.rlPlazaEmoji = Utils.castView(view, R.id.rl_plaza_emoji, "field 'rlPlazaEmoji'", RelativeLayout.class);
    rlPlazaEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shadowlayoutBottom = Utils.findRequiredViewAsType(source, R.id.shadowlayout_bottom, "field 'shadowlayoutBottom'", ShadowLayout.class);
    target.rlPlazaTop = Utils.findRequiredViewAsType(source, R.id.rl_plaza_top, "field 'rlPlazaTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    // The location field is typed as RoundTextView rather than TextView, so the layout must use
    // that subclass for this id.
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", RoundTextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSelectPicture = Utils.findRequiredViewAsType(source, R.id.rv_select_picture, "field 'rvSelectPicture'", RecyclerView.class);
    target.tvWaves = Utils.findRequiredViewAsType(source, R.id.tv_waves, "field 'tvWaves'", TextView.class);
    target.ivWaves = Utils.findRequiredViewAsType(source, R.id.iv_waves, "field 'ivWaves'", ImageView.class);
    target.llRootWaves = Utils.findRequiredViewAsType(source, R.id.ll_root_waves, "field 'llRootWaves'", LinearLayout.class);
    target.rlPlazaBottom = Utils.findRequiredViewAsType(source, R.id.rl_plaza_bottom, "field 'rlPlazaBottom'", RelativeLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    // Listener-only view: no activity field is filled, and imgCloseView holds the view solely so
    // its listener can be removed.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_waves, "method 'onViewClicked'");
    llWavesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_waves_del, "method 'onViewClicked'");
    ivWavesDelView = view;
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
    // Target is read and cleared first, so a repeated call sees null and throws instead of
    // touching released views.
    PushDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object
    // outlives its layout.
    target.statusBar = null;
    target.tvPush = null;
    target.edContent = null;
    target.ivPlazaPicture = null;
    target.rlPlazaPicture = null;
    target.ivPlazaVoice = null;
    target.rlPlazaVoice = null;
    target.ivPlazaEmoji = null;
    target.rlPlazaEmoji = null;
    target.shadowlayoutBottom = null;
    target.rlPlazaTop = null;
    target.tvLocation = null;
    target.rvSelectPicture = null;
    target.tvWaves = null;
    target.ivWaves = null;
    target.llRootWaves = null;
    target.rlPlazaBottom = null;
    target.frameLayout = null;

    // Listeners are removed because each anonymous listener captures the activity; without this, a
    // retained view would keep the activity reachable after unbind.
    tvPushView.setOnClickListener(null);
    tvPushView = null;
    rlPlazaPictureView.setOnClickListener(null);
    rlPlazaPictureView = null;
    rlPlazaVoiceView.setOnClickListener(null);
    rlPlazaVoiceView = null;
    rlPlazaEmojiView.setOnClickListener(null);
    rlPlazaEmojiView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    llWavesView.setOnClickListener(null);
    llWavesView = null;
    ivWavesDelView.setOnClickListener(null);
    ivWavesDelView = null;
  }
}

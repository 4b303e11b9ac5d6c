/*
 * Binds the views of PushDynamicActivity's layout to the activity's fields and sends clicks on
 * eight views to its single onViewClicked method. The one-argument constructor searches the
 * window's decor view, and the two-argument constructor does every lookup. Eight private View
 * fields keep the click targets so that unbind can detach their listeners. Three of those targets
 * (img_close, ll_waves, iv_waves_del) have no field on the activity. unbind clears the activity's
 * fields and listeners, and it works once: a second call throws IllegalStateException.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.lihang.ShadowLayout;
import com.sollerix.listening.R;

/**
 * Acts as the Unbinder the activity keeps. The constructor fills the activity's fields, and unbind
 * reverses every assignment the constructor made.
 */
public class PushDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. Null means the bindings are already cleared, which
   * is the state unbind checks.
   */
  private PushDynamicActivity target;

  /**
   * These click targets are stored only so unbind can later remove their listeners. They are
   * separate from the activity's fields because some targets are bound for clicks alone.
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
    // Uses the decor view as the search root, so the activity's content must already be set when
    // this runs; otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushDynamicActivity_ViewBinding(final PushDynamicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing from the layout, and the
    // quoted description is used in its message. A layout change that drops any of these ids
    // therefore fails at bind time.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // The same found view is cast into the field, kept for unbind, and given the listener, so all
    // three refer to one instance.
    view = Utils.findRequiredView(source, R.id.tv_push, "field 'tvPush' and method 'onViewClicked'");
    target.tvPush = Utils.castView(view, R.id.tv_push, "field 'tvPush'", TextView.class);
    tvPushView = view;
    // Every listener here forwards to the same onViewClicked, so the activity must tell the clicks
    // apart by the passed view, for example by its id. The debouncing base class suppresses rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // Binds a method only: the view gets a click listener and is stored here, but no activity
    // field is set.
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
    PushDynamicActivity target = this.target;
    // Calling unbind twice is rejected here rather than hitting null fields later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any later call fails at the check above even if the steps
    // below throw.
    this.target = null;

    // Nulls each field the constructor assigned, so the activity holds no view references after
    // unbinding.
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

    // Removing the listeners matters because each anonymous listener captures the activity.
    // Without this, the views would keep the activity reachable.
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

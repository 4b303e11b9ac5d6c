/*
 * Connects the activity's view fields and click handlers to the inflated layout, and detaches them
 * again on unbind. The constructor looks up each required view by id and casts it, failing if a
 * view is missing. It routes taps on four views through a debouncing listener into onViewClicked
 * and keeps those four views so unbind can remove the listeners. unbind may run only once.
 */
package com.sollerix.listening.appui.activity.push;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class UploadLocalSoundActivity_ViewBinding implements Unbinder {
  private UploadLocalSoundActivity target;

  private View ivBigPlayView;

  private View imgPlayView;

  private View ivCloseView;

  private View tvNextView;

  @UiThread
  public UploadLocalSoundActivity_ViewBinding(UploadLocalSoundActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadLocalSoundActivity_ViewBinding(final UploadLocalSoundActivity target, View source) {
    this.target = target;

    View view;
    target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
    // iv_big_play and iv_play are both stored in fields and wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_big_play, "field 'ivBigPlay' and method 'onViewClicked'");
    target.ivBigPlay = Utils.castView(view, R.id.iv_big_play, "field 'ivBigPlay'", ImageView.class);
    ivBigPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, R.id.iv_play, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration_text, "field 'tvDuration'", TextView.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    // iv_close and tv_next have no field; they are looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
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
    UploadLocalSoundActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChose = null;
    target.ivBigPlay = null;
    target.imgPlay = null;
    target.tvDuration = null;
    target.tvWord = null;
    target.seekBar = null;
    target.rvPic = null;

    // Removing the listeners stops the views from holding a reference back to the activity through
    // the anonymous listeners.
    ivBigPlayView.setOnClickListener(null);
    ivBigPlayView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}

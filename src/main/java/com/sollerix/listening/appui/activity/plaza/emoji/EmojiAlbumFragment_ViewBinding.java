/*
 * Fills an EmojiAlbumFragment's pager and page-indicator fields from an inflated view and clears
 * them again in unbind(); no click listeners are attached.
 */
package com.sollerix.listening.appui.activity.plaza.emoji;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.emotionkeyboard.emotionkeyboardview.EmojiIndicatorView;

public class EmojiAlbumFragment_ViewBinding implements Unbinder {
  private EmojiAlbumFragment target;

  @UiThread
  public EmojiAlbumFragment_ViewBinding(EmojiAlbumFragment target, View source) {
    this.target = target;

    target.vp_complate_emotion_layout = Utils.findRequiredViewAsType(source, R.id.vp_complate_emotion_layout, "field 'vp_complate_emotion_layout'", ViewPager.class);
    target.ll_point_group = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'll_point_group'", EmojiIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling target before anything else makes a repeated unbind() fail at once.
    EmojiAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_complate_emotion_layout = null;
    target.ll_point_group = null;
  }
}

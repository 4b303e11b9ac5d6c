/*
 * Assigns an EmojiEmojiFragment's ViewPager and EmojiIndicatorView fields from its inflated view
 * and nulls them in unbind(); the binding holds no listeners.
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

public class EmojiEmojiFragment_ViewBinding implements Unbinder {
  private EmojiEmojiFragment target;

  @UiThread
  public EmojiEmojiFragment_ViewBinding(EmojiEmojiFragment target, View source) {
    this.target = target;

    target.vp_complate_emotion_layout = Utils.findRequiredViewAsType(source, R.id.vp_complate_emotion_layout, "field 'vp_complate_emotion_layout'", ViewPager.class);
    target.ll_point_group = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'll_point_group'", EmojiIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is captured and cleared up front, so a second unbind() throws before touching the
    // fields.
    EmojiEmojiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_complate_emotion_layout = null;
    target.ll_point_group = null;
  }
}

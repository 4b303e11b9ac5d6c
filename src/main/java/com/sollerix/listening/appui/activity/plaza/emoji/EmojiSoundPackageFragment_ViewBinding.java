/*
 * Looks up the pager and indicator views in a given root view and stores them in an
 * EmojiSoundPackageFragment's fields, then clears those fields when unbind is called. The
 * constructor fails if either id is missing or has the wrong view type.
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

/**
 * @description:语音
 */
public class EmojiSoundPackageFragment_ViewBinding implements Unbinder {
  private EmojiSoundPackageFragment target;

  @UiThread
  public EmojiSoundPackageFragment_ViewBinding(EmojiSoundPackageFragment target, View source) {
    this.target = target;

    target.vpComplateEmotionLayout = Utils.findRequiredViewAsType(source, R.id.vp_complate_emotion_layout, "field 'vpComplateEmotionLayout'", ViewPager.class);
    target.llPointGroup = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'llPointGroup'", EmojiIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiSoundPackageFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpComplateEmotionLayout = null;
    target.llPointGroup = null;
  }
}

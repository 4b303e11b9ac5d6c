/*
 * Binds EmojiGifFragment's camel-case pager and indicator fields to views in its inflated layout
 * and nulls them in unbind(), with no listeners involved.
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

public class EmojiGifFragment_ViewBinding implements Unbinder {
  private EmojiGifFragment target;

  @UiThread
  public EmojiGifFragment_ViewBinding(EmojiGifFragment target, View source) {
    this.target = target;

    target.vpComplateEmotionLayout = Utils.findRequiredViewAsType(source, R.id.vp_complate_emotion_layout, "field 'vpComplateEmotionLayout'", ViewPager.class);
    target.llPointGroup = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'llPointGroup'", EmojiIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means only the first unbind() call proceeds; later calls throw.
    EmojiGifFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpComplateEmotionLayout = null;
    target.llPointGroup = null;
  }
}

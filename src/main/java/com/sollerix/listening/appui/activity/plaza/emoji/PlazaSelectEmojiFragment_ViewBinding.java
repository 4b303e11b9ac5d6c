/*
 * Looks up the pager and tab strip in a given root view and stores them in a
 * PlazaSelectEmojiFragment's fields. unbind clears them and may succeed only once per binder. The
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
import com.sollerix.listening.widget.SlidingTabLayoutImg;

/**
 * @description:表情集合
 */
public class PlazaSelectEmojiFragment_ViewBinding implements Unbinder {
  private PlazaSelectEmojiFragment target;

  @UiThread
  public PlazaSelectEmojiFragment_ViewBinding(PlazaSelectEmojiFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.slide_emoji, "field 'mTl'", SlidingTabLayoutImg.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlazaSelectEmojiFragment target = this.target;
    // Null here means unbind has already run, so the call fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTl = null;
  }
}

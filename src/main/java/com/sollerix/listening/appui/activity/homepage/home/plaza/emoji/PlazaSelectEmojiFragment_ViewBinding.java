/*
 * Generated view binding: the constructor looks up the pager and tab strip by id and assigns them
 * to the fragment's fields, and unbind clears them once.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.emoji;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.SlidingTabLayoutImage;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

public class PlazaSelectEmojiFragment_ViewBinding implements Unbinder {
  private PlazaSelectEmojiFragment target;

  @UiThread
  public PlazaSelectEmojiFragment_ViewBinding(PlazaSelectEmojiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong view
    // type; the quoted name appears in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.slide_emoji, "field 'mTl'", SlidingTabLayoutImage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlazaSelectEmojiFragment target = this.target;
    // Nulling target first makes the binding single-use, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTl = null;
  }
}

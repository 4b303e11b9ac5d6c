/*
 * Fills the plaza voice fragment's pager and its image tab strip from the given root view, and
 * unbind sets both fields back to null.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.sound;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.SlidingTabLayoutImg;

public class PlazaVoiceFragment_ViewBinding implements Unbinder {
  private PlazaVoiceFragment target;

  @UiThread
  public PlazaVoiceFragment_ViewBinding(final PlazaVoiceFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The tab strip field mTl is looked up by the id slide_emoji, so renaming that id in the
    // layout means changing this lookup too.
    target.mTl = Utils.findRequiredViewAsType(source, R.id.slide_emoji, "field 'mTl'", SlidingTabLayoutImg.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mViewPager = null;
    target.mTl = null;
    target = null;
  }
}

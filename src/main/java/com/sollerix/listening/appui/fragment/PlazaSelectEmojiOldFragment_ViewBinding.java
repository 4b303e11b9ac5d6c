/*
 * Fills PlazaSelectEmojiOldFragment's rv field with the RecyclerView at R.id.rv found in the
 * source view, throwing if the view is absent or mistyped. unbind clears the field and then the
 * target, so a second unbind throws IllegalStateException.
 */
package com.sollerix.listening.appui.fragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sollerix.listening.R;

public class PlazaSelectEmojiOldFragment_ViewBinding implements Unbinder {
  private PlazaSelectEmojiOldFragment target;

  @UiThread
  public PlazaSelectEmojiOldFragment_ViewBinding(final PlazaSelectEmojiOldFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rv = null;
    target = null;
  }
}

/*
 * Binds a HomeAudioFragment's list, refresh layout, empty-state container and join-match image
 * from an inflated layout, and routes debounced clicks on the image to the fragment's
 * onViewClicked; unbind reverses both steps.
 */
package com.sollerix.listening.appui.activity.homepage.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class HomeAudioFragment_ViewBinding implements Unbinder {
  private HomeAudioFragment target;

  /**
   * Kept so unbind can remove the click listener even though the fragment's ivJoinMatch field is
   * cleared first.
   */
  private View joinMatchView;

  @UiThread
  public HomeAudioFragment_ViewBinding(final HomeAudioFragment target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing view reports what needed it.
    view = Utils.findRequiredView(source, R.id.img_match, "field 'ivJoinMatch' and method 'onViewClicked'");
    target.ivJoinMatch = Utils.castView(view, R.id.img_match, "field 'ivJoinMatch'", ImageView.class);
    joinMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAudioFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSrl = null;
    target.llEmpty = null;
    target.ivJoinMatch = null;

    joinMatchView.setOnClickListener(null);
    joinMatchView = null;
  }
}

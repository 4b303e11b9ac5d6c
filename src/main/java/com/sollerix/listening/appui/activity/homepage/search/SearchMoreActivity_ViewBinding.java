/*
 * Wires SearchMoreActivity's views from a source view into its fields and routes clicks on
 * img_delete and tv_cancel through debouncing listeners to onViewClicked. Each required view must
 * exist in the layout. unbind nulls the fields, detaches both listeners, and throws if it is
 * called a second time. Both constructors run on the UI thread.
 */
package com.sollerix.listening.appui.activity.homepage.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class SearchMoreActivity_ViewBinding implements Unbinder {
  private SearchMoreActivity target;

  /**
   * The clickable delete view, kept so unbind can remove its listener.
   */
  private View view7f09014c;

  /**
   * The clickable cancel view, kept for the same reason.
   */
  private View view7f0903f7;

  @UiThread
  public SearchMoreActivity_ViewBinding(SearchMoreActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMoreActivity_ViewBinding(final SearchMoreActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mEdSearch'", EditText.class);
    // The one lookup both fills the field and attaches the click handler; castView then checks its
    // type.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mImgDelete' and method 'onViewClicked'");
    target.mImgDelete = Utils.castView(view, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    view7f09014c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view7f0903f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMoreActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mEdSearch = null;
    target.mImgDelete = null;
    target.mTvCancel = null;
    target.mTvTitle = null;
    target.mRv = null;
    target.mSrl = null;

    // Removing the listeners drops their references to the activity.
    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
    view7f0903f7.setOnClickListener(null);
    view7f0903f7 = null;
  }
}

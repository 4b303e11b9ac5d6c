/*
 * Binds SearchMoreActivity's annotated view fields and its two click handlers, following the
 * ButterKnife pattern that ButterKnife.bind(this) calls into. The constructor looks up each view
 * by id, throwing if one is missing, and routes img_delete and tv_cancel clicks to onViewClicked.
 * unbind reverses this by nulling the fields and removing the listeners, and works only once.
 */
package com.sollerix.listening.appui.activity.search;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class SearchMoreActivity_ViewBinding implements Unbinder {
  private SearchMoreActivity target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View imgDeleteClickView;

  private View tvCancelClickView;

  @UiThread
  public SearchMoreActivity_ViewBinding(SearchMoreActivity target) {
    // Searches the window's decor view, so it needs setContentView to have run, as in
    // SearchMoreActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMoreActivity_ViewBinding(final SearchMoreActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mEdSearch'", EditText.class);
    // One lookup supplies both the field and the click target.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mImgDelete' and method 'onViewClicked'");
    target.mImgDelete = Utils.castView(view, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    imgDeleteClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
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
    // A second unbind throws, because target is nulled on the first.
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
    imgDeleteClickView.setOnClickListener(null);
    imgDeleteClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
  }
}

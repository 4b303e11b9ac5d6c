/*
 * Connects CollectActivity's annotated fields to views found under a root view and sends
 * back-button clicks to onViewClicked, then undoes all of it in unbind. The one-argument
 * constructor uses the activity window's decor view as the root. Each lookup throws if the id is
 * missing or the view has another type. A binding can be released only once: unbind nulls every
 * field, detaches the click listener and throws on a second call.
 */
package com.sollerix.listening.appui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.SpannableTextView;

public class CollectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private CollectActivity target;

  /**
   * Kept so that unbind can detach the listener from exactly the view it was set on.
   */
  private View imgBackView;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, so a layout without status_bar fails at bind
    // time instead of at first use.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener filters rapid repeat clicks. It passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    target.mTvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'mTvCollectNum'", SpannableTextView.class);
    target.mRvCollect = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'mRvCollect'", RecyclerView.class);
    target.mLlCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
    target.mRvGuessLike = Utils.findRequiredViewAsType(source, R.id.rv_guess_like, "field 'mRvGuessLike'", RecyclerView.class);
    target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgMore = null;
    target.mImgSearch = null;
    target.mRlTab = null;
    target.mTvCollectNum = null;
    target.mRvCollect = null;
    target.mLlCollect = null;
    target.mRvGuessLike = null;
    target.mLlRecommend = null;
    target.mSrl = null;

    // Removing the listener stops the back view from holding a reference to the activity through
    // this binding.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

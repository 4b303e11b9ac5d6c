/*
 * Binds the fifteen views of a dynamic-post row into its holder's fields and releases them on
 * unbind. The constructor resolves each view by ID through ButterKnife's required lookup, so a
 * layout lacking any of these IDs, or holding a view of another type under one, fails when the
 * holder is created rather than later when a field is used. unbind clears the stored target first,
 * then every field it set, so the holder keeps no references to row views afterwards.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.NiceImageView;
import com.sollerix.listening.widget.plaza.NineGridTestLayout;

public class MyCommentRecyclerViewAdapter$MyDynamicViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; null afterwards.
   */
  private MyCommentRecyclerViewAdapter.MyDynamicViewHolder target;

  @UiThread
  public MyCommentRecyclerViewAdapter$MyDynamicViewHolder_ViewBinding(
      MyCommentRecyclerViewAdapter.MyDynamicViewHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mTimeBottomTv = Utils.findRequiredViewAsType(source, R.id.tv_time_bottom, "field 'mTimeBottomTv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    // The GIF view and the picture grid are project widget classes, so these IDs must map to
    // exactly those types in the dynamic row layout.
    target.mGIFIv = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mGIFIv'", NiceImageView.class);
    target.mGridPic = Utils.findRequiredViewAsType(source, R.id.grid_pic, "field 'mGridPic'", NineGridTestLayout.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    // Both the waves container and its icon and text are bound, giving the holder access to the
    // whole row and to each part; the address row is bound the same way.
    target.mWavesLl = Utils.findRequiredViewAsType(source, R.id.ll_waves, "field 'mWavesLl'", LinearLayout.class);
    target.mWavesIv = Utils.findRequiredViewAsType(source, R.id.iv_waves, "field 'mWavesIv'", ImageView.class);
    target.mWavesTv = Utils.findRequiredViewAsType(source, R.id.tv_waves, "field 'mWavesTv'", TextView.class);
    target.mAddressLl = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mAddressLl'", LinearLayout.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
    target.mCommentNumTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mCommentNumTv'", TextView.class);
    target.mLikeNumTv = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mLikeNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentRecyclerViewAdapter.MyDynamicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeat call hits the exception above rather
    // than nulling fields twice.
    this.target = null;

    target.mTitleTv = null;
    target.mTimeBottomTv = null;
    target.iv = null;
    target.userName = null;
    target.mTimeTv = null;
    target.mGIFIv = null;
    target.mGridPic = null;
    target.mContentTv = null;
    target.mWavesLl = null;
    target.mWavesIv = null;
    target.mWavesTv = null;
    target.mAddressLl = null;
    target.mAddressTv = null;
    target.mCommentNumTv = null;
    target.mLikeNumTv = null;
  }
}

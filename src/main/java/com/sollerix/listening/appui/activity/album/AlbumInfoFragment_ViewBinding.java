/*
 * Holds the ButterKnife binding for AlbumInfoFragment. The constructor finds nine views by id in
 * the inflated view and assigns them to the fragment's fields, and unbind clears them. The binding
 * keeps the fragment only until unbind, after which its target is null.
 */
package com.sollerix.listening.appui.activity.album;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SpannableTextView;

public class AlbumInfoFragment_ViewBinding implements Unbinder {
  private AlbumInfoFragment target;

  @UiThread
  public AlbumInfoFragment_ViewBinding(AlbumInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must hold
    // all nine views with these classes, including the SpannableTextView and CircleImageView
    // widgets.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSrl'", SmartRefreshLayout.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", SpannableTextView.class);
    target.tvSubscriptionNum = Utils.findRequiredViewAsType(source, R.id.tv_subscription_num, "field 'tvSubscriptionNum'", SpannableTextView.class);
    target.tvPushPlaza = Utils.findRequiredViewAsType(source, R.id.tv_push_plaza, "field 'tvPushPlaza'", RoundTextView.class);
    target.ivGroup3 = Utils.findRequiredViewAsType(source, R.id.iv_group_3, "field 'ivGroup3'", CircleImageView.class);
    target.ivGroup2 = Utils.findRequiredViewAsType(source, R.id.iv_group_2, "field 'ivGroup2'", CircleImageView.class);
    target.ivGroup1 = Utils.findRequiredViewAsType(source, R.id.iv_group_1, "field 'ivGroup1'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumInfoFragment target = this.target;
    // A repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no views after its
    // view is destroyed.
    target.mRv = null;
    target.mSrl = null;
    target.tvIntroduction = null;
    target.tvPlayNum = null;
    target.tvSubscriptionNum = null;
    target.tvPushPlaza = null;
    target.ivGroup3 = null;
    target.ivGroup2 = null;
    target.ivGroup1 = null;
  }
}

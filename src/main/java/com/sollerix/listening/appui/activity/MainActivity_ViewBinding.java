/*
 * Wires MainActivity's layout views into the activity's fields and routes clicks on six of them to
 * the activity's single onViewClicked handler. The one-argument constructor searches the window's
 * decor view, and the two-argument one does the lookups. Each clickable view is also kept in a
 * private field, so unbind can detach its listener after it has cleared the activity's fields.
 * unbind may run only once, and afterwards every bound field in the activity is null.
 */
package com.sollerix.listening.appui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class MainActivity_ViewBinding implements Unbinder {
	/**
	 * Held only until unbind; a null value marks the bindings as cleared, and a second unbind call
	 * fails on that check.
	 */
	private MainActivity target;

	/**
	 * Clickable views are kept here rather than read back from the activity, because unbind nulls
	 * the activity's fields first and still needs these references to remove the listeners.
	 */
	private View viewImgPlay;
	private View viewLlNet;
	private View viewTvHome;
	private View viewTvQingyou;
	private View viewTvMine;
	private View viewFlMessage;

	@UiThread
	public MainActivity_ViewBinding(MainActivity target) {
		// Searches the whole window, so setContentView must already have run or the required
		// lookups below fail.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MainActivity_ViewBinding(final MainActivity target, View source) {
		this.target = target;

		View view;
		// The required lookup throws when the id is absent, and the quoted text names the field
		// and method in that error.
		view = Utils.findRequiredView(source, R.id.img_play, "field 'mImgPlay' and method 'onViewClicked'");
		target.mImgPlay = Utils.castView(view, R.id.img_play, "field 'mImgPlay'", ImageView.class);
		viewImgPlay = view;
		// Every listener here forwards the clicked view itself, so onViewClicked has to switch on
		// the view id to tell the six sources apart; the debouncing base class drops clicks that
		// arrive before the previous one has been handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mRoot_main = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRoot_main'", RelativeLayout.class);
		target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
		// Bound as a plain View, so no type cast is checked for this one.
		target.mLlBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
		view = Utils.findRequiredView(source, R.id.ll_net, "field 'mLlNet' and method 'onViewClicked'");
		target.mLlNet = Utils.castView(view, R.id.ll_net, "field 'mLlNet'", LinearLayout.class);
		viewLlNet = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_home, "field 'mTvHome' and method 'onViewClicked'");
		target.mTvHome = Utils.castView(view, R.id.tv_home, "field 'mTvHome'", TextView.class);
		viewTvHome = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_qingyou, "field 'mTvQingyou' and method 'onViewClicked'");
		target.mTvQingyou = Utils.castView(view, R.id.tv_qingyou, "field 'mTvQingyou'", TextView.class);
		viewTvQingyou = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mIvUnReadMessage = Utils.findRequiredViewAsType(source, R.id.iv_unread_point, "field 'mIvUnReadMessage'", ImageView.class);
		target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_mine, "field 'mTvMine' and method 'onViewClicked'");
		target.mTvMine = Utils.castView(view, R.id.tv_mine, "field 'mTvMine'", TextView.class);
		viewTvMine = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Only a click target: no activity field receives this view, so viewFlMessage is its only
		// reference here.
		view = Utils.findRequiredView(source, R.id.fl_message, "method 'onViewClicked'");
		viewFlMessage = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MainActivity target = this.target;
		// Refuses a repeated unbind, which would otherwise reach the listener fields below after
		// they were already set to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImgPlay = null;
		target.mRoot_main = null;
		target.mFrameLayout = null;
		target.mLlBottom = null;
		target.mLlNet = null;
		target.mTvHome = null;
		target.mTvQingyou = null;
		target.mIvUnReadMessage = null;
		target.mTvMessage = null;
		target.mTvMine = null;

		// Removing each listener stops the view from keeping the anonymous listener, and through
		// it the activity, reachable.
		viewImgPlay.setOnClickListener(null);
		viewImgPlay = null;
		viewLlNet.setOnClickListener(null);
		viewLlNet = null;
		viewTvHome.setOnClickListener(null);
		viewTvHome = null;
		viewTvQingyou.setOnClickListener(null);
		viewTvQingyou = null;
		viewTvMine.setOnClickListener(null);
		viewTvMine = null;
		viewFlMessage.setOnClickListener(null);
		viewFlMessage = null;
	}
}

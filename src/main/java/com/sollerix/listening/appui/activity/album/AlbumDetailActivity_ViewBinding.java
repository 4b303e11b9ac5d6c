/*
 * Binds AlbumDetailActivity's layout views to its fields and sends clicks on the cover, user row,
 * subscribe button, edit button and back button to one onViewClicked handler. Every lookup is
 * required, so a layout missing any listed id fails when the binding is built rather than later.
 * Clickable views are also held in private fields, so unbind can remove their listeners after
 * clearing the activity's fields. A null target afterwards marks the binding as spent.
 */
package com.sollerix.listening.appui.activity.album;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.NiceImageView;
import com.sollerix.listening.widget.SpannableTextView;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind and checked at its start.
	 */
	private AlbumDetailActivity target;

	/**
	 * Five click sources are kept; viewImgBack is the only one with no matching field in the
	 * activity.
	 */
	private View viewImgPic;
	private View viewLlUser;
	private View viewRlSubscribe;
	private View viewTvEditAlbum;
	private View viewImgBack;

	@UiThread
	public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target) {
		// Uses the decor view so the lookups span the whole window; call this after
		// setContentView.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AlbumDetailActivity_ViewBinding(final AlbumDetailActivity target, View source) {
		this.target = target;

		View view;
		// Bound as a plain View with no type check.
		target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
		view = Utils.findRequiredView(source, R.id.img_pic, "field 'imgPic' and method 'onViewClicked'");
		// castView fails with a message naming the field when the found view is not a
		// NiceImageView.
		target.imgPic = Utils.castView(view, R.id.img_pic, "field 'imgPic'", NiceImageView.class);
		viewImgPic = view;
		// Each listener passes on the clicked view, so the handler must branch on its id to know
		// which of the five was tapped.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
		target.tvChangeCover = Utils.findRequiredViewAsType(source, R.id.tv_change_cover, "field 'tvChangeCover'", TextView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'onViewClicked'");
		target.llUser = Utils.castView(view, R.id.ll_user, "field 'llUser'", LinearLayout.class);
		viewLlUser = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
		// The three count views are all bound as SpannableTextView, so changing one of them to a
		// plain TextView in the layout would make this cast fail.
		target.tvAudioNum = Utils.findRequiredViewAsType(source, R.id.tv_audio_num, "field 'tvAudioNum'", SpannableTextView.class);
		target.tvSubscribeNum = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_num, "field 'tvSubscribeNum'", SpannableTextView.class);
		target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", SpannableTextView.class);
		// Bound as a plain View, so any view type with this id is accepted.
		target.viewLineMine = Utils.findRequiredView(source, R.id.view_line_mine, "field 'viewLineMine'");
		view = Utils.findRequiredView(source, R.id.rl_subscribe, "field 'rlSubscribe' and method 'onViewClicked'");
		target.rlSubscribe = Utils.castView(view, R.id.rl_subscribe, "field 'rlSubscribe'", RelativeLayout.class);
		viewRlSubscribe = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
		target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
		target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
		target.mRlNum = Utils.findRequiredViewAsType(source, R.id.rl_num, "field 'mRlNum'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_edit_album, "field 'tvEditAlbum' and method 'onViewClicked'");
		target.tvEditAlbum = Utils.castView(view, R.id.tv_edit_album, "field 'tvEditAlbum'", RoundTextView.class);
		viewTvEditAlbum = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Bound only for its click, with no activity field.
		view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
		viewImgBack = view;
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
		AlbumDetailActivity target = this.target;
		// Throws if the bindings were already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The activity's fields are cleared first, while the click views below stay reachable
		// through this class's own fields.
		target.mStatusBar = null;
		target.imgPic = null;
		target.mSrl = null;
		target.tvChangeCover = null;
		target.tvName = null;
		target.tvDes = null;
		target.tvUserName = null;
		target.llUser = null;
		target.tvUpdateTime = null;
		target.tvAudioNum = null;
		target.tvSubscribeNum = null;
		target.tvPlayNum = null;
		target.viewLineMine = null;
		target.rlSubscribe = null;
		target.tvSubscribe = null;
		target.ivUser = null;
		target.mRv = null;
		target.mRlNum = null;
		target.tvEditAlbum = null;

		// Removing each listener stops the view from holding the anonymous listener, which
		// captures the activity.
		viewImgPic.setOnClickListener(null);
		viewImgPic = null;
		viewLlUser.setOnClickListener(null);
		viewLlUser = null;
		viewRlSubscribe.setOnClickListener(null);
		viewRlSubscribe = null;
		viewTvEditAlbum.setOnClickListener(null);
		viewTvEditAlbum = null;
		viewImgBack.setOnClickListener(null);
		viewImgBack = null;
	}
}

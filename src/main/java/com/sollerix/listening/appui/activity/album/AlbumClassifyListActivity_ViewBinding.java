/*
 * Fills AlbumClassifyListActivity's tab strip, pager and sort-row fields from its layout and
 * forwards back-button clicks to onViewClicked; unbind reverses both and may run only once.
 */
package com.sollerix.listening.appui.activity.album;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.SlidingIndicatorImageTabLayout;

public class AlbumClassifyListActivity_ViewBinding implements Unbinder {
	private AlbumClassifyListActivity target;

	/**
	 * Kept because the back button has no field in the activity, so unbind needs this reference to
	 * drop its listener.
	 */
	private View viewImgBack;

	@UiThread
	public AlbumClassifyListActivity_ViewBinding(AlbumClassifyListActivity target) {
		// Searches the whole window, so setContentView must have run first.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AlbumClassifyListActivity_ViewBinding(final AlbumClassifyListActivity target, View source) {
		this.target = target;

		View view;
		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingIndicatorImageTabLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
		target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
		// Throws if the layout lacks this id.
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
		AlbumClassifyListActivity target = this.target;
		// A second unbind fails here rather than on the view field that was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTabLayout = null;
		target.mViewPager = null;
		target.llOrder = null;

		viewImgBack.setOnClickListener(null);
		viewImgBack = null;
	}
}

/*
 * Wires the views of a SpaceFragment layout onto the fragment's fields and sends clicks on six
 * views to the fragment's onViewClicked, then undoes all of it on unbind. The constructor looks up
 * each required view by resource id under the given root, casts it where a field has a specific
 * widget type, and keeps each clickable view in a private field. unbind uses those private fields
 * to detach the listeners and clears every fragment field. Binding happens once in the
 * constructor, and unbind may run only once after it; a second call throws.
 */
package com.sollerix.listening.appui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.LevelProgressBar;
import com.sollerix.listening.widget.MyViewPager;
import com.sollerix.listening.widget.SlidingTabLayoutRedPoint;

/**
 * Holds the bound fragment plus the six clickable views, so that unbind can reach exactly the
 * views it gave listeners to.
 */
public class SpaceFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; setting it to null is what marks the bindings as
     * cleared.
     */
    private SpaceFragment target;

    /**
     * These six fields are written only when a listener is attached and read only in unbind to
     * remove it.
     */
    private View view7f09008b;
    private View view7f0904c1;
    private View view7f0903f4;
    private View view7f090426;
    private View view7f090461;
    private View view7f0904c3;

    /**
     * Runs on the UI thread because it reads and changes views. Each quoted description names the
     * field or method being bound and is used in the error raised when a view is missing or has
     * the wrong type, so a layout lacking any of these ids fails here rather than later.
     */
    @UiThread
    public SpaceFragment_ViewBinding(final SpaceFragment target, View source) {
        this.target = target;

        View view;
        // The view is looked up once as a plain View, then cast for the field, so the field and
        // the listener share the same instance.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        view7f09008b = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners forward to the same handler, which must tell the clicked view
                // apart, for example by its id.
                target.onViewClicked(v);
            }
        });
        target.mLlNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNologin'", LinearLayout.class);
        target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayoutRedPoint.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MyViewPager.class);
        target.mLlLogined = Utils.findRequiredViewAsType(source, R.id.ll_logined, "field 'mLlLogined'", LinearLayout.class);
        target.rv_classify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rv_classify'", RecyclerView.class);
        // Bound as a plain View with no cast, so any widget type at that id is accepted.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
        target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        view7f0904c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tvHours'", TextView.class);
        target.tvMins = Utils.findRequiredViewAsType(source, R.id.tv_mins, "field 'tvMins'", TextView.class);
        target.llLeftSpace = Utils.findRequiredViewAsType(source, R.id.ll_left_space, "field 'llLeftSpace'", RelativeLayout.class);
        target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
        target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", RoundTextView.class);
        view7f0903f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHailuo = Utils.findRequiredViewAsType(source, R.id.tv_hailuo, "field 'tvHailuo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
        target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", RoundTextView.class);
        view7f090426 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvJingyan = Utils.findRequiredViewAsType(source, R.id.tv_jingyan, "field 'tvJingyan'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", RoundTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", LevelProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_level_up, "field 'tvLevelUp' and method 'onViewClicked'");
        target.tvLevelUp = Utils.castView(view, R.id.tv_level_up, "field 'tvLevelUp'", RoundTextView.class);
        view7f090461 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRoundLinearLayout = Utils.findRequiredViewAsType(source, R.id.rl_round, "field 'mRoundLinearLayout'", RoundLinearLayout.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mTopClassifyRl = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mTopClassifyRl'", RelativeLayout.class);
        // This view has no fragment field; keeping it only in view7f0904c3 gives unbind a way to
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        view7f0904c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so the fragment's fields can still be cleared
        // after this.target is set to null.
        SpaceFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every view field lets the view hierarchy be released even while the fragment
        // object lives on.
        target.mBtnLogin = null;
        target.mLlNologin = null;
        target.mTl = null;
        target.mViewPager = null;
        target.mLlLogined = null;
        target.rv_classify = null;
        target.statusBar = null;
        target.tvMsgNum = null;
        target.tvSetting = null;
        target.tvHours = null;
        target.tvMins = null;
        target.llLeftSpace = null;
        target.tvGold = null;
        target.tvBuy = null;
        target.tvHailuo = null;
        target.tvExchange = null;
        target.tvJingyan = null;
        target.tvLevel = null;
        target.progressBar = null;
        target.tvLevelUp = null;
        target.mRoundLinearLayout = null;
        target.mCollapsingToolbarLayout = null;
        target.mTopClassifyRl = null;

        // Each listener captures the fragment, so removing it breaks the link from the view back
        // to the fragment before the stored reference is dropped.
        view7f09008b.setOnClickListener(null);
        view7f09008b = null;
        view7f0904c1.setOnClickListener(null);
        view7f0904c1 = null;
        view7f0903f4.setOnClickListener(null);
        view7f0903f4 = null;
        view7f090426.setOnClickListener(null);
        view7f090426 = null;
        view7f090461.setOnClickListener(null);
        view7f090461 = null;
        view7f0904c3.setOnClickListener(null);
        view7f0904c3 = null;
    }
}

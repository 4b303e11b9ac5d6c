/*
 * Connects SelfMessageActivity to its layout. Each bound field is looked up by id and cast to its
 * declared type, and the seven tappable views also get a click listener that forwards to the
 * activity's onViewClicked. The clickable views are kept in fields so that unbind can later detach
 * their listeners. unbind nulls the activity's view fields and then removes those listeners; it
 * may run once, and a second call throws.
 */
package com.sollerix.listening.appui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SlidingTabLayout4;

public class SelfMessageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    private SelfMessageActivity target;

    /**
     * Each of these view fields exists only so unbind can remove the click listener attached to
     * that view.
     */
    private View tvEditBgView;
    private View imgIconView;
    private View llSubscribeView;
    private View imgBackView;
    private View imgMoreView;
    private View tvSubscribeView;
    private View tvFansView;

    @UiThread
    public SelfMessageActivity_ViewBinding(SelfMessageActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelfMessageActivity_ViewBinding(final SelfMessageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, and names the field in the message.
        target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
        View view;
        // Clickable views are looked up once and then cast, so the same View instance fills the
        // field and receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_edit_bg, "field 'mTvEditBg' and method 'onViewClicked'");
        target.mTvEditBg = Utils.castView(view, R.id.tv_edit_bg, "field 'mTvEditBg'", TextView.class);
        tvEditBgView = view;
        // The debouncing listener ignores a further click that comes right after one it has
        // accepted, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'mRlBg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_icon, "field 'mImgIcon' and method 'onViewClicked'");
        target.mImgIcon = Utils.castView(view, R.id.img_icon, "field 'mImgIcon'", CircleImageView.class);
        imgIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
        target.mTvSubscribeNum = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_num, "field 'mTvSubscribeNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_subscribe, "field 'mLlSubscribe' and method 'onViewClicked'");
        target.mLlSubscribe = Utils.castView(view, R.id.ll_subscribe, "field 'mLlSubscribe'", LinearLayout.class);
        llSubscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
        target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayout4.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
        target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_more, "field 'mImgMore' and method 'onViewClicked'");
        target.mImgMore = Utils.castView(view, R.id.img_more, "field 'mImgMore'", ImageView.class);
        imgMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'mTvSubscribe' and method 'onViewClicked'");
        target.mTvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
        tvSubscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
        target.mImgId = Utils.findRequiredViewAsType(source, R.id.img_id, "field 'mImgId'", ImageView.class);
        target.mImgHonor = Utils.findRequiredViewAsType(source, R.id.img_honor, "field 'mImgHonor'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_fans, "field 'mTvFans' and method 'onViewClicked'");
        target.mTvFans = Utils.castView(view, R.id.tv_fans, "field 'mTvFans'", TextView.class);
        tvFansView = view;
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
        SelfMessageActivity target = this.target;
        // This check runs before any field is touched, so a second call fails without changing
        // anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's view fields so they no longer point into the old layout.
        target.mImgBg = null;
        target.mTvEditBg = null;
        target.mRlBg = null;
        target.mImgIcon = null;
        target.mTvName = null;
        target.mTvDes = null;
        target.mTvSubscribeNum = null;
        target.mLlSubscribe = null;
        target.mTvFansNum = null;
        target.mTl = null;
        target.mViewPager = null;
        target.mImgBack = null;
        target.mImgMore = null;
        target.mRlTab = null;
        target.mTvSubscribe = null;
        target.mImgVip = null;
        target.mImgId = null;
        target.mImgHonor = null;
        target.mTvFans = null;

        // Each listener is detached before its view reference is dropped, since afterwards the
        // view could no longer be reached from here.
        tvEditBgView.setOnClickListener(null);
        tvEditBgView = null;
        imgIconView.setOnClickListener(null);
        imgIconView = null;
        llSubscribeView.setOnClickListener(null);
        llSubscribeView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        imgMoreView.setOnClickListener(null);
        imgMoreView = null;
        tvSubscribeView.setOnClickListener(null);
        tvSubscribeView = null;
        tvFansView.setOnClickListener(null);
        tvFansView = null;
    }
}

/*
 * Connects VipCenterActivity to its layout by filling every annotated field from the view tree.
 * Clicks on the back image, both buttons and tv_proxy go to onViewClicked through debounced
 * listeners. tv_proxy has no field on the activity, so it is looked up only to attach a listener
 * and is held only in viewTvProxy. unbind nulls the fields, detaches the four listeners, and can
 * run only once.
 */
package com.sollerix.listening.appui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SpannableTextView;

public class VipCenterActivity_ViewBinding implements Unbinder {
    private VipCenterActivity target;

    /**
     * Views that received a click listener, kept so unbind can remove it; viewTvProxy is this
     * class's only reference to tv_proxy.
     */
    private View viewImgBack;
    private View viewBtn1;
    private View viewBtn2;
    private View viewTvProxy;

    @UiThread
    public VipCenterActivity_ViewBinding(VipCenterActivity target) {
        // ButterKnife.bind(this) in the activity's onCreate constructs this class with the decor
        // view, so setContentView must run before it or the required lookups find nothing and
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the field when the id is absent
        // from source, so a layout missing any of these ids fails at bind time rather than at
        // first use.
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
        target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
        target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
        // findRequiredViewAsType also casts, so img_user must be a CircleImageView and tv_des a
        // SpannableTextView in the layout, or binding throws.
        target.mImgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'mImgUser'", CircleImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", SpannableTextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn1, "field 'mBtn1' and method 'onViewClicked'");
        target.mBtn1 = Utils.castView(view, R.id.btn1, "field 'mBtn1'", Button.class);
        viewBtn1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn2, "field 'mBtn2' and method 'onViewClicked'");
        target.mBtn2 = Utils.castView(view, R.id.btn2, "field 'mBtn2'", Button.class);
        viewBtn2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mNsc = Utils.findRequiredViewAsType(source, R.id.nsc, "field 'mNsc'", NestedScrollView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
        target.mIconHuangguan = Utils.findRequiredViewAsType(source, R.id.icon_huangguan, "field 'mIconHuangguan'", ImageView.class);
        // The description names only the method because no field is bound for this id.
        view = Utils.findRequiredView(source, R.id.tv_proxy, "method 'onViewClicked'");
        viewTvProxy = view;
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
        VipCenterActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run, and calling it
        // again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mImgBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mImgMore = null;
        target.mImgSearch = null;
        target.mRlTab = null;
        target.mImgUser = null;
        target.mTvUserName = null;
        target.mTvStatus = null;
        target.mTvDes = null;
        target.mRv = null;
        target.mBtn1 = null;
        target.mBtn2 = null;
        target.mLine = null;
        target.mNsc = null;
        target.mLlBottom = null;
        target.mImg = null;
        target.mIconHuangguan = null;

        // Each anonymous listener captures the final target parameter, so removing them stops the
        // views from keeping the activity reachable.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewBtn1.setOnClickListener(null);
        viewBtn1 = null;
        viewBtn2.setOnClickListener(null);
        viewBtn2 = null;
        viewTvProxy.setOnClickListener(null);
        viewTvProxy = null;
    }
}

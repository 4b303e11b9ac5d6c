/*
 * Connects NewEditMessageActivity to its layout. The constructor looks up each view under the
 * given root, stores it in the activity's fields, and wires nine clickable views to the activity's
 * single onViewClicked, which has to tell them apart by view id. The one-argument constructor uses
 * the window's decor view as root, so it must run after the activity's content view is set. Each
 * clickable view is also held here so unbind can detach its listener; after unbind the activity's
 * view fields are null and this binding cannot be used again.
 */
package com.sollerix.listening.appui.activity.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.lihang.ShadowLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;

public class NewEditMessageActivity_ViewBinding implements Unbinder {
    /**
     * Read and cleared first in unbind; null marks the binding as already released.
     */
    private NewEditMessageActivity target;

    /**
     * Each of these holds one clickable view only so unbind can remove its listener; imgBackView
     * and llMsgView are the sole references to views that have no field in the activity.
     */
    private View rightView;
    private View introduceView;
    private View recordIntroduceView;
    private View addRayView;
    private View listenSelectView;
    private View djSelectView;
    private View voiceView;
    private View imgBackView;
    private View llMsgView;

    @UiThread
    public NewEditMessageActivity_ViewBinding(NewEditMessageActivity target) {
        // Binds against the whole window, so every id below must be present somewhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Runs on the main thread, since it reads views and sets their listeners.
     */
    @UiThread
    public NewEditMessageActivity_ViewBinding(final NewEditMessageActivity target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException naming the quoted field if the id is
        // missing, so a layout that drops any of these ids fails here at bind time rather than
        // later.
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view;
        // Each clickable field follows the same steps: find the view once, cast it to the field's
        // type, keep it in a field here, then attach a listener.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        rightView = view;
        // DebouncingOnClickListener drops further clicks until its reset is posted back to the
        // main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", CircleImageView.class);
        target.mEdName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mEdName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_introduce, "field 'mIntroducTtv' and method 'onViewClicked'");
        target.mIntroducTtv = Utils.castView(view, R.id.tv_introduce, "field 'mIntroducTtv'", TextView.class);
        introduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_record_introduce, "field 'tvRecordIntroduce' and method 'onViewClicked'");
        // Cast to RoundTextView, so the layout must declare that type at this id or castView
        // throws.
        target.tvRecordIntroduce = Utils.castView(view, R.id.tv_record_introduce, "field 'tvRecordIntroduce'", RoundTextView.class);
        recordIntroduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSoundRayTag = Utils.findRequiredViewAsType(source, R.id.tv_sound_ray_tag, "field 'tvSoundRayTag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_ray, "field 'tvAddRay' and method 'onViewClicked'");
        target.tvAddRay = Utils.castView(view, R.id.tv_add_ray, "field 'tvAddRay'", RoundTextView.class);
        addRayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvRayTags = Utils.findRequiredViewAsType(source, R.id.rv_ray_tags, "field 'rvRayTags'", RecyclerView.class);
        target.rvRayFinished = Utils.findRequiredViewAsType(source, R.id.rv_ray_finished, "field 'rvRayFinished'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_listen_select, "field 'mTvListenSelect' and method 'onViewClicked'");
        target.mTvListenSelect = Utils.castView(view, R.id.tv_listen_select, "field 'mTvListenSelect'", TextView.class);
        listenSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dj_select, "field 'mTvDjSelect' and method 'onViewClicked'");
        target.mTvDjSelect = Utils.castView(view, R.id.tv_dj_select, "field 'mTvDjSelect'", TextView.class);
        djSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvUpdateTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_update_title2, "field 'mTvUpdateTitle2'", TextView.class);
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        target.mShadowlayout_bottom = Utils.findRequiredViewAsType(source, R.id.shadowlayout_bottom, "field 'mShadowlayout_bottom'", ShadowLayout.class);
        target.mScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mScrollview'", NestedScrollView.class);
        target.ivVoiceIn = Utils.findRequiredViewAsType(source, R.id.iv_voice_in, "field 'ivVoiceIn'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_voice, "field 'llVoice' and method 'onViewClicked'");
        target.llVoice = Utils.castView(view, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
        voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a click target: no activity field receives this view, so onViewClicked can
        // recognize it only by its id.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like img_back, bound just for its click and kept only in llMsgView.
        view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onViewClicked'");
        llMsgView = view;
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
        // Taking target and nulling the field before anything else makes a second unbind throw
        // instead of clearing fields twice.
        NewEditMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound activity field is nulled, so code in the activity that reads a view after
        // unbind gets null.
        target.mStatusBar = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mImgIcon = null;
        target.mEdName = null;
        target.mIntroducTtv = null;
        target.tvRecordIntroduce = null;
        target.tvSoundRayTag = null;
        target.tvAddRay = null;
        target.rvRayTags = null;
        target.rvRayFinished = null;
        target.mTvListenSelect = null;
        target.mTvDjSelect = null;
        target.mTvUpdateTitle2 = null;
        target.rvRecommend = null;
        target.mShadowlayout_bottom = null;
        target.mScrollview = null;
        target.ivVoiceIn = null;
        target.llVoice = null;

        // Each listener is removed before its reference is dropped, so these views stop calling
        // into the activity once unbound.
        rightView.setOnClickListener(null);
        rightView = null;
        introduceView.setOnClickListener(null);
        introduceView = null;
        recordIntroduceView.setOnClickListener(null);
        recordIntroduceView = null;
        addRayView.setOnClickListener(null);
        addRayView = null;
        listenSelectView.setOnClickListener(null);
        listenSelectView = null;
        djSelectView.setOnClickListener(null);
        djSelectView = null;
        voiceView.setOnClickListener(null);
        voiceView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        llMsgView.setOnClickListener(null);
        llMsgView = null;
    }
}

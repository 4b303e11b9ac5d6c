/*
 * Connects the recording screen's views to the fields of a RecordAudioActivity and sends clicks on
 * eight views to its one onViewClicked method. The constructor looks up each view under the given
 * root, casts it to the field's type, and for clickable views attaches a DebouncingOnClickListener
 * and keeps the view in a field of this class. unbind is meant to run once, after the constructor.
 * It nulls the activity's view fields, detaches every listener this class attached and drops the
 * kept views.
 */
package com.sollerix.listening.appui.activity.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.record.view.WaveSurfaceView;

public class RecordAudioActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null marks the bindings as cleared, so a second unbind throws.
     */
    private RecordAudioActivity target;

    /**
     * These view fields exist only so unbind can detach the click listeners. The last three views
     * (iv_finish, iv_record_bg, iv_upload) have no field on the activity, so these fields are the
     * only references kept to them.
     */
    private View view2131296488;
    private View view2131297040;
    private View view2131297034;
    private View view2131297076;
    private View view2131297023;
    private View view2131296617;
    private View view2131296603;
    private View view2131296612;

    @UiThread
    public RecordAudioActivity_ViewBinding(RecordAudioActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched; the content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordAudioActivity_ViewBinding(final RecordAudioActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is absent under source or the view is not
        // of the given class; the quoted text names the field in that error.
        target.lottieAnimationRecording = Utils.findRequiredViewAsType(source, R.id.lottie_animation_recording, "field 'lottieAnimationRecording'", LottieAnimationView.class);
        target.lottieAnimationRecordingSmall = Utils.findRequiredViewAsType(source, R.id.lottie_animation_recording_small, "field 'lottieAnimationRecordingSmall'", LottieAnimationView.class);
        target.lottieAnimationLoading = Utils.findRequiredViewAsType(source, R.id.lottie_animation_loading, "field 'lottieAnimationLoading'", LottieAnimationView.class);
        // Lookup and cast are split here because the same view needs both a field and a click
        // listener; the description names both.
        view = Utils.findRequiredView(source, R.id.rl_loading, "field 'mRlLoading' and method 'onViewClicked'");
        target.mRlLoading = Utils.castView(view, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
        view2131296488 = view;
        // The debouncing listener ignores rapid repeat clicks; it passes the clicked view on, so
        // onViewClicked can switch on that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoading'", TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.timeCounter = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'timeCounter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_select_bgm, "field 'tvSelectBgm' and method 'onViewClicked'");
        target.tvSelectBgm = Utils.castView(view, R.id.tv_select_bgm, "field 'tvSelectBgm'", TextView.class);
        view2131297040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_cover, "field 'tvSelectCover' and method 'onViewClicked'");
        target.tvSelectCover = Utils.castView(view, R.id.tv_select_cover, "field 'tvSelectCover'", TextView.class);
        view2131297034 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.waveSfv = Utils.findRequiredViewAsType(source, R.id.wavesfv, "field 'waveSfv'", WaveSurfaceView.class);
        view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
        target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
        view2131297076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onViewClicked'");
        target.tvPreview = Utils.castView(view, R.id.tv_preview, "field 'tvPreview'", TextView.class);
        view2131297023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a listener is bound here: the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
        view2131296617 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_record_bg, "method 'onViewClicked'");
        view2131296603 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_upload, "method 'onViewClicked'");
        view2131296612 = view;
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
        RecordAudioActivity target = this.target;
        // Guards against a double unbind; the local copy lets the fields below be cleared after
        // target itself is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields read as null, so any code that runs after unbind
        // must not use them.
        target.lottieAnimationRecording = null;
        target.lottieAnimationRecordingSmall = null;
        target.lottieAnimationLoading = null;
        target.mRlLoading = null;
        target.mTvLoading = null;
        target.ivStatus = null;
        target.tvStatus = null;
        target.timeCounter = null;
        target.tvSelectBgm = null;
        target.tvSelectCover = null;
        target.ivCover = null;
        target.waveSfv = null;
        target.ivDel = null;
        target.tvPreview = null;

        // Every kept view is non-null here, because the constructor either assigned all eight or
        // threw before completing.
        view2131296488.setOnClickListener(null);
        view2131296488 = null;
        view2131297040.setOnClickListener(null);
        view2131297040 = null;
        view2131297034.setOnClickListener(null);
        view2131297034 = null;
        view2131297076.setOnClickListener(null);
        view2131297076 = null;
        view2131297023.setOnClickListener(null);
        view2131297023 = null;
        view2131296617.setOnClickListener(null);
        view2131296617 = null;
        view2131296603.setOnClickListener(null);
        view2131296603 = null;
        view2131296612.setOnClickListener(null);
        view2131296612 = null;
    }
}

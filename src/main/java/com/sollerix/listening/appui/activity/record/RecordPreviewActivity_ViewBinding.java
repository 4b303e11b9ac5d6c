/*
 * Connects RecordPreviewActivity's cover image and lyric view fields and sends clicks on the back
 * and confirm views to its onViewClicked method. The constructor throws if a required id is
 * missing or has the wrong type. unbind, allowed once, nulls both fields and detaches both
 * listeners.
 */
package com.sollerix.listening.appui.activity.record;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.record.lrcview.kg.LrcView;

public class RecordPreviewActivity_ViewBinding implements Unbinder {
    private RecordPreviewActivity target;

    /**
     * Kept only so unbind can detach the listeners; neither view has a field on the activity.
     */
    private View view2131296544;
    private View view2131296595;

    @UiThread
    public RecordPreviewActivity_ViewBinding(RecordPreviewActivity target) {
        // Searches the whole window from its decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordPreviewActivity_ViewBinding(final RecordPreviewActivity target, View source) {
        this.target = target;

        View view;
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.lrcViewPre = Utils.findRequiredViewAsType(source, R.id.lrc_view, "field 'lrcViewPre'", LrcView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        view2131296544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_confirm, "method 'onViewClicked'");
        view2131296595 = view;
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
        RecordPreviewActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
        target.lrcViewPre = null;

        view2131296544.setOnClickListener(null);
        view2131296544 = null;
        view2131296595.setOnClickListener(null);
        view2131296595 = null;
    }
}

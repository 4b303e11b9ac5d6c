/*
 * Looks up HistoryRadioFragment's seven view fields in the inflated layout and clears them on
 * unbind.
 */
package com.sollerix.listening.appui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class HistoryRadioFragment_ViewBinding implements Unbinder {
    private HistoryRadioFragment target;

    @UiThread
    public HistoryRadioFragment_ViewBinding(HistoryRadioFragment target, View source) {
        this.target = target;

        // Each lookup finds the id and casts it to the given class; the quoted field name appears
        // in the error when the id is missing or has another type.
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
        target.mRvToday = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'mRvToday'", RecyclerView.class);
        target.mLlToday = Utils.findRequiredViewAsType(source, R.id.ll_today, "field 'mLlToday'", LinearLayout.class);
        target.mRvYestoday = Utils.findRequiredViewAsType(source, R.id.rv_yestoday, "field 'mRvYestoday'", RecyclerView.class);
        target.mLlYestoday = Utils.findRequiredViewAsType(source, R.id.ll_yestoday, "field 'mLlYestoday'", LinearLayout.class);
        target.mRvEarlaiest = Utils.findRequiredViewAsType(source, R.id.rv_earlaiest, "field 'mRvEarlaiest'", RecyclerView.class);
        target.mLlEarlaiest = Utils.findRequiredViewAsType(source, R.id.ll_earlaiest, "field 'mLlEarlaiest'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryRadioFragment target = this.target;
        // A second unbind throws because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what the fragment's mSrl null checks detect once the views are
        // gone.
        target.mSrl = null;
        target.mRvToday = null;
        target.mLlToday = null;
        target.mRvYestoday = null;
        target.mLlYestoday = null;
        target.mRvEarlaiest = null;
        target.mLlEarlaiest = null;
    }
}

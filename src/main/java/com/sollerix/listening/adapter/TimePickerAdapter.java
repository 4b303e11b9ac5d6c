/*
 * Lists time options. Each item's time string goes into tv, and its isSelected flag is copied onto
 * the view's selected state so a state-based drawable or color can mark the chosen row.
 */
package com.sollerix.listening.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.TimePickerBean;

import java.util.List;

public class TimePickerAdapter extends BaseQuickAdapter<TimePickerBean, BaseViewHolder> {

    public TimePickerAdapter(int layoutResId, @Nullable List<TimePickerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimePickerBean item) {
        helper.setText(R.id.tv, item.getTime());
        (((TextView) helper.getView(R.id.tv))).setSelected(item.isSelected());
    }
}

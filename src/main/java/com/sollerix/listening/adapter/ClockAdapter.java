/*
 * Lists ClockBean times, each with a check mark that follows the item's selected flag. It also
 * supports partial rebinds that toggle only the check mark.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.ClockBean;

import java.util.List;

public class ClockAdapter extends BaseQuickAdapter<ClockBean, BaseViewHolder> {
    public ClockAdapter(int layoutResId, @Nullable List<ClockBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, the row takes a full bind through convert. Otherwise only the first
        // payload is read and unboxed as a Boolean. A payload of another type throws
        // ClassCastException, and a null payload throws NullPointerException.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            boolean b = (boolean) payloads.get(0);
            holder.setVisible(R.id.iv_selected, b);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockBean item) {
        helper.setText(R.id.tv, item.getTime());
        helper.setVisible(R.id.iv_selected, item.isSelected());
    }
}

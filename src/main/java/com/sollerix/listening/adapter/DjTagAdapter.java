/*
 * Binds tag labels, showing each item's name and copying its isSelected flag onto the TextView's
 * selected state.
 */
package com.sollerix.listening.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.BroacastBean;

import java.util.List;

public class DjTagAdapter extends BaseQuickAdapter<BroacastBean.DataBean, BaseViewHolder> {


    public DjTagAdapter(int layoutResId, @Nullable List<BroacastBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BroacastBean.DataBean item) {
        TextView tvTag = helper.getView(R.id.tv_tag);
        tvTag.setText(item.getName());
        // Both branches set the state explicitly because a recycled view would otherwise keep the
        // selected state of the item it showed before.
        if (item.isSelected()) {
            tvTag.setSelected(true);
        } else {
            tvTag.setSelected(false);
        }
    }
}

/*
 * Shows each gift's price with a currency suffix chosen by its type, and mirrors its is_selected
 * flag onto the item view's selected state.
 */
package com.sollerix.listening.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.GiftBean;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GiftBean.DataBean, BaseViewHolder> {
    public GiftAdapter(int layoutResId, @Nullable List<GiftBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean.DataBean item) {
        TextView tvItem = helper.getView(R.id.tv);
        // Only the exact type "CONCH" gets the conch suffix; every other type is labelled as gold
        // coins. getType must not be null here.
        if (item.getType().equals("CONCH")) {
            tvItem.setText(item.getPrice()+"海螺");
        }else {
            tvItem.setText(item.getPrice()+"金币");
        }
        tvItem.setSelected(item.isIs_selected());
    }
}

package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WorkBean;

import java.util.List;

/**
 * Section rows of a book's play list (PlayListDialog). A section that is neither free nor bought
 * shows tv_num (buy); the others show tv_status (play). The selected row is marked selected.
 */
public class PlaySectionListAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {

    public PlaySectionListAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        boolean needBuy = !"Y".equals(item.getIs_free()) && !item.isHasBuy();
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setVisible(R.id.tv_num, needBuy)
                .setVisible(R.id.tv_status, !needBuy)
                .addOnClickListener(R.id.tv_num, R.id.tv_status);
        helper.itemView.setSelected(item.isSelected());
    }
}

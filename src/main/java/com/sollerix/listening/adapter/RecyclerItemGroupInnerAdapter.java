package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Inner rows of a home-page group card (RecyclerItemAdapter). The row layout holds no text view,
 * so a row only takes its place in the list.
 */
public class RecyclerItemGroupInnerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RecyclerItemGroupInnerAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.itemView.setTag(item);
    }
}

/*
 * Adapter for interaction messages that inflates layoutResId for each InteractMessageBean; convert
 * sets no view from the item, so rows show the layout's own content.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.bean.InteractMessageDataBean;

import java.util.List;

public class InteractAdapter extends BaseQuickAdapter<InteractMessageDataBean.InteractMessageBean, BaseViewHolder> {
    public InteractAdapter(int layoutResId, @Nullable List<InteractMessageDataBean.InteractMessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractMessageDataBean.InteractMessageBean item) {


    }
}

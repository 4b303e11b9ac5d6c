/*
 * Adapter over WorkBean items whose convert sets no views, so each row shows its layout from
 * layoutResId exactly as inflated.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.bean.WorkBean;

import java.util.List;

public class PlazaHotCommentsInnerAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    public PlazaHotCommentsInnerAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
    }
}

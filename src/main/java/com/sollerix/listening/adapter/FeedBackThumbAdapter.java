/*
 * Adapter for a list of LocalPicModel rows on the BaseQuickAdapter base; convert binds no fields,
 * so each row shows its layout as inflated.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.bean.LocalPicModel;

import java.util.List;

public class FeedBackThumbAdapter extends BaseQuickAdapter<LocalPicModel, BaseViewHolder> {


    public FeedBackThumbAdapter(int layoutResId, @Nullable List<LocalPicModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalPicModel item) {
    }
}

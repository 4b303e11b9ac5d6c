/*
 * Adapter for BookLikeBean.LikeDataBean rows that inflates the given layout but binds no data into
 * it.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.bean.BookLikeBean;

import java.util.List;

public class PlazaLoadAdapter extends BaseQuickAdapter<BookLikeBean.LikeDataBean, BaseViewHolder> {
    public PlazaLoadAdapter(int layoutResId, @Nullable List<BookLikeBean.LikeDataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Leaves each row's views exactly as inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, BookLikeBean.LikeDataBean item) {

    }
}

/*
 * Feeds a list of like records to BaseQuickAdapter, which inflates the row layout passed as
 * layoutResId for each item and calls convert to fill it.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.bean.BookLikeBean;

import java.util.List;

public class MyGiftMsgAdapter extends BaseQuickAdapter<BookLikeBean.LikeDataBean, BaseViewHolder> {

    public MyGiftMsgAdapter(int layoutResId, @Nullable List<BookLikeBean.LikeDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookLikeBean.LikeDataBean item) {

    }
}

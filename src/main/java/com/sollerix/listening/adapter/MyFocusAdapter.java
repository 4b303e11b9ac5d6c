/*
 * Gives BaseQuickAdapter a list of BookLikeBean.LikeDataBean items to inflate with the given
 * layout; convert writes nothing into the row, so each shows the layout as inflated.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.bean.BookLikeBean;

import java.util.List;

public class MyFocusAdapter extends BaseQuickAdapter<BookLikeBean.LikeDataBean, BaseViewHolder> {


    public MyFocusAdapter(int layoutResId, @Nullable List<BookLikeBean.LikeDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookLikeBean.LikeDataBean item) {
    }
}

/*
 * Lists messages, but convert fills only the row at layout position 0, giving it a fixed notice
 * title and that item's content.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataBean.ListBean, BaseViewHolder> {
    public MessageAdapter(int layoutResId, @Nullable List<MessageBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DataBean.ListBean item) {
        // getLayoutPosition is the holder's current place in the list, so whichever item sits
        // first gets the title; rows at other positions get no text from this method.
        if (helper.getLayoutPosition() == 0) {
            helper.setText(R.id.tv_title, "官方通知")
                    .setText(R.id.tv_content, item.getContent());
        }

    }
}

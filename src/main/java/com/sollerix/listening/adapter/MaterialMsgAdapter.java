/*
 * Shows message entries in a single text view: for each MessageBean ListBean, convert writes
 * getContent into tv_content of the layout passed to the constructor, and BaseQuickAdapter handles
 * the list.
 */
package com.sollerix.listening.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.MessageBean;

import java.util.List;

public class MaterialMsgAdapter extends BaseQuickAdapter<MessageBean.DataBean.ListBean, BaseViewHolder> {
    public MaterialMsgAdapter(int layoutResId, @Nullable List<MessageBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DataBean.ListBean item) {
        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(item.getContent());
    }
}

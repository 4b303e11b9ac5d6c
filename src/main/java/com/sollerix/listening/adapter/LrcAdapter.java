/*
 * Shows one line of text per FlashResultDataBean: convert copies getText into the tv_lrc view of
 * the layout given to the constructor, and BaseQuickAdapter handles the list.
 */
package com.sollerix.listening.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.FlashResultBean;

import java.util.List;

public class LrcAdapter extends BaseQuickAdapter<FlashResultBean.FlashResultDataBean, BaseViewHolder> {
    public LrcAdapter(int layoutResId, @Nullable List<FlashResultBean.FlashResultDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlashResultBean.FlashResultDataBean item) {
        TextView tv_lrc = helper.getView(R.id.tv_lrc);
        tv_lrc.setText(item.getText());

    }
}

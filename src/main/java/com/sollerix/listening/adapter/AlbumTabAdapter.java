/*
 * Binds category tabs, each showing its name and an image loaded through GlideUtils with a pink
 * placeholder.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioTypeDataBean;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

/**
 * 分看的选项卡布局
 */

public class AlbumTabAdapter extends BaseQuickAdapter<AudioTypeDataBean.AudioTypeBean, BaseViewHolder> {
    public AlbumTabAdapter(int layoutResId, @Nullable List<AudioTypeDataBean.AudioTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioTypeDataBean.AudioTypeBean item) {
        helper.setText(R.id.tv, item.getName());
        // The desc field is passed as the image address as-is, without the base file URL prefix
        // used for covers in the other adapters.
        GlideUtils.loadNormalImgWithPinkHolder(mContext, item.getDesc(), helper.getView(R.id.img));

    }
}

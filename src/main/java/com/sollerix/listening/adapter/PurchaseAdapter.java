/*
 * Fills each purchased-book row with its title, description and cover.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.PurchaseBean;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class PurchaseAdapter extends BaseQuickAdapter<PurchaseBean.DataBean.ListBean, BaseViewHolder> {
    public PurchaseAdapter(int layoutResId, @Nullable List<PurchaseBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, final PurchaseBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title,item.getBook_name())
                .setText(R.id.tv_des,item.getDescription());
        ImageView imgPic = helper.getView(R.id.img_pic);
        // The cover is loaded through the rounded-corner loader with 6 as the corner argument and
        // a gray placeholder.
        GlideUtils.loadRoundImgWithGrayHolder(mContext,6,item.getCover(),imgPic);
    }
}

/*
 * Binds each cover-image entry to a row: a status label that depends on whether the entry is the
 * current cover, a click hook on that label for the host's child-click listener, and the picture
 * loaded through GlideUtils with a gray placeholder.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.FrontBean;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class SelfBgAdapter extends BaseQuickAdapter<FrontBean.DataBean.ListBean, BaseViewHolder> {
    public SelfBgAdapter(int layoutResId, @Nullable List<FrontBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FrontBean.DataBean.ListBean item) {
        // Both branches set the label because rows are recycled, so a reused row never keeps the
        // previous entry's text.
        if (item.isFront()) {
            helper.setText(R.id.tv_status, "已设置");
        } else {
            helper.setText(R.id.tv_status, "设为封面");
        }
        helper.addOnClickListener(R.id.tv_status)
                .addOnClickListener(R.id.tv_status);
        //设置图片
        ImageView imageView = helper.getView(R.id.img);
        GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getImage_url(), imageView);
    }
}

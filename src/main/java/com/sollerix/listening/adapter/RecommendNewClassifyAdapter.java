/*
 * Binds a category cell with the item's name and an image. The item's id is used as a drawable
 * resource id. One category name is shown in the solid highlight color and all others in gray.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.DjTypeBean;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class RecommendNewClassifyAdapter extends BaseQuickAdapter<DjTypeBean.DataBean, BaseViewHolder> {
    public RecommendNewClassifyAdapter(int layoutResId, @Nullable List<DjTypeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DjTypeBean.DataBean item) {
        holder.setText(R.id.tv, item.getName());
        // The match is exact. Both branches set a color, so a reused cell never keeps the
        // highlight.
        if (item.getName().equals("先声夺人")) {
            holder.setTextColor(R.id.tv, ContextCompat.getColor(mContext, R.color.color_solid));
        } else {
            holder.setTextColor(R.id.tv, ContextCompat.getColor(mContext, R.color.color_666666));
        }
        // getId() is passed where a drawable resource is expected, so each item's id must hold a
        // valid resource id for the image to load.
        GlideUtils.loadNormalImgResWithGrayHolder(mContext, item.getId(), (ImageView) holder.getView(R.id.img));
    }
}

/*
 * Shows radio categories, each with its name and an icon loaded through Glide with a gray
 * placeholder.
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

public class DjClassifyAdapter extends BaseQuickAdapter<DjTypeBean.DataBean, BaseViewHolder> {


    public DjClassifyAdapter(int layoutResId, @Nullable List<DjTypeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DjTypeBean.DataBean item) {
        helper.setText(R.id.tv, item.getName());
        // Setting the color in code on every bind overrides any text color in the layout. It also
        // keeps recycled rows at the same color.
        helper.setTextColor(R.id.tv, ContextCompat.getColor(mContext, R.color.color_666666));
        ImageView img = helper.getView(R.id.img);
        GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getIcon(), img);
    }
}

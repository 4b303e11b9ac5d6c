/*
 * Binds each category entry to a row, setting the name text and passing the entry's icon value to
 * a Glide helper that loads it into the image view with a gray placeholder.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.MineClass;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class ClassifyMineAdapter extends BaseQuickAdapter<MineClass, BaseViewHolder> {
    public ClassifyMineAdapter(int layoutResId, @Nullable List<MineClass> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineClass mc) {
        helper.setText(R.id.tv, mc.getName());
        // Here getIcon is used as an image source, while ClassifyNumMineAdapter passes the same
        // field to a number formatter.
        GlideUtils.loadNormalImgResWithGrayHolder(mContext, mc.getIcon(), (ImageView) helper.getView(R.id.img));
    }
}

/*
 * Binds one work tile in a recommendation section's grid: title, author nickname, raw play count
 * and a cover loaded with a gray placeholder.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public  class DjRecommendInnerAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {


    public DjRecommendInnerAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        // Reads the section tag set by DjRecommendAdapter: tiles in the "听书" section show
        // book_name and all others show name. getTotalTitle must be non-null because equals is
        // called on it.
        if (item.getTotalTitle().equals("听书")){
            helper.setText(R.id.tv_dj_title, item.getBook_name());
        }else {
            helper.setText(R.id.tv_dj_title, item.getName());
        }

        helper.setText(R.id.tv_user_name, item.getAuthor_info().getNickname()).
                setText(R.id.tv_num, "" + item.getPlay_amount());

        ImageView imageView = helper.getView(R.id.img_pic);
        GlideUtils.loadNormalImgWithGrayHolder(mContext,item.getCover(),imageView);
    }

}

/*
 * Binds each WorkBean as a row showing name, author nickname, creation time, duration and cover,
 * with the update count always hidden.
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

public class UpdateDjAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    public UpdateDjAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        // Reads getAuthor_info() without a null check. The creation time goes into the tv_progress
        // slot and the duration into tv_time, both exactly as the bean returns them.
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_des, item.getAuthor_info().getNickname())
                .setVisible(R.id.tv_update_num,false)
                .setText(R.id.tv_progress, item.getCreated_at())
                .setText(R.id.tv_time, item.getDuration());
        ImageView imgPic = helper.getView(R.id.img_pic);
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getCover(), imgPic);
    }
}

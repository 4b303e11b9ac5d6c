/*
 * Binds a work card with its name, author nickname, play count formatted by MyConfig.numFormatK,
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
import com.sollerix.listening.utils.MyConfig;

import java.util.List;

public class DjWorksAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {

    public DjWorksAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {

        // Unlike DjRecommendInnerAdapter, the title always comes from getName and the play count
        // goes through numFormatK; getAuthor_info() must be non-null.
        helper.setText(R.id.tv_dj_title,item.getName()).
                setText(R.id.tv_user_name,item.getAuthor_info().getNickname()).
                setText(R.id.tv_num, MyConfig.numFormatK(item.getPlay_amount()));
        ImageView imgPic = helper.getView(R.id.img_pic);
        GlideUtils.loadNormalImgWithGrayHolder(mContext,item.getCover(),imgPic);
    }
}

/*
 * Binds a list of WorkBean items into the shared recommend cell layout. Each cell shows the work's
 * name as the title, its play count formatted by RecommendInnerNewAdapter.setNum, and its cover
 * with corners rounded at radius 8. The comment counter is always hidden, matching how
 * RecommendNewLikeAdapter fills the same view ids.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class RecommendSleepAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {


    public RecommendSleepAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        ImageView img_pic = helper.getView(R.id.img_pic);
        helper.setVisible(R.id.tv_comment_num, false);

        helper.setText(R.id.tv_like_title, item.getName());
        TextView tv_play_num = helper.getView(R.id.tv_play_num);
        RecommendInnerNewAdapter.setNum(item.getPlay_amount(), tv_play_num);
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 8, item.getCover(), img_pic);

    }



}

/*
 * Renders a list of works in which each WorkBean picks one of two row blocks by its type string.
 * "RADIO" and "ALBUM" use the second block with cover, title and counts; every other type uses the
 * first block with section text and a horizontal tag list. Each branch sets visibility on both
 * blocks, so a recycled row never shows the other block. The divider is hidden under the last row
 * only.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.widget.CornerTransform;

import java.util.List;

public class SelfWorkAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    public SelfWorkAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        RelativeLayout rl_1 = helper.getView(R.id.rl_1);
        RelativeLayout rl_2 = helper.getView(R.id.rl_2);
        TextView tv_play_num = helper.getView(R.id.tv_play_num);
        TextView tv_total_num = helper.getView(R.id.tv_total_num);
        CornerTransform transform = new CornerTransform(mContext, DisplayUtils.dip2px(6));
        //解决最底部分割线问题
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.getView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        // getType() must be non-null, since equals is called on it.
        if (item.getType().equals("RADIO")) {
            rl_1.setVisibility(View.GONE);
            rl_2.setVisibility(View.VISIBLE);
            tv_play_num.setVisibility(View.VISIBLE);
            // Radio rows show only the play count; the total-count text is still set but its view
            // is GONE, and the title comes from getBook_name().
            tv_total_num.setVisibility(View.GONE);
            helper.setText(R.id.tv_time, item.getCreated_at())
                    .setText(R.id.tv_title_2, item.getBook_name())
                    .setText(R.id.tv_total_num, "节目量:" + item.getRadio_amount())
                    .setText(R.id.tv_play_num, "播放量:" + item.getPlay_amount());
            GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getCover(), (ImageView) helper.getView(R.id.img_pic_2));
        } else if (item.getType().equals("ALBUM")) {
            rl_1.setVisibility(View.GONE);
            rl_2.setVisibility(View.VISIBLE);
            tv_play_num.setVisibility(View.VISIBLE);
            // Album rows show both counts and take their title from getName() instead of
            // getBook_name().
            tv_total_num.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time, item.getCreated_at())
                    .setText(R.id.tv_title_2, item.getName())
                    .setText(R.id.tv_total_num, "节目量:" + item.getRadio_amount())
                    .setText(R.id.tv_play_num, "播放量:" + item.getPlay_amount());
            GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getCover(), (ImageView) helper.getView(R.id.img_pic_2));
        } else {
            // Fallback for every other type: the description joins section number and title with a
            // hyphen, so section 3 titled "Intro" gives "3-Intro".
            rl_1.setVisibility(View.VISIBLE);
            rl_2.setVisibility(View.GONE);
            helper.setText(R.id.tv_title, item.getBook_name())
                    .setText(R.id.tv_time, item.getCreated_at())
                    .setText(R.id.tv_des, item.getSection_num() + "-" + item.getSection_title());
            GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getCover(), (ImageView) helper.getView(R.id.img_pic));
            RecyclerView rv_tag = helper.getView(R.id.rv_tag);
            // A fresh TagAdapter and layout manager are made on each bind, so the tags always
            // match the bound item.
            TagAdapter tagAdapter = new TagAdapter(R.layout.item_tag, item.getTags());
            rv_tag.setAdapter(tagAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_tag.setLayoutManager(linearLayoutManager);
        }
    }
}

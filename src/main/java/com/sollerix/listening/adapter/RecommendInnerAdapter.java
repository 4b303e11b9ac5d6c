/*
 * Binds one ranked book in a recommendation section: title, description, rank badge, play count, a
 * horizontal tag list and a rounded cover. The rank comes from the row's layout position. The
 * first three rows use medal images in tv_update_num, and later rows use numeric text in tv_num.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.RecommendInnerBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class RecommendInnerAdapter extends BaseQuickAdapter<RecommendInnerBean, BaseViewHolder> {
    public RecommendInnerAdapter(int layoutResId, @Nullable List<RecommendInnerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, final RecommendInnerBean item) {
        helper.setText(R.id.tv_title, item.getBook_name())
                .setText(R.id.tv_des, item.getDescription());
        // Both rank views are set in every branch because recycled rows may have shown the other
        // one.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.tv_update_num, true);
            helper.setVisible(R.id.tv_num, false);
            helper.setImageResource(R.id.tv_update_num, R.mipmap.diyi);
        } else if (helper.getLayoutPosition() == 1) {
            helper.setVisible(R.id.tv_update_num, true);
            helper.setVisible(R.id.tv_num, false);
            helper.setImageResource(R.id.tv_update_num, R.mipmap.dier);
        } else if (helper.getLayoutPosition() == 2) {
            helper.setVisible(R.id.tv_update_num, true);
            helper.setVisible(R.id.tv_num, false);
            helper.setImageResource(R.id.tv_update_num, R.mipmap.disan);
        } else {
            helper.setVisible(R.id.tv_update_num, false);
            helper.setVisible(R.id.tv_num, true);
            // The rank is the position plus one, so position 3 shows "4".
            helper.setText(R.id.tv_num, helper.getLayoutPosition() + 1 + "");
        }

        // Counts under 10000 show as-is in gray. Larger counts use integer division by 10000
        // followed by "万+", so 25300 shows "2万+" in the solid color.
        if (item.getPlay_amount() < 10000) {
            helper.setText(R.id.tv_listen_num, item.getPlay_amount() + "");
            helper.setTextColor(R.id.tv_listen_num, ContextCompat.getColor(mContext,R.color.color_999999));

        }else{
            helper.setText(R.id.tv_listen_num, item.getPlay_amount() / 10000 + "万+");
            helper.setTextColor(R.id.tv_listen_num, ContextCompat.getColor(mContext,R.color.color_solid));

        }
        RecyclerView rvType = helper.getView(R.id.rv);
        // A new TagAdapter is set on each bind so the nested list always shows this item's tags.
        TagAdapter adapter = new TagAdapter(R.layout.item_tag, item.getTags());
        rvType.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvType.setLayoutManager(manager);
        // The 5-unit transparent spacer is added once per view, because recycled rows keep their
        // decorations and would stack duplicates.
        if (rvType.getItemDecorationCount() == 0) {
            rvType.addItemDecoration(DataServer.getDivider(mContext, 5, R.color.color_transparent));
        }

        ImageView imgPic = helper.getView(R.id.img_pic);
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getCover(), imgPic);

    }
}

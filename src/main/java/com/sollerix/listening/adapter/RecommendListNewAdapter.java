/*
 * Binds each ranked recommendation row with title, description, a rank marker, a colored listen
 * count, a horizontal tag strip and a cover. The rank comes only from the row's layout position,
 * not from the item. Each bind creates a new TagAdapter for the row's nested RecyclerView, so tag
 * data always matches the bound item.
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

public class RecommendListNewAdapter extends BaseQuickAdapter<RecommendInnerBean, BaseViewHolder> {
    public RecommendListNewAdapter(int layoutResId, @Nullable List<RecommendInnerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendInnerBean item) {
        holder.setText(R.id.tv_title, item.getBook_name())
                .setText(R.id.tv_des, item.getDescription());

        // The first three layout positions show the image ranks in the tv_update_num view and hide
        // the text rank. From the fourth position on, the text shows the 1-based position, so
        // position 3 shows "4". Both views are set on every branch because holders are reused
        // across positions.
        if (holder.getLayoutPosition() == 0) {
            holder.setVisible(R.id.tv_update_num, true);
            holder.setVisible(R.id.tv_num, false);
            holder.setImageResource(R.id.tv_update_num, R.mipmap.diyi);
        } else if (holder.getLayoutPosition() == 1) {
            holder.setVisible(R.id.tv_update_num, true);
            holder.setVisible(R.id.tv_num, false);
            holder.setImageResource(R.id.tv_update_num, R.mipmap.dier);
        } else if (holder.getLayoutPosition() == 2) {
            holder.setVisible(R.id.tv_update_num, true);
            holder.setVisible(R.id.tv_num, false);
            holder.setImageResource(R.id.tv_update_num, R.mipmap.disan);
        } else {
            holder.setVisible(R.id.tv_update_num, false);
            holder.setVisible(R.id.tv_num, true);
            holder.setText(R.id.tv_num, "" + (holder.getLayoutPosition() + 1));
        }
        // Below 10000 the count is shown as it is, in gray. From 10000 up it is shortened with
        // integer division and shown in the solid color, so 150000 becomes "15万+".
        if (item.getPlay_amount() < 10000) {
            holder.setText(R.id.tv_listen_num, "" + item.getPlay_amount());
            holder.setTextColor(R.id.tv_listen_num, ContextCompat.getColor(mContext, R.color.color_999999));
        } else {
            holder.setText(R.id.tv_listen_num, (item.getPlay_amount() / 10000) + "万+");
            holder.setTextColor(R.id.tv_listen_num, ContextCompat.getColor(mContext, R.color.color_solid));
        }
        RecyclerView recyclerView = holder.getView(R.id.rv);
        // A new adapter and layout manager are set on every bind, so a recycled row never shows
        // another item's tags.
        TagAdapter tagAdapter = new TagAdapter(R.layout.item_tag, item.getTags());
        recyclerView.setAdapter(tagAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Decorations stay on the RecyclerView when its row is reused. Without this check, each
        // rebind would add another 5-unit gap and the spacing would grow.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(DataServer.getDivider(mContext, 5, R.color.color_transparent));
        }
        ImageView imageView = holder.getView(R.id.img_pic);
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getCover(), imageView);

    }
}

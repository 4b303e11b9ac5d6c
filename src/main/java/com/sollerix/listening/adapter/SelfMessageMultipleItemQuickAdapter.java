/*
 * Renders a two-kind profile list. View type 0 is a header with background, avatar, name,
 * description and subscribe and fan counts; view type 1 is a card holding a nested vertical list
 * of works. The constructor registers a layout for each type code, and convert switches on the
 * holder's view type to fill the matching layout. Tapping a nested work opens StoryInfoActivity
 * with its id under "book_id", which needs the adapter's context to be a BaseActivity.
 */
package com.sollerix.listening.adapter;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.multiple.SelfMessageQuickMultipleEntity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class SelfMessageMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<SelfMessageQuickMultipleEntity, BaseViewHolder> {
    public SelfMessageMultipleItemQuickAdapter(List<SelfMessageQuickMultipleEntity> data) {
        super(data);
        // These type codes must match the case labels in convert, since each selects both the
        // layout inflated here and the branch that fills it.
        addItemType(0, R.layout.layout_top_message);
        addItemType(1, R.layout.layout_work);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SelfMessageQuickMultipleEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                //图片
                ImageView img_bg = holder.getView(R.id.img_bg);
                GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getSelfMessage().getBg(), img_bg);
                //头像
                ImageView imageView = holder.getView(R.id.img_icon);
                GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getSelfMessage().getUserIcon(), imageView);
                // Header clicks on the edit-background button and the subscribe area are reported
                // through the adapter's child-click listener, not handled here.
                holder.setText(R.id.tv_name, item.getSelfMessage().getUserName())
                        .setText(R.id.tv_des, item.getSelfMessage().getUserDes())
                        .setText(R.id.tv_subscribe_num, item.getSelfMessage().getSubscribeNum())
                        .setText(R.id.tv_fans_num, item.getSelfMessage().getFansNum())
                        .addOnClickListener(R.id.tv_edit_bg)
                        .addOnClickListener(R.id.ll_subscribe);
                break;
            case 1:
                holder.getConvertView().setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectancle_white_top_lr));
                RecyclerView recyclerView = holder.getView(R.id.rv);
                // A new inner adapter is built on every bind, so the nested list always shows this
                // entity's own inner beans even in a recycled holder.
                RecommendInnerAdapter adapter1 = new RecommendInnerAdapter(R.layout.item_recommend_inner, item.getInnerBeans());
                recyclerView.setAdapter(adapter1);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // A recycled holder keeps its decorations, so the divider is added only when none
                // exists; adding it on every bind would stack dividers.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(DataServer.getDivider(mContext, DividerItemDecoration.VERTICAL, R.color.color_line));
                }
                // Precondition: mContext must be a BaseActivity, otherwise this cast throws
                // ClassCastException.
                BaseActivity activity = (BaseActivity) mContext;
                adapter1.setOnItemClickListener((adapter, view, position) -> {
                    Bundle bundle = new Bundle();
                    // position is the tapped row of the inner list, so it indexes the same
                    // getInnerBeans() list the inner adapter was built from.
                    bundle.putInt("book_id", item.getInnerBeans().get(position).getId());
                    activity.openActivity(StoryInfoActivity.class, bundle);
                });
                break;
        }
    }
}

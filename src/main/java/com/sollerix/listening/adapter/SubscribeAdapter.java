/*
 * Lists subscribed books with title, description, rounded cover, horizontal tags and an update
 * badge. Each row has a fixed unsubscribe label whose clicks go to the adapter's child-click
 * listener. Every book field comes from getFocus_book(), which must be non-null for each item.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.SubscribeBeanOld;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class SubscribeAdapter extends BaseQuickAdapter<SubscribeBeanOld.DataBean.ListBean, BaseViewHolder> {
    public SubscribeAdapter(int layoutResId, @Nullable List<SubscribeBeanOld.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeBeanOld.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getFocus_book().getBook_name())
                .setText(R.id.tv_des, item.getFocus_book().getDescription())
                .setText(R.id.tv_subscribe, "取消订阅")
                .addOnClickListener(R.id.tv_subscribe);
        ImageView imageView = helper.getView(R.id.img_pic);
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getFocus_book().getCover(), imageView);
        //标签
        RecyclerView rv_tag = helper.getView(R.id.rv_tag);
        // A new TagAdapter and layout manager are created on each bind, so the tags always match
        // the bound book.
        TagAdapter tagAdapter = new TagAdapter(R.layout.item_tag, item.getFocus_book().getTags());
        rv_tag.setAdapter(tagAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tag.setLayoutManager(linearLayoutManager);
        // Zero hides the badge; any other count shows it before the update label, e.g. 3 gives
        // "3更新".
        if (item.getUpdate_section_quantity() == 0) {
            helper.setVisible(R.id.tv_update_num, false);
        } else {
            helper.setVisible(R.id.tv_update_num, true);
            helper.setText(R.id.tv_update_num, item.getUpdate_section_quantity() + "更新");
        }
    }
}

/*
 * Binds collected-book rows with the book name, description, section title, play progress and a
 * rounded cover. It registers the subscribe view as a child click target, so the adapter's child
 * click listener gets its taps with the row position.
 */
package com.sollerix.listening.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.CollectBean;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

/**
 * 收藏
 */
public class CollectAdapter extends BaseQuickAdapter<CollectBean.DataBean.ListBean, BaseViewHolder> {
    public CollectAdapter(int layoutResId, @Nullable List<CollectBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getBook().getBook_name())
                .setText(R.id.tv_des, item.getBook().getDescription())
                .setText(R.id.tv_zj, item.getBookSection().getTitle())
                .addOnClickListener(R.id.tv_subscribe);
        // Empty or null progress shows "已播放0%". Any other value is appended as-is, so it must
        // carry its own unit: "35%" gives "已播放35%".
        if (TextUtils.isEmpty(item.getPlay_progress())) {
            helper.setText(R.id.tv_progress, "已播放0%");
        } else {
            helper.setText(R.id.tv_progress, "已播放" + item.getPlay_progress());
        }
        ImageView img_pic = helper.getView(R.id.img_pic);
        // The cover is loaded with rounded corners (radius value 6), and a gray placeholder shows
        // while it loads.
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getBook().getCover(), img_pic);
    }
}

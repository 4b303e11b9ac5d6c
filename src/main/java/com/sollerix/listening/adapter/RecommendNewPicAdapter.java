/*
 * Shows one picture per entry in the horizontal picture row of the recommend page. The tap itself
 * is handled by RecommendNewMultipleItemQuickAdapter, which maps the row position to a fixed book
 * id.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class RecommendNewPicAdapter extends BaseQuickAdapter<BookLikeBean.LikeDataBean, BaseViewHolder> {


    public RecommendNewPicAdapter(int layoutResId, @Nullable List<BookLikeBean.LikeDataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, BookLikeBean.LikeDataBean item) {
        // Registering img_pic as a child click target is what lets the parent's
        // OnItemChildClickListener receive taps on it.
        helper.addOnClickListener(R.id.img_pic);

        ImageView img_pic = helper.getView(R.id.img_pic);

        // The entry's id, not an image URL, is passed to loadNormalImgResWithGrayHolder.
        GlideUtils.loadNormalImgResWithGrayHolder(mContext,item.getId(),img_pic);

    }


}

/*
 * Binds comment rows with the author's name, avatar and VIP, identity and honor badges, plus
 * content, relative time and the reply and like counters. Taps on like, reply and avatar go to the
 * adapter's child-click listener, and the layout's rating bar is always hidden.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hedgehog.ratingbar.RatingBar;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.SectionCommendBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.VipUtils;

import java.util.List;

public class SectionCommendAdapter extends BaseQuickAdapter<SectionCommendBean.DataBean.ListBean, BaseViewHolder> {

    public SectionCommendAdapter(int layoutResId, @Nullable List<SectionCommendBean.DataBean.ListBean> data   ) {
        super(layoutResId, data);

    }



    @Override
    protected void convert(BaseViewHolder helper, SectionCommendBean.DataBean.ListBean item) {
        // The tv_like_num text set in this chain is overwritten further down once the zero case is
        // checked.
        helper.setText(R.id.tv_title,item.getUser().getNickname())
        .setText(R.id.tv_commend,item.getContent())
        .setText(R.id.tv_like_num,item.getSupport_num()+"")
        .addOnClickListener(R.id.ll_like)
        .addOnClickListener(R.id.ll_comment)
        .addOnClickListener(R.id.img_icon);
        helper.setText(R.id.tv_time, TimeUtils.DateDistance(item.getCreated_at()));
        ImageView img_icon = helper.getView(R.id.img_icon);
        GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getUser().getAvatar(),img_icon);
        VipUtils.controlVipIdAndHonor(item.getUser().getIs_vip(),item.getUser().getIdentity_label(),item.getUser().getLevel(),helper.getView(R.id.img_vip),helper.getView(R.id.img_id),helper.getView(R.id.img_honor));
        RatingBar ratingBar = helper.getView(R.id.ratingbar);
        ratingBar.setVisibility(View.GONE);
        int reply_qty = item.getReply_qty();

        // Zero replies show a placeholder label instead of 0.
        if (reply_qty == 0) {
            helper.setText(R.id.tv_comment_num, "评论");

        } else {
            helper.setText(R.id.tv_comment_num, reply_qty + "");

        }
        int support_num = item.getSupport_num();
        // Zero likes show a grey placeholder. Otherwise the count is drawn in color_solid only
        // when the current user has liked it; for example, 5 with hasSupport shows 5 in
        // color_solid, and 5 without it shows 5 in grey.
        if (support_num == 0) {
            helper.setText(R.id.tv_like_num,  "点赞");
            helper.setTextColor(R.id.tv_like_num, ContextCompat.getColor(mContext, R.color.color_999999));

        } else {
            helper.setText(R.id.tv_like_num, support_num + "");
            if (item.isHasSupport()) {
                helper.setTextColor(R.id.tv_like_num, ContextCompat.getColor(mContext, R.color.color_solid));
            } else {
                helper.setTextColor(R.id.tv_like_num, ContextCompat.getColor(mContext, R.color.color_999999));

            }
        }

        ImageView img_like = helper.getView(R.id.img_like);
        // The like icon's selected state mirrors hasSupport even when the count is zero.
        if(item.isHasSupport()){
            img_like.setSelected(true);
        }else{
            img_like.setSelected(false);
        }
    }
}

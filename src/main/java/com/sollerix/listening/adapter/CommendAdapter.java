/*
 * Binds book comment rows with the nickname, content, relative time, avatar, star score, VIP,
 * identity and level badges, and the reply and like counts. The like area, comment area and avatar
 * are registered as child click targets for the host's listener. The like count text, its color
 * and the like icon's selected state all depend on support_num and isHasSupport.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hedgehog.ratingbar.RatingBar;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.CommendBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.VipUtils;

import java.util.List;

/**
 * 评论
 */
public class CommendAdapter extends BaseQuickAdapter<CommendBean.DataBean.BookCommentsListBean, BaseViewHolder> {

    public CommendAdapter(int layoutResId, @Nullable List<CommendBean.DataBean.BookCommentsListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, CommendBean.DataBean.BookCommentsListBean item) {
        holder.setText(R.id.tv_title, item.getUser().getNickname())
                .setText(R.id.tv_commend, item.getContent())
                .setText(R.id.tv_like_num, item.getSupport_num() + "")
                .addOnClickListener(R.id.ll_like)
                .addOnClickListener(R.id.ll_comment)
                .addOnClickListener(R.id.img_icon);
        // TimeUtils.DateDistance converts created_at into the time text shown on the row.
        holder.setText(R.id.tv_time, TimeUtils.DateDistance(item.getCreated_at()));
        ImageView imgIcon = holder.getView(R.id.img_icon);
        GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getUser().getAvatar(), imgIcon);
        RatingBar ratingBar = holder.getView(R.id.ratingbar);
        // The star bar is set directly from the comment's score value.
        ratingBar.setStar(item.getScore());
        // VipUtils gets the user's VIP flag, identity label and level along with the three badge
        // views, and decides how those views are shown.
        VipUtils.controlVipIdAndHonor(
                item.getUser().getIs_vip(),
                item.getUser().getIdentity_label(),
                item.getUser().getLevel(),
                holder.getView(R.id.img_vip),
                holder.getView(R.id.img_id),
                holder.getView(R.id.img_honor)
        );
        int reply_qty = item.getReply_qty();
        // Zero replies shows the word "评论" instead of the number 0.
        if (reply_qty == 0) {
            holder.setText(R.id.tv_comment_num, "评论");
        } else {
            holder.setText(R.id.tv_comment_num, reply_qty + "");
        }
        int support_num = item.getSupport_num();
        // Zero likes shows the placeholder "点赞" in gray, whether or not the user has liked.
        // Otherwise the count is shown in color_solid if the user has liked, or gray if not. For
        // example, 5 likes with hasSupport gives "5" in color_solid. Every branch sets a color
        // because a recycled row keeps its previous color.
        if (support_num == 0) {
            holder.setText(R.id.tv_like_num, "点赞")
                    .setTextColor(R.id.tv_like_num, ContextCompat.
                            getColor(mContext, R.color.color_999999));
        } else {
            holder.setText(R.id.tv_like_num, support_num + "");
            if (item.isHasSupport()) {
                holder.setTextColor(R.id.tv_like_num, ContextCompat.
                        getColor(mContext, R.color.color_solid));
            } else {
                holder.setTextColor(R.id.tv_like_num, ContextCompat.
                        getColor(mContext, R.color.color_999999));
            }
        }
        ImageView imgLike = holder.getView(R.id.img_like);
        // The icon's selected state follows hasSupport alone. The icon can therefore appear
        // selected while the count text is the placeholder.
        if (item.isHasSupport()) {
            imgLike.setSelected(true);
        } else {
            imgLike.setSelected(false);
        }
    }
}

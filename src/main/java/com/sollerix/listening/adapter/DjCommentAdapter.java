/*
 * Binds radio comment rows with the nickname, decoded content, relative time, badges, reply and
 * like counts, the avatar and the like icon. The avatar, comment area and like area are registered
 * as child click targets. The count text, its color and the icon state depend on support_num and
 * isHas_support.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.DjCommentBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.utils.VipUtils;

import java.util.List;

/**
 * 电台评论
 */
public class DjCommentAdapter extends BaseQuickAdapter<DjCommentBean.DataBean, BaseViewHolder> {

    public DjCommentAdapter(int layoutResId, @Nullable List<DjCommentBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DjCommentBean.DataBean item) {
        holder.setText(R.id.tv_name, item.getUser_info().getNickname())
                .setText(R.id.tv_content, UnicodeUtil.UnicodeToString(item.getContent()))
                .addOnClickListener(R.id.img_icon)
                .addOnClickListener(R.id.ll_comment)
                .addOnClickListener(R.id.ll_like);
        holder.setText(R.id.tv_time, TimeUtils.DateDistance(item.getCreated_at()));
        // VipUtils gets the user's VIP flag, identity label and level along with the three badge
        // views, and decides how they are shown.
        VipUtils.controlVipIdAndHonor(item.getUser_info().getIs_vip(), item.getUser_info().getIdentity_label(), item.getUser_info().getLevel(), holder.getView(R.id.img_vip),
                holder.getView(R.id.img_id), holder.getView(R.id.img_honor));
        int reply_qty = item.getReply_qty();
        // Zero replies shows the word "评论" instead of the number 0.
        if (reply_qty == 0) {
            holder.setText(R.id.tv_comment_num, "评论");
        } else {
            holder.setText(R.id.tv_comment_num, reply_qty + "");
        }
        int support_num = item.getSupport_num();
        // Zero likes shows the placeholder "喜欢" in gray. Otherwise the count is shown in
        // color_solid when the user has liked, or gray when not: 3 likes without a like of one's
        // own gives "3" in gray. Each branch sets a color because recycled rows keep their
        // previous one.
        if (support_num == 0) {
            holder.setText(R.id.tv_like_num, "喜欢")
                    .setTextColor(R.id.tv_like_num, ContextCompat.getColor(mContext,R.color.color_999999));
        } else {
            holder.setText(R.id.tv_like_num, support_num + "");
            if (item.isHas_support()) {
                holder.setTextColor(R.id.tv_like_num, ContextCompat.getColor(mContext,R.color.color_solid));
            } else {
                holder.setTextColor(R.id.tv_like_num, ContextCompat.getColor(mContext,R.color.color_999999));
            }
        }
        ImageView img = holder.getView(R.id.img_icon);
        GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getUser_info().getAvatar(), img);
        ImageView imgLike = holder.getView(R.id.img_like);
        // The like icon's selected state follows isHas_support alone, separately from the count
        // text.
        if (item.isHas_support()) {
            imgLike.setSelected(true);
        } else {
            imgLike.setSelected(false);
        }
    }

}

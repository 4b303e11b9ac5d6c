/*
 * Binds one book comment per row: the commenter's avatar, relative time and nickname, VIP,
 * identity and honor badges, and the comment text. When the comment replies to another, the quoted
 * reply is appended and the "@nickname" part is colored. The reply button and avatar are
 * registered as child click targets, so the owning screen handles taps on them through the
 * adapter's child click listener.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.CommendBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.VipUtils;
import com.sollerix.listening.widget.SpannableTextView;

import java.util.List;

public class RecommentBookAdapter extends BaseQuickAdapter<CommendBean.DataBean.BookCommentsListBean, BaseViewHolder> {
    public RecommentBookAdapter(int layoutResId, @Nullable List<CommendBean.DataBean.BookCommentsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommendBean.DataBean.BookCommentsListBean item) {
        ImageView img_user = helper.getView(R.id.img_user);
        // A missing avatar shows the red placeholder image.
        GlideUtils.loadNormalImgWithRedHolder(mContext, item.getUser().getAvatar(), img_user);
        helper.setText(R.id.tv_time, TimeUtils.DateDistance(item.getCreated_at()))
                .setText(R.id.tv_user_name, item.getUser().getNickname())
                .addOnClickListener(R.id.tv_reply)
                .addOnClickListener(R.id.img_user);

        // The user's VIP flag, identity label and level decide what the three badge views show.
        // VipUtils receives all three views together.
        VipUtils.controlVipIdAndHonor(item.getUser().getIs_vip() ,item.getUser().getIdentity_label(),item.getUser().getLevel(),helper.getView(R.id.img_vip),helper.getView(R.id.img_id),helper.getView(R.id.img_honor));


        CommendBean.DataBean.BookCommentsListBean bean = item.getReply_comments();
        SpannableTextView tv_comment = helper.getView(R.id.tv_comment);
        // Without a reply, the row shows only the plain content.
        if (bean == null) {
            tv_comment.setText(item.getContent());
        } else {
            // Example: content "Nice" replying to a user named "Reader" who wrote "Agree" gives
            // "Nice//@Reader:Agree". Only "@Reader" is drawn in blue, at size 14.
            String s = "@" + item.getReply_comments().getUser().getNickname();

            String content = item.getContent() + "//" + s + ":" + item.getReply_comments().getContent();

            tv_comment.setSpecifiedTextsColor(content, s, ContextCompat.getColor(mContext, R.color.color_blue), 14);
        }
    }


}

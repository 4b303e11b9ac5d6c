/*
 * Binds one comment row: the author's avatar, relative time, nickname, VIP/identity/level badges
 * and the comment text. The reply text and the avatar are registered as child clicks, so the host
 * list's child-click listener handles them. A comment that answers another comment shows the
 * quoted reply inline.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.RecommentBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.VipUtils;
import com.sollerix.listening.widget.SpannableTextView;

import java.util.List;

public class RecommentDjAdapter extends BaseQuickAdapter<RecommentBean.DataBean.ListBean, BaseViewHolder>{


    public RecommentDjAdapter(int layoutResId, @Nullable List<RecommentBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommentBean.DataBean.ListBean item) {
        ImageView headImg =  helper.getView(R.id.img_user);
        GlideUtils.loadNormalImgWithRedHolder(mContext,item.getUser_info().getAvatar(),headImg);
        // addOnClickListener sends taps on these views to the adapter's OnItemChildClickListener,
        // not to the row's item click.
        helper.setText(R.id.tv_time, TimeUtils.DateDistance(item.getCreated_at()))
              .setText(R.id.tv_user_name,item.getUser_info().getNickname())
              .addOnClickListener(R.id.tv_reply)
              .addOnClickListener(R.id.img_user);


        VipUtils.controlVipIdAndHonor(item.getUser_info().getIs_vip(), item.getUser_info().getIdentity_label()
                , item.getUser_info().getLevel(), helper.getView(R.id.img_vip),
                helper.getView(R.id.img_id),
                helper.getView(R.id.img_honor));
        RecommentBean.DataBean.ListBean replyComm=item.getReply_comments();
        SpannableTextView textView=helper.getView(R.id.tv_comment);
        // A null reply_comments marks a top-level comment, which is shown as plain content.
        if (replyComm==null){
            textView.setText(item.getContent());
        }else {
            String replyNicName=   "@"+item.getReply_comments().getUser_info().getNickname();
            // For content "hi", replier nickname "Ann" and reply content "ok", the text is
            // "hi//@Ann:ok", and only the "@Ann" run is colored blue.
            textView.setSpecifiedTextsColor(item.getContent()+"//"+replyNicName+":"+item.getReply_comments().getContent(),
                    replyNicName, ContextCompat.getColor(mContext,R.color.color_blue),14);
        }
    }
}

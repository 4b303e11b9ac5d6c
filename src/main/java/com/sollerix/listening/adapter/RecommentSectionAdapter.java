/*
 * Renders one comment on a section in the same way as the DJ comment row. The author comes from
 * getUser() instead of getUser_info(). The avatar, time, name, badges and clickable reply/avatar
 * views are filled first. The body is then either plain content or content joined with the
 * replied-to comment.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.SectionCommendBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.VipUtils;
import com.sollerix.listening.widget.SpannableTextView;

import java.util.List;

public class RecommentSectionAdapter extends BaseQuickAdapter<SectionCommendBean.DataBean.ListBean, BaseViewHolder> {

    public RecommentSectionAdapter(int layoutResId, @Nullable List<SectionCommendBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionCommendBean.DataBean.ListBean item) {
        ImageView headImg = helper.getView(R.id.img_user);
        // The avatar is loaded with the red placeholder while the image arrives.
        GlideUtils.loadNormalImgWithRedHolder(mContext, item.getUser().getAvatar(), headImg);
        helper.setText(R.id.tv_time, TimeUtils.DateDistance(item.getCreated_at()))
                .setText(R.id.tv_user_name, item.getUser().getNickname())
                .addOnClickListener(R.id.tv_reply)
                .addOnClickListener(R.id.img_user);

        VipUtils.controlVipIdAndHonor(item.getUser().getIs_vip(), item.getUser().getIdentity_label()
                , item.getUser().getLevel(), helper.getView(R.id.img_vip),
                helper.getView(R.id.img_id),
                helper.getView(R.id.img_honor));
        SectionCommendBean.DataBean.ListBean replyComm = item.getReply_comments();
        SpannableTextView textView = helper.getView(R.id.tv_comment);
        // When the comment has no replied-to comment, only its own content is shown.
        if (replyComm == null) {
            textView.setText(item.getContent());
        } else {
            // replyNicName is built once so the same string is used both in the joined text and as
            // the run to color.
            String replyNicName = "@" + item.getReply_comments().getUser().getNickname();
            // Example: content "nice", reply author "Bo", reply text "thanks" gives
            // "nice//@Bo:thanks", and "@Bo" is drawn in color_blue.
            textView.setSpecifiedTextsColor(item.getContent() + "//" + replyNicName + ":" + item.getReply_comments().getContent(),
                    replyNicName, ContextCompat.getColor(mContext, R.color.color_blue), 14);
        }
    }
}

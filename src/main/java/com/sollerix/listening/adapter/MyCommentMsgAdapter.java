/*
 * Binds interaction messages such as follows, likes, comments and replies. Each row shows the
 * sender, an action label with a relative time, and an optional preview of the attached audio or
 * album with the comment text or sound emoji. The category passed in at construction decides what
 * a row tap opens. Category 0 opens the sender's home page. Any other category plays the audio,
 * opens the album or opens the dynamic detail. Every navigation goes through the hosting
 * BaseActivity.
 */
package com.sollerix.listening.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.book.BookDetailActivity;
import com.sollerix.listening.appui.activity.homepage.home.plaza.DynamicDetailActivity;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.InteractMessageDataBean;
import com.sollerix.listening.bean.RecommentBean;
import com.sollerix.listening.bean.SoundDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.widget.NiceImageView;

import java.util.List;

public class MyCommentMsgAdapter extends BaseQuickAdapter<InteractMessageDataBean.InteractMessageBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime. Only 0 and 2 are compared: 0 switches row taps to the user
     * page, and 2 sets the last playSound argument.
     */
    private int category;

    public MyCommentMsgAdapter(int layoutResId, @Nullable List<InteractMessageDataBean.InteractMessageBean> data, int category) {
        super(layoutResId, data);
        this.category = category;
    }

    @Override
    protected void convert(BaseViewHolder holder, InteractMessageDataBean.InteractMessageBean item) {
        NiceImageView contentBg = holder.getView(R.id.iv_cover);
        // The cover and comment preview are set only when an audio or album is attached. With
        // neither, the cover is hidden and the comment preview is cleared.
        if (item.getAudio() == null && item.getAudioAlbum() == null) {
            contentBg.setVisibility(View.GONE);
            holder.setText(R.id.tv_msg_conent, "");
            holder.getView(R.id.cnl_view).setVisibility(View.GONE);
        } else {
            contentBg.setVisibility(View.VISIBLE);
            String cover = "";
            // When both are present the audio's cover wins over the album's.
            if (item.getAudio() != null) cover = item.getAudio().getCover();
            else if (item.getAudioAlbum() != null) {
                cover = item.getAudioAlbum().getCover();
            }
            GlideUtils.loadNormalImgWithGrayHolder(mContext, Url.BASE_FILE_URL + cover, contentBg);

            TextView tvMsgcontent = holder.getView(R.id.tv_msg_conent);
            ConstraintLayout cnlView = holder.getView(R.id.cnl_view);
            NiceImageView voiceSoundIv = holder.getView(R.id.voice_sound_iv);

            if (item.getComment() != null) {
                // Unicode escapes in the stored text are converted first. The result is then
                // tested as a sound emoji, which shows its image in cnl_view in place of the plain
                // text.
                String text = UnicodeUtil.matchUnicode(item.getComment().getText());
                SoundDataBean.SoundEmojiBean bean = PlazaCommentsDialogAdapter.soundToSpannableEmojiBean(text);
                if (bean != null) {
                    cnlView.setVisibility(View.VISIBLE);
                    tvMsgcontent.setVisibility(View.GONE);
                    GlideUtils.loadNormalImgWithGrayHolder(mContext, bean.getImage(), voiceSoundIv);
                } else {
                    cnlView.setVisibility(View.GONE);
                    tvMsgcontent.setVisibility(View.VISIBLE);
                    tvMsgcontent.setText(text);
                }
            } else {
                cnlView.setVisibility(View.GONE);
                tvMsgcontent.setText("");
            }
        }
        // An unlisted type yields an empty action, so the line then shows only a leading space and
        // the relative time.
        String action = getAction(item.getMessage_type());
        String date = TimeUtils.DateDistance(item.getCreated_at());
        holder.setText(R.id.tv_action, action + " " + date);
        // A missing user_avatar throws here. The exception is caught so the click listeners below
        // still bind, and the name and avatar, cleared first, stay empty.
        holder.setText(R.id.tv_user_name, "");
        ((ImageView) holder.getView(R.id.iv_userhead)).setImageDrawable(null);
        try {
            RecommentBean.DataBean.ListBean.UserInfoBeanX user_avatar = item.getUser_avatar();
            holder.setText(R.id.tv_user_name, user_avatar.getNickname());
            ImageView iv_userhead = holder.getView(R.id.iv_userhead);
            GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + user_avatar.getAvatar(), iv_userhead);
            LogUtil.e("消息---------getNickname:" + user_avatar.getNickname() + "-----getCreated_at:" + TimeUtils.DateDistance(item.getCreated_at()));
        } catch (NullPointerException e) {
            e.printStackTrace();
            LogUtil.e("消息----------NullPointerException" + holder.getAdapterPosition() + "-----------" + e.getMessage());
        }

        holder.getView(R.id.ll_root).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        BaseActivity act = (BaseActivity) mContext;
                        Bundle b = new Bundle();
                        // Category 0 uses user_avatar's id when present, while the avatar tap below
                        // uses send_user_id.
                        if (category == 0) {
                            b.putInt("user_id", item.getUser_avatar() != null ? item.getUser_avatar().getId() : item.getSend_user_id());
                            act.openActivity(UserHomeActivity.class, b);
                        } else {//作品详情,评论回复, 评论作品
                            if (item.getAudio() != null) {
                                // The flag passed last is true only for category 2.
                                act.playSound(item.getAudio(), false, category == 2);
                            } else if (item.getAudioAlbum() != null) {
                                b.putInt("album_id", item.getAudioAlbum().getId());
                                act.openActivity(BookDetailActivity.class, b);
                            } else {//动态id
                                // The message's own id is passed as a string, which is how the
                                // dynamic detail receives it.
                                b.putString("message_id", item.getId() + "");
                                act.openActivity(DynamicDetailActivity.class, b);
                            }
                        }
                    }
                });
        holder.getView(R.id.iv_userhead).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseActivity act = (BaseActivity) mContext;
                Bundle b = new Bundle();
                // Always opens the sender by send_user_id, even when user_avatar is null.
                b.putInt("user_id", item.getSend_user_id());
                LogUtil.e("进入他人主页---------eventBus---------：UserHomeActivity");
                act.openActivity(UserHomeActivity.class, b);
            }
        });

    }


    /**
     * Maps a message type code to its display label. Types 0 to 14 are covered, and several codes
     * share a label, such as 1 and 7 for a liked work. Any other code returns an empty string.
     */
    private String getAction(int type) {
        String action = "";
        switch (type) {
            case 0:
                action = "关注了你";
                break;
            case 1:
                action = "赞了你的作品";
                break;
            case 2:
                action = "回复了你的评论";
                break;
            case 3:
                action = "赞了你的动态";
                break;
            case 4:
                action = "赞了你的回复";
                break;
            case 5:
                action = "评论了你的动态";
                break;
            case 6:
                action = "回复了你的评论";
                break;
            case 7:
                action = "赞了你的作品";
                break;
            case 8:
                action = "赞了你的回复";
                break;
            case 9:
                action = "评论了你的作品";
                break;
            case 10:
                action = "回复了你的评论";
                break;
            case 11:
                action = "赞了你的声音";
                break;
            case 12:
                action = "赞了你的回复";
                break;
            case 13:
                action = "评论了你的声音";
                break;
            case 14:
                action = "回复了你的评论";
                break;
        }
        return action;
    }
}

/*
 * Binds each row of a comment dialog list, covering the like state and count, an optional image,
 * reply header names, the avatar, nested replies, voice clips, voice-emoji stickers and relative
 * time. Taps are handed to IUnfoldClickListener (reply and unfold) and IUserImgClickListener
 * (avatar and like) rather than handled here. Nested replies use a new instance of this same
 * adapter inside the row's inner RecyclerView, and its callbacks are wrapped so the outer row
 * position is added. Playback goes through the MediaPlayerModel instance, while the curLoopIv and
 * curVS fields record which views the loop listeners animate. onBindViewHolder applies partial
 * updates chosen by the number of payload items.
 */
package com.sollerix.listening.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.model.MediaPlayerModel;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.bean.SoundDataBean;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.IUnfoldClickListener;
import com.sollerix.listening.ilistener.IUserImgClickListener;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.widget.NiceImageView;

import java.util.List;
import java.util.regex.Pattern;

//动态模块回复全部列表dialog适配器
public class PlazaItemCommentsDialogAdapter extends BaseQuickAdapter<PlazaCommentBean.CommentData, BaseViewHolder> {

    /**
     * Set by the constructor; nested adapters receive the parent comment's id here.
     */
    private int comment_id;
    /**
     * Must be non-null, because the reply button calls it without a null check; the unfold click
     * does check it.
     */
    private IUnfoldClickListener mIUnfoldClickListener;
    /**
     * Optional and set after construction; every use is null-checked, so taps on the avatar or
     * like button do nothing until it is set.
     */
    private IUserImgClickListener mIUserImgClickListener;
    /**
     * Fetched lazily on the first voice or voice-emoji tap and then reused for every row of this
     * adapter.
     */
    private MediaPlayerModel playerModel;
    /**
     * Wave icon of the voice row that started playback most recently; it is shared across rows so
     * a tap on another row can reset the old icon.
     */
    private ImageView curLoopIv;

    public PlazaItemCommentsDialogAdapter(int layoutResId, @Nullable List<PlazaCommentBean.CommentData> data, int comment_id, IUnfoldClickListener mIUnfoldClickListener) {
        super(layoutResId, data);
        this.mIUnfoldClickListener = mIUnfoldClickListener;
        this.comment_id = comment_id;
    }

    public void setIUserImgClickListener(IUserImgClickListener mIUserImgClickListener) {
        this.mIUserImgClickListener = mIUserImgClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PlazaCommentBean.CommentData item) {
        final ImageView ivLike = helper.getView(R.id.iv_like);
        // An isPraised value of 1 selects the like icon; any other value clears it, which matters
        // because row views are recycled.
        ivLike.setSelected(item.getIsPraised() == 1);
        final TextView tvLikeNum = helper.getView(R.id.tv_like_num);
        // A zero count uses INVISIBLE rather than GONE, so the row keeps its space; the text is
        // still reset because a recycled view may hold an older number.
        if (item.getPraise() == 0) {
            tvLikeNum.setVisibility(View.INVISIBLE);
            tvLikeNum.setText("0");
        } else {
            tvLikeNum.setVisibility(View.VISIBLE);
            tvLikeNum.setText(item.getPraise() + "");
        }
        //点赞...
        helper.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIUserImgClickListener != null) {
                    // Requests the opposite state (1 when not yet praised, otherwise 0); isReply
                    // false and replyPosition -1 mark a top-level row.
                    mIUserImgClickListener.giveLike(item.getId(), helper.getAdapterPosition(), item.getIsPraised() == 1 ? 0 : 1, false, -1);
                }
            }
        });
        final LinearLayout llReply = helper.getView(R.id.ll_reply);
        final ImageView ivComment = helper.getView(R.id.iv_comment);
        //评论有图片...
        if (!TextUtils.isEmpty(item.getImage())) {
            ivComment.setVisibility(View.VISIBLE);
            Glide.with(BaseApplication.getInstance()).load(item.getImage()).into(ivComment);
        } else {
            ivComment.setVisibility(View.GONE);
        }
        //评论或回复类型...
        if (item.getReply_comment_id() == 0 || item.getReplyInfo() == null) {
            llReply.setVisibility(View.GONE);
            //评论名字...
            helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
        } else {
            llReply.setVisibility(View.VISIBLE);
            //回复名字...
            helper.setText(R.id.tv_user_name, item.getReplyInfo()[1]);
            //被回复名字...
            helper.setText(R.id.tv_user_name_reply, item.getReplyInfo()[0]);
        }
        final ImageView ivAvatar = helper.getView(R.id.iv);
        // The avatar path is appended to BASE_FILE_URL, and the default avatar covers both loading
        // and failure.
        Glide.with(BaseApplication.getInstance())
                .load(Url.BASE_FILE_URL + item.getUser_avatar().getAvatar())
                .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                .into(ivAvatar);
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIUserImgClickListener != null) {
                    // isSelf is true when the stored user_id in SPUtils equals the comment
                    // author's id.
                    mIUserImgClickListener.userImgClick(item.getUser_avatar().getId(), SPUtils.getInstance().getInt("user_id") == item.getUser_id());
                }
            }
        });
        //回复下的文字回复...
        ViewGroup.LayoutParams layoutParams = ivAvatar.getLayoutParams();
        // Caches the layout width from the first bind in the view's tag, so later binds can
        // restore it after shrinking.
        if (ivAvatar.getTag(R.id.iv) == null) {
            ivAvatar.setTag(R.id.iv, layoutParams.width);
        }
        int avatarSize = (int) ivAvatar.getTag(R.id.iv);
        // Example: with a cached width of 40 px, a nested reply gets a 32 px square avatar, and a
        // recycled holder later bound to a top-level comment goes back to 40 px.
        if (item.getBody_comment_id() > 0) {
            layoutParams.width = layoutParams.height = (int) (avatarSize * 0.8);
            ivAvatar.setLayoutParams(layoutParams);
        } else if (layoutParams.width != avatarSize) {
            layoutParams.width = layoutParams.height = avatarSize;
            ivAvatar.setLayoutParams(layoutParams);
        }

        //回复
        helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A nested reply sends its body comment id as the target, its own id as the reply
                // id and position -1; a top-level comment sends its own id, 0 and its adapter
                // position.
                if (item.getBody_comment_id() > 0) {
                    mIUnfoldClickListener.reply(item.getBody_comment_id(), item.getId(), item.getUser_avatar().getNickname(), -1);
                } else {
                    mIUnfoldClickListener.reply(item.getId(), 0, item.getUser_avatar().getNickname(), helper.getAdapterPosition());
                }
            }
        });
        final ImageView ivUnfold = helper.getView(R.id.iv_unfold);
        final LinearLayout llUnfoldComment = helper.getView(R.id.ll_unfold_comment);
        // Reset to hidden on every bind, since recycled rows may have shown it.
        llUnfoldComment.setVisibility(View.GONE);
        final TextView zhankaiTv = helper.getView(R.id.tv_unfold_comment);
        final RecyclerView rvInnerComment = helper.getView(R.id.rv_inner_comments);
        llUnfoldComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展开回复...
                ivUnfold.setSelected(!ivUnfold.isSelected());
                if (ivUnfold.isSelected()) {
                    if (zhankaiTv.getText().toString().contains("展开")) {
                        zhankaiTv.setText("收起");
                    }
                    rvInnerComment.setVisibility(View.VISIBLE);
                    //如果没有数据就请求数据...
                    if (mIUnfoldClickListener != null) {
                        // Only requests replies when none are loaded yet, so expanding again after
                        // a load does not fetch again.
                        if (item.getReplyList() == null) {
                            mIUnfoldClickListener.onUnfold(helper.getAdapterPosition(), item.getId(), 0);
                        }
                    }
                } else {
                    rvInnerComment.setVisibility(View.GONE);
                    if (zhankaiTv.getText().toString().equals("收起")) {
                        // On collapse, the count in the label prefers the size of the loaded list
                        // over reply_count.
                        zhankaiTv.setText("展开" + (item.getReplyList() != null ? item.getReplyList().size() : item.getReply_count()) + "条回复");
                    }
                }
            }
        });
        //有内部回复...
        if (item.getReply_count() > 0 && item.getReplyList() != null && item.getReplyList().size() > 0) {
            final PlazaItemCommentsDialogAdapter adapter = new PlazaItemCommentsDialogAdapter(R.layout.item_plaza_dialog_comments, item.getReplyList(), item.getId(), mIUnfoldClickListener);
            rvInnerComment.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvInnerComment.setVisibility(View.VISIBLE);
            rvInnerComment.setLayoutManager(layoutManager);
            adapter.setIUserImgClickListener(new IUserImgClickListener() {
                @Override
                public void userImgClick(int replyUserId, boolean isSelf) {
                    if (mIUserImgClickListener != null) {
                        mIUserImgClickListener.userImgClick(replyUserId, isSelf);
                    }
                }

                @Override
                public void giveLike(int replyCommentId, int position, int isLike, boolean isReply, int replyPosition) {
                    if (mIUserImgClickListener != null) {
                        // The inner row's position becomes replyPosition and the outer row's
                        // position is sent instead, with isReply true, so the receiver can locate
                        // both rows.
                        mIUserImgClickListener.giveLike(replyCommentId, helper.getAdapterPosition(), isLike, true, position);
                    }
                }

                // Deleting posts and following have no effect on nested rows.
                @Override
                public void delPost(int planzaId, int position) {

                }

                @Override
                public void follow(int position, String followFlag) {

                }
            });
        } else {
            rvInnerComment.setVisibility(View.GONE);
        }
        final LinearLayout llWavesRoot = helper.getView(R.id.ll_waves_root);
        // The voice row shows only when the sound URL is non-empty; a voice-emoji text below hides
        // it again.
        llWavesRoot.setVisibility(TextUtils.isEmpty(item.getSound()) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_waves, item.getSound_duration() + "s");
        final ImageView ivWaves = helper.getView(R.id.iv_waves);
        //语音点击...
        helper.getView(R.id.ll_waves).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerModel == null) {
                    playerModel = MediaPlayerModel.getInstance(mContext);
                }
                // Three cases: if playing on this same row, stop; if playing on another row, reset
                // the old icon to the first frame and play this clip; if nothing is playing, start
                // this clip.
                if (playerModel.isPlaying() && curLoopIv != null) {
                    LogUtil.e("播放-------PlazaVoiceModel----切换---isPlaying：");
                    if (curLoopIv != ivWaves) {
                        curLoopIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
                        LogUtil.e("播放-------PlazaVoiceModel----切换---curLoopIv != ivWave：");
                        curLoopIv = ivWaves;
                        playerModel.startPlay(item.getSound(), iWavesLoopListener);
                    } else {
                        playerModel.stopPlay();
                    }
                } else {
                    curLoopIv = ivWaves;
                    playerModel.startPlay(item.getSound(), iWavesLoopListener);
                }
            }
        });
        TextView tvContent = helper.getView(R.id.tv_content);
        //语音表情添加...
        final ConstraintLayout voiceLayout = helper.getView(R.id.cnl_view);
        final NiceImageView voiceSoundIv = helper.getView(R.id.voice_sound_iv);
        ImageView ivWavesvs = helper.getView(R.id.iv_voice_sound_waves);
        ImageView ivPause = helper.getView(R.id.iv_pause);
        //文字内容显示 + 表情(原unicode字符串显示)...
        if (!TextUtils.isEmpty(item.getText())) {
            String original = item.getText();
            LogUtil.e("发布评论/回复评论---unicodeToString------显示--第一遍-----------content:" + original);
            String content = UnicodeUtil.matchUnicode(original);
            SoundDataBean.SoundEmojiBean soundEmojiBean = soundToSpannableEmojiBean(content);
            View viewById = helper.getView(R.id.cnl_view);
            // A matched voice emoji replaces both the text view and the plain voice row with the
            // sticker layout.
            if (soundEmojiBean != null) {
                voiceLayout.setVisibility(View.VISIBLE);
                llWavesRoot.setVisibility(View.GONE);
                viewById.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                GlideUtils.loadNormalImgWithGrayHolder(mContext, soundEmojiBean.getImage(), voiceSoundIv);
                voiceSoundIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playerModel == null) {
                            playerModel = MediaPlayerModel.getInstance(mContext);
                        }
                        // While anything plays, a tap stops it and restarts only if this sticker
                        // differs from the current one, so tapping the same sticker acts as stop.
                        if (playerModel.isPlaying()) {
                            playerModel.stopPlay();
                            if (curVS[0] != ivWavesvs) {
                                curVS[0] = ivWavesvs;
                                curVS[1] = ivPause;
                                LogUtil.e("播放-----语音表情包--startPlay----在线---");
                                playerModel.startPlay(soundEmojiBean.getSound(), iVoiceSoundWavesLoopListener);
                                // The pause icon is hidden while the wave animation shows;
                                // stopLoop swaps them back.
                                curVS[1].setVisibility(View.GONE);
                                curVS[0].setVisibility(View.VISIBLE);
                            }
                            LogUtil.e("播放-----语音表情包--playerModel-在线---切换---");
                        } else {
                            curVS[0] = ivWavesvs;
                            curVS[1] = ivPause;
                            LogUtil.e("播放-----语音表情包--startPlay----在线---");
                            playerModel.startPlay(soundEmojiBean.getSound(), iVoiceSoundWavesLoopListener);
                            curVS[1].setVisibility(View.GONE);
                            curVS[0].setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                voiceLayout.setVisibility(View.GONE);
                // Repeats the visibility rule used above, because this branch may follow a
                // recycled row that had hidden the voice row.
                llWavesRoot.setVisibility(TextUtils.isEmpty(item.getSound()) ? View.GONE : View.VISIBLE);
                viewById.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(content);
            }
        } else {
            // Empty text hides both content views but leaves the voice row as set above.
            voiceLayout.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_time, TimeUtils.DateDistance(item.getCreated_at()));
    }


    /**
     * Views of the voice-emoji sticker now playing: slot 0 is the wave image and slot 1 is the
     * pause icon.
     */
    private ImageView[] curVS = new ImageView[2];
    private IWavesLoopListener iVoiceSoundWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void loopWaves(int currentWaves) {
            if (curVS[0] != null) {
                // Frame indexes from the player select an image from PlazaAdapter.loopImg.
                curVS[0].setImageResource(PlazaAdapter.loopImg[currentWaves]);
            }
        }

        @Override
        public void stopLoop() {
            LogUtil.e("播放-----语音表情包--stopLoop-------");
            // On stop, the waves are hidden, the pause icon is shown and the first frame is
            // restored for the next play.
            if (curVS[0] != null) {
                curVS[0].setVisibility(View.GONE);
                curVS[1].setVisibility(View.VISIBLE);
                curVS[0].setImageResource(R.mipmap.pic_plaza_loop_waves_1);
            }
        }
    };


    /**
     * Animates the wave icon of the plain voice row recorded in curLoopIv.
     */
    private IWavesLoopListener iWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void loopWaves(int currentWaves) {
            if (curLoopIv != null) {
                curLoopIv.setImageResource(PlazaAdapter.loopImg[currentWaves]);
            }
        }

        @Override
        public void stopLoop() {
            LogUtil.e("播放-------PlazaVoiceModel-------stopLoop：");
            if (curLoopIv != null) {
                // Resets the icon to the first frame; the row view remains recorded for the next
                // tap.
                curLoopIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
            }
        }
    };

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind through convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Three items: the last is the updated CommentData and item 1 is the view id of the
            // count TextView to update.
            if (payloads.size() == 3) {
                PlazaCommentBean.CommentData data = (PlazaCommentBean.CommentData) payloads.get(payloads.size() - 1);
                holder.getView(R.id.iv_like).setSelected(data.getIsPraised() == 1);
                TextView textView = holder.getView((int) payloads.get(1));
                textView.setText(data.getPraise() + "");
                // Matches convert: a count of zero or less hides the number but keeps its space.
                textView.setVisibility(data.getPraise() <= 0 ? View.INVISIBLE : View.VISIBLE);
                LogUtil.e("--------------");
            } else if (payloads.size() == 2) {
                // Two items: the last is a Boolean follow state; a followed state drops the add
                // icon and shows the followed label.
                boolean isFollow = (boolean) payloads.get(payloads.size() - 1);
                TextView tvFollow = holder.getView(R.id.tv_follow);
                if (isFollow) {
                    tvFollow.setCompoundDrawables(null, null, null, null);
                    tvFollow.setText("已关注");
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pic_plaza_add_follow);
                    tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvFollow.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp_3));
                    tvFollow.setText("关注");
                }
                LogUtil.e("--------------");
            } else if (payloads.size() == 1) {
                // One item: the position of a nested reply whose like changed, which is refreshed
                // inside the inner adapter.
                int replyPosition = (int) payloads.get(0);
                RecyclerView rv = holder.getView(R.id.rv_inner_comments);
                // The cast and later calls need an inner adapter, which convert sets only for rows
                // that had loaded replies.
                PlazaItemCommentsDialogAdapter adapter = (PlazaItemCommentsDialogAdapter) rv.getAdapter();
                LogUtil.e("内部回复点赞--------praise:" + adapter.getData().get(replyPosition).getPraise() + "--------isPraised:" + adapter.getData().get(replyPosition).getIsPraised());
                adapter.notifyItemChanged(replyPosition);
            }
        }

    }

    /**
     * Returns a stored emoji only when the content contains a bracketed word and the whole text
     * with every bracket removed parses as an int, for example "[12]" gives 12 and is looked up;
     * "[ab]" and "hi [12]" fail to parse and give null.
     */
    private SoundDataBean.SoundEmojiBean soundToSpannableEmojiBean(String content) {
        LogUtil.e("语音表情消息-------------message:" + content);
        SpannableString spannableString = SpannableString.valueOf(content);
        if (Pattern.compile("[\\[]\\w+[\\]]").matcher(spannableString).find()) {
            LogUtil.e("语音表情消息-------------匹配到");
            String numStr = content.replace("[", "").replace("]", "");
            try {
                int id = Integer.parseInt(numStr);
                return DemoDBManager.getInstance().queryEmojiBean(id);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtil.e("语音表情消息-------------匹配不为数字");
                return null;
            }
        }
        return null;
    }
}

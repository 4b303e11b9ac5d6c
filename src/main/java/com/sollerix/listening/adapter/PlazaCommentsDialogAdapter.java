/*
 * Binds comment rows for a plaza comment dialog, and the same class also binds the nested reply
 * list. When a comment already carries its replies, convert builds a new
 * PlazaCommentsDialogAdapter for the inner RecyclerView. That inner adapter's avatar and like
 * callbacks are relayed outward, and likes are tagged with the inner row position.
 * onBindViewHolder tells partial refreshes apart by payload count and otherwise falls through to a
 * full convert. Voice comments and sound-emoji comments share one MediaPlayerModel, fetched on the
 * first tap. curLoopIv and curVS remember which row's images are animating, so the two
 * IWavesLoopListener fields know which view to update or reset.
 */
package com.sollerix.listening.adapter;

import android.annotation.SuppressLint;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 广场评论对话框 adapter
 */
public class PlazaCommentsDialogAdapter extends BaseQuickAdapter<PlazaCommentBean.CommentData, BaseViewHolder> {


    /**
     * Passed through the constructor and handed unchanged to every inner adapter; the reply
     * handler calls it without a null check, so it must be non-null whenever the reply button can
     * be tapped.
     */
    private IUnfoldClickListener mIUnfoldClickListener;
    /**
     * Every use checks for null, so avatar and like taps do nothing until setIUserImgClickListener
     * is called.
     */
    private IUserImgClickListener mIUserImgClickListener;
    // 波浪装饰imageview
    private ImageView[] curVS = new ImageView[2];//语音表情包

    /**
     * Obtained from MediaPlayerModel.getInstance on the first tap of a voice or sound-emoji
     * control, then reused by both kinds of playback in this adapter.
     */
    private MediaPlayerModel playerModel;
    /**
     * Wave image of the voice row last started here; iWavesLoopListener animates it, and a second
     * tap on that same row stops playback instead of restarting it.
     */
    private ImageView curLoopIv;
    /**
     * For an inner adapter this is the id of the comment whose replies it lists, as passed in
     * convert.
     */
    private int comment_id;

    /**
     * The user-image listener is not a constructor argument and has to be set afterwards.
     */
    public PlazaCommentsDialogAdapter(int layoutResId, @Nullable List<PlazaCommentBean.CommentData> data, int comment_id, IUnfoldClickListener mIUnfoldClickListener) {
        super(layoutResId, data);
        this.mIUnfoldClickListener = mIUnfoldClickListener;
        this.comment_id = comment_id;
    }

    /**
     * Payload count picks the partial refresh. Three items [likeIconId, likeCountId, CommentData]
     * refresh the like icon and count. Two items [..., Boolean] rewrite the follow button. One
     * item [innerPosition] re-notifies the nested reply adapter. Any other non-empty count changes
     * nothing, and an empty list does a full bind through convert. A payload of the wrong type
     * throws ClassCastException, which is caught and printed, leaving the row as it was.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        try {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(helper, position, payloads);
            } else {
                if (payloads.size() == 3) {
                    //局部更新点赞
                    PlazaCommentBean.CommentData bean = (PlazaCommentBean.CommentData) payloads.get(payloads.size() - 1);
                    // The first two entries are view ids and the bean must come last, so callers
                    // have to send them in icon, count, bean order.
                    helper.getView((Integer) payloads.get(0)).setSelected(bean.getIsPraised() == 1);
                    TextView textView = helper.getView((Integer) payloads.get(1));
                    textView.setText(bean.getPraise() + "");
                    // Example: praise 0 hides the count, praise 3 shows "3".
                    textView.setVisibility(bean.getPraise() <= 0 ? View.GONE : View.VISIBLE);
                    LogUtil.e("--------------");
                } else if (payloads.size() == 2) {
                    //局部更新关注进度
                    boolean isFollow = (boolean) payloads.get(payloads.size() - 1);
                    TextView textView = helper.getView(R.id.tv_follow);
                    // Followed ("已关注") drops the add icon; not followed restores the icon with 3dp
                    // padding and the follow label ("关注").
                    if (isFollow) {
                        textView.setCompoundDrawables(null, null, null, null);
                        textView.setText("已关注");
                    } else {
                        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.pic_plaza_add_follow), null, null, null);
                        textView.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp_3));
                        textView.setText("关注");
                    }
                    LogUtil.e("--------------");
                }else if (payloads.size() == 1) {
                    //局部更新内部点赞
                    int innerPosition = (int) payloads.get(0);
                    // The inner RecyclerView's adapter is the nested instance set in convert when
                    // this row's replies were loaded.
                    PlazaCommentsDialogAdapter childAdapter = (PlazaCommentsDialogAdapter) ((RecyclerView) helper.getView(R.id.rv_inner_comments)).getAdapter();
                    LogUtil.e("内部回复点赞--------praise:" + (childAdapter.getData().get(innerPosition).getPraise()) + "--------isPraised:" + childAdapter.getData().get(innerPosition).getIsPraised());
                    // Three notifications are sent, each with one payload. RecyclerView collects
                    // payloads for the same position until the next layout, so the inner row's
                    // bind receives icon id, count id and bean as one three-item list and takes
                    // the like branch.
                    childAdapter.notifyItemChanged(innerPosition, R.id.iv_like);
                    childAdapter.notifyItemChanged(innerPosition, R.id.tv_like_num);
                    childAdapter.notifyItemChanged(innerPosition, childAdapter.getData().get(innerPosition));
                }
            }
        }catch (ClassCastException e){
            e.printStackTrace();
        }
    }

    /**
     * Full bind of one comment. The text block near the end runs after the voice-wave block and
     * hides llWaveRoot again whenever the text is non-empty. A comment with both sound and text
     * therefore shows only the text or emoji, never the voice wave.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, PlazaCommentBean.CommentData item) {
        //点赞图标
        ImageView ivLike = helper.getView(R.id.iv_like);
        ivLike.setSelected(item.getIsPraised() == 1);

        // 点赞数量
        TextView tvLikeNum = helper.getView(R.id.tv_like_num);
        if (item.getPraise() == 0) {//没有点赞时，隐藏数量
            tvLikeNum.setVisibility(View.GONE);
            tvLikeNum.setText("");
        } else {
            tvLikeNum.setVisibility(View.VISIBLE);
            tvLikeNum.setText(item.getPraise() + "");
        }
        //点赞
        helper.getView(R.id.ll_like).setOnClickListener(v -> {
            if (mIUserImgClickListener != null) {
                // Sends the toggled status: an already praised item (1) requests 0, anything else
                // requests 1. isInner false and innerPosition -1 mark a top-level row. In an inner
                // adapter the listener is the relay built in the parent's convert.
                mIUserImgClickListener.giveLike(item.getId(), helper.getAdapterPosition(), item.getIsPraised() == 1 ? 0 : 1,false,-1);
            }
        });

        LinearLayout replyLayout = helper.getView(R.id.ll_reply);
        //回复的评论
        ImageView iv_comment = helper.getView(R.id.iv_comment);
        if (!TextUtils.isEmpty(item.getImage())) {
            iv_comment.setVisibility(View.VISIBLE);
            Glide.with(BaseApplication.getInstance()).load(item.getImage()).into(iv_comment);
        } else {
            iv_comment.setVisibility(View.GONE);
        }
        // The reply header shows only when the item replies to another comment, replyInfo exists
        // and its two names differ. replyInfo[1] is shown as the author and replyInfo[0] as the
        // replied-to name; otherwise the avatar nickname is shown alone.
        if (item.getReply_comment_id() == 0 || item.getReplyInfo() == null || item.getReplyInfo()[1].equals(item.getReplyInfo()[0])) {
            replyLayout.setVisibility(View.GONE);
            helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
        } else {
            replyLayout.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_user_name, item.getReplyInfo()[1]);
            helper.setText(R.id.tv_user_name_reply, item.getReplyInfo()[0]);
        }


        ImageView ivUserImg = helper.getView(R.id.iv);
        // The avatar path is relative and gets Url.BASE_FILE_URL prepended; the same default image
        // covers both loading and failure.
        Glide.with(BaseApplication.getInstance()).load(Url.BASE_FILE_URL + item.getUser_avatar().getAvatar())
                .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                .into(ivUserImg);
        ivUserImg.setOnClickListener(v -> {
            if (mIUserImgClickListener != null) {
                // The second argument is true when the logged-in id stored under "user_id" equals
                // the comment's author id.
                mIUserImgClickListener.userImgClick(item.getUser_avatar().getId(), SPUtils.getInstance().getInt("user_id") == item.getUser_id());
            }
        });

        if (item.getBody_comment_id() > 0) {
        //子评论的头像变小至原来的0.8
            ViewGroup.LayoutParams layoutParams = ivUserImg.getLayoutParams();
            // Width and height both become 0.8 of the width before the first bind, e.g. 50 → 40.
            if (ivUserImg.getTag(R.id.iv) == null) {
                // The original width is cached in a tag keyed by R.id.iv. A recycled view rebound
                // many times then scales from that width each time instead of shrinking again (40
                // → 32 → …).
                ivUserImg.setTag(R.id.iv, layoutParams.width);
            }
            layoutParams.width = layoutParams.height = (int) ((int) ivUserImg.getTag(R.id.iv) * 0.8);
            ivUserImg.setLayoutParams(layoutParams);
        }

        helper.getView(R.id.tv_reply).setOnClickListener(v -> {
            if (item.getBody_comment_id() > 0) {
                // A reply targets its body comment, passes its own id and uses position -1; a
                // top-level comment targets itself with reply id 0 and its adapter position.
                mIUnfoldClickListener.reply(item.getBody_comment_id(), item.getId(), item.getUser_avatar().getNickname(), -1);
            } else {
                mIUnfoldClickListener.reply(item.getId(), 0, item.getUser_avatar().getNickname(), helper.getAdapterPosition());
            }
        });
        ImageView unfoldImageView = helper.getView(R.id.iv_unfold);
        LinearLayout ll_unfold_comment = helper.getView(R.id.ll_unfold_comment);
        TextView unfold_comment = helper.getView(R.id.tv_unfold_comment);
        // The label follows whether replies are loaded: a null list means collapsed with "展开N条回复"
        // (expand N replies), a loaded list means expanded with "收起" (collapse). With zero replies
        // the label is left untouched, but the whole row is hidden just below.
        if (item.getReply_count() > 0) {
            if (item.getReplyList() == null) {
                unfoldImageView.setSelected(false);
                unfold_comment.setText("展开" + item.getReply_count() + "条回复");
            } else {
                unfoldImageView.setSelected(true);
                unfold_comment.setText("收起");
            }

        }
        RecyclerView rvInnerComments = helper.getView(R.id.rv_inner_comments);
        ll_unfold_comment.setVisibility(item.getReply_count() == 0 ? View.GONE : View.VISIBLE);
        //展开收起回复
        ll_unfold_comment.setOnClickListener(v -> {
            // The arrow is flipped first and its new state then decides the branch. Expanding
            // calls onUnfold only while the reply list is still null, so loaded replies are simply
            // shown again. Collapsing counts the loaded list, or reply_count if none is loaded;
            // e.g. 5 loaded of reply_count 7 gives "展开5条回复".
            unfoldImageView.setSelected(!unfoldImageView.isSelected());
            if (unfoldImageView.isSelected()) {//展开
                if (unfold_comment.getText().toString().contains("展开")) {
                    unfold_comment.setText("收起");
                }
                rvInnerComments.setVisibility(View.VISIBLE);
                if (mIUnfoldClickListener != null && item.getReplyList() == null) {
                    mIUnfoldClickListener.onUnfold(helper.getAdapterPosition(), item.getId(),0);
                }
            } else {//收起
                rvInnerComments.setVisibility(View.GONE);
                if (unfold_comment.getText().toString().equals("收起")) {
                    unfold_comment.setText("展开" + (item.getReplyList() != null ? item.getReplyList().size() : item.getReply_count()) + "条回复");
                }
            }
        });
        // A new inner adapter and layout manager are created on every full bind that has loaded
        // replies; rows without them hide the inner list.
        if (item.getReply_count() > 0 && item.getReplyList() != null && item.getReplyList().size() > 0) {
            PlazaCommentsDialogAdapter innerAdapter = new PlazaCommentsDialogAdapter(R.layout.item_plaza_dialog_comments, item.getReplyList(), item.getId(), mIUnfoldClickListener);
            rvInnerComments.setAdapter(innerAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.VERTICAL);
            rvInnerComments.setVisibility(View.VISIBLE);
            rvInnerComments.setLayoutManager(manager);
            innerAdapter.setIUserImgClickListener(new IUserImgClickListener() {
                @Override
                public void userImgClick(int userId, boolean isSameUser) {
                    if (mIUserImgClickListener != null) {
                        mIUserImgClickListener.userImgClick(userId, isSameUser);
                    }
                }

                @Override
                public void giveLike(int commentId, int position, int likeStatus,boolean isInner, int innerPosition) {
                    //回调外层监听，带上外层position和内部position
                    if (mIUserImgClickListener != null) {
                        // Forwards the outer row's position with isInner true and the inner row's
                        // position. This is the index that the one-item payload in
                        // onBindViewHolder later uses to refresh the inner row; the inner call's
                        // own isInner and innerPosition are not used.
                        mIUserImgClickListener.giveLike(commentId, helper.getAdapterPosition(), likeStatus,true, position);
                    }

                }

                // Follow and delete requests from inner rows are not forwarded.
                @Override
                public void follow(int position, String action) {
                }

                @Override
                public void delPost(int id, int position) {
                }
            });
        } else {
            rvInnerComments.setVisibility(View.GONE);
        }

        //波浪布局，语音评论
        LinearLayout llWaveRoot = helper.getView(R.id.ll_waves_root);
        // Shown only when a sound URL is present; the text handling below may hide it again.
        llWaveRoot.setVisibility(!TextUtils.isEmpty(item.getSound()) ? View.VISIBLE : View.GONE);
        ((TextView) helper.getView(R.id.tv_waves)).setText(item.getSound_duration() + "s");

        ImageView imgLoop = helper.getView(R.id.iv_waves);
        View ll_waves = helper.getView(R.id.ll_waves);
        //声音播放
        ll_waves.setOnClickListener(v -> {
            // While something plays and a voice row was started here, tapping another row resets
            // the old row's image and starts this row's sound; tapping the same row stops it. Only
            // curLoopIv is checked, so after a sound emoji was started the tap takes the else
            // branch and just starts this sound.
            if (playerModel == null) {
                playerModel = MediaPlayerModel.getInstance(mContext);
            }
            if (playerModel.isPlaying() && curLoopIv != null) {
                LogUtil.e("播放-------PlazaVoiceModel----切换---isPlaying：");
                if (curLoopIv != imgLoop) {
                    curLoopIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
                    LogUtil.e("播放-------PlazaVoiceModel----切换---curLoopIv != ivWave：");
                    curLoopIv = imgLoop;
                    playerModel.startPlay(item.getSound(), iWavesLoopListener);
                } else {
                    playerModel.stopPlay();
                }
            } else {
                curLoopIv = imgLoop;
                playerModel.startPlay(item.getSound(), iWavesLoopListener);
            }
        });
        //文本
        TextView tvPretextDialog = helper.getView(R.id.tv_content);
        //显示语音表情包
        ConstraintLayout cnl_view = helper.getView(R.id.cnl_view);
        //封面
        NiceImageView voice_sound_iv = helper.getView(R.id.voice_sound_iv);
        //波浪
        ImageView iv_voice_sound_waves = helper.getView(R.id.iv_voice_sound_waves);
        //暂停图标
        ImageView iv_pause = helper.getView(R.id.iv_pause);
        if (!TextUtils.isEmpty(item.getText())) {
            String content = item.getText();
            LogUtil.e("发布评论/回复评论---unicodeToString------显示--第一遍-----------content:" + content);
            //将正确的表情数据显示
            SoundDataBean.SoundEmojiBean soundEmojiBean;
            // The value from UnicodeUtil.matchUnicode is used both for the emoji lookup and as the
            // displayed text.
            String unicode = UnicodeUtil.matchUnicode(content);
            soundEmojiBean = soundToSpannableEmojiBean(unicode);
            View wavesView = helper.getView(R.id.cnl_view);
            // A matched emoji replaces text and voice wave with its cover image; cnl_view and
            // wavesView refer to the same view.
            if (soundEmojiBean != null) {
                cnl_view.setVisibility(View.VISIBLE);
                llWaveRoot.setVisibility(View.GONE);
                wavesView.setVisibility(View.VISIBLE);
                tvPretextDialog.setVisibility(View.GONE);
                // 将表情包设置显示和加载动画
                GlideUtils.loadNormalImgWithGrayHolder(mContext, soundEmojiBean.getImage(), voice_sound_iv);
                SoundDataBean.SoundEmojiBean finalSoundEmojiBean = soundEmojiBean;
                voice_sound_iv.setOnClickListener(v -> {
                    if (playerModel == null) {
                        playerModel = MediaPlayerModel.getInstance(mContext);
                    }
                    // While anything plays, a tap stops it. If the tapped emoji is not the one
                    // held in curVS, it then becomes current and starts, showing its waves and
                    // hiding its pause icon. Tapping the emoji that is already current only stops
                    // it.
                    if (playerModel.isPlaying()) {
                        playerModel.stopPlay();
                        if (curVS[0] != iv_voice_sound_waves) {
                            curVS[0] = iv_voice_sound_waves;
                            curVS[1] = iv_pause;
                            LogUtil.e("播放-----语音表情包--startPlay----在线---");
                            playerModel.startPlay(finalSoundEmojiBean.getSound(), iVoiceSoundWavesLoopListener);
                            curVS[1].setVisibility(View.GONE);
                            curVS[0].setVisibility(View.VISIBLE);
                        }
                        LogUtil.e("播放-----语音表情包--playerModel-在线---切换---");
                    } else {
                        curVS[0] = iv_voice_sound_waves;
                        curVS[1] = iv_pause;
                        LogUtil.e("播放-----语音表情包--startPlay----在线---");
                        playerModel.startPlay(finalSoundEmojiBean.getSound(), iVoiceSoundWavesLoopListener);
                        curVS[1].setVisibility(View.GONE);
                        curVS[0].setVisibility(View.VISIBLE);
                    }

                });
            } else {
                cnl_view.setVisibility(View.GONE);
                llWaveRoot.setVisibility(View.GONE);
                wavesView.setVisibility(View.GONE);
                tvPretextDialog.setVisibility(View.VISIBLE);
                tvPretextDialog.setText(unicode);
            }
        } else {
            cnl_view.setVisibility(View.GONE);
            tvPretextDialog.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_time, TimeUtils.DateDistance(item.getCreated_at()));
    }


    /**
     * Shared by every voice row of this adapter: frames go to whatever curLoopIv points at, with
     * waves used as an index into PlazaAdapter.loopImg, and stop restores the first wave frame.
     */
    private IWavesLoopListener iWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void loopWaves(int waves) {
            if (curLoopIv != null) {
                curLoopIv.setImageResource(PlazaAdapter.loopImg[waves]);
            }
        }

        @Override
        public void stopLoop() {
            LogUtil.e("播放-------PlazaVoiceModel-------stopLoop：");
            if (curLoopIv != null) {
                curLoopIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
            }
        }
    };

    /////////////////////////////这里对语音消息做一个解析成SpannableString和音频////////////////////////////

    // 播放语音表情包波浪
    private IWavesLoopListener iVoiceSoundWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void loopWaves(int waves) {
            if (curVS[0] != null) {
                curVS[0].setImageResource(PlazaAdapter.loopImg[waves]);
            }
        }

        // curVS[1] is always assigned together with curVS[0] in convert, so it is set whenever
        // this branch runs; the emoji's waves are hidden and its pause icon shown again.
        @Override
        public void stopLoop() {
            LogUtil.e("播放-----语音表情包--stopLoop-------");
            if (curVS[0] != null) {
                curVS[0].setVisibility(View.GONE);
                curVS[1].setVisibility(View.VISIBLE);
                curVS[0].setImageResource(R.mipmap.pic_plaza_loop_waves_1);
            }
        }
    };

    /**
     * 将文本转换成可显示的语音表情图
     */
    public static SoundDataBean.SoundEmojiBean soundToSpannableEmojiBean(String message) {

        LogUtil.e("语音表情消息-------------message:" + message);
        SpannableString mSpannableString = SpannableString.valueOf(message);

        // Matches a bracketed run of word characters such as [12]. find() accepts a match
        // anywhere, but the id is taken by stripping every bracket from the whole message. So
        // "[12]" queries 12, while "hi [12]" or "[ab]" fails to parse and returns null.
        String reg = "[\\[]\\w+[\\]]";
        Pattern emojiPattern = Pattern.compile(reg);

        //匹配是否需要进行表情内容转换
        Matcher matcher = emojiPattern.matcher(mSpannableString);
        //是否匹配
        if (matcher.find()) {
            LogUtil.e("语音表情消息-------------匹配到");
            //去掉"[]"
            String macth = message.replace("[", "");
            macth = macth.replace("]", "");
            try {
                // A numeric id is queried through DemoDBManager and that result is returned as is.
                return DemoDBManager.getInstance().queryEmojiBean(Integer.parseInt(macth));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtil.e("语音表情消息-------------匹配不为数字");
            }
        }
        return null;
    }

    /**
     * Inner adapters get their own relay wrapper from the parent's convert rather than this
     * listener directly.
     */
    public void setIUserImgClickListener(IUserImgClickListener iUserImgClickListener) {
        mIUserImgClickListener = iUserImgClickListener;
    }





}

/*
 * Binds rows of a comment list in a dialog, and reuses itself as a nested adapter for the replies
 * under each comment. An outer row that has loaded replies builds an inner instance, passing its
 * own id as commentId. A positive comment_id puts that instance in inner mode: avatars are smaller
 * and reply taps point at the outer comment. Like and avatar events from inner rows go through a
 * wrapper listener, which adds the outer row's position before reaching the outer listener. Voice
 * rows share curLoopIv, the wave image that is animating, so a tap on another row resets the old
 * animation. Payload binds refresh likes, follow state or one inner reply without a full bind.
 */
package com.sollerix.listening.adapter;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.model.MediaPlayerModel;
import com.sollerix.listening.appui.model.PlazaVoiceModel;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.emotionkeyboard.utils.EmotionUtils;
import com.sollerix.listening.ilistener.IUnfoldClickListener;
import com.sollerix.listening.ilistener.IUserImgClickListener;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.dialog.BookSubscribeDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述:   评论列表适配器
 */
public class PlazaCommentsInnerDialogAdapter extends BaseQuickAdapter<PlazaCommentBean.CommentData, BaseViewHolder> {
    /**
     * Null until setIUserImgClickListener runs, so every use checks for null. Inner instances
     * receive a wrapper from the outer convert.
     */
    private IUserImgClickListener mIUserImgClickListener;
    private PlazaVoiceModel plazaVoiceModel;
    private BookSubscribeDialog mBookSubscribeDialog;

    /**
     * The wave ImageView of the row now playing. iWavesLoopListener animates it, and tap handlers
     * compare it with the tapped row to tell switching from pausing.
     */
    private ImageView curLoopIv;
    /**
     * Maps a whole-message emoji key to an int pair. Index 0 is the raw resource played by
     * MediaPlayerModel and index 1 is the duration in seconds shown on the row.
     */
    private final ArrayMap<String, int[]> soundList;
    private MediaPlayerModel playerModel;
    /**
     * Greater than 0 only for nested instances, where it holds the parent comment's id. 0 or less
     * means outer mode.
     */
    private int comment_id;//评论id
    private IUnfoldClickListener mIUnfoldClickListener;

    public PlazaCommentsInnerDialogAdapter(int layoutResId, @Nullable List<PlazaCommentBean.CommentData> data, int commentId, IUnfoldClickListener IUnfoldClickListener) {
        super(layoutResId, data);
        mIUnfoldClickListener = IUnfoldClickListener;
        this.comment_id = commentId;
        // iWavesLoopListener is already assigned here, because field initializers run right after
        // super() and before the rest of the constructor. The frame count passed is the length of
        // the shared loopImg animation array.
        plazaVoiceModel = new PlazaVoiceModel(mContext, PlazaAdapter.loopImg.length, 50, iWavesLoopListener);
        soundList = EmotionUtils.getSoundMap();
    }

    /**
     * Chooses a partial update by payload size. Empty means a full bind through convert. Size 3 is
     * like-icon id, like-count id and the item. Size 2 ends in a followed flag. Size 1 is a
     * position inside the nested reply list.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        if (payloads.size() == 3) {
            PlazaCommentBean.CommentData item = (PlazaCommentBean.CommentData) payloads.get(payloads.size() - 1);
            // The view ids arrive boxed as Integer in the payload, and the cast unboxes them for
            // getView.
            View ivLike = holder.getView((int) payloads.get(0));
            ivLike.setSelected(item.getIsPraised() == 1 ? true : false);

            TextView tvLikeNum = holder.getView((int) payloads.get(1));
            // Shows the raw count, including 0. convert shows the "喜欢" label for 0 instead.
            tvLikeNum.setText(item.getPraise() + "");
            LogUtil.e("--------------");

        } else if (payloads.size() == 2) {
            boolean followed = (boolean) payloads.get(payloads.size() - 1);
            TextView tvFollow = holder.getView(R.id.tv_follow);
            if (followed) {//已关注
                tvFollow.setCompoundDrawables(null, null, null, null);
                tvFollow.setText("已关注");
            } else {
                //默认样式为未关注
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pic_plaza_add_follow);
                // The intrinsic-bounds variant is used because a drawable fresh from getDrawable
                // has no bounds, and plain setCompoundDrawables would draw nothing.
                tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvFollow.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp_3));
                tvFollow.setText("关注");
            }
        } else if (payloads.size() == 1) {
            //内部回复点赞
            int innerPosition = (int) payloads.get(0);
            RecyclerView rvInnerComment = ((RecyclerView) holder.getView(R.id.rv_inner_comments));
            // Expects the row's nested list to already hold an adapter of this class. Otherwise
            // the cast or the call below fails.
            PlazaCommentsInnerDialogAdapter adapter = (PlazaCommentsInnerDialogAdapter) rvInnerComment.getAdapter();
            LogUtil.e("内部回复点赞--------" +
                    "praise:" + adapter.getData().get(innerPosition).getPraise() +
                    "--------isPraised:" + adapter.getData().get(innerPosition).getIsPraised());
            // Redraws only the one inner reply, so the inner row rebinds from its updated like
            // fields.
            adapter.notifyItemChanged(innerPosition);
        }
    }

    /**
     * Shared by plazaVoiceModel and MediaPlayerModel. loopWaves gets a frame index into
     * PlazaAdapter.loopImg, and stopLoop returns the current wave view to its first frame.
     */
    private IWavesLoopListener iWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void loopWaves(int position) {
            if (curLoopIv != null) {
                // 语音播放循环监听
                curLoopIv.setImageResource(PlazaAdapter.loopImg[position]);
            }
        }

        @Override
        public void stopLoop() {
            // 语音停止监听
            LogUtil.e("播放-------PlazaVoiceModel-------stopLoop：");
            if (curLoopIv != null) {
                curLoopIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
            }
        }
    };

    /**
     * Binds every part of a row in order. Like state, image, reply header, avatar, reply button,
     * unfold toggle and nested replies come first, then voice, emoji-sound text and time.
     */
    @Override
    protected void convert(BaseViewHolder helper, PlazaCommentBean.CommentData item) {

        ImageView ivLike = helper.getView(R.id.iv_like);
        // The selected state picks the liked or unliked icon through the view's drawable states.
        ivLike.setSelected(item.getIsPraised() == 1 ? true : false);
        if (item.getPraise() == 0) {
            helper.setText(R.id.tv_like_num, "喜欢");
        } else {
            helper.setText(R.id.tv_like_num, item.getPraise() + "");
        }
        //---点赞---
        helper.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends likeStatus 1, isInner false and innerPosition -1. In an inner instance the
                // wrapper set by the outer row swaps these for the outer position and true.
                if (item.getIsPraised() == 0) {//只能点赞，不能取消
                    if (mIUserImgClickListener != null) {
                        // getAdapterPosition is read at click time, so it reflects inserts or
                        // removals since the bind.
                        mIUserImgClickListener.giveLike(item.getId(), helper.getAdapterPosition(), 1, false, -1);
                    }
                }
            }
        });
        //回复评论区
        LinearLayout llReply = helper.getView(R.id.ll_reply);
        //评论图片
        ImageView ivComment = helper.getView(R.id.iv_comment);
        // Set to GONE when empty, so a recycled row does not keep the last row's image visible.
        if (!TextUtils.isEmpty(item.getImage())) {
            ivComment.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getImage()).into(ivComment);
        } else {
            ivComment.setVisibility(View.GONE);
        }
        //是否是回复评论
        if (item.getReply_comment_id() == 0 || item.getReplyInfo() == null) {
            //普通评论,不显示回复
            llReply.setVisibility(View.GONE);
            helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
        } else {
            //回复评论，需要显示回复
            llReply.setVisibility(View.VISIBLE);
            // A reply shows replyInfo[0] in the name field and replyInfo[1] in the reply-target
            // field, not the avatar nickname.
            helper.setText(R.id.tv_user_name, item.getReplyInfo()[0]);
            helper.setText(R.id.tv_user_name_reply, item.getReplyInfo()[1]);
        }

        ImageView ivUser = helper.getView(R.id.iv);
        //头像
        GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getUser_avatar().getAvatar(), ivUser);
        //头像查看个人主页
        ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mIUserImgClickListener != null) {
                    // The second argument is true when the user_id stored in preferences equals
                    // the comment's user_id.
                    mIUserImgClickListener.userImgClick(item.getUser_avatar().getId(), SPUtils.getInstance().getInt("user_id") == item.getUser_id());
                }
            }
        });
        //内部评论头像变小处理
        if (comment_id > 0) {
            ViewGroup.LayoutParams lp = ivUser.getLayoutParams();
            // Height is set to the shrunk width, e.g. a width of 50 becomes 40 by 40. The factor
            // is applied to the width the view had before its first bind.
            if (ivUser.getTag(R.id.iv) == null) {
                // The first-bind width is cached under the R.id.iv tag so recycled views do not
                // shrink again. Without it, a width of 50 would give 40 on one bind and 32 on the
                // next.
                ivUser.setTag(R.id.iv, lp.width);
            }
            lp.width = lp.height = (int) ((int) ivUser.getTag(R.id.iv) * 0.8);
            ivUser.setLayoutParams(lp);
        }
        //回复点击
        helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment_id > 0) {//内部评论,在传回外层评论的id,忽略本身的id
                    // In inner mode the reply targets the parent comment, passes this reply's id
                    // as the second value, and uses -1 as position.
                    mIUnfoldClickListener.reply(item.getPost_comment_id(), item.getId(), item.getUser_avatar().getNickname(), -1);
                } else {
                    mIUnfoldClickListener.reply(item.getId(), 0, item.getUser_avatar().getNickname(), helper.getAdapterPosition());
                }
            }
        });
        //---------------------评论内部回复
        ImageView ivUnfold = helper.getView(R.id.iv_unfold);
        LinearLayout llUnfoldComment = helper.getView(R.id.ll_unfold_comment);
        final TextView zhankaiTv = helper.getView(R.id.tv_unfold_comment);
        // When the count is 0, the label is not updated, but the whole toggle is hidden just
        // below.
        if (item.getReply_count() > 0) {
            if (item.getReplyList() == null) {
                ivUnfold.setSelected(false);
                zhankaiTv.setText("展开" + item.getReply_count() + "条回复");
            } else {
                ivUnfold.setSelected(true);
                zhankaiTv.setText("收起");
            }
        }
        final RecyclerView rvInnerComment = helper.getView(R.id.rv_inner_comments);
        //条目中的回复
        llUnfoldComment.setVisibility(item.getReply_count() == 0 ? View.GONE : View.VISIBLE);
        // The arrow's selected state is the expand flag. It is flipped first, and the text and
        // list visibility follow from it.
        llUnfoldComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivUnfold.setSelected(!ivUnfold.isSelected());
                if (ivUnfold.isSelected()) {
                    if (zhankaiTv.getText().toString().contains("展开")) {
                        zhankaiTv.setText("收起");
                    }
                    rvInnerComment.setVisibility(View.VISIBLE);
                    // Data is requested only while replyList is null. After loading, the toggle
                    // just shows or hides the list.
                    if (mIUnfoldClickListener != null && item.getReplyList() == null) {
                        //请求二级评论数据,展开评论
                        mIUnfoldClickListener.onUnfold(helper.getAdapterPosition(), item.getId(), 0);
                    }
                } else {
                    rvInnerComment.setVisibility(View.GONE);
                    if (zhankaiTv.getText().toString().equals("收起")) {
                        zhankaiTv.setText("展开" + item.getReply_count() + "条回复");
                    }
                }

            }
        });
        //展开的评论数据
        if (item.getReply_count() > 0 && item.getReplyList() != null && item.getReplyList().size() > 0) {
            // The nested adapter is built once per row and reused with new data on later binds.
            // Passing this comment's id makes it run in inner mode, with a smaller avatar and
            // replies aimed at the outer comment.
            PlazaCommentsInnerDialogAdapter adapter;
            if (rvInnerComment.getAdapter() instanceof PlazaCommentsInnerDialogAdapter) {
                adapter = (PlazaCommentsInnerDialogAdapter) rvInnerComment.getAdapter();
                adapter.setNewData(item.getReplyList());
            } else {
                adapter = new PlazaCommentsInnerDialogAdapter(R.layout.item_plaza_dialog_comments, item.getReplyList(), item.getId(), mIUnfoldClickListener);
            }
            // Set even when reused, and a fresh vertical LinearLayoutManager is attached on every
            // bind.
            rvInnerComment.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvInnerComment.setVisibility(View.VISIBLE);
            rvInnerComment.setLayoutManager(layoutManager);
            // Forwards avatar taps unchanged. giveLike swaps in this outer row's position, sets
            // isInner to true and passes the inner row's position as innerPosition. delPost and
            // follow are ignored.
            adapter.setIUserImgClickListener(new IUserImgClickListener() {
                @Override
                public void userImgClick(int userId, boolean isCurUer) {
                    if (mIUserImgClickListener != null) {
                        mIUserImgClickListener.userImgClick(userId, isCurUer);
                    }
                }

                @Override
                public void delPost(int postId, int position) {

                }

                @Override
                public void giveLike(int commentId, int commentPosition, int likeStatus, boolean isInner, int innerPosition) {
                    if (mIUserImgClickListener != null) {
                        mIUserImgClickListener.giveLike(commentId, helper.getAdapterPosition(), likeStatus, true, commentPosition);
                    }
                }

                @Override
                public void follow(int position, String action) {

                }
            });
            //条目删除
            adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                    // Kept in a field so the confirm callback can dismiss it. Confirming only
                    // shows a toast and closes the dialog.
                    mBookSubscribeDialog = new BookSubscribeDialog(mContext, "删除评论", new BookSubscribeDialog.OnBookSubscribeClickListener() {
                        @Override
                        public void subscribeClick() {
                            ToastUtils.makeToast("删除评论...");

                            mBookSubscribeDialog.dismiss();
                        }
                    });
                    mBookSubscribeDialog.show();
                    return false;
                }
            });
        } else {
            // Hidden when no replies are loaded, even if the arrow was left selected on a recycled
            // view.
            rvInnerComment.setVisibility(View.GONE);
        }
        //------内部回复end-----
        //------语音播放start-----
        LinearLayout llWavesRoot = helper.getView(R.id.ll_waves_root);
        // The voice row shows only when a sound URL exists. The emoji-sound branch below can still
        // show it.
        llWavesRoot.setVisibility(TextUtils.isEmpty(item.getSound()) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_waves, item.getSound_duration() + "s");
        ImageView ivWaves = helper.getView(R.id.iv_waves);
        // If playing from another row, that row's wave is reset, curLoopIv moves here and the new
        // sound plays. If playing from this row, playback pauses. If nothing is playing, it plays
        // straight away.
        helper.getView(R.id.ll_waves).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 播放语音
                if (plazaVoiceModel.isPlaying() && curLoopIv != null) {
                    LogUtil.e("播放-------PlazaVoiceModel----切换---isPlaying：");
                    if (curLoopIv != ivWaves) {
                        // 正在播放,且先前不是点击过该条目则需要重置动画
                        curLoopIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
                        LogUtil.e("播放-------PlazaVoiceModel----切换---curLoopIv != ivWave：");
                        curLoopIv = ivWaves;
                        plazaVoiceModel.playVoice(item.getSound());
                    } else {
                        plazaVoiceModel.getPlayerManager().pause();
                    }
                } else {
                    // 非播放状态直接播放
                    curLoopIv = ivWaves;
                    plazaVoiceModel.playVoice(item.getSound());
                }
            }
        });
        //------语音播放end-----
        TextView tvContent = helper.getView(R.id.tv_content);
        //评论内容、表情处理
        if (!TextUtils.isEmpty(item.getText())) {
            // Returns a raw resource id only when the whole text is one sound emoji key, and -1
            // otherwise.
            int resId = soundToSpannableString(item.getText());
            if (resId != -1) {
                // For emoji sounds the duration comes from the map's second value, overriding the
                // one set above.
                helper.setText(R.id.tv_waves, soundList.get(item.getText())[1] + "s");
                tvContent.setVisibility(View.GONE);
                llWavesRoot.setVisibility(View.VISIBLE);
                // Replaces the earlier listener, so this row plays the local resource through
                // MediaPlayerModel instead of the URL voice model.
                helper.getView(R.id.ll_waves).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Created lazily on the first emoji tap and then reused for all rows of
                        // this instance.
                        if (playerModel == null) {
                            playerModel = new MediaPlayerModel(mContext);
                        }

                        // 播放语音
                        if (playerModel.isPlaying() && curLoopIv != null) {
                            LogUtil.e("播放-------PlazaVoiceModel----切换---isPlaying：");
                            if (curLoopIv != ivWaves) {
                                // 正在播放,且先前不是点击过该条目则需要重置动画
                                curLoopIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
                                LogUtil.e("播放-------PlazaVoiceModel----切换---curLoopIv != ivWave：");
                                curLoopIv = ivWaves;
                                playerModel.startPlay(resId, iWavesLoopListener);
                            } else {
                                // Tapping the row already playing stops playback here, where the
                                // URL player pauses instead.
                                playerModel.stopPlay();
                            }
                        } else {
                            // 非播放状态直接播放
                            curLoopIv = ivWaves;
                            playerModel.startPlay(resId, iWavesLoopListener);
                        }

                    }
                });

            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(item.getText());
            }
        } else {
            tvContent.setVisibility(View.GONE);
        }

        //时间
        helper.setText(R.id.tv_time, TimeUtils.DateDistance(item.getCreated_at()));

    }

    /**
     * Gives callers access to the URL voice player that this instance's rows use.
     */
    public PlazaVoiceModel getPlazaVoiceModel() {
        return plazaVoiceModel;
    }

    // 整条消息为音效表情时返回其资源id，否则返回-1
    private int soundToSpannableString(String message) {
        SpannableString spannableString = SpannableString.valueOf(message);
        LogUtil.e("表情消息-------------message:" + message);
        // The bracketed-word pattern only gates the lookup. For example, a message with no
        // "[word]" token returns -1 at once, even if it equals a map key.
        Pattern patternSound = Pattern.compile("[\\[]\\w+[\\]]");
        Matcher matcherSound = patternSound.matcher(spannableString);
        while (matcherSound.find()) {
            for (String soundKey : soundList.keySet()) {
                // The whole message must equal a key, not just the matched token. So text with
                // extra words around an emoji key returns -1.
                if (soundKey.equals(message)) {
                    int[] val = soundList.get(soundKey);
                    return val[0];
                }
            }
        }
        return -1;
    }

    /**
     * Outer rows call this on each nested adapter with a wrapper that adds their own position.
     */
    public void setIUserImgClickListener(IUserImgClickListener IUserImgClickListener) {
        mIUserImgClickListener = IUserImgClickListener;
    }
}

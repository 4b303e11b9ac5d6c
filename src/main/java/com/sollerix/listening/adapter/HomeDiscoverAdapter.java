/*
 * Binds each audio card in a discover feed and manages its playback, building a PlayerWordModel
 * per row and keeping it in the static modelMap, keyed by adapter position. convert fills the card
 * and wires its touch handlers, which start or toggle playback, open profiles, albums or comments,
 * or post a detail event. The partial-payload path of onBindViewHolder lets the host start
 * playback or refresh the like count without a full rebind. playReplace, playBackGround and
 * stopPlay act on the stored models by position. The stored model for a row is paused whenever the
 * user leaves the feed through an album or profile.
 */
package com.sollerix.listening.adapter;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.album.AlbumDetailActivity;
import com.sollerix.listening.appui.activity.homepage.home.plaza.CommentSheetFragment;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.model.PlayerWordModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.widget.textview.ExpandableTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Each row is bound against mData by adapter position, so the indexes used here and in modelMap
 * refer to the same list order.
 */
public class HomeDiscoverAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {

    /**
     * Holds at most one comment sheet; a new tap removes the previous one before showing another.
     */
    private CommentSheetFragment dialogFragment;

    /**
     * Static, so every instance shares it, and the constructor assigns a fresh empty map each time
     * one is built.
     */
    public static Map<Integer, PlayerWordModel> modelMap;
    /**
     * Touch-down coordinates, shared by both touch listeners of every row; each ACTION_DOWN
     * overwrites them before the matching UP reads them.
     */
    private float moveX;
    private float moveY;
    /**
     * Pixel height handed to Utils.setBigImgHeight for the cover area of each card.
     */
    private int height;

    public HomeDiscoverAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data, int height) {
        super(layoutResId, data);
        this.height = height;
        // Replacing the map here means models from an earlier adapter are no longer found through
        // modelMap.
        modelMap = new HashMap<>();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A full bind runs convert; any payload instead selects one of the partial updates below.
        if (payloads.isEmpty()) {//要是没有带参数 就走直接走原方法刷新
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (payloads.size() == 1) {
                try {
                    // A Boolean payload is a play signal: true starts playback for this row, while
                    // false passes through without doing anything.
                    boolean first = (boolean) payloads.get(0);
                    LogUtil.e("滚动---------------------------onBindViewHolder---------firstVisible---开停--------+" + (first ? "开始播放：" : "停止播放：") + position);
                    LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--getSound_url");
                    if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                        return;
                    }
                    // A stored true, also the default when nothing is stored, means auto-play is
                    // on.
                    boolean autoPlay = SPUtils.getInstance().getBoolean("close_audio_play", true);
                    PlayerWordModel playerAudio = modelMap.get(position);
                    if (first) {//开始播放
                        LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放:"+position);
                        // With auto-play off the audio controls are hidden and no player is
                        // created.
                        if (!autoPlay) {
                            holder.setVisible(R.id.cons_audio, false);
                            return;
                        }
                        // The model is created once per position and reused, so a second true
                        // payload replays the same model.
                        if (playerAudio == null) {
                            playerAudio = new PlayerWordModel(mData.get(position),holder);
                            modelMap.put(position, playerAudio);
                        }
                        playerAudio.play();
                    }
                } catch (ClassCastException e) {
                    // Reaching here means the payload was not a Boolean; it is then read as an
                    // Integer like count.
                    e.printStackTrace();
                    //点赞显示多少个
                    int collcetCount = (int) payloads.get(0);
                    LogUtil.e("点赞--------------onBindViewHolder-index:" + position + "--------------点赞个数：");
                    ImageView ivLike = holder.getView(R.id.iv_like);
                    TextView tvLikeNum = holder.getView(R.id.tv_like_num);
                    LogUtil.e("点赞---------------onBindViewHolder-----setText点赞个数：" + collcetCount);
                    ivLike.setSelected(mData.get(position).getIsPraised() == 1);
                    tvLikeNum.setText("" + collcetCount);
                    // Zero hides the count view, unlike convert, which keeps it visible with empty
                    // text.
                    tvLikeNum.setVisibility(collcetCount == 0 ? View.GONE : View.VISIBLE);
                } catch (IndexOutOfBoundsException e) {
                    return;
                } catch (Exception e) {
                    LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--e：" + e.getMessage());
                    e.printStackTrace();
                }
            } else if (payloads.size() == 2) {
                PlayerWordModel playerAudio = new PlayerWordModel(mData.get(position),holder);
                modelMap.put(position, playerAudio);
               playerAudio.play();
            }
        }
    }

    /**
     * Restarts playback at index with a fresh model built on the stored model's view holder, so a
     * model must already exist for that index.
     */
    public void playReplace(int index){
        // 播放当前的
        PlayerWordModel model = modelMap.get(index);
        PlayerWordModel playerAudio = new PlayerWordModel(mData.get(index),model.getHelper());
        modelMap.remove(index);
        modelMap.put(index, playerAudio);
        playerAudio.play();
    }

    /**
     * Resumes the stored model; does nothing when the item has no sound URL, the index is outside
     * mData, or no model was created yet.
     */
    public void playBackGround(int index) {
        // 继续播放
        PlayerWordModel model = modelMap.get(index);
        try {
            if (TextUtils.isEmpty(mData.get(index).getSound_url())) {
                return;
            }
        } catch (Exception e) {
            LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--e：" + e.getMessage());
            e.printStackTrace();
            return;
        }
        if (model != null) {
            LogUtil.e("滚动---------------------------onBindViewHolder--------pauseAndRelease:"+index);

            LogUtil.e("本地声音播放进度---------------pauseAndRelease");

            model.play();
        }
    }

    /**
     * Mirror of playBackGround with the same early exits, but pauses and releases the stored model
     * instead of playing it.
     */
    public void stopPlay(int index) {
        // 暂停
        PlayerWordModel model = modelMap.get(index);
        try {
            if (TextUtils.isEmpty(mData.get(index).getSound_url())) {
                return;
            }
        } catch (Exception e) {
            LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--e：" + e.getMessage());
            e.printStackTrace();
            return;
        }
        if (model != null) {
            LogUtil.e("滚动---------------------------onBindViewHolder--------pauseAndRelease:"+index);

            LogUtil.e("本地声音播放进度---------------pauseAndRelease");

            model.pauseAndRelease();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final AudioDataBean.AudioBean item) {
        final ExpandableTextView introductionTv = helper.getView(R.id.tv_introduction);
        // Available text width is the display width minus 20dp converted to pixels; for example a
        // 1080px screen at density 3 gives 1080 - 60 = 1020.
        int maxWidth = ((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dip2px(mContext, 20);
        introductionTv.initWidth(maxWidth);
        introductionTv.setMaxLines(2);
        introductionTv.setHasAnimation(true);
        introductionTv.setCloseInNewLine(true);
        introductionTv.setOpenSuffixColor(mContext.getResources().getColor(R.color.color_333333));
        introductionTv.setCloseSuffixColor(mContext.getResources().getColor(R.color.color_ff3557));
        introductionTv.setOriginalText(item.getIntroduction());
        introductionTv.setVisibility(TextUtils.isEmpty(item.getIntroduction()) ? View.GONE : View.VISIBLE);
        //时长
        TextView tv_duration = helper.getView(R.id.tv_duration);
        // The duration is divided by 1000 before formatting as seconds, and the elapsed part
        // starts at 00:00 until playback updates it.
        tv_duration.setText("00:00/" + TimeUtils.secdsToDateFormat(item.getDuration() / 1000));
        //头像
        if (item.getUser_avatar() != null) {
            // The avatar click reads getAdapterPosition at click time, so it follows the row if
            // items shift after binding.
            helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
            ImageView ivHead = helper.getView(R.id.iv);
            Glide.with(BaseApplication.getInstance())
                    .load(Url.BASE_FILE_URL + item.getUser_avatar().getAvatar())
                    .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                    .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                    .into(ivHead);
            ivHead.setOnClickListener(v -> {
                LogUtil.e("进入主页---------点击头像---------：UserHomeActivity");
                toHomePage(helper.getAdapterPosition(), item.getUser_id());


            });
        }

        RoundTextView tvFromAlbum = helper.getView(R.id.tv_from_album);
        if (item.getAudioAlbum() != null) {
            tvFromAlbum.setText("合集·" + item.getAudioAlbum().getTitle());
            tvFromAlbum.setVisibility(View.VISIBLE);
            tvFromAlbum.setOnClickListener(v -> {
                // The album is handed over only through this stored JSON string; openActivity
                // receives no extras.
                SPUtils.getInstance().remove("album_bean", true);
                SPUtils.getInstance().put("album_bean", JsonUtil.toJsonString(item.getAudioAlbum()), true);
                PlayerWordModel model = modelMap.get(helper.getAdapterPosition());
                if (model != null) {
                    model.pauseAndRelease();
                }
                ((BaseActivity) mContext).openActivity(AlbumDetailActivity.class);
            });
        } else {
            tvFromAlbum.setVisibility(View.GONE);
        }
        //发布时间
        TextView tvTime = helper.getView(R.id.tv_time);
        // A created_at of 0 is treated as unknown and hides the publish time.
        if (item.getCreated_at() != 0) {
            tvTime.setText(TimeUtils.DateDistance(item.getCreated_at()) + "发布");
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // The label offers the opposite action: with auto-play on it offers to turn it off.
        boolean autoPlay = SPUtils.getInstance().getBoolean("close_audio_play", true);

        TextView tvClosePlay = helper.getView(R.id.tv_close_play);
        tvClosePlay.setText(autoPlay ? "关闭自动播放" : "开启自动播放");
        ImageView ivBig = helper.getView(R.id.iv_big);
        ConstraintLayout consPlay = helper.getView(R.id.cons_play);
        Utils.setBigImgHeight(consPlay, height);
        String bigUrl = Url.BASE_FILE_URL + item.getCover();
        LogUtil.e("发现--------图片--------：" + bigUrl);
        GlideUtils.loadNormalImgWithGrayHolder(mContext, bigUrl, ivBig);
        tvClosePlay.setOnClickListener(v -> {
            // Reads the preference at click time rather than the bound value, so toggling from any
            // row flips the one shared setting; other visible rows keep their old label until
            // rebound.
            boolean currentAutoPlay = SPUtils.getInstance().getBoolean("close_audio_play", true);
            tvClosePlay.setText(currentAutoPlay ? "开启自动播放" : "关闭自动播放");
            SPUtils.getInstance().put("close_audio_play", !currentAutoPlay, true);
        });

        //点赞
        ImageView ivLike = helper.getView(R.id.iv_like);
        TextView tvLikeNum = helper.getView(R.id.tv_like_num);
        ivLike.setSelected(item.getIsPraised() == 1);
        // A count of 0 or less shows empty text, leaving only the like icon.
        if (item.getPraise_count() > 0) {
            LogUtil.e("点赞--------------------setText点赞个数：" + item.getPraise_count());
            tvLikeNum.setText("" + item.getPraise_count());
        } else {
            tvLikeNum.setText("");
        }
        // The like and forward taps go to the adapter's item-child click listener rather than
        // being handled here.
        helper.addOnClickListener(R.id.ll_like);

        helper.getView(R.id.ll_comment_num).setOnClickListener(v -> {
            // An id of -1 marks an item with no server record, so no comments are opened for it.
            if (item.getId() == -1) {
                return;
            }
            FragmentManager manager = ((BaseActivity) mContext).getSupportFragmentManager();
            // Removing the previous sheet first keeps only one comment fragment attached to the
            // manager.
            if (dialogFragment != null) {
                manager.beginTransaction().remove(dialogFragment).commit();
                dialogFragment = null;
            }
            // The sheet receives the item id, a starting count of 0, the row position and type 0
            // for audio.
            dialogFragment = new CommentSheetFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("body_id", item.getId());
            bundle.putInt("commend_count", 0);
            bundle.putInt("position", helper.getAdapterPosition());
            bundle.putInt("type", 0);//语音
            dialogFragment.setArguments(bundle);
            dialogFragment.show(manager, "audio_comment" + item.getId());
            // Runs the show transaction at once, so the fragment is attached before this click
            // handler returns.
            manager.executePendingTransactions();
            dialogFragment.setCancelable(true);
        });
        //关注
        helper.getView(R.id.tv_follow).setVisibility(View.GONE);

        //热门评论
        PlazaCommentBean.CommentData topComment = item.getTopComment();

        // The hot-comment block is hidden when the item carries no top comment.
        helper.getView(R.id.rl_hot_comment).setVisibility(topComment == null ? View.GONE : View.VISIBLE);
        if (topComment != null) {
            // The text is passed through UnicodeUtil.matchUnicode before being wrapped as HTML and
            // rendered with Html.fromHtml.
            String commentContent= UnicodeUtil.matchUnicode(topComment.getText());
            ((TextView) helper.getView(R.id.tv_comment_name_content)).setText(Html.fromHtml(getCommentText(topComment.getUser_avatar().getNickname(), commentContent)));
            helper.setText(R.id.tv_hot_comment_like_num, MyConfig.numFormatK(topComment.getPraise()) + "赞");

        }


        helper.addOnClickListener(R.id.ll_transmit)
                .addOnClickListener(R.id.ll_like);

        // The empty click listener makes the view clickable; because onTouch returns false, the
        // view's own touch handling then claims ACTION_DOWN so that MOVE and UP still arrive.
        ivBig.setOnClickListener(v -> {
        });
        // A release within 10px of the press on both axes is a tap; a leftward drag of more than
        // 20px opens the author's profile.
        ivBig.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveX = event.getX();
                        moveY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        float currentMoveX = event.getX();
                        float currentMoveY = event.getY();
                        LogUtil.e("左滑------------------距离：水平：" + (moveX - currentMoveX) + "--------垂直：" + (moveY - currentMoveY));
                        // Example: pressed at (300, 400) and released at (295, 403) gives offsets
                        // 5 and 3, so it counts as a tap and toggles playback.
                        if (Math.abs(moveX - currentMoveX) < 10 && Math.abs(moveY - currentMoveY) < 10) {
                            PlayerWordModel model = modelMap.get(helper.getAdapterPosition());
                            if (model == null) {
                                LogUtil.e("点击----------------播放  暂停-clickPlay---new PlayerWordModel");
                                model = new PlayerWordModel(item,helper);
                                modelMap.put(helper.getAdapterPosition(), model);
                            }
                            LogUtil.e("点击----------------播放  暂停-clickPlay---");
                            model.visibilityC();
                            model.clickPlay();
                            return false;
                        }
                        // Example: pressed at x 300 and released at x 250 gives 50 > 20, a left
                        // swipe; horizontal moves between 10 and 20px trigger nothing.
                        if (moveX - currentMoveX > 20) {
                            //左滑 跳转个人主页
                            toHomePage(helper.getAdapterPosition(), item.getUser_id());

                        }
                        break;
                }
                return false;
            }
        });

        View consItem = helper.getView(R.id.cons_item);
        // Same clickable trick as the cover image, so this listener keeps receiving the release
        // events.
        consItem.setOnClickListener(v -> {
        });
        consItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveX = event.getX();
                        moveY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        LogUtil.e("左滑--------------getConvertView----距离：水平：" + (moveX - event.getX()) + "--------垂直：" + (moveY - event.getY()));
                        float currentMoveX = event.getX();
                        float currentMoveY = event.getY();
                        LogUtil.e("左滑------------------距离：水平：" + (moveX - currentMoveX) + "--------垂直：" + (moveY - currentMoveY));
                        // A tap on the card body posts the row position on EventBus as a discover
                        // detail-click event instead of opening anything here.
                        if (Math.abs(moveX - currentMoveX) < 10 && Math.abs(moveY - currentMoveY) < 10) {//点击事件 跳转详情页面
                            EventBusBean eventBusBean = new EventBusBean();
                            eventBusBean.setType(EventType.DISCOVER_TYPE);
                            eventBusBean.setTarget(EventType.DISCOVER_AUDIO_CLICK_DETAIL);
                            eventBusBean.setObject(helper.getAdapterPosition());
                            LogUtil.e("进详情页----------------post(eventBusBean);");
                            EventBus.getDefault().post(eventBusBean);
                            return false;
                        }
                        // Uses the same 20px leftward threshold as the cover image to open the
                        // author's profile.
                        if (moveX - event.getX() > 20) {
                            //左滑 跳转个人主页
                            toHomePage(helper.getAdapterPosition(), item.getUser_id());
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Opens a profile and then pauses and releases the player stored for index, whichever branch
     * runs.
     */
    private void toHomePage(int index, int userId) {
        BaseActivity mActivity = (BaseActivity) mContext;
        // When the author is the logged-in user, the plain string "to_mine" is posted on EventBus
        // instead of opening UserHomeActivity.
        if (SPUtils.getInstance().getInt("user_id") == userId) {
            EventBus.getDefault().post("to_mine");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", userId);
            LogUtil.e("进入他人主页---------eventBus---------：UserHomeActivity");
            mActivity.openActivity(UserHomeActivity.class, bundle);
        }
        PlayerWordModel model = modelMap.get(index);
        if (model != null) {
            model.pauseAndRelease();
        }
    }


    // 拼接评论者昵称与评论内容的 HTML
    public static String getCommentText(String userName, String content) {
        // Example: ("a", "b") yields a leading space, then "a:" bold in #4F2082, a space, then "b"
        // in the same colour; neither argument is escaped.
        return " <b><font color =\"#4F2082\" >" + userName + ":</font> </b><font color =\"#4F2082\">" + content + "</font>";
    }

}

/*
 * Binds a feed of audio posts to rows and drives their playback through PlayerAudioFocusModel
 * objects kept in a shared static map keyed by adapter position. convert fills each row's texts,
 * avatars, like, comment and focus controls, the top-comment preview and the cover, which is
 * fetched through OkGo along with a blurred copy. Partial binds with payloads, playBackGround,
 * stopPlay, the cover tap and toHomePage all look up, create, play or release the model stored for
 * a position. Positions passed in must index mData, and mContext is cast to BaseActivity, so the
 * host must be one.
 */
package com.sollerix.listening.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.model.audio.old.PlayerAudioFocusModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.MyAnimationListener;
import com.sollerix.listening.utils.GaussBitmapUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.widget.bottomsheet.CommentSheetViewPagerFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeFocusAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {
    /**
     * Shared by every instance and public, so code outside the adapter can reach the models; keys
     * are adapter positions at the time a model was stored, not item ids.
     */
    public static Map<Integer, PlayerAudioFocusModel> modelMap;
    /**
     * Holds the comment sheet that was shown last, so the next comment tap can remove it before
     * showing a new one.
     */
    private CommentSheetViewPagerFragment dialogFragment;

    public HomeFocusAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
        // Each new adapter replaces the static map, dropping every model stored by an earlier
        // adapter without releasing it.
        modelMap = new HashMap<>();
    }

    /**
     * An empty payload list means a full bind through convert; a payload list of size one or two
     * triggers playback instead of rebinding; any other size does nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.size() == 1) {
            // The single payload must be a Boolean; only true leads to playback, and false leaves
            // the row untouched.
            boolean isPlay = (boolean) payloads.get(0);
            // Items without a sound URL are never played.
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) return;
            PlayerAudioFocusModel playerAudioFocusModel = modelMap.get(position);
            if (isPlay) {
                // The first play at a position builds a model around this holder, stores it and
                // schedules the top-comment animation; later plays reuse the stored model and
                // instead show the seek bar and hide the loading view.
                if (playerAudioFocusModel == null) {
                    playerAudioFocusModel = new PlayerAudioFocusModel(mData.get(position), holder, "0");
                    modelMap.put(position, playerAudioFocusModel);
                    startAnimation(mData.get(position).getTopComment(), holder);

                } else {
                    holder.getView(R.id.seek_bar).setVisibility(View.VISIBLE);
                    holder.getView(R.id.loadingView).setVisibility(View.GONE);
                }
                LogUtil.e("播放生命------Play------------------index:" + holder.getAdapterPosition());
                playerAudioFocusModel.play();
            }
        } else if (payloads.size() == 2) {
            // With two payloads the contents are not read and the sound URL is not checked: a
            // fresh model always replaces any one stored for this position, then plays.
            PlayerAudioFocusModel playerAudioFocusModel = new PlayerAudioFocusModel(mData.get(position), holder, "0");
            modelMap.put(position, playerAudioFocusModel);
            playerAudioFocusModel.play();
        }
    }

    /**
     * Shows the top-comment strip for one pass of a slide-in animation and hides it again when the
     * animation ends; with no comment it only logs.
     */
    private void startAnimation(PlazaCommentBean.CommentData commentData, BaseViewHolder helper) {
        if (commentData != null) {
            LinearLayout hotCommentLayout = helper.getView(R.id.ll_hot_comment);
            // The animation starts 2000 ms after this call, posted on the strip itself, so it runs
            // on the main thread.
            hotCommentLayout.postDelayed(() -> {
                Animation slideInAnim = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_right_4);
                slideInAnim.setInterpolator(new LinearInterpolator());
                slideInAnim.setAnimationListener(new MyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        // Hiding the strip on animation end means the comment is visible only
                        // while the animation runs.
                        hotCommentLayout.setVisibility(View.GONE);
                    }
                });
                hotCommentLayout.setVisibility(View.VISIBLE);
                hotCommentLayout.startAnimation(slideInAnim);

            }, 2000);
        } else
            LogUtil.e("发现-------------------热评startAnimation---commentData==null----position" + helper.getAdapterPosition());

    }

    /**
     * Starts playback for a position that may not have been bound through a payload, for example
     * after scrolling.
     */
    public void playBackGround(int position) {
        LogUtil.e("滚动---------------------------playBackGround--------:" + position);
        // Any exception from the lookup, such as a position outside mData, is logged and ends the
        // call without playing.
        try {
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) return;
        } catch (Exception e) {
            LogUtil.e("滚动---------------------------playBackGround---开停--------开始播放--e：" + e.getMessage());
            e.printStackTrace();
            return;
        }
        PlayerAudioFocusModel playerAudioFocusModel = modelMap.get(position);
        // With no model for this position, the first stored model that still has a holder lends
        // its holder to a new model. That new model is stored in modelMap under this position.
        // With an empty map nothing plays.
        if (playerAudioFocusModel == null) {
            for (Map.Entry<Integer, PlayerAudioFocusModel> entry : modelMap.entrySet()) {//获取map中已经添加的holder  开始播放
                BaseViewHolder holderBack = entry.getValue().getHelper();
                if (holderBack != null) {
                    PlayerAudioFocusModel focusModel = new PlayerAudioFocusModel(mData.get(position), holderBack, "0");
                    modelMap.put(position, focusModel);
                    focusModel.play();
                    LogUtil.e("\n当前播放的状态-------------------playBackGround-----");
                    startAnimation(mData.get(position).getTopComment(), focusModel.getHelper());
                    return;
                }
            }
        } else {
            // A model already stored for this position is played again and the comment animation
            // is run on that model's holder.
            PlayerAudioFocusModel playerAudioFocusModelBack = modelMap.get(position);
            LogUtil.e("\n当前播放的状态-------------------playBackGround-----");
            playerAudioFocusModelBack.play();
            startAnimation(mData.get(position).getTopComment(), playerAudioFocusModelBack.getHelper());
        }
    }

    /**
     * Pauses and releases the model stored for a position; the model stays in the map, so a later
     * play reuses it.
     */
    public void stopPlay(int position) {
        // The model is looked up before the URL check, but it is used only when the item at that
        // position has a sound URL.
        PlayerAudioFocusModel playerAudioFocusModel = modelMap.get(position);
        try {
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) return;
        } catch (Exception e) {
            LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--e：" + e.getMessage());
            LogUtil.e("\n当前播放的状态--------------------stopPlay----position:" + position);
            e.printStackTrace();
            return;
        }
        if (playerAudioFocusModel != null) {
            LogUtil.e("滚动---------------------------onBindViewHolder--------pauseAndRelease:" + position);
            LogUtil.e("\n当前播放的状态-------------------stopPlay-----" + ("pauseAndRelease:"));
            playerAudioFocusModel.pauseAndRelease();
        }


    }

    /**
     * Full bind of one row; every view that a recycled holder may carry over is set again here,
     * except the top-comment strip's visibility when a comment exists.
     */
    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        ((TextView) helper.getView(R.id.tv_introduction)).setText(item.getIntroduction());
        // The pause icon starts hidden on every bind.
        helper.getView(R.id.iv_pause).setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.tv_duration)).setText("00:00/" + TimeUtils.secdsToDateFormat(item.getDuration() / 1000));
        // Without user_avatar, the name, the avatar and the avatar click listener are not set for
        // this bind.
        if (item.getUser_avatar() != null) {
            helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
            LogUtil.e("描边------------------：" + item.getUser_avatar().getNickname());
            ImageView userHeadView = helper.getView(R.id.iv);
            Glide.with(BaseApplication.getInstance()).load(Url.BASE_FILE_URL + item.getUser_avatar().getAvatar()).placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx)).error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx)).into(userHeadView);
            userHeadView.setOnClickListener(v -> {
                LogUtil.e("进入主页---------点击头像---------：UserHomeActivity");
                // The position is read when the tap happens, not at bind time, so it follows the
                // row if items have moved.
                toHomePage(helper.getAdapterPosition(), item.getUser_id());
            });
        }
        RelativeLayout albumLayout = helper.getView(R.id.rl_from_album);
        TextView albumTextView = helper.getView(R.id.tv_from_album);
        // An album-linked item shows the album strip; tapping it posts an event with the row
        // position and asks the host activity to play the item.
        if (item.getAudioAlbum() != null) {
            albumTextView.setText("合集" + "·" + item.getAudioAlbum().getTitle());
            albumLayout.setVisibility(View.VISIBLE);
            albumLayout.setOnClickListener(v -> {
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.DISCOVER_AUDIO_CLICK_DETAIL, helper.getAdapterPosition());
                BaseActivity baseActivity = (BaseActivity) mContext;
                baseActivity.playSound(item, true, false);
            });
        } else albumLayout.setVisibility(View.GONE);
        LikeButton likeButton = helper.getView(R.id.btn_like);
        // A praise flag of 1 shows the button as liked; any other value shows it as not liked.
        likeButton.setLiked(item.getIsPraised() == 1);
        TextView tvLike = helper.getView(R.id.tv_like);
        LogUtil.e("点赞--------------------setText点赞个数：" + item.getPraise_count());
        // A positive count is shown as a plain number, without the K formatting used for comments;
        // zero or less shows a fixed label.
        tvLike.setText(item.getPraise_count() > 0 ? "" + item.getPraise_count() : "喜欢");
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                LogUtil.e("发现-------点赞------adapter点赞---index：" + helper.getAdapterPosition());
                // Liking and unliking post the same event with only the row position, so the
                // receiver cannot tell the two apart from the event alone.
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_CLICK_LIKE, helper.getAdapterPosition());

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                LogUtil.e("发现-------点赞------adapter取消点赞---index：" + helper.getAdapterPosition());
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_CLICK_LIKE, helper.getAdapterPosition());
            }
        });
        TextView tvCommend = helper.getView(R.id.tv_comment);
        // For example, a comment count of 0 shows a fixed label, while a positive count goes
        // through MyConfig.numFormatK.
        tvCommend.setText(item.getComment_count() > 0 ? MyConfig.numFormatK(item.getComment_count()) : "评论");
        tvCommend.setOnClickListener(v -> {
            if (item.getId() == -1) return;//空数据，只用来填充view
            BaseActivity baseActivity = (BaseActivity) mContext;
            FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
            // Removing the previous sheet first leaves at most one sheet held by this adapter.
            if (dialogFragment != null) {
                fragmentManager.beginTransaction().remove(dialogFragment).commit();
                dialogFragment = null;
            }
            dialogFragment = new CommentSheetViewPagerFragment();
            Bundle bundle = new Bundle();
            // The sheet reads the item id, the comment count, the row position and type 0 from
            // these arguments.
            bundle.putInt("body_id", item.getId());
            bundle.putInt("commend_count", item.getComment_count());
            bundle.putInt("position", helper.getAdapterPosition());
            bundle.putInt("type", 0);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(fragmentManager, "audio_comment" + item.getId());
            // Running pending transactions makes the show take effect immediately, before the
            // sheet is marked cancelable.
            fragmentManager.executePendingTransactions();
            dialogFragment.setCancelable(true);
        });
        ImageView focusImg = helper.getView(R.id.iv_focus);
        LogUtil.e("关注--------------是否关注：" + item.getIsFocusAuthor() + "-------------userid:" + item.getUser_id());
        // The focus button is hidden on the viewer's own posts; its selected state means the
        // viewer already follows the author.
        focusImg.setVisibility(item.getUser_id() == MyConfig.getMyUserId() ? View.GONE : View.VISIBLE);
        focusImg.setSelected(item.getIsFocusAuthor() == 1);
        PlazaCommentBean.CommentData commentData = item.getTopComment();
        LinearLayout hotCommentLayout = helper.getView(R.id.ll_hot_comment);
        // A comment fills the strip's avatar, praise count, author name and text but leaves its
        // visibility to startAnimation; without one the strip is made INVISIBLE, keeping its
        // space.
        if (commentData != null) {
            LogUtil.e("发现-------------------热评----绘制item----commentData != null-------position" + helper.getAdapterPosition());
            String commentContent = UnicodeUtil.matchUnicode(commentData.getText());
            ImageView hotCommentImageView = helper.getView(R.id.iv_hot_comment);
            String hotUrl = Url.BASE_FILE_URL + commentData.getUser_avatar().getAvatar();
            LogUtil.e("发现-------------------热评hotUrl:" + hotUrl);
            Glide.with(BaseApplication.getInstance()).load(hotUrl).placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx)).error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx)).into(hotCommentImageView);
            helper.setText(R.id.tv_like_num, MyConfig.numFormatK(commentData.getPraise()) + "赞")
                    .setText(R.id.tv_hot_comment_user_name, commentData.getUser_avatar().getNickname() + ":")
                    .setText(R.id.tv_hot_comment_content, commentContent);
        } else {
            LogUtil.e("发现-------------------热评----绘制item----commentData == null-----position" + helper.getAdapterPosition());
            hotCommentLayout.setVisibility(View.INVISIBLE);
        }

        // Taps on these two views go through BaseQuickAdapter's child-click listener, so the host
        // handles them.
        helper.addOnClickListener(R.id.iv_focus)
                .addOnClickListener(R.id.tv_forward);
        ImageView coverImg = helper.getView(R.id.iv_cover);
        ImageView gsImg = helper.getView(R.id.iv_gs);
        String cacheKey = Url.BASE_FILE_URL + item.getCover();
        // The cover URL is stored on the view so that the asynchronous result can check the holder
        // still shows this item.
        coverImg.setTag(R.id.iv_cover, cacheKey);
        LogUtil.e("发现-------------------封面----绘制item----请求Url----position" + helper.getAdapterPosition());
        // IF_NONE_CACHE_REQUEST returns the cached bitmap stored under cacheKey when one exists,
        // and otherwise fetches it from the network.
        OkGo.<Bitmap>get(Url.BASE_FILE_URL + item.getCover())
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)//缓存模式
                .cacheKey(cacheKey)
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Response<Bitmap> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        int adapterPosition = helper.getAdapterPosition();
                        LogUtil.e("发现-------------------封面--------获取bitmap设置图片----position" + helper.getAdapterPosition());
                        // A position of -1 means the holder is no longer bound, so the bitmap is
                        // dropped.
                        if (adapterPosition == -1)
                            return;
                        // A different tag means the holder was rebound to another item while the
                        // request ran, so the result must not overwrite that item's cover.
                        if (!cacheKey.equals(coverImg.getTag(R.id.iv_cover)))
                            return;
                        Glide.with(BaseApplication.getInstance()).load(response.body()).into(coverImg);
                        if (response.body() != null) {
                            // The background view gets a box-blurred copy of the same bitmap.
                            gsImg.setImageDrawable(GaussBitmapUtil.BoxBlurFilter(response.body()));
                        }
                    }
                });
        ImageView ivBac = helper.getView(R.id.iv_top_shadow);
        // Tapping the cover area finds the model for the row's current position, creating and
        // storing one around this holder when none exists, then calls clickPlay on it.
        ivBac.setOnClickListener(v -> {
            PlayerAudioFocusModel playerAudioFocusModel = modelMap.get(helper.getAdapterPosition());
            if (playerAudioFocusModel == null) {
                LogUtil.e("点击----------------播放  暂停-clickPlay---new PlayerAudioFocusModel");
                playerAudioFocusModel = new PlayerAudioFocusModel(item, helper, "0");
                modelMap.put(helper.getAdapterPosition(), playerAudioFocusModel);
            }
            LogUtil.e("点击----------------播放  暂停-clickPlay---");
            playerAudioFocusModel.clickPlay();
        });
    }

    /**
     * Opens the viewer's own page through an EventBus string when the author is the viewer, and
     * opens UserHomeActivity with the author's id otherwise.
     */
    private void toHomePage(int position, int user_id) {
        BaseActivity baseActivity = (BaseActivity) mContext;
        // The viewer's id comes from SPUtils here, while the focus button in convert compares
        // against MyConfig.getMyUserId().
        int myUserId = SPUtils.getInstance().getInt("user_id");
        if (myUserId == user_id) {
            EventBus.getDefault().post("to_mine");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", user_id);
            LogUtil.e("进入他人主页---------eventBus---------：UserHomeActivity");
            baseActivity.openActivity(UserHomeActivity.class, bundle);
        }
        // Whichever page opens, any model stored for the row is paused and released.
        PlayerAudioFocusModel playerAudioFocusModel1 = modelMap.get(position);
        if (playerAudioFocusModel1 != null)
            playerAudioFocusModel1.pauseAndRelease();
    }
}

/*
 * Binds audio feed items to list rows and drives their playback through player models stored per
 * adapter position in modelMap. convert fills a row and wires its clicks, and most of those clicks
 * post EventBus events carrying the row's current adapter position. A partial bind with payloads
 * starts playback on an existing row without redrawing it. playBackGround, pausePlay and stopPlay
 * act on the model stored for a position once the item has a sound url. Models are created lazily,
 * on the first play or the first cover tap, and are reused while their key stays in the map.
 */
package com.sollerix.listening.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.model.audio.PlayerAudioNewModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.widget.bottomsheet.CommentSheetViewPagerFragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeAudioNewAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {

    /**
     * The comment sheet shown last; a new comment tap removes it before showing a fresh one, so
     * only the latest sheet is tracked here.
     */
    private CommentSheetViewPagerFragment dialogFragment;

    /**
     * Keyed by the adapter position at the time each model was stored; this class adds and
     * overwrites entries but does not remove them.
     */
    private Map<Integer, PlayerAudioNewModel> modelMap = new HashMap<>();

    /**
     * Returns the live map rather than a copy, so callers share and can change the same
     * position-to-model state.
     */
    public Map<Integer, PlayerAudioNewModel> getModelMap() {
        return modelMap;
    }


    public HomeAudioNewAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        final int index = position;
        if (payloads.isEmpty()) {
            super.onBindViewHolder(helper, position, payloads);
        } else if (payloads.size() == 1) {
            // The single payload must be a Boolean; any other type throws ClassCastException here,
            // and a null would fail when unboxed below.
            Boolean isPlay = (Boolean) payloads.get(0);
            if (!TextUtils.isEmpty(mData.get(index).getSound_url())) {
                PlayerAudioNewModel businessModel = modelMap.get(index);
                // A false flag does nothing, so pausing has to go through pausePlay or stopPlay
                // instead.
                if (isPlay) {
                    if (businessModel == null) {
                        businessModel = new PlayerAudioNewModel(mData.get(index), helper, "0");
                        modelMap.put(index, businessModel);
                    } else {
                        // A reused model gets its seek bar shown again here; a newly built model
                        // is played without touching the bar in this method.
                        helper.getView(R.id.seek_bar).setVisibility(View.VISIBLE);
                    }
                    // The author's user id is posted before play starts, for every play triggered
                    // through this path.
                    MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_INIT_USER_HOME_DATA, getData().get(position).getUser_id());
                    LogUtil.e("播放生命------Play------------------index:" + helper.getAdapterPosition());
                    businessModel.play();
                }
            }
        } else if (payloads.size() == 2) {
            // No sound-url check is made on this branch, and any model already stored at index is
            // replaced without being paused first.
            PlayerAudioNewModel businessModel = new PlayerAudioNewModel(mData.get(index), helper, "0");
            modelMap.put(index, businessModel);
            businessModel.play();
        }
    }

    /**
     * 播放指定位置的音频
     */
    public void playBackGround(int position) {
        // Out-of-range positions are handled by the catch, which logs and returns without playing.
        LogUtil.e("滚动---------------------------playBackGround--------:" + position);
        boolean isEmpty;
        try {
            isEmpty = TextUtils.isEmpty(mData.get(position).getSound_url());
        } catch (Exception e) {
            LogUtil.e("滚动---------------------------playBackGround---开停--------开始播放--e：" + e.getMessage());
            e.printStackTrace();
            return;
        }
        if (isEmpty) {
            return;
        }
        // With no model stored at this position, a new one is built on the holder of the first
        // entry that has a holder. It is stored at this position and played. If the map is empty or every
        // holder is null, nothing plays.
        if (modelMap.get(position) == null) {
            // HashMap iteration order is unspecified, so the holder that gets borrowed does not
            // depend on how near its position is.
            for (Map.Entry<Integer, PlayerAudioNewModel> entry : modelMap.entrySet()) {
                BaseViewHolder holder = entry.getValue().getHelper();
                if (holder != null) {
                    PlayerAudioNewModel businessModel = new PlayerAudioNewModel(mData.get(position), holder, "0");
                    modelMap.put(position, businessModel);
                    businessModel.play();
                    MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_INIT_USER_HOME_DATA, getData().get(position).getUser_id());
                    break;
                }
            }
        } else {
            // A stored model is replayed as it is, even if its holder is now bound to another row.
            PlayerAudioNewModel businessModel = modelMap.get(position);
            LogUtil.e("\n当前播放的状态-------------------playBackGround-----");
            businessModel.play();
            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_INIT_USER_HOME_DATA, getData().get(position).getUser_id());
        }
    }

    /**
     * Stops and releases the model stored for the position, whereas pausePlay only pauses it; both
     * are skipped for items with no sound url.
     */
    public void stopPlay(int position) {
        PlayerAudioNewModel businessModel = modelMap.get(position);
        boolean isEmpty;
        try {
            // Looking up a missing map key only yields null, so the range check on mData is what
            // guards a stale position.
            isEmpty = TextUtils.isEmpty(mData.get(position).getSound_url());
        } catch (Exception e) {
            LogUtil.e("\n当前播放的状态--------------------stopPlay----position:" + position);
            e.printStackTrace();
            return;
        }
        if (isEmpty) {
            return;
        }
        if (businessModel != null) {
            businessModel.pauseAndRelease();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlay(int position) {
        // Same guards as stopPlay, but calls pauseItem so the model is kept for a later resume.
        PlayerAudioNewModel businessModel = modelMap.get(position);
        boolean isEmpty;
        try {
            isEmpty = TextUtils.isEmpty(mData.get(position).getSound_url());
        } catch (Exception e) {
            LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--e：" + e.getMessage());
            LogUtil.e("\n当前播放的状态--------------------stopPlay----position:" + position);
            e.printStackTrace();
            return;
        }
        if (isEmpty) {
            return;
        }
        if (businessModel != null) {
            LogUtil.e("滚动---------------------------onBindViewHolder--------pauseAndRelease:" + position);
            LogUtil.e("\n当前播放的状态-------------------stopPlay-----pauseAndRelease:");
            businessModel.pauseItem();
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        // Called for full binds only; it resets every view, so a recycled row shows no trace of
        // its previous item.
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getIntroduction());
        View pauseView = helper.getView(R.id.iv_pause);
        pauseView.setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.tv_duration)).setText("00:00/" + TimeUtils.secdsToDateFormat(item.getDuration() / 1000));
        TagFlowLayout tagFlowLayout = helper.getView(R.id.flow_layout);
        MyConfig.initTagLayout(item.getTag(), tagFlowLayout, R.layout.item_tag_dj, mContext);
        if (item.getUser_avatar() != null) {
            helper.setText(R.id.tv_user_name, item.getUser_avatar()
                    .getNickname());
            LogUtil.e("描边------------------：" + item.getUser_avatar()
                    .getNickname());
            ImageView imageView = helper.getView(R.id.iv);
            GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + item.getUser_avatar()
                    .getAvatar(), imageView);
            imageView.setOnClickListener(v -> {
                LogUtil.e("进入主页---------点击头像---------：UserHomeActivity");
                // The position is read when the tap happens, not at bind time, so it follows the
                // row after list changes.
                toHomePage(helper.getAdapterPosition(), item.getUser_id());
            });
        }
        RelativeLayout layoutFromAlbum = helper.getView(R.id.rl_from_album);
        TextView fromAlbumName = helper.getView(R.id.tv_from_album);
        if (item.getAudioAlbum() != null) {
            fromAlbumName.setText("合集·" + item.getAudioAlbum()
                    .getTitle());
            layoutFromAlbum.setVisibility(View.VISIBLE);
            layoutFromAlbum.setOnClickListener(v -> {
                // The detail event is posted first, then the host activity is asked to play this
                // item with the flags as given.
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.DISCOVER_AUDIO_CLICK_DETAIL, helper.getAdapterPosition());
                ((BaseActivity) mContext).playSound(item, true, false);
            });
        } else {
            layoutFromAlbum.setVisibility(View.GONE);
        }
        LikeButton likeButton = helper.getView(R.id.btn_like);
        // Only an isPraised value of 1 shows as liked; any other value shows as not liked.
        likeButton.setLiked(item.getIsPraised() == 1);
        //赞的个数
        TextView likeTv = helper.getView(R.id.tv_like);
        LogUtil.e("点赞--------------------setText点赞个数：" + item.getPraise_count());
        // A count of zero or less shows the label text instead of a number.
        likeTv.setText(item.getPraise_count() > 0 ? item.getPraise_count() + "" : "喜欢");
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                LogUtil.e("发现-------点赞------adapter点赞---index：" + helper.getAdapterPosition());
                //adapter点赞
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_CLICK_LIKE, helper.getAdapterPosition());
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                LogUtil.e("发现-------点赞------adapter取消点赞---index：" + helper.getAdapterPosition());
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_CLICK_LIKE, helper.getAdapterPosition());
            }
        });
        TextView commentTv = helper.getView(R.id.tv_comment);
        commentTv.setText(item.getComment_count() > 0 ? MyConfig.numFormatK(item.getComment_count()) : "评论");
        commentTv.setOnClickListener(v -> {
            // 弹出评论列表
            if (item.getId() == -1) {
                return;
            }
            FragmentManager mSupportFragmentManager = ((BaseActivity) mContext).getSupportFragmentManager();
            if (dialogFragment != null) {
                // Removing the old sheet first keeps stale sheets from stacking when taps repeat.
                mSupportFragmentManager.beginTransaction().remove(dialogFragment).commit();
                dialogFragment = null;
            }
            dialogFragment = new CommentSheetViewPagerFragment();

            Bundle mBundle = new Bundle();
            mBundle.putInt("body_id", item.getId());
            mBundle.putInt("commend_count", item.getComment_count());
            mBundle.putInt("position", helper.getAdapterPosition());
            mBundle.putInt("type", 0);
            dialogFragment.setArguments(mBundle);
            dialogFragment.show(mSupportFragmentManager, "audio_comment" + item.getId());
            // Runs the show transaction at once, so the sheet is already attached when it is made
            // cancelable.
            mSupportFragmentManager.executePendingTransactions();
            dialogFragment.setCancelable(true);
        });
        ImageView ivFocus = helper.getView(R.id.iv_focus);
        LogUtil.e("关注--------------是否关注：" + item.getIsFocusAuthor() + "-------------userid:" + item.getUser_id());
        // The follow button is hidden on the current user's own items.
        ivFocus.setVisibility(item.getUser_id() == MyConfig.getMyUserId() ? View.GONE : View.VISIBLE);
        ivFocus.setSelected(item.getIsFocusAuthor() == 1);
        // Follow and forward taps are passed to the adapter's child-click listener rather than
        // handled here.
        helper.addOnClickListener(R.id.iv_focus)
                .addOnClickListener(R.id.tv_forward);
        ImageView imageViewCover = helper.getView(R.id.iv_cover);
        String url = Url.BASE_FILE_URL + item.getCover();
        GlideUtils.loadNormalImgWithGrayHolder(mContext, url, imageViewCover);
        LogUtil.e("发现-------------------封面----绘制item----请求Url----position" + helper.getAdapterPosition());
        imageViewCover.setOnClickListener(v -> {
            // The model is keyed by the position at tap time and, on the first tap, built around
            // this holder; clickPlay is then left to the model.
            PlayerAudioNewModel businessModel = modelMap.get(helper.getAdapterPosition());
            if (businessModel == null) {
                LogUtil.e("点击----------------播放  暂停-clickPlay---new PlayerAudioNewModel");
                businessModel = new PlayerAudioNewModel(item, helper, "0");
                modelMap.put(helper.getAdapterPosition(), businessModel);
            }
            LogUtil.e("点击----------------播放  暂停-clickPlay---");
            businessModel.clickPlay();
        });
    }

    //跳转到用户主页
    private void toHomePage(int adapterPosition, int user_id) {
        final BaseActivity baseActivity = (BaseActivity) mContext;
        if (SPUtils.getInstance()
                .getInt("user_id") == user_id) {
            EventBus.getDefault()
                    .post("to_mine");
        } else {
            Bundle b1 = new Bundle();
            b1.putInt("user_id", user_id);
            LogUtil.e("进入他人主页---------eventBus---------：UserHomeActivity");
            baseActivity.openActivity(UserHomeActivity.class, b1);
        }
        PlayerAudioNewModel businessModel1 = modelMap.get(adapterPosition);
        if (businessModel1 != null) {
            businessModel1.pauseAndRelease();
        }
    }
}

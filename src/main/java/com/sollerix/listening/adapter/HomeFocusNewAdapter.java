/*
 * Binds feed rows of audio posts and drives playback for each row through PlayerAudioFocusNewModel
 * instances kept in the static modelMap, keyed by adapter position. A full bind goes through
 * convert, which fills text, images and tags and wires the author, album, like, comment, follow,
 * forward and cover clicks. A partial bind with payloads starts playback without rebinding the
 * row. playBackGround and stopPlay let outside code start or release the player for a position,
 * and toHomePage releases it when the user leaves for a profile. A player is created the first
 * time its position is played and reused from the map afterwards, except in the two-payload
 * refresh, which always replaces it.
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
import com.sollerix.listening.appui.model.audio.PlayerAudioFocusNewModel;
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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class HomeFocusNewAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {

    /**
     * Because the map is static, every instance of this adapter shares it. Each constructor call
     * swaps in an empty map, which drops the earlier instance's players without releasing them
     * here.
     */
    public static Map<Integer, PlayerAudioFocusNewModel> modelMap = null;
    /**
     * Holds the comment sheet last opened from this adapter, so the next comment click can remove
     * it before showing a new one.
     */
    private CommentSheetViewPagerFragment dialogFragment;

    public HomeFocusNewAdapter(int layout, @Nullable List<AudioDataBean.AudioBean> datas) {
        //传入布局和数据源
        super(layout, datas);
        modelMap = new HashMap<>();

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a normal full bind, which the base class routes to convert.
        // One payload is read as a boolean play flag, two payloads force a fresh player, and any
        // other count does nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.size() == 1) {
            //局部刷新 播放/暂停
            boolean playing = (boolean) payloads.get(0);
            // A row without a sound URL never gets a player from this path.
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                return;
            }
            PlayerAudioFocusNewModel model = modelMap.get(position);
            // Only true starts playback; false leaves the row and its stored player untouched.
            if (playing) {
                if (null == model) {
                    model = new PlayerAudioFocusNewModel(mData.get(position), holder);
                    modelMap.put(position, model);

                } else {
                    // When a player already exists, the row switches straight to its seek bar and
                    // hides the loading view before play resumes.
                    holder.getView(R.id.seek_bar).setVisibility(View.VISIBLE);
                    holder.getView(R.id.loadingView).setVisibility(View.GONE);

                }
                LogUtil.e("播放生命------Play------------------index:" + holder.getAdapterPosition());
                model.play();
            }

        } else if (payloads.size() == 2) {
            //局部刷新 重新创建并播放
            PlayerAudioFocusNewModel model = new PlayerAudioFocusNewModel(mData.get(position), holder);
            // This replaces any player already stored for the position with one bound to the
            // current holder. Unlike the one-payload path, it does not check the sound URL.
            modelMap.put(position, model);
            model.play();

        }

    }

    public void playBackGround(int position) {
        LogUtil.e("滚动---------------------------playBackGround--------:" + position);
        // mData.get throws for a position outside the list. The catch logs and returns, so an
        // out-of-range position plays nothing.
        try {
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                return;
            }
        } catch (Exception e) {
            LogUtil.e("滚动---------------------------playBackGround---开停--------开始播放--e：" + e.getMessage());
            e.printStackTrace();
            return;
        }

        PlayerAudioFocusNewModel model = modelMap.get(position);
        if (null == model) {
            //借用已有的ViewHolder播放
            Set<Map.Entry<Integer, PlayerAudioFocusNewModel>> entrySet = modelMap.entrySet();
            // With no player for this position, it borrows the holder of the first stored player
            // that has one. The audio then plays in whatever row that holder shows. The new player
            // is put in modelMap, so stopPlay(position) can find it. With an empty map nothing
            // plays.
            for (Map.Entry<Integer, PlayerAudioFocusNewModel> i : entrySet) {
                BaseViewHolder value = i.getValue().getHelper();
                if (value != null) {
                    model = new PlayerAudioFocusNewModel(mData.get(position), value);
                    modelMap.put(position, model);
                    model.play();
                    break;
                }
            }
        } else {
            model.play();
        }

    }

    public void stopPlay(int position) {
        // The player is looked up before the URL check, but it is released only when the row has a
        // sound URL.
        PlayerAudioFocusNewModel model = modelMap.get(position);
        try {
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                return;
            }
        } catch (Exception e) {
            LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--e：" + e.getMessage());
            LogUtil.e("\n当前播放的状态--------------------stopPlay----position:" + position);
            e.printStackTrace();
            return;
        }
        // pauseAndRelease leaves the entry in modelMap, so a later playBackGround or cover click
        // for this position calls the same model again.
        if (null != model) {
            LogUtil.e("滚动---------------------------onBindViewHolder--------pauseAndRelease:" + position);
            LogUtil.e("\n当前播放的状态-------------------stopPlay-----pauseAndRelease:");
            model.pauseAndRelease();
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getIntroduction());
        // Each bind hides the pause icon and resets the duration label to 00:00 over the total.
        // The stored duration is divided by 1000 before it is formatted.
        helper.getView(R.id.iv_pause).setVisibility(View.GONE);

        ((TextView) helper.getView(R.id.tv_duration)).setText("00:00/" + TimeUtils.secdsToDateFormat(item.getDuration() / 1000));
        TagFlowLayout flow_layout = helper.getView(R.id.flow_layout);
        MyConfig.initTagLayout(item.getTag(), flow_layout, R.layout.item_tag_dj, mContext);
        // Without author data, the name, avatar and avatar click are cleared.
        if (item.getUser_avatar() != null) {
            helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
            LogUtil.e("描边------------------：" + item.getUser_avatar().getNickname());
            ImageView iv = helper.getView(R.id.iv);

            GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + item.getUser_avatar().getAvatar(), iv);
            // The position is read at click time, not bind time, so it matches the row's current
            // place in the list.
            iv.setOnClickListener(v -> {
                LogUtil.e("进入主页---------点击头像---------：UserHomeActivity");
                //可能为自己主页 也可能为他人
                toHomePage(helper.getAdapterPosition(), item.getUser_id());

            });
        } else {
            helper.setText(R.id.tv_user_name, "");
            ImageView iv = helper.getView(R.id.iv);
            iv.setImageDrawable(null);
            iv.setOnClickListener(null);
        }
        RelativeLayout rl_from_album = helper.getView(R.id.rl_from_album);
        TextView tv_from_album = helper.getView(R.id.tv_from_album);
        if (item.getAudioAlbum() != null) {
            tv_from_album.setText("合集·" + item.getAudioAlbum().getTitle());
            rl_from_album.setVisibility(View.VISIBLE);
            rl_from_album.setOnClickListener(v -> {

                // Posts the row position as a detail-click event, then asks the hosting activity
                // to play this item. mContext must be a BaseActivity or the cast throws.
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.DISCOVER_AUDIO_CLICK_DETAIL, helper.getAdapterPosition());

                BaseActivity activity = (BaseActivity) mContext;
                activity.playSound(item, true, false);
            });
        } else {
            rl_from_album.setVisibility(View.GONE);
        }


        LikeButton btn_like = helper.getView(R.id.btn_like);
        // Only an isPraised of exactly 1 shows the button as liked.
        btn_like.setLiked(item.getIsPraised() == 1);
        TextView tv_like = helper.getView(R.id.tv_like);

        LogUtil.e("点赞--------------------setText点赞个数：" + item.getPraise_count());

        // A count of 0 shows the word 喜欢 and a count of 12 shows "12". Unlike the comment count,
        // this value is not passed through numFormatK.
        tv_like.setText(item.getPraise_count() > 0 ? item.getPraise_count() + "" : "喜欢");

        btn_like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                LogUtil.e("发现-------点赞------adapter点赞---index：" + helper.getAdapterPosition());
                // Both liked and unLiked post the same AUDIO_FRIEND_LIKE event with the row
                // position; the button's new state is not part of the event.
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_FRIEND_LIKE, helper.getAdapterPosition());

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                LogUtil.e("发现-------点赞------adapter取消点赞---index：" + helper.getAdapterPosition());
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_FRIEND_LIKE, helper.getAdapterPosition());
            }
        });

        TextView tv_comment = helper.getView(R.id.tv_comment);

        // A comment count above zero goes through numFormatK; otherwise the label reads 评论.
        tv_comment.setText(item.getComment_count() > 0 ? MyConfig.numFormatK(item.getComment_count()) : "评论");
        tv_comment.setOnClickListener(v -> {
            // An id of -1 marks a row without a real post, so clicking it opens no comment sheet.
            if (item.getId() == -1) {
                return;
            }

            //弹出评论弹窗
            BaseActivity activity = (BaseActivity) mContext;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            //查找是否存在该弹窗
            if (dialogFragment != null) {
                // Removing the previous sheet first keeps at most one sheet from this adapter
                // attached to the activity.
                fragmentManager.beginTransaction().remove(dialogFragment).commit();
                dialogFragment = null;
            }
            //创建弹窗
            dialogFragment = new CommentSheetViewPagerFragment();
            //给弹窗传递参数
            Bundle bundle = new Bundle();
            // The sheet receives the post id, its comment count, the row position at click time
            // and type 0, under the keys as written here.
            bundle.putInt("body_id", item.getId());
            bundle.putInt("commend_count", item.getComment_count());
            bundle.putInt("position", helper.getAdapterPosition());
            bundle.putInt("type", 0);
            dialogFragment.setArguments(bundle);
            //弹出窗口显示内容，并把它添加到activity中
            dialogFragment.show(fragmentManager, "audio_comment" + item.getId());
            // Runs the pending show transaction now, so the fragment is already added when
            // setCancelable is called on it.
            fragmentManager.executePendingTransactions();
            dialogFragment.setCancelable(true);

        });

        ImageView iv_focus = helper.getView(R.id.iv_focus);
        LogUtil.e("关注--------------是否关注：" + item.getIsFocusAuthor() + "-------------userid:" + item.getUser_id());
        // The follow icon is hidden on the user's own posts, and its selected state marks an
        // author already followed (isFocusAuthor equal to 1).
        iv_focus.setVisibility(item.getUser_id() == MyConfig.getMyUserId() ? View.GONE : View.VISIBLE);
        iv_focus.setSelected(item.getIsFocusAuthor() == 1);

        // Clicks on the follow icon and the forward button go to the adapter's item-child click
        // listener, which the owner of the adapter sets.
        helper.addOnClickListener(R.id.iv_focus).addOnClickListener(R.id.tv_forward);

        ImageView iv_cover = helper.getView(R.id.iv_cover);
        String url = Url.BASE_FILE_URL + item.getCover();
        GlideUtils.loadNormalImgWithGrayHolder(mContext, url, iv_cover);
        iv_cover.setOnClickListener(v -> {
            // Looks up the player by click-time position. The first click creates and stores a
            // player for this holder, and later clicks pass to that same player's clickPlay.
            PlayerAudioFocusNewModel model = modelMap.get(helper.getAdapterPosition());
            if (null == model) {
                LogUtil.e("点击----------------播放  暂停-clickPlay---new PlayerAudioFocusNewModel");
                model = new PlayerAudioFocusNewModel(item, helper);
                modelMap.put(helper.getAdapterPosition(), model);
            }

            LogUtil.e("点击----------------播放  暂停-clickPlay---");
            model.clickPlay();
        });

    }

    private void toHomePage(int position, int user_id) {

        BaseActivity baseActivity = (BaseActivity) mContext;
        // Compares the logged-in user id from SPUtils with the author's id. For the user's own
        // post it posts "to_mine" on the default EventBus; for anyone else it opens
        // UserHomeActivity with the author's user_id.
        if (SPUtils.getInstance().getInt("user_id") == user_id) {
            EventBus.getDefault().post("to_mine");
        } else {

            Bundle bundle = new Bundle();
            bundle.putInt("user_id", user_id);
            LogUtil.e("进入他人主页---------eventBus---------：UserHomeActivity");
            baseActivity.openActivity(UserHomeActivity.class, bundle);
        }
        // In both cases the player at this position is paused and released.
        PlayerAudioFocusNewModel model = modelMap.get(position);
        if (null != model) {
            model.pauseAndRelease();
        }

    }

}

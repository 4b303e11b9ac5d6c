/*
 * Binds short-audio feed items to list rows and drives their playback. A static map from row
 * position to PlayerAudioModel holds at most one playback model per position. Payload binds,
 * playReplace, playBackGround, stopPlay, pausePlay, the cover tap and toHomePage all look up or
 * create entries there. convert fills the row's text, avatar, album link, like, comment, follow,
 * hot-comment and cover views. It forwards most user actions as EventBus events through MyConfig.
 */
package com.sollerix.listening.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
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
import com.sollerix.listening.appui.model.audio.old.PlayerAudioModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GaussBitmapUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.widget.bottomsheet.CommentSheetViewPagerFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeAudioAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {
    /**
     * Only one comment sheet is kept; opening another removes the previous one from the fragment
     * manager first.
     */
    private CommentSheetViewPagerFragment dialogFragment;

    /**
     * Keyed by adapter position, not by item, so entries stay with a slot when items move. Being
     * static, it is shared by every instance, and each constructor replaces it with an empty map.
     */
    public static Map<Integer, PlayerAudioModel> modelMap;//音乐播放集合

    public HomeAudioAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
        modelMap = new HashMap<>();
    }

    /**
     * Partial bind driven by the payload count. Empty payloads run a full bind through convert.
     * One payload is a play flag. Two payloads always build a new model and play it. Any other
     * count does nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.size() == 1) {
            // The single payload is read as a boolean. A false value, or an item without a sound
            // URL, leaves the row untouched.
            boolean isPLay = (boolean) payloads.get(0);
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                return;
            }

            PlayerAudioModel model = modelMap.get(position);
            if (isPLay) {
                // The first play at a position creates the model and starts the top-comment
                // animation. Later plays only show the seek bar and hide the loading view.
                if (model == null) {
                    model = new PlayerAudioModel(mData.get(position), holder, "0");
                    modelMap.put(position, model);

                    MyConfig.startAnimation(mContext, mData.get(position).getTopComment(), holder);
                } else {
                    holder.getView(R.id.seek_bar).setVisibility(View.VISIBLE);
                    holder.getView(R.id.loadingView).setVisibility(View.GONE);
                }
                // Every play through this path posts the item's user id with
                // AUDIO_INIT_USER_HOME_DATA.
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_INIT_USER_HOME_DATA, mData.get(position).getUser_id());

                LogUtil.e("播放生命------Play------------------index:" + holder.getAdapterPosition());
                model.play();
            }
        } else if (payloads.size() == 2) {
            // The two-payload case skips the sound-URL check and the animation, and overwrites any
            // existing model at this position.
            PlayerAudioModel model = new PlayerAudioModel(mData.get(position), holder, "0");
            modelMap.put(position, model);
            model.play();
        }
    }




    /**
     * A single confirmed tap posts AUDIO_DETAIL_PLAY_PAUSE with the opposite of the player's
     * current state. For example, while playing it posts false. A double tap only logs.
     */
    GestureDetector detector1 = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtil.e("点击----------------双击--onSingleTapConfirmed");
            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_DETAIL_PLAY_PAUSE, !MyXmPlayerManager.getInstance(mContext).isPlaying());
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtil.e("点击----------------双击--onDoubleTap");
            return super.onDoubleTap(e);
        }
    });


    /**
     * The item at position was replaced: a new model for it reuses the stored model's holder and
     * plays (the background path of HomeAudioFragment).
     */
    public void playReplace(int position) {
        // With no model at the position this falls back to playBackGround. Otherwise the new model
        // reuses the old model's holder, so the same row view now plays the replaced item's data.
        PlayerAudioModel model = modelMap.get(position);
        if (model == null) {
            playBackGround(position);
            return;
        }
        PlayerAudioModel modelNew = new PlayerAudioModel(mData.get(position), model.getHelper(), "0");
        modelMap.put(position, modelNew);
        modelNew.play();
    }

    public void playBackGround(int position) {
        // Plays the item at position. It reuses the stored model there, or borrows a holder from
        // another model when none exists.
        LogUtil.e("滚动---------------------------playBackGround--------:" + position);
        // mData.get throws for a position outside the list, and the catch turns that into a logged
        // return.
        try {
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                return;
            }
        } catch (Exception e) {
            LogUtil.e("滚动---------------------------playBackGround---开停--------开始播放--e：" + e.getMessage());
            e.printStackTrace();
            return;
        }
        // With no model at this position, the first stored model with a non-null holder is reused
        // for the new item. That model is put in the map at this position, and an empty map means
        // nothing plays.
        if (modelMap.get(position) == null) {
            //当前位置没有播放模型时，借用第一个已有的 holder 播放
            for (Map.Entry<Integer, PlayerAudioModel> item : modelMap.entrySet()) {
                // Entries come in HashMap iteration order, so the first holder found is not
                // necessarily from the lowest position.
                BaseViewHolder helper = item.getValue().getHelper();
                if (helper != null) {
                    PlayerAudioModel model = new PlayerAudioModel(mData.get(position), helper, "0");
                    // The map is changed during iteration, but the method returns at once, so the
                    // iterator is never advanced after the change.
                    modelMap.put(position, model);
                    model.play();
                    MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_INIT_USER_HOME_DATA, mData.get(position).getUser_id());

                    MyConfig.startAnimation(mContext, mData.get(position).getTopComment(), model.getHelper());
                    return;
                }
            }

        } else {

            // An existing model replays. It posts the same user event and starts the same
            // animation as the borrowed-holder path.
            PlayerAudioModel model = modelMap.get(position);
            LogUtil.e("\n当前播放的状态-------------------playBackGround-----");
            model.play();

            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_INIT_USER_HOME_DATA, mData.get(position).getUser_id());

            MyConfig.startAnimation(mContext, mData.get(position).getTopComment(), model.getHelper());

        }
    }

    public void stopPlay(int position) {
        // The model is fetched before the guard. An out-of-range position or an empty sound URL
        // returns without touching it.
        PlayerAudioModel model = modelMap.get(position);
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

        if (model != null) {
            LogUtil.e("滚动---------------------------onBindViewHolder--------pauseAndRelease:" + position);
            LogUtil.e("\n当前播放的状态-------------------stopPlay-----pauseAndRelease:");
            // The model is released but its entry stays in the map, so later lookups at this
            // position still find it.
            model.pauseAndRelease();
        }

    }


    /**
     * Uses the same guard as stopPlay but calls pauseItem instead of releasing. The entry stays,
     * and a later playBackGround call at this position calls play on it again.
     */
    public void pausePlay(int position) {

        PlayerAudioModel model = modelMap.get(position);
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

        if (model != null) {
            LogUtil.e("滚动---------------------------onBindViewHolder--------pauseAndRelease:" + position);
            LogUtil.e("\n当前播放的状态-------------------stopPlay-----pauseAndRelease:");
            model.pauseItem();
        }

    }

    /**
     * Full bind of a row. Each listener reads getAdapterPosition at click time, so events carry
     * the row's current position rather than its position at bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {

        TextView tv_introduction = helper.getView(R.id.tv_introduction);
        tv_introduction.setText(item.getIntroduction());

        View iv_pause = helper.getView(R.id.iv_pause);
        // The pause icon is reset to hidden on every bind, so a recycled row does not keep the
        // previous item's state.
        iv_pause.setVisibility(View.GONE);

        TextView tv_duration = helper.getView(R.id.tv_duration);

        // 时长文字 00:00/01:01
        String countTime = TimeUtils.secdsToDateFormat(item.getDuration() / 1000);
        tv_duration.setText("00:00/" + countTime);
        //用户头像名称


        if (item.getUser_avatar() != null) {
            helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());

            LogUtil.e("描边------------------：" + item.getUser_avatar().getNickname());
            ImageView iv = helper.getView(R.id.iv);
            Glide.with(BaseApplication.getInstance()).load(Url.BASE_FILE_URL + item.getUser_avatar().getAvatar()).placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx)).error(
                    ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx)).into(iv);


            iv.setOnClickListener(v -> {
                LogUtil.e("进入主页---------点击头像---------：" + "UserHomeActivity");
                toHomePage(helper.getAdapterPosition(), item.getUser_id());
            });

        }
        RelativeLayout rl_from_album = helper.getView(R.id.rl_from_album);//有集合

        TextView tv_from_album = helper.getView(R.id.tv_from_album);
        if (item.getAudioAlbum() != null) {
            tv_from_album.setText("合集·" + item.getAudioAlbum().getTitle());
            rl_from_album.setVisibility(View.VISIBLE);


            // Posts DISCOVER_AUDIO_CLICK_DETAIL with the row position, then asks the hosting
            // BaseActivity to play the item. mContext must be a BaseActivity or the cast throws.
            rl_from_album.setOnClickListener(v -> {//进入合集
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.DISCOVER_AUDIO_CLICK_DETAIL, helper.getAdapterPosition());
                ((BaseActivity) mContext).playSound(item, true, false);
            });
        } else {
            rl_from_album.setVisibility(View.GONE);
        }

        LikeButton btn_like = helper.getView(R.id.btn_like);//点赞
        // Only isPraised == 1 shows as liked; any other value shows unliked.
        btn_like.setLiked(item.getIsPraised() == 1);


        TextView tv_like = helper.getView(R.id.tv_like);

        LogUtil.e("点赞--------------------setText点赞个数：" + item.getPraise_count());
        // A zero or negative count shows the placeholder text instead of a number.
        tv_like.setText(item.getPraise_count() > 0 ? item.getPraise_count() + "" : "喜欢");

        // Liking and unliking post the same AUDIO_CLICK_LIKE event with the position, so the
        // receiver must work out the new state itself.
        btn_like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                LogUtil.e("发现-------点赞------adapter点赞---index：" + helper.getAdapterPosition());

                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_CLICK_LIKE, helper.getAdapterPosition());

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                LogUtil.e("发现-------点赞------adapter取消点赞---index：" + helper.getAdapterPosition());

                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_CLICK_LIKE, helper.getAdapterPosition());
            }
        });

        TextView tv_comment = helper.getView(R.id.tv_comment);//评论数
        tv_comment.setText(item.getComment_count() > 0 ? MyConfig.numFormatK(item.getComment_count()) : "评论");
        tv_comment.setOnClickListener(v -> {
            // An id of -1 gives the sheet no body to load comments for, so the tap is ignored.
            if (item.getId() == -1) {
                return;
            }
            FragmentManager fragmentManager = ((BaseActivity) mContext).getSupportFragmentManager();

            if (dialogFragment != null) {
                fragmentManager.beginTransaction().remove(dialogFragment).commit();
                dialogFragment = null;
            }
            dialogFragment = new CommentSheetViewPagerFragment();
            Bundle data = new Bundle();
            // The sheet receives the item id, comment count, row position and a type of 0 through
            // these bundle keys.
            data.putInt("body_id", item.getId());
            data.putInt("commend_count", item.getComment_count());
            data.putInt("position", helper.getAdapterPosition());
            data.putInt("type", 0);
            dialogFragment.setArguments(data);
            // The tag includes the item id. executePendingTransactions runs the show transaction
            // now instead of on a later main-loop pass.
            dialogFragment.show(fragmentManager, "audio_comment" + item.getId());
            fragmentManager.executePendingTransactions();
            dialogFragment.setCancelable(true);

        });


        ImageView iv_focus = helper.getView(R.id.iv_focus);

        LogUtil.e("关注--------------是否关注：" + item.getIsFocusAuthor() + "-------------userid:" + item.getUser_id());
        // The follow button is hidden on the viewer's own posts, using the user id from MyConfig.
        iv_focus.setVisibility(item.getUser_id() != MyConfig.getMyUserId() ? View.VISIBLE : View.GONE);
        iv_focus.setSelected(item.getIsFocusAuthor() == 1);


        PlazaCommentBean.CommentData commentData = item.getTopComment();//热评
        LinearLayout ll_hot_comment = helper.getView(R.id.ll_hot_comment);
        if (commentData != null) {
            LogUtil.e("发现-------------------热评----绘制item----commentData != null-------position" + helper.getAdapterPosition());
            ll_hot_comment.setVisibility(View.VISIBLE);
            String content = UnicodeUtil.matchUnicode(commentData.getText());
            ImageView iv_hot_comment = helper.getView(R.id.iv_hot_comment);
            // Inside this branch the top comment's user_avatar is dereferenced without a null
            // check.
            String hotUrl = Url.BASE_FILE_URL + commentData.getUser_avatar().getAvatar();
            LogUtil.e("发现-------------------热评hotUrl:" + hotUrl);

            Glide.with(BaseApplication.getInstance()).load(hotUrl).placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx)).error(
                    ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx)).into(iv_hot_comment);

            helper.setText(R.id.tv_like_num, MyConfig.numFormatK(commentData.getPraise()) + "赞").setText(R.id.tv_hot_comment_user_name, commentData.getUser_avatar().getNickname() + ":").setText(R.id.tv_hot_comment_content, content);
        } else {
            LogUtil.e("发现-------------------热评----绘制item----commentData == null-----position" + helper.getAdapterPosition());
            // INVISIBLE rather than GONE keeps the hot-comment space, so rows with and without a
            // comment have the same layout height.
            ll_hot_comment.setVisibility(View.INVISIBLE);
        }

        // These child clicks go to the adapter's item-child click listener instead of being
        // handled here.
        helper.addOnClickListener(R.id.iv_focus).addOnClickListener(R.id.tv_forward);

        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageView ivGS = helper.getView(R.id.iv_gs);
        String url = Url.BASE_FILE_URL + item.getCover();
        // The URL tag lets the async callback detect recycling. If a row bound to cover A is
        // rebound to B before A's bitmap arrives, the tag holds B's URL, so A's result is dropped.
        iv_cover.setTag(R.id.iv_cover, url);
        LogUtil.e("发现-------------------封面----绘制item----请求Url----position" + helper.getAdapterPosition());
        // IF_NONE_CACHE_REQUEST serves the cached bitmap under the URL key when one exists and
        // goes to the network only otherwise.
        OkGo.<Bitmap>get(url).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey(url).execute(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                int adapterPosition = helper.getAdapterPosition();
                LogUtil.e("发现-------------------封面--------获取bitmap设置图片----position" + helper.getAdapterPosition());
                // A position of -1 means the holder is no longer bound to any item.
                if (adapterPosition == -1 || !url.equals(iv_cover.getTag(R.id.iv_cover))) {
                    return;
                }
                Glide.with(BaseApplication.getInstance()).load(response.body()).into(iv_cover);
                if (response.body() != null) {
                    // The same bitmap is box-blurred into the background image behind the cover.
                    ivGS.setImageDrawable(GaussBitmapUtil.BoxBlurFilter(response.body()));
                }
            }

            @Override
            public void onError(Response<Bitmap> response) {
                super.onError(response);
            }
        });


        ImageView iv_top_shadow = helper.getView(R.id.iv_top_shadow);

        iv_top_shadow.setOnClickListener(v -> {
            // A tap on the overlay creates a model under the current position when needed, then
            // lets clickPlay toggle it.
            PlayerAudioModel model = modelMap.get(helper.getAdapterPosition());
            if (model == null) {
                LogUtil.e("点击----------------播放  暂停-clickPlay---new PlayerAudioModel");
                model = new PlayerAudioModel(item, helper, "0");
                modelMap.put(helper.getAdapterPosition(), model);
            }
            LogUtil.e("点击----------------播放  暂停-clickPlay---");
            model.clickPlay();
        });


    }

    private void toHomePage(int playPosition, int user_id) {
        BaseActivity baseActivity = (BaseActivity) mContext;
        // The viewer's own id comes from SPUtils. For the viewer's own avatar a plain "to_mine"
        // string event is posted instead of opening an activity.
        int myUserId = SPUtils.getInstance().getInt("user_id");
        if (myUserId == user_id) {
            EventBus.getDefault().post("to_mine");
        } else {
            Bundle data = new Bundle();
            data.putInt("user_id", user_id);//进入主页
            LogUtil.e("进入他人主页---------eventBus---------：" + "UserHomeActivity");
            baseActivity.openActivity(UserHomeActivity.class, data);
        }
        // In both branches the model at the tapped position is paused and released before leaving
        // the feed.
        PlayerAudioModel model = modelMap.get(playPosition);
        if (model != null) {
            model.pauseAndRelease();
        }
    }


    public static String getCommentText(String name, String message) {
        // Builds an HTML fragment with the name plus a colon in bold, followed by the message,
        // both in the same color. For example, "A" and "hi" give a bold "A:" followed by "hi".
        return " <b><font color =\"#4F2082\" >" + name + ":" + "</font> " + "</b>" + "<font color =\"#4F2082\">" + message + "</font>";
    }


}

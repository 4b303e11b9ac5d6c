/*
 * Binds one full-page audio item per row: cover with a blurred backdrop, author, like and comment
 * counts, a top-comment bar and a horizontal strip of the same items. Playback runs through one
 * PlayerAlbumListAudioModel per adapter position, kept in the static modelAlbumMap. A model is
 * created or played by payload binds from the host, by playBackGround, by a tap on the top shadow,
 * or one second after binding the item whose id was given to setAudioId. stopPlay, the strip, and
 * the avatar tap release a position's model. Because the map is static, every instance shares it,
 * and each new adapter releases and replaces the previous one's models.
 */
package com.sollerix.listening.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.model.audio.old.PlayerAlbumListAudioModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.MyAnimationListener;
import com.sollerix.listening.utils.CenterLayoutManager;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.GaussBitmapUtil;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.widget.bottomsheet.CommentSheetViewPagerFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class HomeAudioPlayAlbumAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {
    /**
     * The comment sheet opened last; a tap on the comment count removes it before showing a new
     * one, so at most one is attached from this adapter.
     */
    private CommentSheetViewPagerFragment dialogFragment;
    /**
     * Item id that convert compares at bind time, so a new value only affects pages bound after
     * setAudioId is called.
     */
    private int audio_id;
    /**
     * Keyed by adapter position, not item id, so a model stays under its key if the data list
     * shifts. Entries are never removed here; releasing a model leaves it stored for reuse.
     */
    public static Map<Integer, PlayerAlbumListAudioModel> modelAlbumMap;


    public void setAudioId(int audio_id) {
        this.audio_id = audio_id;
    }

    public HomeAudioPlayAlbumAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
        // Replaces the shared static map. The models the first adapter stored are released first,
        // so the sound left playing by a closed screen stops and this one's first play starts its
        // own track. Only a model whose page view still shows its position is released: a view
        // rebound to another page holds that page's progress, which would be saved as its own.
        if (modelAlbumMap != null) {
            for (Map.Entry<Integer, PlayerAlbumListAudioModel> entry : modelAlbumMap.entrySet()) {
                if (entry.getValue().getHelper().getLayoutPosition() == entry.getKey()) {
                    entry.getValue().pauseAndRelease();
                }
            }
        }
        modelAlbumMap = new HashMap<>();
    }

    /**
     * An empty payload list gets a full bind through convert. One payload must be a Boolean: true
     * plays this position, false does nothing here. Two payloads always build a fresh model.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (payloads.size() == 1) {
                try {
                    // A non-Boolean payload throws ClassCastException here, which the catch below
                    // logs, so nothing plays.
                    boolean isPlay = (boolean) payloads.get(0);
                    // Items without a sound URL never get a model, for any payload.
                    if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                        return;
                    }
                    PlayerAlbumListAudioModel wordModel = modelAlbumMap.get(position);
                    LogUtil.e("发现----详情------------播放合集-----isPlay：" + isPlay);
                    if (isPlay) {
                        LogUtil.e("评论------合集详情页---index:" + position + "-----------评论数:" + mData.get(position).getComment_count());
                        // Only the first play at a position builds the model and schedules the
                        // top-comment bar. Later plays reuse the stored model and just show the
                        // seek bar and hide the loading view before play.
                        if (wordModel == null) {
                            wordModel = new PlayerAlbumListAudioModel(mData.get(position), holder, "1");
                            modelAlbumMap.put(position, wordModel);
                            startAnimation(mData.get(position).getTopComment(), holder);
                            LogUtil.e("发现----详情------------播放合集-----wordModel == null");
                        } else {
                            holder.getView(R.id.seek_bar).setVisibility(View.VISIBLE);
                            holder.getView(R.id.loadingView).setVisibility(View.GONE);
                            LogUtil.e("发现----详情------------播放合集-----wordModel != null");

                        }
                        wordModel.play();
                    }
                } catch (Exception e) {
                    LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--e：" + e.getMessage());
                    e.printStackTrace();
                }

            } else if (payloads.size() == 2) {
                PlayerAlbumListAudioModel wordModel = new PlayerAlbumListAudioModel(mData.get(position), holder, "1");
                modelAlbumMap.put(position, wordModel);
                wordModel.play();
            }
        }
    }

    /**
     * Does nothing when there is no top comment. Otherwise, 2000 ms later it shows the bar, slides
     * it in at constant speed and hides it when the animation ends. The view and the bound position
     * are captured now, so a holder rebound within those 2 s skips the slide.
     */
    private void startAnimation(PlazaCommentBean.CommentData topComment, BaseViewHolder holder) {
        if (topComment != null) {
            LinearLayout view = holder.getView(R.id.ll_hot_comment);
            // getAdapterPosition is read now and again when the delayed task runs. A rebind to
            // another page, or a detach that makes it -1, makes the two differ.
            int boundPosition = holder.getAdapterPosition();
            view.postDelayed(() -> {
                if (holder.getAdapterPosition() != boundPosition) {
                    return;
                }
                // A fresh Animation is loaded for every call, so each slide carries its own end
                // listener for this view.
                Animation slow_in_from_right = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_right_4);
                slow_in_from_right.setInterpolator(new LinearInterpolator());
                slow_in_from_right.setAnimationListener(new MyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
                view.setVisibility(View.VISIBLE);
                view.startAnimation(slow_in_from_right);
            }, 2000);
        }
    }


    /**
     * Returns quietly for an out-of-range position or an item without sound. With no model stored,
     * it borrows the holder of the first map entry that has one. HashMap order decides which entry
     * that is, and the new model is stored at this position. With an empty map nothing plays.
     */
    public void playBackGround(int position) {
        // mData.get throws IndexOutOfBoundsException for a bad position; the catch turns that into
        // a quiet return.
        try {
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (modelAlbumMap.get(position) == null) {
            Set<Map.Entry<Integer, PlayerAlbumListAudioModel>> entries = modelAlbumMap.entrySet();
            for (Map.Entry<Integer, PlayerAlbumListAudioModel> entry : entries) {
                // The borrowed holder may currently show another position's page, and the new
                // model is given that holder's views.
                BaseViewHolder helper = entry.getValue().getHelper();
                if (helper != null) {
                    PlayerAlbumListAudioModel wordModel = new PlayerAlbumListAudioModel(mData.get(position), helper, "1");
                    modelAlbumMap.put(position, wordModel);
                    wordModel.play();
                    startAnimation(mData.get(position).getTopComment(), wordModel.getHelper());
                    return;
                }
            }
        } else {
            // Each call on a stored model plays it and schedules another top-comment slide, even
            // if one is already pending.
            PlayerAlbumListAudioModel wordModel = modelAlbumMap.get(position);
            wordModel.play();
            startAnimation(mData.get(position).getTopComment(), wordModel.getHelper());
        }
    }


    public void stopPlay(int position) {
        // The model is read before the checks but only released when the item has a sound URL. It
        // stays in the map, so the next play at this position reuses it.
        PlayerAlbumListAudioModel wordModel = modelAlbumMap.get(position);
        try {
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                return;
            }
        } catch (Exception e) {
            LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--e：" + e.getMessage());
            e.printStackTrace();
            return;
        }
        if (wordModel != null) {
            LogUtil.e("滚动---------------------------onBindViewHolder--------pauseAndRelease:" + position);
            LogUtil.e("本地声音播放进度---------------pauseAndRelease");
            wordModel.pauseAndRelease();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        PlazaCommentBean.CommentData topComment = null;
        // Duration is in milliseconds and is divided by 1000 with integer division before
        // formatting. For example, 185999 becomes 185 seconds, shown after the fixed "00:00/"
        // elapsed part.
        helper.setText(R.id.tv_introduction, item.getIntroduction())
                .setText(R.id.tv_duration, "00:00" + "/" + TimeUtils.secdsToDateFormat(item.getDuration() / 1000));

        // Without user_avatar, the name, avatar image and avatar click listener keep whatever the
        // recycled view last held.
        if (item.getUser_avatar() != null) {
            helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
            ImageView iv = helper.getView(R.id.iv);
            GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + item.getUser_avatar().getAvatar(), iv);
            // The position is read when the avatar is tapped, not at bind time, so it matches the
            // page's current slot.
            iv.setOnClickListener(view -> toHomePage(helper.getAdapterPosition(), item.getUser_id()));
        }

        LikeButton likeButton = helper.getView(R.id.btn_like);
        // Only the value 1 counts as liked; any other value shows the button unliked.
        likeButton.setLiked(item.getIsPraised() == 1);
        TextView likeTv = helper.getView(R.id.tv_like);
        LogUtil.e("点赞--------------------setText点赞个数：" + item.getPraise_count());
        // A count of zero or less shows the text label instead of a number.
        likeTv.setText(item.getPraise_count() > 0 ? "" + item.getPraise_count() : "喜欢");
        // Liking and unliking post the same event with the same position, so the receiver has to
        // work out the new state itself.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                LogUtil.e("发现-------点赞------adapter点赞---index：" + helper.getAdapterPosition());
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_CLICK_LIKE_DETAIL, helper.getAdapterPosition());
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                LogUtil.e("发现-------点赞------adapter取消点赞---index：" + helper.getAdapterPosition());
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_CLICK_LIKE_DETAIL, helper.getAdapterPosition());
            }
        });
        TextView textView = helper.getView(R.id.tv_comment);
        textView.setText(item.getComment_count() > 0 ? MyConfig.numFormatK(item.getComment_count()) : "评论");
        textView.setOnClickListener(view -> {
            // Items with id -1 open no comment sheet.
            if (item.getId() == -1) {
                return;
            }
            FragmentManager supportFragmentManager = ((BaseActivity) mContext).getSupportFragmentManager();
            if (dialogFragment != null) {
                supportFragmentManager.beginTransaction().remove(dialogFragment).commit();
                dialogFragment = null;
            }
            dialogFragment = new CommentSheetViewPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("body_id", item.getId());
            bundle.putInt("commend_count", item.getComment_count());
            // The position is the one current at tap time, read when the sheet is built.
            bundle.putInt("position", helper.getAdapterPosition());
            bundle.putInt("type", 0);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(supportFragmentManager, "audio_comment" + item.getId());
            // Runs the show transaction at once instead of on a later main-loop pass, so the
            // fragment is added before setCancelable is called.
            supportFragmentManager.executePendingTransactions();
            dialogFragment.setCancelable(true);
        });
        ImageView focus = helper.getView(R.id.iv_focus);
        LogUtil.e("关注--------------是否关注：" + item.getIsFocusAuthor() + "-------------userid:" + item.getUser_id());
        // The follow icon is hidden on the signed-in user's own items and shown on all others.
        focus.setVisibility(item.getUser_id() == MyConfig.getMyUserId() ? View.GONE : View.VISIBLE);
        focus.setSelected(item.getIsFocusAuthor() == 1);
        topComment = item.getTopComment();
        LinearLayout ll_hot_comment = helper.getView(R.id.ll_hot_comment);
        // With a top comment, only the bar's texts and avatar are filled. Its visibility is left
        // as it was, and startAnimation shows it later. Without one it becomes INVISIBLE, which
        // keeps its space in the layout.
        if (topComment != null) {
            String commentContent = topComment.getText();
            commentContent = UnicodeUtil.matchUnicode(commentContent);
            ImageView ivHotCommend = helper.getView(R.id.iv_hot_comment);
            String userImg = Url.BASE_FILE_URL + topComment.getUser_avatar().getAvatar();
            GlideUtils.loadNormalImgWithRedHolderHead(mContext, userImg, ivHotCommend);
            helper.setText(R.id.tv_like_num, MyConfig.numFormatK(topComment.getPraise()) + "赞")
                    .setText(R.id.tv_hot_comment_user_name, topComment.getUser_avatar().getNickname() + ":")
                    .setText(R.id.tv_hot_comment_content, commentContent);
        } else {
            ll_hot_comment.setVisibility(View.INVISIBLE);
        }
        helper.addOnClickListener(R.id.iv_focus)
                .addOnClickListener(R.id.tv_forward);
        ImageView coverImg = helper.getView(R.id.iv_cover);
        ImageView gsImg = helper.getView(R.id.iv_gs);
        String url = Url.BASE_FILE_URL + item.getCover();
        // The URL is stored as a tag on the blur view, keyed by its own id. The async callback
        // below compares it to tell whether the holder was rebound to another cover meanwhile.
        gsImg.setTag(R.id.iv_gs, url);
        // With IF_NONE_CACHE_REQUEST, OkGo returns the cached copy when one exists and goes to the
        // network only otherwise. Using the URL as the cache key lets every bind of the same cover
        // share one entry.
        GetRequest<Bitmap> bitmapGetRequest = OkGo.<Bitmap>get(url).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        bitmapGetRequest.cacheKey(url);
        bitmapGetRequest.execute(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                int adapterPosition = helper.getAdapterPosition();
                LogUtil.e("发现-------------------封面--------获取bitmap设置图片----position" + helper.getAdapterPosition());
                // -1 means the holder is no longer attached to a position, and a different tag
                // means it was rebound to another cover, so the images are not set.
                if (adapterPosition == -1 || !url.equals(gsImg.getTag(R.id.iv_gs))) {
                    return;
                }
                // Glide is tied to the application context, not the activity, so the load is not
                // bound to the screen's lifecycle. The blurred backdrop is built only when a
                // bitmap came back.
                Glide.with(BaseApplication.getInstance()).load(response.body()).into(coverImg);
                if (response.body() != null) {
                    gsImg.setImageDrawable(GaussBitmapUtil.BoxBlurFilter(response.body()));
                }
            }

            @Override
            public void onError(Response<Bitmap> response) {
                super.onError(response);
                LogUtil.e("发现-------------------封面--------获取bitmap设置图片--onError：" + response.message() + "--position" + helper.getAdapterPosition());
            }
        });

        ImageView iv_top_shadow = helper.getView(R.id.iv_top_shadow);
        iv_top_shadow.setOnClickListener(view -> {
            // Looked up by the position current at tap time. If no model exists yet, one is built
            // and stored there before clickPlay.
            PlayerAlbumListAudioModel wordModel = modelAlbumMap.get(helper.getAdapterPosition());
            if (wordModel == null) {
                LogUtil.e("点击----------------播放  暂停-clickPlay---new PlayerAlbumListAudioModel");
                wordModel = new PlayerAlbumListAudioModel(item, helper, "1");
                modelAlbumMap.put(helper.getAdapterPosition(), wordModel);
            }
            LogUtil.e("点击----------------播放  暂停-clickPlay---");
            wordModel.clickPlay();
        });
        RecyclerView rvAlbum = helper.getView(R.id.rv_album);
        // PagerSnapHelper installs itself as the fling listener. A recycled view that already has
        // one is skipped, because attaching a second helper throws IllegalStateException.
        if (rvAlbum.getOnFlingListener() == null) {
            final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(rvAlbum);
        }
        // Each bind builds a new strip adapter over the same mData list, so the strip lists every
        // item of this adapter.
        AudioDetailAlbumAdapter audioDetailAlbumAdapter = new AudioDetailAlbumAdapter(R.layout.item_album_list, -1, mData);
        rvAlbum.setAdapter(audioDetailAlbumAdapter);
        rvAlbum.setLayoutManager(new CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        audioDetailAlbumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                ((BaseActivity) mContext).playSound(mData.get(position), false, false);
                PlayerAlbumListAudioModel wordModel = modelAlbumMap.get(helper.getAdapterPosition());
                if (wordModel != null) {
                    wordModel.pauseAndRelease();
                }
            }
        });
        // Only the page whose item id equals audio_id is set up one second after binding. If the
        // position is -1 by then, mData.get throws and the catch skips it.
        if (audio_id == item.getId()) {
            LogUtil.e("发现----详情------------播放合集-----adapter内开始绘制：" + helper.getAdapterPosition());
            new Handler().postDelayed(() -> {
                try {
                    // An existing model, for example one created by a payload bind within that
                    // second, is left untouched.
                    PlayerAlbumListAudioModel wordModel1 = modelAlbumMap.get(helper.getAdapterPosition());
                    if (wordModel1 != null) {
                        return;
                    }
                    // The model is built and the top-comment slide scheduled, but no play is
                    // called here.
                    wordModel1 = new PlayerAlbumListAudioModel(mData.get(helper.getAdapterPosition()), helper, "1");
                    modelAlbumMap.put(helper.getAdapterPosition(), wordModel1);
                    startAnimation(mData.get(helper.getAdapterPosition()).getTopComment(), helper);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 1000);
        }

    }

    /**
     * For the signed-in user's own id it posts the string event "to_mine"; otherwise it opens
     * UserHomeActivity with that id. Either way, it then releases the model stored at the tapped
     * position.
     */
    private void toHomePage(int positon, int id) {
        BaseActivity activity = (BaseActivity) mContext;
        boolean isMine = SPUtils.getInstance().getInt("user_id") == id;
        if (isMine) {
            EventBus.getDefault().post("to_mine");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", id);
            LogUtil.e("进入他人主页---------eventBus---------：UserHomeActivity");
            activity.openActivity(UserHomeActivity.class, bundle);
        }
        PlayerAlbumListAudioModel wordModel1 = modelAlbumMap.get(positon);
        if (wordModel1 != null) {
            wordModel1.pauseAndRelease();
        }
    }

}

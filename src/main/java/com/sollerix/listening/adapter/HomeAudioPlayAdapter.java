/*
 * Binds each audio card in a vertically paged feed and drives its playback through
 * PlayerAudioModel objects cached per adapter position in the static modelAlbumMap. A full bind in
 * convert fills text, cover, like, comment, follow and hot-comment views and wires click handlers.
 * Partial binds in onBindViewHolder read the payload count as an update code: one payload plays
 * the item or refreshes its like count, two rebuild and play, three refresh the follow icon.
 * playBackGround, playReplace and stopPlay let the host start, swap or release playback by
 * position. Because the map is static, every adapter instance shares it, and each constructor call
 * replaces it with an empty map.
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
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.audio.AudioPlayAlbumActivity;
import com.sollerix.listening.appui.activity.audio.NewAudioDetailActivity;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.CenterLayoutManager;
import com.sollerix.listening.appui.activity.homepage.home.plaza.CommentSheetFragment;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.model.PlayerAudioModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.MyAnimationListener;
import com.sollerix.listening.test.ImageActivity;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.UnicodeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 音频详情页面
 * -------------------
 */
public class HomeAudioPlayAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {


    /**
     * Kept so a new comment tap can remove the sheet opened by the previous tap before showing
     * another.
     */
    private CommentSheetFragment dialogFragment;//评论对话框
    /**
     * When an item's id equals this value, convert prepares its player model one second after
     * binding, without starting playback. Left unset it is 0.
     */
    private int audio_id;//由  发现页跳转   传值给adapter

    /**
     * Position-keyed player models; entries are added lazily by binds, clicks and playBackGround,
     * and each holds the view holder it draws into.
     */
    public static Map<Integer, PlayerAudioModel> modelAlbumMap;


    public HomeAudioPlayAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
        modelAlbumMap = new HashMap<>();
    }

    public void setAudioId(int audio_id) {
        this.audio_id = audio_id;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which ends in convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(helper, position, payloads);
        } else {
            if (payloads.size() == 1) {
                try {
                    // A single payload is expected to be a Boolean play flag; any other type, such
                    // as an Integer, throws ClassCastException and falls into the like-count
                    // branch below.
                    boolean isPlay = (boolean) payloads.get(0);
                    // Items without a sound URL are never given a player model here.
                    if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                        return;
                    }
                    PlayerAudioModel wordModel = modelAlbumMap.get(position);
                    LogUtil.e("发现----详情------------播放合集-----isPlay："+isPlay);
                    if (isPlay) {
                        LogUtil.e("评论------合集详情页---index:" + position + "-----------评论数:" + mData.get(position).getComment_count());
                        // First play at this position builds the model, caches it, and schedules
                        // the hot-comment slide-in.
                        if (wordModel == null) {
                            wordModel = new PlayerAudioModel(mData.get(position), helper, "1");
                            modelAlbumMap.put(position, wordModel);
                            startAnimation(mData.get(position).getTopComment(), helper);
                            LogUtil.e("发现----详情------------播放合集-----wordModel == null");
                        } else {
                            // A reused model already has its views, so only the seek bar is shown
                            // and the loading view hidden before play resumes.
                            helper.getView(R.id.seek_bar).setVisibility(View.VISIBLE);
                            helper.getView(R.id.loadingView).setVisibility(View.GONE);
                            LogUtil.e("发现----详情------------播放合集-----wordModel != null");
                        }
                        wordModel.play();
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    // Reached when the single payload is not a Boolean: it is read as an int
                    // count. For example, payload 12 gives "12", and 0 gives the "喜欢" placeholder.
                    int commendCount = (int) payloads.get(0);
                    LikeButton likeButton = helper.getView(R.id.btn_like);
                    likeButton.setLiked(mData.get(position).getIsPraised()==1);
                    TextView tvLike = helper.getView(R.id.tv_like);
                    tvLike.setText(commendCount>0?commendCount+"":"喜欢");
                } catch (IndexOutOfBoundsException e) {
                    return;
                } catch (Exception e) {
                    LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--e：" + e.getMessage());
                    e.printStackTrace();
                    return;
                }

            } else if (payloads.size() == 2) {
                // Two payloads always build a fresh model, replacing any cached one, and play it.
                PlayerAudioModel wordModel = new PlayerAudioModel(mData.get(position), helper, "1");
                modelAlbumMap.put(position, wordModel);
                wordModel.play();


            } else if (payloads.size() == 3) {
                // Three payloads refresh only the follow icon from the item's isFocusAuthor flag.
                ImageView focusView = helper.getView(R.id.iv_focus);
                focusView.setSelected(mData.get(position).getIsFocusAuthor() == 1);
            }

        }
    }


    /**
     * Does nothing when topComment is null. Otherwise, after 2000 ms the hot-comment row is made
     * visible, slides in linearly, and is set GONE when the animation ends, so the row only shows
     * while it animates.
     */
    private void startAnimation(PlazaCommentBean.CommentData topComment, BaseViewHolder helper) {
        if (topComment != null) {
            LinearLayout hotLayout = helper.getView(R.id.ll_hot_comment);
            hotLayout.postDelayed(() -> {
                Animation hotAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_right_4);
                hotAnimation.setInterpolator(new LinearInterpolator());
                hotAnimation.setAnimationListener(new MyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        hotLayout.setVisibility(View.GONE);
                    }
                });
                hotLayout.setVisibility(View.VISIBLE);
                hotLayout.startAnimation(hotAnimation);
            }, 2000);
        }
    }


    /**
     * Expects a model already cached at index, since the new model reuses that model's view
     * holder; the old entry is replaced and the new one starts playing.
     */
    public void playReplace(int index) {
        //获取播放音频

        PlayerAudioModel wordModel = modelAlbumMap.get(index);
        PlayerAudioModel wModel = new PlayerAudioModel(mData.get(index), wordModel.getHelper(), "1");
        modelAlbumMap.remove(index);
        modelAlbumMap.put(index, wModel);
        wModel.play();
    }

    /**
     * With no cached model, the first cached entry that has a holder is borrowed. HashMap order
     * decides which one, not position. The new model is played there and cached at this position.
     * If the map is empty, nothing plays.
     */
    public void playBackGround(int position) {
        try {
            // The try turns an out-of-range position into a silent return instead of a crash.
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //获取播放音频model
        PlayerAudioModel playerAudioModel = modelAlbumMap.get(position);
        if (playerAudioModel == null) {
            for (Map.Entry<Integer, PlayerAudioModel> entry : modelAlbumMap.entrySet()) {
                BaseViewHolder helper = entry.getValue().getHelper();
                if (helper != null) {
                    PlayerAudioModel wordModel = new PlayerAudioModel(mData.get(position), helper, "1");
                    modelAlbumMap.put(position, wordModel);
                    wordModel.play();
                    startAnimation(mData.get(position).getTopComment(), wordModel.getHelper());
                    return;
                }
            }
        } else {
            // A cached model is played as is and the hot-comment animation runs again on its
            // holder.
            PlayerAudioModel wModel = modelAlbumMap.get(position);
            wModel.play();
            startAnimation(mData.get(position).getTopComment(), wModel.getHelper());
        }
    }

    /**
     * Releases the cached player at this position; items without a sound URL, or with no cached
     * model, are left untouched.
     */
    public void stopPlay(int position) {
        //获取播放音频model
        PlayerAudioModel playerAudioModel = modelAlbumMap.get(position);
        try {
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                return;
            }
        } catch (Exception e) {
            LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--e：" + e.getMessage());
            e.printStackTrace();
            return;
        }
        if (playerAudioModel != null) {
            LogUtil.e("滚动---------------------------onBindViewHolder--------pauseAndRelease:" + position);
            LogUtil.e("本地声音播放进度---------------pauseAndRelease");
            playerAudioModel.pauseAndRelease();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {

        // Duration arrives in milliseconds and is shown as elapsed/total, e.g. 95000 ms becomes 95
        // seconds after the division, with the elapsed part starting at 00:00.
        helper.setText(R.id.tv_introduction, item.getIntroduction())
                .setText(R.id.tv_duration, "00:00/" + TimeUtils.secdsToDateFormat(item.getDuration() / 1000));
        if (item.getUser_avatar() != null) {
            helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
            ImageView ivHead = helper.getView(R.id.iv);
            GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + item.getUser_avatar().getAvatar(), ivHead);
            // The adapter position is read at click time, so it is current even if the holder was
            // rebound after this listener was set.
            ivHead.setOnClickListener(v -> {
                //跳转到他人主页
                toHomePage(helper.getAdapterPosition(), item.getUser_id());
            });
        }


//      点赞和评论
        //点赞和评论数量
        LikeButton likeButton = helper.getView(R.id.btn_like);
        likeButton.setLiked(item.getIsPraised() == 1);
        TextView tvLike = helper.getView(R.id.tv_like);
        LogUtil.e("点赞--------------------setText点赞个数：" + item.getPraise_count());
        // Zero or negative counts show the "喜欢" placeholder text instead of a number.
        tvLike.setText(item.getPraise_count() > 0 ? item.getPraise_count() + "" : "喜欢");
        // Both like and unlike post the same event with the position, so the receiver has to read
        // the item's current state to know which way it flipped.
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
        TextView tvComment = helper.getView(R.id.tv_comment);
        // Counts above zero go through MyConfig.numFormatK; zero shows the "评论" placeholder.
        tvComment.setText(item.getComment_count() > 0 ? MyConfig.numFormatK(item.getComment_count()) : "评论");

        tvComment.setOnClickListener(v -> {
            // An id of -1 disables the comment sheet for this item.
            if (item.getId() == -1) {
                return;
            }
            final FragmentManager fm = ((BaseActivity) mContext).getSupportFragmentManager();
            // Only one comment sheet is tracked; the previous one is removed before a new one is
            // created.
            if (dialogFragment != null) {
                fm.beginTransaction().remove(dialogFragment).commit();
                dialogFragment = null;
            }
            dialogFragment = new CommentSheetFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("body_id", item.getId());
            bundle.putInt("commend_count", item.getComment_count());
            bundle.putInt("position", helper.getAdapterPosition());
            bundle.putInt("type", 0);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(fm, "audio_comment" + item.getId());
            // Runs the show transaction right away instead of waiting for the next main-loop pass.
            fm.executePendingTransactions();
            dialogFragment.setCancelable(true);

        });

        ImageView ivFocus = helper.getView(R.id.iv_focus);
        LogUtil.e("关注--------------是否关注：" + item.getIsFocusAuthor() + "-------------userid:" + item.getUser_id());
        // The follow button is hidden on the signed-in user's own audio.
        ivFocus.setVisibility(item.getUser_id() == MyConfig.getMyUserId() ? View.GONE : View.VISIBLE);
        ivFocus.setSelected(item.getIsFocusAuthor() == 1);

//        热评view
        PlazaCommentBean.CommentData topComment = item.getTopComment();
        LinearLayout llHotComment = helper.getView(R.id.ll_hot_comment);
        // For an item with a top comment, visibility is left to startAnimation; without one the
        // row is set INVISIBLE so it still keeps its layout space.
        if (topComment != null) {
            String unicode = topComment.getText();
            ImageView ivHotComment = helper.getView(R.id.iv_hot_comment);
            String imgUrl = Url.BASE_FILE_URL + topComment.getUser_avatar().getAvatar();
            GlideUtils.loadNormalImgWithRedHolderHead(mContext, imgUrl, ivHotComment);
            helper.setText(R.id.tv_like_num, MyConfig.numFormatK(topComment.getPraise()) + "赞")
                    .setText(R.id.tv_hot_comment_user_name, topComment.getUser_avatar().getNickname() + ":")
                    .setText(R.id.tv_hot_comment_content, UnicodeUtil.matchUnicode(unicode));
        } else {
            llHotComment.setVisibility(View.INVISIBLE);
        }

        TextView tvForward = helper.getView(R.id.tv_forward);
        // The forward button is shown only on the signed-in user's own audio; its clicks, like the
        // follow icon's, go to the adapter's child-click listener.
        tvForward.setVisibility(item.getUser_id() == SPUtils.getInstance().getInt("user_id") ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.iv_focus)
                .addOnClickListener(R.id.tv_forward);

        ImageView coverImg = helper.getView(R.id.iv_cover);
        ImageView gsImg = helper.getView(R.id.iv_gs);
        String url = Url.BASE_FILE_URL + item.getCover();
//        封面：先用okgo下载bitmap，再用glide显示，并设置模糊背景

        OkGo.<Bitmap>get(url)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheKey(url)
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Response<Bitmap> response) {
                        super.onError(response);

                    }

                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        int adapterPosition = helper.getAdapterPosition();
                        LogUtil.e("发现-------------------封面--------获取bitmap设置图片----position" + helper.getAdapterPosition());
                        // A position of -1 means the holder is no longer attached to the adapter,
                        // so the bitmap is dropped.
                        if (adapterPosition == -1) {
                            return;
                        }
                        Glide.with(BaseApplication.getInstance())
                                .load(response.body())
                                .into(coverImg);
                        gsImg.setImageDrawable(ImageActivity.BoxBlurFilter(response.body()));
                    }
                });

//       播放按钮点击监听
        ImageView imgTopShadow = helper.getView(R.id.iv_top_shadow);
        // Tapping the cover overlay creates and caches a model for this position if none exists,
        // then passes the tap to clickPlay.
        imgTopShadow.setOnClickListener(v -> {
            PlayerAudioModel playerAudioModel = modelAlbumMap.get(helper.getAdapterPosition());
            if (playerAudioModel == null) {
                LogUtil.e("点击----------------播放  暂停-clickPlay---new PlayerAudioModel");
                playerAudioModel = new PlayerAudioModel(item, helper, "1");
                modelAlbumMap.put(helper.getAdapterPosition(), playerAudioModel);
            }
            LogUtil.e("点击----------------播放  暂停-clickPlay---");
            playerAudioModel.clickPlay();
        });


//        专辑列表
        RecyclerView rvAlbum = helper.getView(R.id.rv_album);
//        只在尚未绑定时添加分页吸附
        if (rvAlbum.getOnFlingListener() == null) {
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rvAlbum);
        }

        // The inner adapter receives the same mData list, so the position passed to its item-click
        // listener also indexes mData here.
        AudioDetailAlbumAdapter albumAdapter = new AudioDetailAlbumAdapter(R.layout.item_album_list, -1, mData);
        rvAlbum.setAdapter(albumAdapter);
        rvAlbum.setLayoutManager(new CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("audio_id", mData.get(position).getId());
                // Items that belong to an album open the album player with both ids; the rest open
                // the single-audio detail page.
                if (mData.get(position).getAudioAlbum() != null) {
                    bundle.putInt("album_id", mData.get(position).getAlbum_id());
                    ((BaseActivity) mContext).openActivity(AudioPlayAlbumActivity.class, bundle);
                } else {
                    ((BaseActivity) mContext).openActivity(NewAudioDetailActivity.class, bundle);
                }
//                进入后对其他图文进行暂停
                PlayerAudioModel playerAudioModel = modelAlbumMap.get(helper.getAdapterPosition());
                if (playerAudioModel != null)
                    playerAudioModel.pauseAndRelease();
            }
        });

        // A one-second delay gives the holder time to attach before its position is read; the
        // model is created and cached without playing, and play comes later from a payload bind.
        if (audio_id == item.getId()) {
            LogUtil.e("发现----详情------------播放合集-----adapter内开始绘制：" + helper.getAdapterPosition());
            // The no-argument Handler posts to the looper of the thread running convert, normally
            // the main thread.
            new Handler().postDelayed(() -> {
                int adapterPosition = helper.getAdapterPosition();
                if (adapterPosition == -1) {
                    return;
                }
                PlayerAudioModel playerAudioModel = modelAlbumMap.get(adapterPosition);
                if (playerAudioModel == null) {
                    playerAudioModel = new PlayerAudioModel(mData.get(adapterPosition), helper, "1");
                    modelAlbumMap.put(adapterPosition, playerAudioModel);
                    startAnimation(mData.get(adapterPosition).getTopComment(), helper);
                }
            }, 1000);
        }
    }


    /**
     * @param user_id
     * @description 跳转到他人/我的主页
     * -------------------
     */
    private void toHomePage(int position, int user_id) {
        // mContext must be a BaseActivity here, or this cast throws.
        BaseActivity activity = (BaseActivity) mContext;
        // Tapping the signed-in user's own avatar posts a "to_mine" EventBus string instead of
        // opening a profile screen.
        if (SPUtils.getInstance().getInt("user_id") == user_id) {
            EventBus.getDefault().post("to_mine");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", user_id);
            LogUtil.e("进入他人主页---------eventBus---------：UserHomeActivity");
            activity.openActivity(UserHomeActivity.class, bundle);
        }
//        进入后对其他图文进行暂停
        PlayerAudioModel playerAudioModel = modelAlbumMap.get(position);
        if (playerAudioModel != null)
            playerAudioModel.pauseAndRelease();
    }


}

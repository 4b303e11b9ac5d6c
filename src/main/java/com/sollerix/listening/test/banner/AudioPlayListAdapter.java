/*
 * Binds audio works into the pages of a banner-style player: each page shows the introduction,
 * duration, author avatar and name, like and comment counts, a focus icon, a top comment, and a
 * cover with a blurred copy of it. Playback runs through PlayerBannerListAudioModel objects kept
 * per adapter position in modelAlbumMap. A model is created on demand when the top shadow is
 * tapped, after a delayed start for the page whose id matches audio_id, on a payload rebind, or
 * from playBackGround. stopPlay and toHomePage pause and release a model, and holderMap lets
 * playBackGround build one without a rebind. setAudioId must run before the matching page is bound
 * for that page to start on its own.
 */
package com.sollerix.listening.test.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.model.audio.PlayerBannerListAudioModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.MyAnimationListener;
import com.sollerix.listening.utils.GaussBitmapUtil;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.widget.bottomsheet.CommentSheetViewPagerFragment;
import com.youth.banner.adapter.BannerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：作品详情播放adapter
 */
public class AudioPlayListAdapter extends BannerAdapter<AudioDataBean.AudioBean, AudioPlayListAdapter.ViewHolder> {

    /**
     * Cast to BaseActivity when the comment sheet opens and in toHomePage, so it must be a
     * BaseActivity; it also feeds Glide loads and animation loading.
     */
    private Context context;

    /**
     * Player models keyed by the adapter position at creation time; the shown code never removes
     * entries, so a released model stays here and is reused on later plays.
     */
    private Map<Integer, PlayerBannerListAudioModel> modelAlbumMap;
    /**
     * Holds the first holder bound at each position; later binds at the same position do not
     * replace it.
     */
    private Map<Integer, ViewHolder> holderMap;
    /**
     * The comment sheet currently shown; each comment click removes it and shows a new one.
     */
    private CommentSheetViewPagerFragment dialogFragment;
    /**
     * Id of the work whose page starts on its own once bound; it stays 0 until setAudioId is
     * called.
     */
    private int audio_id;

    public AudioPlayListAdapter(List<AudioDataBean.AudioBean> audioBeanList, Context context) {
        super(audioBeanList);
        this.context = context;
        modelAlbumMap = new HashMap<>();
        holderMap = new HashMap<>();
    }

    public void setAudioId(int audioId) {
        this.audio_id = audioId;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.item_audio_detaill, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the map the adapter uses, so changes by the caller change the adapter's playback
     * state.
     */
    public Map<Integer, PlayerBannerListAudioModel> getModelAlbumMap() {
        return modelAlbumMap;
    }

    /**
     * Returns the adapter's own map, not a copy.
     */
    public Map<Integer, ViewHolder> getHolderMap() {
        return holderMap;
    }

    @Override
    public void onBindView(ViewHolder helper, AudioDataBean.AudioBean audioBean, int position, int size) {
        // Only the first holder per position is stored, so a position rebound to a recycled holder
        // keeps its older entry.
        if (holderMap.get(position) == null) {
            LogUtil.e("合集播放页------存放ViewHolder------position：" + position);
            holderMap.put(position, helper);
        }
        // Duration arrives in milliseconds and is divided by 1000 before formatting; for 125000
        // the formatter gets 125 seconds, shown after a fixed "00:00/" elapsed part.
        helper.setText(R.id.tv_introduction, audioBean.getIntroduction()).
                setText(R.id.tv_duration, "00:00/" + TimeUtils.secdsToDateFormat(audioBean.getDuration() / 1000));

        // Without user_avatar the name, avatar and avatar click are left as an earlier bind set
        // them.
        if (audioBean.getUser_avatar() != null) {
            helper.setText(R.id.tv_user_name, audioBean.getUser_avatar().getNickname());
            ImageView ivIcon = helper.getView(R.id.iv);
            GlideUtils.loadNormalImgWithRedHolderHead(context, Url.BASE_FILE_URL + audioBean.getUser_avatar().getAvatar(), ivIcon);
            // The position is read when tapped, not captured at bind time, so it follows moves of
            // the holder.
            ivIcon.setOnClickListener(v -> toHomePage(helper.getAdapterPosition(), audioBean.getUser_id()));
        }

        LikeButton likeButton = helper.getView(R.id.btn_like);
        // Only an isPraised of 1 counts as liked; any other value shows unliked.
        likeButton.setLiked(audioBean.getIsPraised() == 1);
        TextView tv_like = helper.getView(R.id.tv_like);
        LogUtil.e("点赞--------------------setText点赞个数：" + audioBean.getPraise_count());
        // A positive count is shown as a plain number; zero or less shows the "喜欢" label instead.
        tv_like.setText((audioBean.getPraise_count() > 0 ? audioBean.getPraise_count() + "" : "喜欢"));
        // Both callbacks post the same event with the position, so the receiver decides from its
        // own state whether this is a like or an unlike.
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

        TextView tv_comment = helper.getView(R.id.tv_comment);
        // A positive count goes through numFormatK; otherwise the "评论" label is shown.
        tv_comment.setText((audioBean.getComment_count() > 0 ? MyConfig.numFormatK(audioBean.getComment_count()) : "评论"));
        tv_comment.setOnClickListener(v -> {
            // An id of -1 opens no comment sheet.
            if (audioBean.getId() == -1) {
                return;
            }
            FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
            // The earlier sheet is removed first so only one is attached at a time.
            if (dialogFragment != null) {
                fragmentManager.beginTransaction().remove(dialogFragment).commit();
                dialogFragment = null;
            }
            dialogFragment = new CommentSheetViewPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("body_id", audioBean.getId());
            bundle.putInt("commend_count", audioBean.getComment_count());
            bundle.putInt("position", helper.getAdapterPosition());
            bundle.putInt("type", 0);
            dialogFragment.setArguments(bundle);
            // The tag includes the work id; executePendingTransactions runs the show transaction
            // at once, before setCancelable is applied.
            dialogFragment.show(fragmentManager, "audio_comment" + audioBean.getId());
            fragmentManager.executePendingTransactions();
            dialogFragment.setCancelable(true);
        });

        ImageView ivFocus = helper.getView(R.id.iv_focus);
        LogUtil.e("关注--------------是否关注：" + audioBean.getIsFocusAuthor() + "-------------userid:" + audioBean.getUser_id());
        // The focus icon is hidden on the current user's own works; selected state marks an author
        // already followed.
        ivFocus.setVisibility(audioBean.getUser_id() == MyConfig.getMyUserId() ? View.GONE : View.VISIBLE);
        ivFocus.setSelected(audioBean.getIsFocusAuthor() == 1);

        PlazaCommentBean.CommentData topComment = audioBean.getTopComment();
        LinearLayout ll_hot_comment = helper.getView(R.id.ll_hot_comment);
        // With a top comment the row is filled but its visibility is left unchanged; only
        // startAnimation makes it visible.
        if (topComment != null) {
            String unicode = UnicodeUtil.matchUnicode(topComment.getText());
            ImageView ivIcon = helper.getView(R.id.iv_hot_comment);
            String image_url = Url.BASE_FILE_URL + topComment.getUser_avatar().getAvatar();
            GlideUtils.loadNormalImgWithRedHolderHead(context, image_url, ivIcon);
            helper.setText(R.id.tv_like_num, MyConfig.numFormatK(topComment.getPraise()) + "赞")
                    .setText(R.id.tv_hot_comment_user_name, topComment.getUser_avatar().getNickname() + ":")
                    .setText(R.id.tv_hot_comment_content, unicode);
        } else {
            ll_hot_comment.setVisibility(View.INVISIBLE);
        }
        // Focus and forward clicks are handed to the OnItemChildClickListener with the click-time
        // position.
        addOnClickListener(helper, R.id.iv_focus);
        addOnClickListener(helper, R.id.tv_forward);


        ImageView coverImg = helper.getView(R.id.iv_cover);
        ImageView ivBlur = helper.getView(R.id.iv_gs);
        String url = Url.BASE_FILE_URL + audioBean.getCover();
        // Tags the cover view with its URL so the asynchronous callback can check the view still
        // belongs to this cover.
        coverImg.setTag(R.id.iv_cover, url);

        // IF_NONE_CACHE_REQUEST serves the bitmap from the OkGo cache under this URL key when
        // present and otherwise fetches it from the network.
        OkGo.<Bitmap>get(url).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey(url).execute(new BitmapCallback() {
            @Override
            public void onError(Response<Bitmap> response) {
                super.onError(response);
                // Failures are only logged; the cover and blur views keep whatever they already
                // showed.
                LogUtil.e("发现-------------------封面--------获取bitmap设置图片--onError：" + response.message() + "--position" + helper.getAdapterPosition());
            }

            @Override
            public void onSuccess(Response<Bitmap> response) {
                int adapterPosition = helper.getAdapterPosition();
                LogUtil.e("发现-------------------封面--------获取bitmap设置图片----position" + helper.getAdapterPosition());
                // The bitmap arrives asynchronously, and by then the holder may be detached or
                // recycled, giving NO_POSITION (-1), or showing another cover; drawing is skipped
                // in those cases.
                if (adapterPosition == -1 || !url.equals(coverImg.getTag(R.id.iv_cover))) {
                    return;
                }
                Glide.with(BaseApplication.getInstance())
                        .load(response.body())
                        .into(coverImg);
                // The blurred copy from BoxBlurFilter fills the background image view iv_gs.
                if (response.body() != null) {
                    ivBlur.setImageDrawable(GaussBitmapUtil.BoxBlurFilter(response.body()));
                }
            }
        });

        // The top shadow acts as the play and pause toggle; the model for the tapped position is
        // created on the first tap and then reused.
        helper.getView(R.id.iv_top_shadow).setOnClickListener(v -> {
            PlayerBannerListAudioModel playerAlbumListAudioModel = modelAlbumMap.get(helper.getAdapterPosition());
            if (playerAlbumListAudioModel == null) {
                LogUtil.e("点击----------------播放  暂停-clickPlay---new PlayerAlbumListAudioModel");
                playerAlbumListAudioModel = new PlayerBannerListAudioModel(audioBean, helper, "1");
                modelAlbumMap.put(helper.getAdapterPosition(), playerAlbumListAudioModel);
            }
            LogUtil.e("点击----------------播放  暂停-clickPlay---");
            playerAlbumListAudioModel.clickPlay();
        });
        // The page of the requested work builds its model one second after binding. The position
        // is read when the runnable runs, and anything that throws there is printed and dropped.
        if (audio_id == audioBean.getId()) {
            LogUtil.e("发现----详情------------播放合集-----adapter内开始绘制：" + helper.getAdapterPosition());
            new Handler().postDelayed(() -> {
                try {
                    PlayerBannerListAudioModel playerAlbumListAudioModel = modelAlbumMap.get(helper.getAdapterPosition());
                    if (playerAlbumListAudioModel == null) {
                        playerAlbumListAudioModel = new PlayerBannerListAudioModel(mDatas.get(helper.getAdapterPosition()), helper, "1");
                        modelAlbumMap.put(helper.getAdapterPosition(), playerAlbumListAudioModel);
                        startAnimation(mDatas.get(helper.getAdapterPosition()).getTopComment(), helper);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 1000);

        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Empty payloads mean a full bind through super. One payload carries a play flag. Two
        // payloads always create a fresh model and play it.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.size() == 1) {
            // a single payload carries the "should play" flag
            try {
                // A payload that is not a Boolean throws here and ends in the catch below, as does
                // a null payload.
                boolean isShouldPlay = (boolean) payloads.get(0);
                // Works without a sound URL are never played.
                if (TextUtils.isEmpty(mDatas.get(position).getSound_url())) {
                    return;
                }
                PlayerBannerListAudioModel playerAlbumListAudioModel = modelAlbumMap.get(position);

                // A false flag leaves the page untouched.
                if (isShouldPlay) {
                    if (playerAlbumListAudioModel == null) {
                        playerAlbumListAudioModel = new PlayerBannerListAudioModel(mDatas.get(position), holder, "1");
                        modelAlbumMap.put(position, playerAlbumListAudioModel);
                        startAnimation(mDatas.get(position).getTopComment(), holder);
                    } else {
                        // A model that already exists has loaded before, so the seek bar is shown
                        // and the loading view hidden before play.
                        holder.getView(R.id.seek_bar).setVisibility(View.VISIBLE);
                        holder.getView(R.id.loadingView).setVisibility(View.GONE);
                    }
                    playerAlbumListAudioModel.play();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (payloads.size() == 2) {
            // Replaces any existing model for the position without checking the sound URL.
            PlayerBannerListAudioModel playerAlbumListAudioModel = new PlayerBannerListAudioModel(mDatas.get(position), holder, "1");
            modelAlbumMap.put(position, playerAlbumListAudioModel);
            playerAlbumListAudioModel.play();
        }
    }

    /**
     * Two seconds after the call, the top comment row slides in from the right at a linear rate
     * and is set GONE when the animation ends; with no top comment nothing happens.
     */
    private void startAnimation(PlazaCommentBean.CommentData topComment, ViewHolder holder) {
        if (topComment != null) {
            LinearLayout view = holder.getView(R.id.ll_hot_comment);
            view.postDelayed(() -> {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right_4);
                animation.setInterpolator(new LinearInterpolator());
                animation.setAnimationListener(new MyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
                view.setVisibility(View.VISIBLE);
                view.startAnimation(animation);
            }, 2000);
        }
    }

    /**
     * Starts playback for a position outside a bind. A bad position or a missing item ends in the
     * catch and returns quietly.
     */
    public void playBackGround(int position) {
        try {
            if (TextUtils.isEmpty(mDatas.get(position).getSound_url())) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // With no model for this position, a model is created on the holder stored for this
        // position, kept in modelAlbumMap and played. Without a stored holder nothing plays.
        if (modelAlbumMap.get(position) == null) {
            ViewHolder helper = holderMap.get(position);
            if (helper != null) {
                PlayerBannerListAudioModel playerAlbumListAudioModel = new PlayerBannerListAudioModel(mDatas.get(position), helper, "1");
                modelAlbumMap.put(position, playerAlbumListAudioModel);
                playerAlbumListAudioModel.play();
                startAnimation(mDatas.get(position).getTopComment(), playerAlbumListAudioModel.getHelper());
            }
        } else {
            // An existing model, including one released by stopPlay, is played again and the
            // comment animation is run once more.
            PlayerBannerListAudioModel playerAlbumListAudioModel = modelAlbumMap.get(position);
            playerAlbumListAudioModel.play();
            startAnimation(mDatas.get(position).getTopComment(), playerAlbumListAudioModel.getHelper());
        }

    }

    /**
     * Pauses and releases the position's model but keeps it in modelAlbumMap for reuse. Works
     * without a sound URL return early, and anything that throws is printed.
     */
    public void stopPlay(int position) {
        PlayerBannerListAudioModel playerAlbumListAudioModel = modelAlbumMap.get(position);
        try {
            if (TextUtils.isEmpty(mDatas.get(position).getSound_url())) {
                return;
            }
            playerAlbumListAudioModel.pauseAndRelease();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads the position at click time; with no listener set the click does nothing.
     */
    private void addOnClickListener(final ViewHolder holder, final int viewId) {
        View view = holder.getView(viewId);
        view.setOnClickListener(v -> {
            if (mOnItemChildClickListener != null) {
                mOnItemChildClickListener.onItemChildClick(view, holder.getAdapterPosition());
            }
        });
    }

    /**
     * The author's id is compared with the stored user_id: a match posts "to_mine" on EventBus,
     * any other id opens UserHomeActivity with that id. Either way the position's model is paused
     * and released.
     */
    private void toHomePage(int position, int user_id) {
        BaseActivity baseActivity = (BaseActivity) context;
        if (SPUtils.getInstance().getInt("user_id") == user_id) {
            EventBus.getDefault().post("to_mine");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", user_id);
            LogUtil.e("进入他人主页---------eventBus---------：UserHomeActivity");
            baseActivity.openActivity(UserHomeActivity.class, bundle);
        }
        PlayerBannerListAudioModel playerAlbumListAudioModel = modelAlbumMap.get(position);
        if (playerAlbumListAudioModel != null) {
            playerAlbumListAudioModel.pauseAndRelease();
        }
    }

    /**
     * Looks child views up by id on every call, with no caching.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(@IdRes int viewId) {
            // The cast is unchecked, so asking for the wrong view type fails only where the result
            // is assigned.
            return (T) itemView.findViewById(viewId);
        }

        /**
         * Returns the holder so several setText calls can be chained.
         */
        public ViewHolder setText(@IdRes int viewId, CharSequence text) {
            TextView view = getView(viewId);
            view.setText(text);
            return this;
        }
    }

    /**
     * Null until setOnItemChildClickListener is called.
     */
    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemChildClickListener {
        /**
         * Callback method to be invoked when an item child view in this viewHolder has been clicked.
         *
         * @param view childView的视图
         */
        void onItemChildClick(View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null turns child clicks off.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }
}

/*
 * Binds audio feed items into rows and drives playback for each row through PlayerAudioLrcModel
 * objects kept in the static modelMap, keyed by adapter position. convert fills a full row: name,
 * avatar, album link, like state, comment sheet, follow icon, hot comment, and a cover with a
 * blurred copy. Several of its click handlers post EventBus events rather than acting in place.
 * Partial rebinds with payloads, together with playBackGround, playReplace and stopPlay, create,
 * start or release the model for one position. A new adapter first releases the previous adapter's
 * models and then replaces the map.
 */
package com.sollerix.listening.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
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
import com.bumptech.glide.RequestBuilder;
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
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.homepage.home.plaza.CommentSheetFragment;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.model.PlayerAudioLrcModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.MyAnimationListener;
import com.sollerix.listening.test.ImageActivity;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.UnicodeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeAudioLrcAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {

    private float moveX, moveY;
    /**
     * The map is static and is replaced in every constructor call, so only the most recently built
     * adapter's models can be looked up. The models of the adapter before are released first, so
     * none of them is left playing; only one whose row view still shows its position, as a view
     * rebound to another row holds that row's progress.
     */
    public static Map<Integer, PlayerAudioLrcModel> modelMap;
    /**
     * The one comment sheet this adapter tracks; the comment click removes it before showing a new
     * one, so at most one instance is held here.
     */
    private CommentSheetFragment dialogFragment;

    public HomeAudioLrcAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
        if (modelMap != null) {
            for (Map.Entry<Integer, PlayerAudioLrcModel> entry : modelMap.entrySet()) {
                // For example, a model stored under key 3 whose holder now has layout position 5
                // fails this check and is not released.
                if (entry.getValue().getHelper().getLayoutPosition() == entry.getKey()) {
                    entry.getValue().pauseAndRelease();
                }
            }
        }
        modelMap = new HashMap<>();
    }

    /**
     * The payload count selects the kind of update: none gives a full bind through convert; one
     * carries either a Boolean start-play flag or an Integer like count; two always starts a fresh
     * model; three refreshes only the follow icon. For sizes two and three the payload contents
     * are never read.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.size() == 1) {
            try {
                // Casting an Integer payload to boolean throws ClassCastException, which routes
                // control to the like-count branch below, so an Integer payload is read as the new
                // praise count.
                boolean pay = (boolean) payloads.get(0);
                // Rows without a sound URL never get a model; a position beyond mData lands in the
                // IndexOutOfBoundsException handler and is only logged.
                if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                    return;
                }
                PlayerAudioLrcModel wordModel = modelMap.get(position);
                // A false flag does nothing in this branch; playback is stopped through stopPlay
                // instead.
                if (pay) {
                    LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放:" + position);
                    // The first start at a position builds the model on the bound holder and
                    // schedules the hot-comment slide. A model that already exists only has its
                    // seek bar shown and its loading view hidden, so the slide does not repeat on
                    // replay.
                    if (wordModel == null) {
                        wordModel = new PlayerAudioLrcModel(mData.get(position), holder, "0");
                        modelMap.put(position, wordModel);
                        startAnimation(mData.get(position).getTopComment(),holder);
                    } else {
                        holder.getView(R.id.seek_bar).setVisibility(View.VISIBLE);
                        holder.getView(R.id.loadingView).setVisibility(View.GONE);
                    }
                    //发送事件
                    MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_INIT_USER_HOME_DATA, mData.get(position).getUser_id());
                    wordModel.play();
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
                // Example: payload 12 shows "12", while 0 or a negative count shows "喜欢". The
                // liked state comes from the item's isPraised, not from the payload.
                int num = (int) payloads.get(0);
                LogUtil.e("发现-------点赞---------详情页声波点赞  更新首页----adapter：" + num);
                LikeButton likeButton = holder.getView(R.id.btn_like);
                likeButton.setLiked(mData.get(position).getIsPraised() == 1);
                TextView textView = holder.getView(R.id.tv_like);
                LogUtil.e("发现-------点赞------详情页声波点赞  更新首页---index：" + position);
                textView.setText(num > 0 ? num + "" : "喜欢");
            } catch (IndexOutOfBoundsException e) {
                LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--e：" + e.getMessage());
            } catch (Exception e) {
                LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--e：" + e.getMessage());
                e.printStackTrace();
            }
        } else if (payloads.size() == 2) {
            // Builds a new model bound to this holder, overwriting any entry for the position, and
            // starts it straight away.
            PlayerAudioLrcModel wordModel = new PlayerAudioLrcModel(mData.get(position), holder, "0");
            modelMap.put(position, wordModel);
            wordModel.play();
        } else if (payloads.size() == 3) {
            // The selected state mirrors the item's has_focus flag, the same state convert gives
            // the follow icon.
            ImageView focusImg = holder.getView(R.id.iv_focus);
            focusImg.setSelected(mData.get(position).getUser_avatar().isHas_focus());
        }
    }

    /**
     * Called when playback starts, from the payload bind and from playBackGround. With a null
     * comment it only logs, so the layout keeps the visibility convert gave it.
     */
    private void startAnimation(PlazaCommentBean.CommentData commentData, BaseViewHolder helper) {
        if(commentData!=null){
            LogUtil.e("发现-------------------热评startAnimation---commentData!=null----position"+helper.getAdapterPosition());
            LinearLayout hotCommenLayout = helper.getView(R.id.ll_hot_comment);
            // The runnable captures the layout view and the bound position. If the holder is
            // rebound within the 2000 ms delay, the slide is skipped. When the
            // slide ends, the layout is hidden with GONE.
            int boundPosition = helper.getAdapterPosition();
            hotCommenLayout.postDelayed(() -> {
                if (helper.getAdapterPosition() != boundPosition) {
                    return;
                }
                LogUtil.e("发现-------------------热评onAnimationStart:");
                // The animation is loaded anew on each run, so each slide has its own listener
                // bound to this layout.
                Animation slideIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_right_4);
                slideIn.setInterpolator(new LinearInterpolator());
                slideIn.setAnimationListener(new MyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        LogUtil.e("发现-------------------热评onAnimationEnd");
                        hotCommenLayout.setVisibility(View.GONE);
                    }
                });
                // The layout is visible only while the slide runs: it is set VISIBLE here and GONE
                // when the animation ends.
                hotCommenLayout.setVisibility(View.VISIBLE);
                hotCommenLayout.startAnimation(slideIn);

            }, 2000);
        }else {
            LogUtil.e("发现-------------------热评startAnimation---commentData==null----position"+helper.getAdapterPosition());
        }
    }

    /**
     * Needs a model already stored at position, because its holder is reused for the new model
     * built from the current item. The old entry is replaced in the map, and the new model starts
     * playing at once.
     */
    public void playReplace(int position) {
        PlayerAudioLrcModel wordModel = modelMap.get(position);
        PlayerAudioLrcModel wordModelNew = new PlayerAudioLrcModel(mData.get(position), wordModel.getHelper(), "0");
        modelMap.remove(position);
        modelMap.put(position, wordModelNew);
        wordModelNew.play();
    }

    /**
     * Starts or resumes playback for position, then sends the user-home event with the item's user
     * id and schedules the hot-comment slide. An empty sound URL, or a position that throws on
     * lookup, returns before anything plays.
     */
    public void playBackGround(int position) {
        LogUtil.e("滚动---------------------------playBackGround--------:" + position);
        try {
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                return;
            }
        } catch (Exception e) {
            LogUtil.e("滚动---------------------------playBackGround---开停--------开始播放--e：" + e.getMessage());
            e.printStackTrace();
            return;
        }
        // With no model at this position, the new model borrows the holder of whichever stored
        // model HashMap iteration yields first. That model is put in the map, so stopPlay for
        // this position can release it.
        PlayerAudioLrcModel wordModel = modelMap.get(position);
        // Example: with the map holding {2: model on holder H}, playBackGround(3) builds model 3
        // on H. If the map is empty the loop never runs and nothing plays.
        if (wordModel == null) {
            LogUtil.e("滚动---------------------------playBackGround--------wordModel == null");
            for (Map.Entry<Integer, PlayerAudioLrcModel> entry : modelMap.entrySet()) {
                BaseViewHolder holder = entry.getValue().getHelper();
                if (holder != null) {
                    PlayerAudioLrcModel wordModelNew = new PlayerAudioLrcModel(mData.get(position), holder, "0");
                    modelMap.put(position, wordModelNew);
                    wordModelNew.play();
                    MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_INIT_USER_HOME_DATA, mData.get(position).getUser_id());
                    startAnimation(mData.get(position).getTopComment(),wordModelNew.getHelper());
                    // Breaking right after put is required: advancing the HashMap iterator after a
                    // key was added would throw ConcurrentModificationException.
                    break;
                }
            }
        } else {
            PlayerAudioLrcModel wordModelReplace = modelMap.get(position);
            wordModelReplace.play();
            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_INIT_USER_HOME_DATA, mData.get(position).getUser_id());
            startAnimation(mData.get(position).getTopComment(),wordModelReplace.getHelper());
        }
    }

    /**
     * Pauses and releases the model but leaves it in the map. A later payload bind or
     * playBackGround therefore calls play on that same model instead of building a new one.
     */
    public void stopPlay(int position) {
        PlayerAudioLrcModel wordModel = modelMap.get(position);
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

    /**
     * Full bind for a possibly recycled holder, so state left from another row is reset here: the
     * pause icon is hidden and the elapsed time goes back to 00:00. Example: a duration of 185000
     * ms is passed as 185 seconds to secdsToDateFormat.
     */
    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        TextView tvIntroduction = helper.getView(R.id.tv_introduction);
        tvIntroduction.setText(item.getIntroduction());
        helper.getView(R.id.iv_pause).setVisibility(View.GONE);
        TextView tvDuration = helper.getView(R.id.tv_duration);
        tvDuration.setText("00:00/" + TimeUtils.secdsToDateFormat(item.getDuration() / 1000));
        if (item.getUser_avatar() != null) {
            helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
            LogUtil.e("描边------------------：" + item.getUser_avatar().getNickname());
            ImageView avatarImg = helper.getView(R.id.iv);
            RequestBuilder requestBuilder = Glide.with(BaseApplication.getInstance()).load(Url.BASE_FILE_URL + item.getUser_avatar().getAvatar()).placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx));
            ((RequestBuilder) requestBuilder.error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))).into(avatarImg);

            // A tap only posts the plain string event; the page is not opened here.
            avatarImg.setOnClickListener(view -> {
                LogUtil.e("进入主页---------点击头像---------：UserHomeActivity");
                EventBus.getDefault().post("AUDIO_TO_USERHOME");
            });

        }
        RelativeLayout mFromAlbumLayout = helper.getView(R.id.rl_from_album);
        TextView mFromAlbumName = helper.getView(R.id.tv_from_album);
        if (item.getAudioAlbum() != null) {
            mFromAlbumName.setText("合集·" + item.getAudioAlbum().getTitle());
            mFromAlbumLayout.setVisibility(View.VISIBLE);
            // The album is stored as JSON under "album_bean" before the event is sent, so it is in
            // SPUtils by the time DISCOVER_AUDIO_CLICK_DETAIL goes out. The position is read at
            // click time, so it reflects the row's current place in the list.
            mFromAlbumLayout.setOnClickListener(view -> {
                SPUtils.getInstance().remove("album_bean", true);
                SPUtils.getInstance().put("album_bean", JsonUtil.toJsonString(item.getAudioAlbum()), true);
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.DISCOVER_AUDIO_CLICK_DETAIL, helper.getAdapterPosition());
                LogUtil.e("进详情页----------------post(eventBusBean);");
            });
        } else {
            mFromAlbumLayout.setVisibility(View.GONE);
        }

        LikeButton likeButton = helper.getView(R.id.btn_like);
        likeButton.setLiked(item.getIsPraised() == 1);
        TextView textView = helper.getView(R.id.tv_like);
        LogUtil.e("点赞--------------------setText点赞个数：" + item.getPraise_count());
        textView.setText(item.getPraise_count() > 0 ? item.getPraise_count() + "" : "喜欢");
        // Both callbacks send the same event with only the position, so the event does not say
        // whether the row was liked or unliked.
        likeButton.setOnLikeListener(new OnLikeListener() {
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

        TextView tvComment = helper.getView(R.id.tv_comment);
        tvComment.setText("评论");
        tvComment.setOnClickListener(view -> {
            // Items with id -1 never open a comment sheet.
            if (item.getId() == -1) {
                return;
            }
            FragmentManager fragmentManager = ((BaseActivity) mContext).getSupportFragmentManager();
            // Removing the earlier sheet before creating a new one keeps a single tracked
            // instance, even if the user taps comment on several rows.
            if (dialogFragment != null) {
                fragmentManager.beginTransaction().remove(dialogFragment).commit();
                dialogFragment = null;
            }
            dialogFragment = new CommentSheetFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("body_id", item.getId());
            bundle.putInt("commend_count", 0);
            bundle.putInt("position", helper.getAdapterPosition());
            bundle.putInt("type", 0);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(fragmentManager, "audio_comment" + item.getId());
            // Runs the show transaction at once rather than on a later pass of the main loop.
            fragmentManager.executePendingTransactions();
            dialogFragment.setCancelable(true);
        });

        ImageView focusImg = helper.getView(R.id.iv_focus);
        // A missing user_avatar counts as not followed.
        boolean hasFocus = item.getUser_avatar() != null && item.getUser_avatar().isHas_focus();
        LogUtil.e("关注--------------是否关注：" + hasFocus + "-------------userid:" + item.getUser_id());

        focusImg.setSelected(hasFocus);

        PlazaCommentBean.CommentData commentData = item.getTopComment();
        LinearLayout hotCommenLayout = helper.getView(R.id.ll_hot_comment);
        // When a comment exists, the layout's visibility is left unchanged here and startAnimation
        // shows it later. When there is none, INVISIBLE hides it but keeps its space in the row.
        if (commentData != null) {
            LogUtil.e("发现-------------------热评----绘制item----commentData != null-------position"+helper.getAdapterPosition());
            // The comment text is passed through UnicodeUtil.matchUnicode before it is displayed.
            String content = UnicodeUtil.matchUnicode(commentData.getText());
            ImageView hotCommentImg = helper.getView(R.id.iv_hot_comment);
            String hotUrl=Url.BASE_FILE_URL+commentData.getUser_avatar().getAvatar();
            LogUtil.e("发现-------------------热评hotUrl:"+hotUrl);

            RequestBuilder hotCommentBuilder = Glide.with(BaseApplication.getInstance()).load(hotUrl).placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx));
            ((RequestBuilder) hotCommentBuilder.error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))).into(hotCommentImg);

            helper.setText(R.id.tv_like_num, MyConfig.numFormatK(commentData.getPraise()) + "赞")
                    .setText(R.id.tv_hot_comment_user_name, commentData.getUser_avatar().getNickname() + ":")
                    .setText(R.id.tv_hot_comment_content, content);
        } else {
            LogUtil.e("发现-------------------热评----绘制item----commentData == null-----position"+helper.getAdapterPosition());
            hotCommenLayout.setVisibility(View.INVISIBLE);
        }

        // These ids are registered for the base adapter's item child click callback rather than
        // handled here.
        helper.addOnClickListener(R.id.iv_focus).addOnClickListener(R.id.tv_forward);

        ImageView coverImg = helper.getView(R.id.iv_cover);
        ImageView gsImg = helper.getView(R.id.iv_gs);
        String coverUrl = Url.BASE_FILE_URL + item.getCover();
        // The cover URL is stored as a tag before the request starts. A holder rebound to another
        // row overwrites the tag, and onSuccess compares against it.
        gsImg.setTag(R.id.iv_gs, coverUrl);
        LogUtil.e("发现-------------------封面----绘制item----请求Url----position"+helper.getAdapterPosition());

        // The bitmap is fetched once, from the cache under its URL key if present and otherwise
        // from the network, and feeds both the sharp cover and the blurred backdrop.
        OkGo.<Bitmap>get(coverUrl).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey(coverUrl).execute(new BitmapCallback() {
            @Override
            public void onError(Response<Bitmap> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<Bitmap> response) {
                int position = helper.getAdapterPosition();
                LogUtil.e("发现-------------------封面--------获取bitmap设置图片----position"+helper.getAdapterPosition());
                // -1 means the holder is no longer attached to a position, and a different tag
                // means it was rebound to another cover, so the images are not set.
                if(position==-1 || !coverUrl.equals(gsImg.getTag(R.id.iv_gs))){
                    return;
                }
                Glide.with(BaseApplication.getInstance()).load(response.body()).into(coverImg);
                // The same bitmap is passed through BoxBlurFilter for the background image.
                gsImg.setImageDrawable(ImageActivity.BoxBlurFilter(response.body()));
            }
        });
        ImageView shadowImg = helper.getView(R.id.iv_top_shadow);
        shadowImg.setOnClickListener(view -> {
            // The shadow overlay is the play/pause target. A model is created on first tap, keyed
            // by the holder's adapter position, and clickPlay then toggles it.
            PlayerAudioLrcModel wordModel = modelMap.get(helper.getAdapterPosition());
            if (wordModel == null) {
                LogUtil.e("点击----------------播放  暂停-clickPlay---new PlayerAudioLrcModel");
                wordModel = new PlayerAudioLrcModel(item, helper, "0");
                modelMap.put(helper.getAdapterPosition(), wordModel);
            }
            LogUtil.e("点击----------------播放  暂停-clickPlay---");
            wordModel.clickPlay();

        });

    }

    /**
     * On a confirmed single tap it posts AUDIO_DETAIL_PLAY_PAUSE with the opposite of the player's
     * current state: true when nothing is playing, false when something is. A double tap only
     * logs.
     */
    GestureDetector detector1 = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtil.e("点击----------------双击--onSingleTapConfirmed");
            //发送事件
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
     * For the logged-in user's own id it posts "to_mine"; for any other id it opens
     * UserHomeActivity with that user_id. In both cases the model at position is then paused and
     * released.
     */
    private void toHomePage(int position,int userId) {
        BaseActivity mContext = (BaseActivity) this.mContext;
        if (SPUtils.getInstance().getInt("user_id") == userId) {
            EventBus.getDefault().post("to_mine");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", userId);
            LogUtil.e("进入他人主页---------eventBus---------：UserHomeActivity");
            mContext.openActivity(UserHomeActivity.class, bundle);

        }
        PlayerAudioLrcModel wordModel = modelMap.get(position);
        if (wordModel != null) {
            wordModel.pauseAndRelease();
        }
    }

    /**
     * 评论名字高亮
     *
     * @param userName    用户名
     * @param commentText 评论的内容
     * @return String
     */
    public static String getCommentText(String userName, String commentText) {
        // Example: ("A", "hi") gives a bold "A:" and then "hi", both in the same color. The two
        // arguments are inserted into the markup exactly as given.
        return " <b><font color =\"#4F2082\" >" + userName + ":</font> </b>" + "<font color =\"#4F2082\">" + commentText + "</font>";
    }
}

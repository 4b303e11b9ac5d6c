/*
 * Binds each social-feed post to a list row, covering author avatar and name, post time, location,
 * like and follow state, images or a single animated picture, text, comment count, an owner-only
 * delete icon, and a voice clip with an animated wave icon. A full bind runs through convert,
 * while onBindViewHolder with a non-empty payload list redraws only the like, follow or
 * comment-count views. Taps are not handled here: they are forwarded to the IUserImgClickListener
 * given through the setter, except the comment tap, which opens a bottom sheet through the stored
 * FragmentManager. Voice playback state (curLoopIv, curPlayBean, mMediaPlayerModel) is shared by
 * convert, the wave click handler and iWavesLoopListener, so only one row's wave icon animates at
 * a time.
 */
package com.sollerix.listening.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.user.PhotoPreviewActivity;
import com.sollerix.listening.appui.model.MediaPlayerModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PlazaBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.IUserImgClickListener;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.widget.NiceImageView;
import com.sollerix.listening.widget.bottomsheet.CommentSheetViewPagerFragment;
import com.sollerix.listening.widget.dialog.PlazazdDialog;
import com.sollerix.listening.widget.plaza.NineGridTestLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses the single row layout passed to the constructor for every item; mContext comes from
 * BaseQuickAdapter and is cast to BaseActivity when opening the photo preview.
 */
public class PlazaAdapter extends BaseQuickAdapter<PlazaBean.PlazaDataBean, BaseViewHolder> {
    private FragmentManager fragmentManager;
    /**
     * Holds the last comment sheet opened, so the next comment tap can remove it before showing a
     * new one.
     */
    private CommentSheetViewPagerFragment dialogFragment;
    private IUserImgClickListener mIUserImgClickListener;
    /**
     * Adapter position of the row whose wave area was tapped last; it is written on every wave
     * tap.
     */
    private int curPlayItem = -1;
    /**
     * Controls two things: whether the follow button can appear, and whether avatar taps are
     * forwarded.
     */
    private boolean isShowFollow;
    /**
     * Fetched lazily on the first wave tap, so getPlazaVoiceModel returns null until some voice
     * clip has been tapped.
     */
    private MediaPlayerModel mMediaPlayerModel;
    /**
     * The wave ImageView that is animating now, or null when none is. Rows recycle their views, so
     * convert compares this by identity to decide whether a rebound row must stop showing the
     * animation.
     */
    private ImageView curLoopIv;//当前波纹图像
    /**
     * The post whose clip was started last; convert compares its id to tell a genuine rebind from
     * a recycled view.
     */
    private PlazaBean.PlazaDataBean curPlayBean;
    /**
     * This and the next field keep the visible range last reported through updateVisibleItem.
     */
    private int firstVisibleItemPosition;
    private int lastVisibleItemPosition;
    /**
     * Animation frames for the wave icon; loopWaves indexes this array directly, so the player
     * must send indices 0 to 11.
     */
    public static final int[] loopImg={
            R.mipmap.pic_plaza_loop_waves_1,//0
            R.mipmap.pic_plaza_loop_waves_2,//1
            R.mipmap.pic_plaza_loop_waves_3,//2
            R.mipmap.pic_plaza_loop_waves_4,//3
            R.mipmap.pic_plaza_loop_waves_5,//4
            R.mipmap.pic_plaza_loop_waves_6,//5
            R.mipmap.pic_plaza_loop_waves_7,//6
            R.mipmap.pic_plaza_loop_waves_8,//7
            R.mipmap.pic_plaza_loop_waves_9,//8
            R.mipmap.pic_plaza_loop_waves_10,//9
            R.mipmap.pic_plaza_loop_waves_11,//10
            R.mipmap.pic_plaza_loop_waves_12,//11
    };

    /**
     * The fragmentManager must belong to the host screen, because the comment sheet is shown and
     * removed through it.
     */
    public PlazaAdapter(int layoutResId, @Nullable List<PlazaBean.PlazaDataBean> data, FragmentManager fragmentManager, boolean isShowFollow) {
        super(layoutResId, data);
        this.fragmentManager = fragmentManager;
        this.isShowFollow = isShowFollow;
    }

    /**
     * Until this is set, like, follow, avatar and delete taps do nothing.
     */
    public void setIUserImgClickListener(IUserImgClickListener IUserImgClickListener) {
        mIUserImgClickListener = IUserImgClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        try {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, positions, payloads);
            } else {
                if (payloads.size() == 3) {
                    // The bean is read from the last slot, and the two view ids from slots 0 and
                    // 1.
                    PlazaBean.PlazaDataBean plazaDataBean = (PlazaBean.PlazaDataBean) payloads.get(payloads.size() - 1);
                    holder.getView(((int) payloads.get(0))).setSelected(plazaDataBean.getIsPraised() == 1);
                    TextView tvLikeNim = holder.getView(((int) payloads.get(1)));
                    tvLikeNim.setText(plazaDataBean.getPraise() + "");
                    // Unlike convert, this path hides the count entirely when it reaches 0.
                    tvLikeNim.setVisibility(plazaDataBean.getPraise() == 0 ? View.GONE : View.VISIBLE);
                    LogUtil.e("--------------");
                } else if (payloads.size() == 2) {
                    // Only the last slot is read, so the first element of a two-item payload
                    // carries no data here.
                    int isFocusUser = (int) payloads.get(payloads.size() - 1);
                    TextView tvFollow = holder.getView(R.id.tv_follow);
                    LogUtil.e("广场fragment------------------------------------------------------------onSuccess---关注:---isFocusUser=" + isFocusUser + "--------index=" + positions);
                    // These styles repeat the ones in convert; keep both copies in step or the
                    // follow button will look different after a partial refresh.
                    if (isFocusUser == 1) {
                        tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectancle_raius_13_f8f8f8));
                        tvFollow.setCompoundDrawables(null, null, null, null);
                        tvFollow.setText("已关注");
                        tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.color_81859f));
                        LogUtil.e("广场fragment------------------------------------------------------------onSuccess---关注:---已关注");
                    } else {
                        Drawable draw = ContextCompat.getDrawable(mContext, R.mipmap.pic_plaza_add_follow);
                        tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectancle_raius_13_fff1f1));
                        tvFollow.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
                        tvFollow.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp_3));
                        tvFollow.setText("关注");
                        tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff1059));
                        LogUtil.e("广场fragment------------------------------------------------------------onSuccess---关注:---关注");
                    }
                    LogUtil.e("--------------");
                } else if (payloads.size() == 1) {
                    int commentCount = (int) payloads.get(0);
                    // A count of 0 shows empty text, matching convert.
                    holder.setText(R.id.tv_comment_num, commentCount == 0 ? "" : commentCount + "");
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs for every full bind. It resets each view's content and visibility, because recycled
     * rows keep whatever state the previous post left on them.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, PlazaBean.PlazaDataBean item) {
        //时间
        TextView tvTime = helper.getView(R.id.tv_time);
        if (!TextUtils.isEmpty(item.getCreated_at())) {
            // The creation time is turned into a relative-distance string by TimeUtils, followed
            // by the publish suffix.
            tvTime.setText(TimeUtils.DateDistance(item.getCreated_at()) + "发布");
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }
        //用户昵称
        helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
        ImageView ivHead = helper.getView(R.id.iv);
        // The avatar URL is BASE_FILE_URL followed by the relative avatar path. The same default
        // picture is used as both the placeholder and the error image.
        RequestBuilder<Drawable> load = Glide.with(BaseApplication.getInstance())
                .load(Url.BASE_FILE_URL + item.getUser_avatar().getAvatar())
                .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx));
        load.error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx)).into(ivHead);
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowFollow && mIUserImgClickListener != null) {
                    // The second argument is true when the stored "user_id" equals the author id,
                    // which tells the listener the tapped avatar is the current user's own.
                    mIUserImgClickListener.userImgClick(item.getUser_avatar().getId(), SPUtils.getInstance().getInt("user_id") == item.getUser_avatar().getId());//第二个参数是否是自己
                }
            }
        });
        //Address  -----判断是否有地址如果有则显示，没有则不显示地址部分
        LinearLayout llAddress = helper.getView(R.id.ll_address);
        TextView tvAddress = helper.getView(R.id.tv_address);
        // An address is hidden when it is empty or equals the fixed "do not show location" text,
        // which is treated as an opt-out value.
        if (!TextUtils.isEmpty(item.getAddress()) && !item.getAddress().equals("不显示位置")) {
            tvAddress.setText(item.getAddress());
            llAddress.setVisibility(View.VISIBLE);
        } else {
            llAddress.setVisibility(View.GONE);
        }
        //点赞
        ImageView ivLike = helper.getView(R.id.iv_like);
        ivLike.setSelected(item.getIsPraised() == 1);
        //点赞数
        TextView tvLikeNim = helper.getView(R.id.tv_like_num);
        // A zero count only clears the text; visibility is left as it was.
        if (item.getPraise() != 0) {
            tvLikeNim.setText(item.getPraise() + "");
            tvLikeNim.setVisibility(View.VISIBLE);
        } else {
            tvLikeNim.setText("");
        }
        //点赞/取消点赞按钮
        helper.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIUserImgClickListener != null) {
                    // Asks for the opposite of the current state: 1 to like when not yet praised,
                    // 0 to unlike. The adapter position lets the caller send a partial refresh
                    // back.
                    mIUserImgClickListener.giveLike(item.getId(), helper.getAdapterPosition(), item.getIsPraised() == 1 ? 0 : 1, false, -1);
                }
            }
        });
        //用户是否已经关注
        TextView tvFollow = helper.getView(R.id.tv_follow);
        if (isShowFollow) {
            // Even with follow enabled, the button is hidden on the current user's own posts.
            tvFollow.setVisibility(SPUtils.getInstance().getInt("user_id") == item.getUser_avatar().getId() ? View.GONE : View.VISIBLE);
        } else {
            tvFollow.setVisibility(View.GONE);
        }
        if (item.getIsFocusUser() == 1) {
            tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectancle_raius_13_f8f8f8));
            tvFollow.setCompoundDrawables(null, null, null, null);
            tvFollow.setText("已关注");
            tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.color_81859f));
        } else {
            Drawable draw = ContextCompat.getDrawable(mContext, R.mipmap.pic_plaza_add_follow);
            tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectancle_raius_13_fff1f1));
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
            tvFollow.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp_3));
            tvFollow.setText("关注");
            tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff1059));
        }
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIUserImgClickListener != null) {
                    // The action is chosen from the bean at tap time, so the caller must update
                    // getIsFocusUser on that bean for the next tap to toggle back.
                    if (item.getIsFocusUser() == 1) {
                        mIUserImgClickListener.follow(helper.getAdapterPosition(), "cancelFocus");
                    } else {
                        mIUserImgClickListener.follow(helper.getAdapterPosition(), "focus");
                    }
                }
            }
        });
        //九宫格
        NineGridTestLayout gridView = helper.getView(R.id.grid_pic);
        //gif图像显示
        NiceImageView ivGif = helper.getView(R.id.iv_gif);

        //帖子图像
        if (!TextUtils.isEmpty(item.getImage())) {
            // Only a comma-separated value goes to the grid. For example, "a.jpg,b.jpg" becomes
            // two URLs. A single URL with no comma always goes through showGif.
            List<String> list = new ArrayList<>();
            //多张图像
            if (item.getImage().contains(",")) {
                ivGif.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                String[] images = item.getImage().split(",");
                for (String image : images) {
                    list.add(image);
                }
                // The grid is set up with collapsed display and a spacing of 10 on every bind.
                gridView.setIsShowAll(false); // 是否默认显示全部内容
                gridView.setSpacing(10);
                gridView.setUrlList(list);
            } else { //gif
                ivGif.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                //显示gif
                showGif(item.getImage(), ivGif, gridView);
            }
        } else {//无图像
            gridView.setVisibility(View.GONE);
            ivGif.setVisibility(View.GONE);
        }

        //帖子内容
        TextView tvContent = helper.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(item.getPost_text())) {
            // Post text is run through UnicodeUtil.matchUnicode before it is displayed.
            tvContent.setText(UnicodeUtil.matchUnicode(item.getPost_text()));
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        //评论次数显示
        helper.setText(R.id.tv_comment_num, item.getCommentReplyCount() == 0 ? "" : item.getCommentReplyCount() + "");
        //评论
        helper.getView(R.id.ll_comment_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes any earlier sheet first, so each tap opens a fresh sheet for the post
                // that was tapped.
                if (dialogFragment != null) {//每次点击动态评论图标都打开新的评论
                    fragmentManager.beginTransaction().remove(dialogFragment).commit();
                    dialogFragment = null;
                }
                dialogFragment = new CommentSheetViewPagerFragment();
                Bundle bundle = new Bundle();
                // The sheet reads its post id, starting comment count, row position and type 1
                // from these argument keys.
                bundle.putInt("body_id", item.getId());
                bundle.putInt("commend_count", item.getCommentReplyCount());
                bundle.putInt("position", helper.getAdapterPosition());
                bundle.putInt("type", 1);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(fragmentManager, "comment");
                // Makes the show transaction run at once, so the fragment is attached before the
                // next tap tries to remove it.
                fragmentManager.executePendingTransactions();
                dialogFragment.setCancelable(true);//可取消
            }
        });
        //删除动态---仅本人可见
        View jubaoIv = helper.getView(R.id.iv_jubao);
        // The delete icon appears only on the current user's posts, and the click handler checks
        // ownership again.
        jubaoIv.setVisibility(SPUtils.getInstance().getInt("user_id") == item.getUser_avatar().getId() ? View.VISIBLE : View.GONE);
        jubaoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getInstance().getInt("user_id") == item.getUser_avatar().getId()) {//删除
                    // Of the dialog's two actions, top is left empty; only del is forwarded, with
                    // the post id and current row position.
                    new PlazazdDialog(mContext, new PlazazdDialog.OnSefDynamicClickListener() {
                        @Override
                        public void top() {
                        }

                        @Override
                        public void del() {
                            LogUtil.e("广场fragment------------------------------------------" + "我的动态-----PlazaModelImp----删除动态--:" + helper.getAdapterPosition());
                            if (mIUserImgClickListener != null) {
                                mIUserImgClickListener.delPost(item.getId(), helper.getAdapterPosition());
                            }
                        }
                    }).show();
                }
            }
        });
        //音频波纹
        LinearLayout llWavesRoot = helper.getView(R.id.ll_waves_root);
        // Posts without a sound value hide the whole voice block and get no wave click handler.
        if (!TextUtils.isEmpty(item.getSound())) {
            helper.setText(R.id.tv_waves, item.getSound_duration() + "s");
            llWavesRoot.setVisibility(View.VISIBLE);
            //波纹图像
            ImageView ivWaves = helper.getView(R.id.iv_waves);
            // Handles a recycled view. If the animating view is now bound to a different post (or
            // no post is recorded), it is reset to frame one and curLoopIv is cleared. For
            // example, a view that played post 7 and is rebound to post 9 stops showing the
            // animation, so loopWaves no longer paints the new row.
            if (ivWaves == curLoopIv && (curPlayBean == null || curPlayBean.getId() != item.getId())) {
                ivWaves.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
                curLoopIv = null;
            }
            helper.getView(R.id.ll_waves).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("广场---刷新----------当前播放item:" + helper.getAdapterPosition());
                    LogUtil.e("广场------音频播放----：" + item.getSound());
                    if (mMediaPlayerModel == null) {
                        // MediaPlayerModel is obtained through getInstance, so every row taps into
                        // the same player.
                        mMediaPlayerModel = MediaPlayerModel.getInstance(mContext);//波纹动画 随播放 状态动
                    }
                    curPlayItem = helper.getAdapterPosition();
                    curPlayBean = item;
                    // Case one: nothing is animating. Any audio already playing is stopped, and an
                    // EventBus MUSIC_PAUSE_RESUME_RESULT event with true is posted before this
                    // clip starts.
                    if (curLoopIv == null) {//当前未播放
                        if (mMediaPlayerModel.isPlaying()) {
                            mMediaPlayerModel.stopPlay();
                            EventBusBean messageEvent = new EventBusBean();
                            messageEvent.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
                            messageEvent.setObject(true);
                            EventBus.getDefault().post(messageEvent);
                        }
                        curLoopIv = ivWaves;
                        mMediaPlayerModel.startPlay(item.getSound(), iWavesLoopListener);
                    } else if (curLoopIv != ivWaves) {//不是同一一个播放
                        if (mMediaPlayerModel.isPlaying()) {//正在播放，切换
                            mMediaPlayerModel.stopPlay();
                        }
                        curLoopIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);//还原波纹第一个
                        LogUtil.e("播放-------PlazaVoiceModel----切换---curLoopIv != ivWave：");
                        curLoopIv = ivWaves;
                        mMediaPlayerModel.startPlay(item.getSound(), iWavesLoopListener);
                    } else {//同一一个播放
                        if (mMediaPlayerModel.isPlaying()) {
                            mMediaPlayerModel.stopPlay();
                        } else {
                            curLoopIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);//还原波纹第一个
                            LogUtil.e("播放-------PlazaVoiceModel----切换---curLoopIv != ivWave：");
                            curLoopIv = ivWaves;
                            mMediaPlayerModel.startPlay(item.getSound(), iWavesLoopListener);
                        }
                    }
                }
            });
        } else {
            llWavesRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Exposes the shared player so the host can stop it; this is null before any wave tap.
     */
    public MediaPlayerModel getPlazaVoiceModel() {
        return mMediaPlayerModel;
    }

    /**
     * Called by the host with the first and last visible adapter positions.
     */
    public void updateVisibleItem(int first, int last) {
        firstVisibleItemPosition = first;
        lastVisibleItemPosition = last;

    }

    /**
     * Passed to startPlay as the animation callback. Both methods draw on whatever curLoopIv is at
     * call time, and they do nothing once it has been cleared by a rebind.
     */
    private IWavesLoopListener iWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void loopWaves(int index) {
            if (curLoopIv != null) {
                curLoopIv.setImageResource(loopImg[index]);
            }
        }

        @Override
        public void stopLoop() {
            LogUtil.e("播放-------PlazaVoiceModel-------stopLoop：");
            if (curLoopIv != null) {
                curLoopIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
            }
        }
    };

    /**
     * 显示gif图片，如果本地有缓存，就使用本地缓存，否则就重新下载
     */
    private void showGif(final String image, NiceImageView ivGif, NineGridTestLayout gridView) {
        // The cache key is the text after the last '/'. For example, ".../img/a.gif" becomes
        // "a.gif" under the app's external "pic_cache" directory, so any URLs ending in the same
        // name share one cached file.
        String fileName = image.substring(image.lastIndexOf("/") + 1);//获取文件名称
        final String path = mContext.getExternalFilesDir("pic_cache") + File.separator + fileName;
        File file = new File(path);
        ivGif.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        // The preview always receives the remote URL, not the cached path.
        ivGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看图像大图
                ((BaseActivity) mContext).startActivity(new PhotoPreviewActivity.IntentBuilder(mContext)
                        .previewPhotoSignal(image)
                        .build());
            }
        });
        // A cached file is loaded straight from disk, with no download.
        if (file.exists()) {
            LogUtil.e("加载GIF-----------：" + path);
            Glide.with(BaseApplication.getInstance()).load(path).into(ivGif);
        } else {
            // Downloads to the same directory and file name as path, so the load on success reads
            // the file just written, and later binds will find it in the cache.
            OkGo.<File>get(image)
                    .execute(new FileCallback(mContext.getExternalFilesDir("pic_cache").getAbsolutePath(), fileName) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            //下载gif
                            LogUtil.e("下载gif-----------path：" + path);
                            LogUtil.e("下载gif-----------" + response.body());
                            // An IllegalArgumentException raised by Glide here is printed and
                            // ignored, which leaves the view as it was.
                            try {
                                Glide.with(BaseApplication.getInstance())
                                        .load(path)
                                        .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.zwfbg))
                                        .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.zwfbg))
                                        .into(ivGif)
                                        .onLoadFailed(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.zwfbg));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

}

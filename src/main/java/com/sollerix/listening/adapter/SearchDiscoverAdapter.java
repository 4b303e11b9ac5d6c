/*
 * Binds search-result audio posts into a feed and runs inline playback for them, with one
 * PlayerWordModel per adapter position held in the static searchModelMap. A full bind through
 * convert fills each row's text, images, like state, top comment and click handlers. Partial binds
 * through onBindViewHolder with payloads start or stop playback as rows gain or lose first-visible
 * place, or refresh only the like count. playBackGround and stopPlay let the host resume or
 * release an existing model by position. The map outlives any single adapter until the next
 * constructor releases it.
 */
package com.sollerix.listening.adapter;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.sollerix.listening.bean.PlazaCommentBean;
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

public class SearchDiscoverAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {


    private float moveX;
    private float moveY;


    /**
     * Cover-area height given at construction and applied to each row's cons_play view in convert.
     */
    private int height;

    /**
     * Playback models keyed by adapter position, not by item. The map is static, so every instance
     * and caller shares it. An entry is created lazily on a first-visible payload, on a cover tap
     * or by the two-payload rebind.
     */
    public static Map<Integer, PlayerWordModel> searchModelMap;

    public SearchDiscoverAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data, int height) {
        super(layoutResId, data);
        this.height = height;
        // Each new adapter replaces the shared map. Models held by an earlier instance are paused
        // and released before the map is replaced.
        if (searchModelMap != null) {
            for (PlayerWordModel oldModel : searchModelMap.values()) {
                if (oldModel != null) {
                    oldModel.pauseAndRelease();
                }
            }
        }
        searchModelMap = new HashMap<>();
    }

    /**
     * Only one comment sheet is tracked; opening another removes the previous one from the
     * fragment manager first.
     */
    private CommentSheetFragment dialogFragment;

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full rebind, which the base class routes to convert; payloads carry
        // partial updates handled below without redrawing the row.
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads);
        }else{
            if(payloads.size()==1){
                try {
                    // A single payload is either a Boolean visibility flag or an Integer like
                    // count. The cast is the type test: an Integer throws ClassCastException here,
                    // before the sound-url check, so like refreshes happen even for posts without
                    // audio.
                    boolean  firstVisible = (boolean) payloads.get(0);
                    LogUtil.e("滚动---------------------------滚动---------firstVisible---开停--------+"+(firstVisible?"开始播放：":"停止播放：")+position);
                    try {
                        // Rows with an empty sound url never get a player, and a position past the
                        // end of mData lands in the catch and also returns.
                        if(TextUtils.isEmpty(mData.get(position).getSound_url())){
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // A stored true, which is also the default when the key is unset, means
                    // auto-play is on; the toggle in convert keeps the same meaning.
                    boolean autoPlay = SPUtils.getInstance().getBoolean("close_audio_play", true);//自动播放
                    PlayerWordModel model = searchModelMap.get(position);
                    if (firstVisible) {
                        // With auto-play off, the audio controls are hidden and no model is
                        // created or started.
                        if(!autoPlay){
                            holder.setVisible(R.id.cons_audio,false);
                            return;
                        }
                        // Reuses the model from an earlier visit to this position instead of
                        // building a new one each time the row scrolls back.
                        if(model==null){
                            model = new PlayerWordModel(mData.get(position), holder);
                            searchModelMap.put(position, model);
                        }
                        model.play();

                    } else {
                        LogUtil.e("滚动---------------------------滚动---------firstVisible---开停--------"+"停止播放:"+position);
                        // Losing first-visible place releases the player but keeps the map entry,
                        // so the next true payload calls play on the same model.
                        if (model!=null) {
                            LogUtil.e("滚动---------------------------onBindViewHolder--------pauseAndRelease:"+position);
                            model.pauseAndRelease();

                        }
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();

                    // Integer payload path: the value is the new like count, shown as-is rather
                    // than through numFormatK; for example 0 hides the count view and 12 shows 12.
                    // The heart state is reread from the item's isPraised.
                    int payPosition = (int) payloads.get(0);
                    ImageView imgLike = holder.getView(R.id.iv_like);
                    TextView tvLikeNum = holder.getView(R.id.tv_like_num);
                    imgLike.setSelected(mData.get(position).getIsPraised() == 1 ? true : false);
                    tvLikeNum.setText(payPosition + "");
                    tvLikeNum.setVisibility(payPosition == 0 ? View.GONE : View.VISIBLE);

                } catch (IndexOutOfBoundsException e) {

                }

            }else if(payloads.size()==2){
                // Two payloads force a fresh player whatever their values: the old model is
                // released, then replaced and started, with no check of the auto-play flag or the
                // sound url.
                PlayerWordModel oldModel = searchModelMap.get(position);
                if (oldModel != null) {
                    oldModel.pauseAndRelease();
                }
                PlayerWordModel    model = new PlayerWordModel(mData.get(position), holder);
                searchModelMap.put(position, model);
                model.play();
            }
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {

        // The expandable intro is sized to the screen width less 20dp and collapses to two lines;
        // it is hidden when the intro is empty.
        ExpandableTextView tvIntroduction = helper.getView(R.id.tv_introduction);
        tvIntroduction.initWidth(((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dip2px(mContext, 20f));
        tvIntroduction.setMaxLines(2);
        tvIntroduction.setHasAnimation(true);
        tvIntroduction.setCloseInNewLine(true);
        tvIntroduction.setOpenSuffixColor(mContext.getResources().getColor(R.color.color_333333));
        tvIntroduction.setCloseSuffixColor(mContext.getResources().getColor(R.color.color_ff3557));
        tvIntroduction.setOriginalText(item.getIntroduction());
        tvIntroduction.setVisibility(TextUtils.isEmpty(item.getIntroduction()) ? View.GONE : View.VISIBLE);
        tvIntroduction.setVisibility(TextUtils.isEmpty(item.getIntroduction())?View.GONE:View.VISIBLE);
        tvIntroduction.setText(item.getIntroduction());
        TextView tvDuration = helper.getView(R.id.tv_duration);
        // Duration is in milliseconds and is shown as elapsed/total with elapsed starting at zero;
        // for example 95000 passes 95 seconds to secdsToDateFormat.
        tvDuration.setText("00:00/" + TimeUtils.secdsToDateFormat(item.getDuration()/1000));
        // Name, avatar and the profile tap are set only when the author object is present. The tap
        // reads the adapter position at click time, so the right map entry is released.
        if (item.getUser_avatar() != null) {
            helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
            ImageView iv = helper.getView(R.id.iv);
            Glide.with(BaseApplication.getInstance())
                    .load(Url.BASE_FILE_URL + item.getUser_avatar().getAvatar())
                    .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                    .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                    .into(iv);
            iv.setOnClickListener(v -> {
                toHomePage(helper.getAdapterPosition(),item.getUser_id());
            });
        }

        RoundTextView tvAlbum = helper.getView(R.id.tv_from_album);
        if(item.getAudioAlbum()!=null){
            tvAlbum.setText("合集·"+item.getAudioAlbum().getTitle());
            tvAlbum.setVisibility(View.VISIBLE);
            // The album is handed over through SPUtils: the old album_bean entry is removed and
            // the serialized album stored before AlbumDetailActivity opens.
            tvAlbum.setOnClickListener(v -> {
                SPUtils.getInstance().remove("album_bean", true);
                SPUtils.getInstance().put("album_bean", JsonUtil.toJsonString(item.getAudioAlbum()), true);
                ((BaseActivity) mContext).openActivity(AlbumDetailActivity.class);
            });
        }else{
            tvAlbum.setVisibility(View.GONE);
        }

        TextView tvTime = helper.getView(R.id.tv_time);
        // A creation time of zero hides the relative-time label.
        if(item.getCreated_at()!=0){
            tvTime.setText(TimeUtils.DateDistance(item.getCreated_at())+"发布");
            tvTime.setVisibility(View.VISIBLE);
        }else{
            tvTime.setVisibility(View.GONE);
        }
        // The toggle label is picked from the current flag. The click handler below flips the
        // stored flag and swaps the label without a rebind.
        boolean autoPlay = SPUtils.getInstance().getBoolean("close_audio_play", true);
        TextView tvClosePlay = helper.getView(R.id.tv_close_play);
        tvClosePlay.setText(autoPlay?"关闭自动播放":"开启自动播放");
        //头部图片
        ImageView ivBig = helper.getView(R.id.iv_big);
        Utils.setBigImgHeight(helper.getView(R.id.cons_play),height);
        String newFileName = item.getCover();
        String url = Url.BASE_FILE_URL + newFileName;
        LogUtil.e("发现--------图片--------：" + url);
        GlideUtils.loadNormalImgWithGrayHolder(mContext, url, ivBig);
        tvClosePlay.setOnClickListener(v -> {
            // Rereads the flag at click time because another row may have changed it after this
            // row was bound; the new value takes effect on the next first-visible payload.
            boolean currentAutoPlay = SPUtils.getInstance().getBoolean("close_audio_play", true);
            tvClosePlay.setText(currentAutoPlay?"开启自动播放":"关闭自动播放");
            SPUtils.getInstance().put("close_audio_play", !currentAutoPlay, true);

        });
        ImageView imgLike = helper.getView(R.id.iv_like);
        TextView tvLikeNum = helper.getView(R.id.tv_like_num);
        imgLike.setSelected(item.getIsPraised() == 1 ? true : false);
        //点赞数量
        if (item.getPraise_count() > 0) {
            tvLikeNum.setText(MyConfig.numFormatK(item.getPraise_count()));
        } else {
            tvLikeNum.setText("");
        }

        // Share and like taps go to the child-click listener registered on the adapter by the
        // host.
        helper.addOnClickListener(R.id.ll_transmit)
                .addOnClickListener(R.id.ll_like);

        helper.getView(R.id.ll_comment_num).setOnClickListener(v -> {
            // Items with id -1 open no comment sheet.
            if(item.getId()==-1){
                return;
            }
            FragmentManager fragmentManager = ((BaseActivity) mContext).getSupportFragmentManager();
            if (dialogFragment != null) {
                fragmentManager.beginTransaction().remove(dialogFragment).commit();
                dialogFragment = null;
            }
            dialogFragment = new CommentSheetFragment();
            Bundle args = new Bundle();
            args.putInt("body_id", item.getId());
            args.putInt("commend_count", 0);
            args.putInt("position", helper.getAdapterPosition());
            args.putInt("type", 0);
            dialogFragment.setArguments(args);
            // The tag includes the item id. executePendingTransactions commits the show at once,
            // so the sheet is attached before setCancelable runs.
            dialogFragment.show(fragmentManager, "audio_comment" + item.getId());
            fragmentManager.executePendingTransactions();
            dialogFragment.setCancelable(true);
        });
        helper.getView(R.id.tv_follow).setVisibility(View.GONE);

        // The hot-comment block shows only when a top comment exists. Its text is passed through
        // UnicodeUtil.matchUnicode, joined with the nickname by HomeDiscoverAdapter.getCommentText
        // and rendered as HTML.
        PlazaCommentBean.CommentData topComment = item.getTopComment();
        helper.getView(R.id.rl_hot_comment).setVisibility(topComment == null ? View.GONE : View.VISIBLE);

        if (topComment != null) {
            String textCommend = UnicodeUtil.matchUnicode(topComment.getText());
            TextView tvCommentNameContent = helper.getView(R.id.tv_comment_name_content);
            tvCommentNameContent.setText(Html.fromHtml(HomeDiscoverAdapter.getCommentText(topComment.getUser_avatar().getNickname(), textCommend))
            );
            helper.setText(R.id.tv_hot_comment_like_num, MyConfig.numFormatK(topComment.getPraise()) + "赞");
        }

        // A cover tap creates the player for this position if scrolling has not already, then
        // passes the tap to the model's visibilityC and clickPlay.
        ivBig.setOnClickListener(v->{
            PlayerWordModel model = searchModelMap.get(helper.getAdapterPosition());
            if(model==null){
                LogUtil.e("点击----------------播放  暂停-clickPlay---new PlayerWordModel");
                model = new PlayerWordModel(item,helper);
                searchModelMap.put(helper.getAdapterPosition(), model);
            }
            LogUtil.e("点击----------------播放  暂停-clickPlay---");
            model.visibilityC();
            model.clickPlay();
        });
    }

    /**
     * Resumes only a model that already exists: unlike the first-visible payload, it never creates
     * one and ignores the auto-play flag. Empty sound urls and out-of-range positions return
     * early.
     */
    public void playBackGround(int position) {
        PlayerWordModel model = searchModelMap.get(position);
        try {
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                return;
            }
        } catch (Exception e) {
            LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--e："+e.getMessage());
            e.printStackTrace();
            return;
        }

        if (model!=null) {
            LogUtil.e("滚动---------------------------onBindViewHolder--------pauseAndRelease:"+position);
            LogUtil.e("本地声音播放进度---------------pauseAndRelease");
            model.play();

        }
    }
    /**
     * Counterpart of playBackGround: it releases the existing model for the position and leaves
     * its map entry for later reuse.
     */
    public void stopPlay(int position) {
        PlayerWordModel model = searchModelMap.get(position);
        try {
            if (TextUtils.isEmpty(mData.get(position).getSound_url())) {
                return;
            }
        } catch (Exception e) {
            LogUtil.e("滚动---------------------------onBindViewHolder---开停--------开始播放--e："+e.getMessage());
            e.printStackTrace();
            return;
        }

        if (model!=null) {
            LogUtil.e("滚动---------------------------onBindViewHolder--------pauseAndRelease:"+position);
            LogUtil.e("本地声音播放进度---------------pauseAndRelease");
            model.pauseAndRelease();

        }
    }

    /**
     * If the item's user id equals the stored user_id, the to_mine event is posted on EventBus;
     * any other id opens UserHomeActivity with that user_id. In both cases the player at the
     * tapped position is then released.
     */
    private void toHomePage(int position,int itemInt) {
        BaseActivity activity = ((BaseActivity) mContext);
        if ((SPUtils.getInstance().getInt("user_id") == itemInt)) {
            //我的主页
            EventBus.getDefault().post("to_mine");
        } else {
            //他人主页
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", itemInt);
            LogUtil.e("进入他人主页---------eventBus---------：UserHomeActivity");
            activity.openActivity(UserHomeActivity.class, bundle);

        }
        PlayerWordModel model = searchModelMap.get(position);
        if (model!=null) {
            model.pauseAndRelease();

        }
    }
}

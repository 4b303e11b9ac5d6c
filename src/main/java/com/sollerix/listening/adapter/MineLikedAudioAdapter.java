/*
 * Binds each liked-audio row (author, cover, introduction, duration, album tag, like count and top
 * comment) and wires its taps. Tapping the cover plays it through a PlayerWordModel kept per
 * adapter position in modelMap. Before that, the model at curPlayPosition is released, and
 * MyXmPlayerManager is paused if it is looping a list. Rebinding a position drops its cached
 * model, releasing it first when it is the last one played. So the map only holds models for rows
 * tapped since their last bind.
 */
package com.sollerix.listening.adapter;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.sollerix.listening.R;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.homepage.home.plaza.PlazaCommentDialogFragment;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.model.PlayerWordModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MineLikedAudioAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {

    /**
     * Target height passed to Utils.setBigImgHeight for the cons_play area of every row.
     */
    private int height;
    /**
     * Comment dialog last shown from any row; it is removed before a new one is created, so at
     * most one is held.
     */
    private PlazaCommentDialogFragment dialogFragment;
    /**
     * Playback models keyed by adapter position. Being static, one map is shared by every instance
     * of this class, and each constructor replaces it with an empty map.
     */
    public static Map<Integer, PlayerWordModel> modelMap;

    /**
     * Adapter position of the last row whose cover was tapped; -1 until the first tap. Cover taps
     * use it to release the previous row's model.
     */
    private int curPlayPosition = -1;

    public MineLikedAudioAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data, int height) {
        super(layoutResId, data);
        this.height = height;
        modelMap = new HashMap<>();
    }


    /**
     * Runs for each bind of a row; rows are recycled, so views are set here and the click handlers
     * capture this item and holder.
     */
    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {

        // A model cached for this position belongs to the previous binding, so it is dropped. Only
        // the last started one can still be playing, so only that one is released.
        PlayerWordModel staleModel = modelMap.remove(helper.getAdapterPosition());
        if (staleModel != null && helper.getAdapterPosition() == curPlayPosition) {
            staleModel.pauseAndRelease();
        }

        TextView tvIntroduction = helper.getView(R.id.tv_introduction);
        // Hidden when the introduction is null or empty, so no blank line is left in the row.
        tvIntroduction.setVisibility(TextUtils.isEmpty(item.getIntroduction()) ? View.GONE : View.VISIBLE);
        tvIntroduction.setText(item.getIntroduction());

        // Name, avatar and the avatar tap are set only when the author's avatar object is present.
        if (item.getUser_avatar() != null) {
            helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
            ImageView ivAvatar = helper.getView(R.id.iv);
            GlideUtils.loadNormalImgWithGrayHolder(mContext, Url.BASE_FILE_URL + item.getUser_avatar().getAvatar(), ivAvatar);
            ivAvatar.setOnClickListener(v -> {
                BaseActivity baseActivity = (BaseActivity) mContext;
                // Tapping one's own avatar posts the plain string event to_mine; any other author
                // opens UserHomeActivity with that user_id.
                if (SPUtils.getInstance().getInt("user_id") == (item.getUser_id())) {
                    EventBus.getDefault().post("to_mine");

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", item.getUser_id());
                    LogUtil.e("进入他人主页---------eventBus---------：UserHomeActivity");
                    baseActivity.openActivity(UserHomeActivity.class, bundle);
                }
                // In both cases the row is being left, so a model at the row's current position is
                // paused and released.
                PlayerWordModel model = modelMap.get(helper.getAdapterPosition());
                if (model != null) {
                    model.pauseAndRelease();
                }
            });
        }

        TextView tvDuration = helper.getView(R.id.tv_duration);
        // Duration is divided by 1000 before it is formatted as seconds, so 125000 is formatted as
        // 125; the elapsed part starts at 00:00.
        tvDuration.setText("00:00/" + TimeUtils.secdsToDateFormat(item.getDuration() / 1000));

        TextView tvTime = helper.getView(R.id.tv_time);
        // A created_at of 0 counts as no date and hides the label instead of computing a distance
        // from it.
        if (item.getCreated_at() != 0) {
            tvTime.setText(TimeUtils.DateDistance(item.getCreated_at()) + "发布");
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }

        // The close_audio_play setting defaults to true when unset; the label is chosen from it
        // and the tap handler below flips it.
        boolean autoPlay = SPUtils.getInstance().getBoolean("close_audio_play", true);
        helper.setText(R.id.tv_close_play, autoPlay ? "关闭自动播放" : "开启自动播放");
        RoundTextView tvFromAlbum = helper.getView(R.id.tv_from_album);
        if (item.getAudioAlbum() != null) {
            tvFromAlbum.setText("合集·" + item.getAudioAlbum().getTitle());
            tvFromAlbum.setVisibility(View.VISIBLE);
        } else {
            tvFromAlbum.setVisibility(View.GONE);
        }

        ImageView img = helper.getView(R.id.iv_big);
        Utils.setBigImgHeight(helper.getView(R.id.cons_play), height);
        String url = Url.BASE_FILE_URL + item.getCover();
        GlideUtils.loadNormalImgWithGrayHolder(mContext, url, img);
        img.setOnClickListener(v -> {
            // An id of -1 makes the tap do nothing; the comment tap below returns the same way.
            if (item.getId() == -1) {
                return;
            }
            MyXmPlayerManager myXmPlayerManager = MyXmPlayerManager.getInstance(mContext);
            // Only one row plays at a time: a different, earlier tapped row's model is released
            // first, while tapping the same row again reuses its model.
            if (curPlayPosition != -1 && curPlayPosition != helper.getAdapterPosition()) {
                PlayerWordModel preModel = modelMap.get(curPlayPosition);
                if (preModel != null) {
                    preModel.pauseAndRelease();
                }
            }
            // If the shared player is playing in list-loop mode, it is paused, the activity's
            // status icon shows the paused image and main_book_pause is posted, so the two players
            // don't sound together.
            if (myXmPlayerManager.isPlaying() && myXmPlayerManager.getPlayMode() == XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP) {
                LogUtil.e("喜马拉雅播放器----------------pause");
                myXmPlayerManager.pause();
                ((BaseActivity) mContext).getIvStatus().setImageResource(R.mipmap.pic_push_duration_pause);
                EventBus.getDefault().post("main_book_pause");
            }
            // Positions are read at tap time, not bind time, so keys follow the row's current
            // place. A model is created once per position and reused on later taps until the row
            // is bound again.
            PlayerWordModel model = modelMap.get(helper.getAdapterPosition());
            curPlayPosition = helper.getAdapterPosition();
            if (model == null) {
                model = new PlayerWordModel(item, helper);
                modelMap.put(helper.getAdapterPosition(), model);
            }
            model.visibilityC();
            model.clickPlay();
        });

        helper.getView(R.id.tv_close_play).setOnClickListener(v -> {
            // read the current setting so that repeated taps keep toggling it
            boolean currentAutoPlay = SPUtils.getInstance().getBoolean("close_audio_play", true);
            // Label and cons_audio follow the value before the flip: with true stored, the label
            // switches, cons_audio is shown and false is saved; the next tap reverses all three.
            helper.setText(R.id.tv_close_play, currentAutoPlay ? "开启自动播放" : "关闭自动播放");
            helper.setVisible(R.id.cons_audio, currentAutoPlay);

            SPUtils.getInstance().put("close_audio_play", !currentAutoPlay, true);
        });

        // The like icon is always selected here, whatever the item holds.
        ImageView ivLike = helper.getView(R.id.iv_like);
        ivLike.setSelected(true);
        // With a zero count the like label is left empty.
        if (item.getPraise_count() > 0) {
            helper.setText(R.id.tv_like_num, MyConfig.numFormatK(item.getPraise_count()));
        } else {
            helper.setText(R.id.tv_like_num, "");
        }
        // Registers ll_transmit with BaseQuickAdapter's child-click handling, so its tap goes to
        // the OnItemChildClickListener set by the owner.
        helper.addOnClickListener(R.id.ll_transmit);
        helper.getView(R.id.ll_comment_num).setOnClickListener(v -> {
            if (item.getId() == -1) {
                return;
            }
            BaseActivity baseActivity = (BaseActivity) mContext;
            FragmentManager supportFragmentManager = baseActivity.getSupportFragmentManager();
            if (dialogFragment != null) {
                supportFragmentManager.beginTransaction().remove(dialogFragment).commit();
                dialogFragment = null;
            }
            dialogFragment = new PlazaCommentDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("body_id", item.getId());
            bundle.putInt("commend_count", 0);
            // Read at tap time, so it is the row's current adapter position.
            bundle.putInt("position", helper.getAdapterPosition());
            bundle.putInt("type", 0);
            dialogFragment.setArguments(bundle);
            // The tag includes the audio id; executePendingTransactions runs the show at once, so
            // the dialog is attached before setCancelable.
            dialogFragment.show(supportFragmentManager, "audio_comment" + item.getId());
            supportFragmentManager.executePendingTransactions();
            dialogFragment.setCancelable(true);

        });

        TextView tvFollow = helper.getView(R.id.tv_follow);
        // The follow label is always hidden in this list.
        tvFollow.setVisibility(View.GONE);
        PlazaCommentBean.CommentData hotComment = item.getTopComment();
        RelativeLayout relative = helper.getView(R.id.rl_hot_comment);
        relative.setVisibility(hotComment != null ? View.VISIBLE : View.GONE);
        if (hotComment != null) {
            String s = hotComment.getText();
            // The text goes through UnicodeUtil.matchUnicode, is joined with the commenter's
            // nickname by HomeDiscoverAdapter.getCommentText, and the result is rendered as HTML.
            String comment = UnicodeUtil.matchUnicode(s);
            helper.setText(R.id.tv_hot_comment_like_num, MyConfig.numFormatK(hotComment.getPraise()));
            TextView tvCommentNameC = helper.getView(R.id.tv_comment_name_content);
            tvCommentNameC.setText(Html.fromHtml(HomeDiscoverAdapter.getCommentText(hotComment.getUser_avatar().getNickname(), comment)));
        }

    }


}

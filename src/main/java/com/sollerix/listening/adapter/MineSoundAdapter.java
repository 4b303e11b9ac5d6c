/*
 * Binds the user's own audio rows (introduction, duration, cover, like state, comment entry and,
 * for the signed-in author, a more menu). Cover taps drive a PlayerWordModel per adapter position
 * in modelMap. The model at curPlayPosition is released when a different row is tapped, and the
 * shared player is paused when it loops a list. Likes and deletions are not done here: they are
 * posted on EventBus as an EventBusBean with DISCOVER_TYPE and a target, carrying an index for the
 * page to act on.
 */
package com.sollerix.listening.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.sollerix.listening.R;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.homepage.home.plaza.PlazaCommentDialogFragment;
import com.sollerix.listening.appui.model.PlayerWordModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.widget.dialog.MineSoundDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MineSoundAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {

    /**
     * Target height for the cons_play area, applied on each bind.
     */
    private int height;
    private PlazaCommentDialogFragment dialogFragment;

    public MineSoundAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data, int height) {
        super(layoutResId, data);
        this.height = height;
        // Assigns the static map declared below, so a new adapter empties the map every instance
        // shares.
        modelMap = new HashMap<>();
    }

    /**
     * -1 until a cover is first tapped, then the adapter position of the last tapped row.
     */
    private int curPlayPosition = -1;
    /**
     * Keyed by adapter position and shared by every instance. Entries are not dropped on
     * rebinding, so a position keeps its model until a new adapter is built.
     */
    public static Map<Integer, PlayerWordModel> modelMap;

    @Override
    protected void convert(BaseViewHolder helper, final AudioDataBean.AudioBean item) {
        // The introduction is hidden when null or empty; tv_set_top is hidden on every bind.
        helper.setVisible(R.id.tv_introduction, !TextUtils.isEmpty(item.getIntroduction()));
        helper.setVisible(R.id.tv_set_top, false);

        helper.setText(R.id.tv_introduction, item.getIntroduction());
        TextView tvPlayTimeNum = helper.getView(R.id.tv_play_num_time);
        helper.setText(R.id.tv_close_play, SPUtils.getInstance().getBoolean("close_audio_play", true) ? "关闭自动播放" : "开启自动播放");
        TextView tvDuration = helper.getView(R.id.tv_duration);
        // Duration is divided by 1000 before formatting as seconds, so 90000 becomes 90; the
        // elapsed part starts at 00:00.
        tvDuration.setText("00:00/" + TimeUtils.secdsToDateFormat(item.getDuration() / 1000));
        ImageView img = helper.getView(R.id.iv_big);
        Utils.setBigImgHeight(helper.getView(R.id.cons_play), height);
        String url = Url.BASE_FILE_URL + item.getCover();
        GlideUtils.loadNormalImgWithGrayHolder(mContext, url, img);
        img.setOnClickListener(v -> {
            MyXmPlayerManager myXmPlayerManager = MyXmPlayerManager.getInstance(mContext);
            // A different, earlier tapped row's model is released first; tapping the same row
            // again skips this.
            if (curPlayPosition != -1 && curPlayPosition != helper.getAdapterPosition()) {
                PlayerWordModel preModel = modelMap.get(curPlayPosition);
                if (preModel != null) {
                    preModel.pauseAndRelease();
                }
            }
            // Pauses the shared player only when it is playing in list-loop mode; no status icon
            // or event is updated here.
            if (myXmPlayerManager.isPlaying() && myXmPlayerManager.getPlayMode() == XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP) {
                myXmPlayerManager.pause();
            }
            // Created on the first tap of a position and stored under the position just recorded;
            // later taps reuse it.
            PlayerWordModel model = modelMap.get(helper.getAdapterPosition());
            curPlayPosition = helper.getAdapterPosition();
            if (model == null) {
                model = new PlayerWordModel(item, helper);
                modelMap.put(curPlayPosition, model);
            }
            model.visibilityC();
            model.clickPlay();
        });

        helper.getView(R.id.tv_close_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the setting at tap time (default true), shows and saves its opposite, and
                // shows cons_audio when the old value was true.
                boolean autoPlay = SPUtils.getInstance().getBoolean("close_audio_play", true);
                helper.setText(R.id.tv_close_play, autoPlay ? "开启自动播放" : "关闭自动播放");
                helper.setVisible(R.id.cons_audio, autoPlay);

                SPUtils.getInstance().put("close_audio_play", !autoPlay, true);
            }
        });

        ImageView ivLike = helper.getView(R.id.iv_like);
        // Only a value of 1 marks the like icon. The count text is cleared for zero likes so a
        // recycled row shows no old number.
        ivLike.setSelected(item.getIsPraised() == 1);
        if (item.getPraise_count() != 0) {
            helper.setText(R.id.tv_like_num, item.getPraise_count() + "");
        } else {
            helper.setText(R.id.tv_like_num, "");
        }
        helper.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getId() == -1) {
                    return;
                }
                // ask the page to handle the like of this item
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setType(EventType.DISCOVER_TYPE);
                eventBusBean.setTarget(EventType.MINE_PAGE_LIKE);
                // The index comes from mData.indexOf(item), the first entry equal to this item,
                // not the holder's position; it is -1 if the item is no longer in the list.
                eventBusBean.setObject(mData.indexOf(item));
                EventBus.getDefault().post(eventBusBean);
            }
        });
        helper.getView(R.id.ll_comment_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity baseActivity = (BaseActivity) mContext;
                FragmentManager supportFragmentManager = baseActivity.getSupportFragmentManager();
                // The previously shown comment dialog is removed before a new one is created, so
                // only one is kept.
                if (dialogFragment != null) {
                    supportFragmentManager.beginTransaction().remove(dialogFragment).commit();
                    dialogFragment = null;
                }
                dialogFragment = new PlazaCommentDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("body_id", item.getId());
                bundle.putInt("commend_count", 0);
                bundle.putInt("position", helper.getAdapterPosition());
                bundle.putInt("type", 0);
                dialogFragment.setArguments(bundle);
                // The tag differs from the liked list's; executePendingTransactions attaches the
                // dialog before setCancelable.
                dialogFragment.show(supportFragmentManager, "audio_comment_mine" + item.getId());
                supportFragmentManager.executePendingTransactions();
                dialogFragment.setCancelable(true);

            }
        });
        ImageView ivMore = helper.getView(R.id.iv_more);
        // Only the item's author sees the button; INVISIBLE rather than GONE keeps its space, so
        // rows keep the same layout.
        ivMore.setVisibility(item.getUser_id() == SPUtils.getInstance().getInt("user_id") ? View.VISIBLE : View.INVISIBLE);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineSoundDialog mineSoundDialog = new MineSoundDialog(mContext, new MineSoundDialog.OnSefDynamicClickListener() {
                    @Override
                    public void top() {

                    }

                    @Override
                    public void del() {
                        // ask the page to delete the item at this position
                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setType(EventType.DISCOVER_TYPE);
                        eventBusBean.setTarget(EventType.MINE_DEL_AUDIO);
                        // Sends the holder's position as it is when delete is chosen.
                        eventBusBean.setObject(helper.getAdapterPosition());
                        EventBus.getDefault().post(eventBusBean);
                    }
                });
                mineSoundDialog.show();
            }
        });
    }

}

/*
 * Binds the same audio card as the plain audio adapter, but each entry is a liked-audio wrapper
 * and every field comes from its getAudio(). The album row and subscriber count appear only when
 * that audio has a collection, and tapping the row opens BookDetailActivity with the album id.
 */
package com.sollerix.listening.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.book.BookDetailActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.PraiseAudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

public class MineSoundFallsNewAdapter extends BaseQuickAdapter<PraiseAudioDataBean.PraiseAudioBean, BaseViewHolder> {
    public MineSoundFallsNewAdapter(int layoutResId, @Nullable List<PraiseAudioDataBean.PraiseAudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseAudioDataBean.PraiseAudioBean item) {
        // getAudio() must be non-null for every entry, because all bindings below read from it,
        // and so must its getUser_avatar().
        AudioDataBean.AudioBean audio = item.getAudio();
        helper.setText(R.id.tv_play_num, MyConfig.numFormatK(audio.getPlay_amount()));
        helper.setText(R.id.tv_des, audio.getIntroduction());
        helper.setText(R.id.tv_user_name, audio.getUser_avatar().getNickname());
        helper.setText(R.id.tv_like_num, MyConfig.numFormatK(audio.getPraise_count()));
        // The duration is divided by 1000 before it is formatted, e.g. 60000 becomes 60.
        helper.setText(R.id.tv_duration, TimeUtils.secdsToDateFormat(audio.getDuration() / 1000));
        GlideUtils.loadNormalImgWithGrayHolder(mContext, Url.BASE_FILE_URL + audio.getCover(), (ImageView) helper.getView(R.id.iv));
        GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + audio.getUser_avatar().getAvatar(), (ImageView) helper.getView(R.id.iv_userhead));

        // Visibility is set in both branches so a recycled holder does not keep the album row from
        // its previous item.
        if (audio.getAudioAlbum() != null) {
            helper.getView(R.id.tv_subscribe_num).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_album).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_album_name, "合集·" + audio.getAudioAlbum().getTitle());
            helper.setText(R.id.tv_subscribe_num, MyConfig.numFormatK(audio.getAudioAlbum().getSubscribeCount()) + "人订阅");
            // The listener is replaced on every bind and captures this entry's audio, so the album
            // id sent is always the current one.
            helper.getView(R.id.rl_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("album_id", audio.getAudioAlbum().getId());
                    ((BaseActivity) mContext).openActivity(BookDetailActivity.class, bundle);
                }
            });
        } else {
            helper.getView(R.id.tv_subscribe_num).setVisibility(View.GONE);
            helper.getView(R.id.rl_album).setVisibility(View.GONE);
        }
    }
}

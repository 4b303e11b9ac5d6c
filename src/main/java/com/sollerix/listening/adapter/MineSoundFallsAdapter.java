/*
 * Binds one audio card: play and like counts through MyConfig.numFormatK, the introduction, author
 * name and duration, and the cover and avatar loaded from BASE_FILE_URL plus the bean's path. An
 * album row appears only when the audio belongs to a collection, and tapping it opens
 * BookDetailActivity for that album.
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
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

public class MineSoundFallsAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {
    public MineSoundFallsAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        helper.setText(R.id.tv_play_num, MyConfig.numFormatK(item.getPlay_amount()));
        helper.setText(R.id.tv_des, item.getIntroduction());
        // getUser_avatar() must be non-null; it supplies both the nickname here and the avatar
        // path below.
        helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
        helper.setText(R.id.tv_like_num, MyConfig.numFormatK(item.getPraise_count()));
        // The duration is divided by 1000 before formatting, e.g. 185000 becomes 185.
        helper.setText(R.id.tv_duration, TimeUtils.secdsToDateFormat(item.getDuration() / 1000));
        GlideUtils.loadNormalImgWithGrayHolder(mContext, Url.BASE_FILE_URL + item.getCover(), (ImageView) helper.getView(R.id.iv));
        GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + item.getUser_avatar().getAvatar(), (ImageView) helper.getView(R.id.iv_userhead));

        // Both branches set visibility because holders are recycled; without the else branch, a
        // card last bound to an album item would keep showing that row.
        if (item.getAudioAlbum() != null) {
            helper.getView(R.id.tv_subscribe_num).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_album).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_album_name, "合集·" + item.getAudioAlbum().getTitle());
            helper.setText(R.id.tv_subscribe_num, MyConfig.numFormatK(item.getAudioAlbum().getSubscribeCount()) + "人订阅");
            // A new listener is set on every bind and replaces the previous item's, so the click
            // always uses this item's album id.
            helper.getView(R.id.rl_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("album_id", item.getAudioAlbum().getId());
                    ((BaseActivity) mContext).openActivity(BookDetailActivity.class, bundle);
                }
            });
        } else {
            helper.getView(R.id.tv_subscribe_num).setVisibility(View.GONE);
            helper.getView(R.id.rl_album).setVisibility(View.GONE);
        }
    }
}

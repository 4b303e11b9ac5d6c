/*
 * Binds a list of match entries, each wrapping an optional audio plus its uploader. A row shows
 * the uploader's name and avatar, the like count, play count, introduction, duration and cover.
 * When the audio belongs to an album, it also shows an album bar that opens BookDetailActivity.
 * The whole bind sits in a try block, so a failure part-way prints a stack trace and leaves the
 * remaining views as they were recycled.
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
import com.sollerix.listening.bean.MatchAudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

public class GuofengAudioAdapter extends BaseQuickAdapter<MatchAudioDataBean.MatchAudioBean, BaseViewHolder> {

    public GuofengAudioAdapter(int layoutResId, @Nullable List<MatchAudioDataBean.MatchAudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchAudioDataBean.MatchAudioBean item) {
        // A null audio or user_avatar leaves the matching fields empty and the album hidden, so a
        // recycled row keeps nothing from its previous item.
        try {
            final AudioDataBean.AudioBean mAudioBean = item.getAudio();
            helper.setText(R.id.tv_user_name, item.getUser_avatar() != null ? item.getUser_avatar().getNickname() : "")
                    .setText(R.id.tv_like_num, MyConfig.numFormatK(item.getPraise_count()));
            ImageView mIv1 = helper.getView(R.id.iv_userhead);
            // With no user_avatar, only BASE_FILE_URL is passed to the loader.
            GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + (item.getUser_avatar() != null ? item.getUser_avatar().getAvatar() : ""), mIv1);
            ImageView mIv = helper.getView(R.id.iv);
            if (mAudioBean == null) {
                helper.setText(R.id.tv_play_num, "").setText(R.id.tv_des, "").setText(R.id.tv_duration, "");
                GlideUtils.loadNormalImgWithPinkHolder(mContext, Url.BASE_FILE_URL, mIv);
                helper.getView(R.id.rl_album).setVisibility(View.GONE);
                return;
            }
            helper.setText(R.id.tv_play_num, MyConfig.numFormatK(mAudioBean.getPlay_amount()))
                    .setText(R.id.tv_des, mAudioBean.getIntroduction())
                    .setText(R.id.tv_duration, TimeUtils.secdsToDateFormat(mAudioBean.getDuration() / 1000));
            GlideUtils.loadNormalImgWithPinkHolder(mContext, Url.BASE_FILE_URL + mAudioBean.getCover(), mIv);
            if (mAudioBean.getAudioAlbum() != null) {
                helper.getView(R.id.rl_album).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_album_name, "合集·" + mAudioBean.getAudioAlbum().getTitle());
                // The listener reads the album id from this row's captured mAudioBean at tap time.
                // Casting mContext to BaseActivity requires the adapter to be built with a
                // BaseActivity context. onClick runs after convert has returned, so a failed cast
                // there is not caught by the try block.
                helper.getView(R.id.rl_album).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("album_id", mAudioBean.getAudioAlbum().getId());
                        ((BaseActivity)mContext).openActivity(BookDetailActivity.class, bundle);
                    }
                });
            }else {
                // Hiding the bar when there is no album also makes any listener left from a
                // previous row unreachable.
                helper.getView(R.id.rl_album).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Binds play-history audios with title, uploader, duration, play count, cover, uploader avatar and
 * a listening-progress label read from DemoDBManager by audio id. convert does the full bind. A
 * notify with exactly one payload rereads only the progress, so the label can be refreshed without
 * reloading images.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

public class HistoryAudioListAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {

    public HistoryAudioListAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.size() == 1) {
            TextView mTvPlayProgress = holder.getView(R.id.tv_play_progress);
            int progress = DemoDBManager.getInstance().queryProgressByAudioId(mData.get(position).getId());
            // Progress 1 to 99 shows the percentage with the label selected; for example, 37 gives
            // the listened-37% text. Exactly 100 shows the finished text unselected. 0, negative
            // values or anything above 100 hide the label. convert repeats the same rule, so both
            // copies must change together.
            if (progress > 0 && progress < 100) {
                mTvPlayProgress.setText("已听" + progress + "%");
                mTvPlayProgress.setSelected(true);
                mTvPlayProgress.setVisibility(View.VISIBLE);
            } else if (progress == 100) {
                mTvPlayProgress.setText("已听完");
                mTvPlayProgress.setVisibility(View.VISIBLE);
                mTvPlayProgress.setSelected(false);
            } else {
                mTvPlayProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        // user_avatar must be non-null; there is no try block here, so a null uploader throws out
        // of convert.
        helper.setText(R.id.tv_title, item.getIntroduction())
                .setText(R.id.tv_user_name, item.getUser_avatar().getNickname())
                .setText(R.id.tv_duration, TimeUtils.secdsToDateFormat(item.getDuration() / 1000))
                .setText(R.id.tv_play_num, "播放量" + item.getPlay_amount());
        GlideUtils.loadNormalImgWithRedHolder(mContext, Url.BASE_FILE_URL + item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
        GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + item.getUser_avatar().getAvatar(), (ImageView) helper.getView(R.id.iv_user));

        TextView mTvPlayProgress = helper.getView(R.id.tv_play_progress);
        int progress = DemoDBManager.getInstance().queryProgressByAudioId(item.getId());
        if (progress > 0 && progress < 100) {
            mTvPlayProgress.setText("已听" + progress + "%");
            mTvPlayProgress.setSelected(true);
            mTvPlayProgress.setVisibility(View.VISIBLE);
        } else if (progress == 100) {
            mTvPlayProgress.setText("已听完");
            mTvPlayProgress.setVisibility(View.VISIBLE);
            mTvPlayProgress.setSelected(false);
        } else {
            mTvPlayProgress.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds the audios that can be added to an album, with the same title, duration, date, play count
 * and cover as the album list. Every row has a visible checkbox. The checked state is set only
 * through a Boolean payload; the full bind never touches it.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

public class AudioJoinAlbumListAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {
    public AudioJoinAlbumListAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
    }


    /**
     * 按 payload 局部刷新条目的选中状态
     *
     * @param holder   viewHolder
     * @param position item索引值
     * @param payloads 选中状态
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {

        // No payload means a full convert bind. Otherwise the first payload must be a Boolean; any
        // other type throws ClassCastException here. Payloads after the first are ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);

        } else {
            boolean ischeck = (boolean) payloads.get(0);
            ImageView ivSelector = holder.getView(R.id.iv_join_selector);

            ivSelector.setSelected(ischeck);

        }


    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        // The duration is divided by 1000 before formatting, so 125000 becomes 125, and the date
        // comes from the created_at field.
        String date = TimeUtils.YYYYMMDDHHMMSSToMMDD(item.getCreated_at());
        helper.setText(R.id.tv_title, item.getIntroduction())
                .setText(R.id.tv_duration, TimeUtils.secdsToDateFormat(item.getDuration() / 1000))
                .setText(R.id.tv_play_num_time, date + "上传 | " + MyConfig.numFormatK(item.getPlay_amount()) + "次播放");

        GlideUtils.loadNormalImgWithRedHolder(mContext, Url.BASE_FILE_URL + item.getCover(), helper.getView(R.id.iv_cover));


        // 均显示多选框
        ImageView ivSelector = helper.getView(R.id.iv_join_selector);
        // Only visibility is set here; the checked state is left to the payload path.
        ivSelector.setVisibility(View.VISIBLE);


    }
}

/*
 * Binds the compilation list on an audio detail page, showing each item's introduction and a
 * rounded cover. The row whose id matches audio_id gets the stroked background. setPlayingAudioId
 * moves that marker only for later full binds. A single Boolean payload switches one row's
 * background without rebinding the rest.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

/**
 * 声波详情合辑列表adapter
 */

public class AudioDetailAlbumAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {
    private int audio_id;

    public AudioDetailAlbumAdapter(int layoutResId, int audio_id, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
        this.audio_id = audio_id;
    }

    /**
     * 按 payload 局部刷新条目的选中边框
     *
     * @param holder   viewHolder
     * @param position item索引值
     * @param payloads 是否为正在播放的条目
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Exactly one payload is handled, and it must be a Boolean: true gives the stroked
        // background, false the plain one. With two or more payloads the row is left as it was.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.size() == 1) {
            ImageView ivShadow = holder.getView(R.id.iv_shadow);
            boolean payload = (boolean) payloads.get(0);
            ivShadow.setBackground(ContextCompat.getDrawable(mContext, payload ? R.drawable.shape_gradient_audio_album_item_stroke_1 : R.drawable.shape_gradient_audio_album_item));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {


        TextView tvIntroduction = helper.getView(R.id.tv_introduction);

        tvIntroduction.setText(item.getIntroduction());
        ImageView ivShadow = helper.getView(R.id.iv_shadow);

        // The match is checked at bind time; with audio_id 12, only the row for audio 12 gets the
        // stroke.
        ivShadow.setBackground(ContextCompat.getDrawable(mContext, audio_id == item.getId() ? R.drawable.shape_gradient_audio_album_item_stroke_1 : R.drawable.shape_gradient_audio_album_item));
        GlideUtils.loadRoundImgWithGrayHolderNoDefault(4, Url.BASE_FILE_URL + item.getCover(), helper.getView(R.id.iv_cover));


    }

    /**
     * Rows already on screen keep their current background. The caller has to rebind them, for
     * example with a true payload for the new row and false for the old one.
     */
    public void setPlayingAudioId(int audio_id) {
        this.audio_id = audio_id;

    }
}

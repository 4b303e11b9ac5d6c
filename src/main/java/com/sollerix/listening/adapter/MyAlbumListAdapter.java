/*
 * Lists albums with cover, title, creation date, audio count and introduction. It has two modes
 * chosen by audio_id. In the picker mode a selector is shown in place of the play count. A partial
 * rebind carrying a Boolean payload updates only that selector, so the cover image is not
 * reloaded.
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
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

public class MyAlbumListAdapter extends BaseQuickAdapter<AlbumDataBean.AlbumBean, BaseViewHolder> {
    /**
     * -1 means no audio was supplied, which hides the selector. Any other value shows the selector
     * for choosing an album.
     */
    private int audio_id;

    public MyAlbumListAdapter(int layoutResId, @Nullable List<AlbumDataBean.AlbumBean> data, int audio_id) {
        super(layoutResId, data);
        this.audio_id = audio_id;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read, and it must be a Boolean or the cast throws. Callers
            // that notify with a payload must send the selected state this way.
            boolean selected = (boolean) payloads.get(0);
            ImageView iv_join_selector = holder.getView(R.id.iv_join_selector);
            iv_join_selector.setSelected(selected);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AlbumDataBean.AlbumBean item) {
        GlideUtils.loadNormalImgWithRedHolder(mContext, Url.BASE_FILE_URL + item.getCover(), (ImageView) holder.getView(R.id.img_pic));
        ImageView iv_join_selector = holder.getView(R.id.iv_join_selector);
        TextView tv_play_num = holder.getView(R.id.tv_play_num);
        if (audio_id != -1) {//传入音频时显示选择框
            iv_join_selector.setVisibility(View.VISIBLE);
            tv_play_num.setVisibility(View.GONE);
        } else {
            iv_join_selector.setVisibility(View.GONE);
            tv_play_num.setVisibility(View.VISIBLE);
        }
        // The creation time is reduced to month and day, giving a line such as "创建于 <date> | 12声波"
        // for an album of twelve audios.
        String date = TimeUtils.YYYYMMDDHHMMSSToMMDD(item.getCreated_at());
        holder.setText(R.id.tv_play_num, MyConfig.numFormatK(item.getTotalPlayAmount()) + "次播放")
                .setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_num_time, "创建于 " + date + " | " + item.getAudioCount() + "声波")
                .setText(R.id.tv_des, item.getIntroduction());
    }
}

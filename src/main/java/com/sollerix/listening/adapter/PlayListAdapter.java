/*
 * Lists the audio items of a playlist and highlights the one at index as playing. convert does a
 * full bind: the playing row shows a play icon and the now-playing label in the accent colour,
 * while other rows show their 1-based number and a played percentage read from DemoDBManager for
 * the item's ID. The payload overload lets a caller switch one row between the two states without
 * a full rebind, by passing a Boolean payload to notifyItemChanged.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.chat.db.DemoDBManager;

import java.util.List;

public class PlayListAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {

    /**
     * 0-based adapter position of the playing item; setIndex only stores it, so rows redraw only
     * once the caller notifies the adapter.
     */
    private int index;//当前播放的位置

    public void setIndex(int index) {
        this.index = index;
    }

    public PlayListAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data, int index) {
        super(layoutResId, data);
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        boolean isPlay = index == helper.getAdapterPosition();
        TextView title = helper.getView(R.id.tv_title);
        TextView process = helper.getView(R.id.tv_process);
        title.setTextColor(isPlay ? ContextCompat.getColor(mContext, R.color.color_fffd6f97) : ContextCompat.getColor(mContext, R.color.color_333333));
        process.setTextColor(isPlay ? ContextCompat.getColor(mContext, R.color.color_fffd6f97) : ContextCompat.getColor(mContext, R.color.color_999999));
        TextView num = helper.getView(R.id.tv_num);
        View play = helper.getView(R.id.iv_play);
        if (isPlay) {
            num.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
            process.setText("正在播放");
        } else {
            process.setText("已播" + DemoDBManager.getInstance().queryProgressByAudioId(item.getId()) + "%");
            // The number shown is the position plus one, e.g. position 0 shows "1".
            num.setText(helper.getAdapterPosition() + 1 + "");
            num.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_title, item.getIntroduction());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read and it must be a Boolean; true switches the row to
            // playing, false back to progress. Number text and title text stay as the last full
            // bind set them.
            boolean isPlay = (boolean) payloads.get(0);
            TextView title = holder.getView(R.id.tv_title);
            TextView process = holder.getView(R.id.tv_process);
            title.setTextColor(isPlay ? ContextCompat.getColor(mContext, R.color.color_fffd6f97) : ContextCompat.getColor(mContext, R.color.color_333333));
            process.setTextColor(isPlay ? ContextCompat.getColor(mContext, R.color.color_fffd6f97) : ContextCompat.getColor(mContext, R.color.color_999999));
            if (isPlay) {
                process.setText("正在播放");
            } else {
                process.setText("已播" + DemoDBManager.getInstance().queryProgressByAudioId(mData.get(position).getId()) + "%");
            }
            View num = holder.getView(R.id.tv_num);
            View play = holder.getView(R.id.iv_play);
            num.setVisibility(isPlay ? View.GONE : View.VISIBLE);
            play.setVisibility(isPlay ? View.VISIBLE : View.GONE);
        }
    }
}

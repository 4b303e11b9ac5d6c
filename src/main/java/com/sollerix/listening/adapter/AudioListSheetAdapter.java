/*
 * Binds audio items into list rows showing introduction, duration, like count and a rounded cover,
 * and highlights the row whose id matches the playing id given at construction. A full bind goes
 * through convert, which compares each item's id with playingID. A partial bind with one payload
 * carries a new id and only flips the selected state of the background and introduction views,
 * leaving text and image untouched.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

public class AudioListSheetAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {
    /**
     * Set only by the constructor; the default -1 highlights nothing unless an item has that id.
     */
    private int playingID = -1;

    public AudioListSheetAdapter(int layoutResId, int playingID, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
        this.playingID = playingID;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.size() == 1) {
            // The single payload must be an Integer id, or the cast throws. For example, payload
            // 42 selects only a row whose item id is 42 and deselects every other notified row.
            // Payload lists longer than one change nothing.
            int id = (int) payloads.get(0);
            holder.getView(R.id.rl_bg).setSelected(id == mData.get(position).getId());
            holder.getView(R.id.tv_introduction).setSelected(id == mData.get(position).getId());


        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {

        helper.getView(R.id.rl_bg).setSelected(playingID == item.getId());
        ((TextView) helper.getView(R.id.tv_introduction)).setSelected(playingID == item.getId());

        helper.setText(R.id.tv_introduction, item.getIntroduction());
        ((TextView) helper.getView(R.id.tv_duration)).setText(TimeUtils.secdsToDateFormat(item.getDuration() / 1000));
        helper.setText(R.id.tv_like_num, item.getPraise_count() + "");
        // The cover is a relative path, so it is prefixed with the base file URL.
        GlideUtils.loadRoundImgWithGrayHolderNoDefault(4, Url.BASE_FILE_URL + item.getCover(), (ImageView) helper.getView(R.id.iv_cover));

    }
}

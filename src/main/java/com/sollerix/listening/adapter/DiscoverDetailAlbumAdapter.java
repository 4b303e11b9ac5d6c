/*
 * Lists audio entries by their introduction and marks as selected the row whose id equals the
 * audio_id given at construction. A partial rebind carrying a single Boolean payload can move that
 * highlight without rebinding the whole row.
 */
package com.sollerix.listening.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;

import java.util.List;

public class DiscoverDetailAlbumAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {
    /**
     * This is set only in the constructor, so every full bind highlights the same id. Moving the
     * highlight afterwards depends on payload updates.
     */
    private int audio_id;

    public DiscoverDetailAlbumAdapter(int layoutResId, int audio_id, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
        this.audio_id = audio_id;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list gives a full bind. Exactly one payload is unboxed as the Boolean
        // selected state. Two or more payloads leave the row unchanged.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.size() == 1) {
            boolean selected = (boolean) payloads.get(0);
            TextView view = holder.getView(R.id.tv_name);
            view.setSelected(selected);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        TextView view = helper.getView(R.id.tv_name);
        view.setSelected(item.getId() == audio_id);
        view.setText(item.getIntroduction());
    }
}

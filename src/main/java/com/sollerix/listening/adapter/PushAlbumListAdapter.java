/*
 * Binds album choices for a post, each with cover, title and introduction, and ticks the row whose
 * id equals the album_id given at construction. Later selection changes arrive as a Boolean
 * payload through onBindViewHolder, which toggles only the tick without reloading the cover. An
 * empty payload list does a full bind.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class PushAlbumListAdapter extends BaseQuickAdapter<AlbumDataBean.AlbumBean, BaseViewHolder> {
    private int album_id;

    public PushAlbumListAdapter(int layoutResId, @Nullable List<AlbumDataBean.AlbumBean> data, int album_id) {
        super(layoutResId, data);
        this.album_id = album_id;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(helper, position, payloads);
        } else {
            // Only the first payload is read and must be a Boolean, e.g. notifyItemChanged(oldPos,
            // false) then notifyItemChanged(newPos, true). album_id is not changed here, so a
            // later full bind ticks the constructor's album again.
            boolean isSelected = (boolean) payloads.get(0);
            helper.setVisible(R.id.iv_selected, isSelected);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumDataBean.AlbumBean item) {
        // The cover path is relative and gets Url.BASE_FILE_URL prepended.
        GlideUtils.loadNormalImgWithGrayHolder(mContext, Url.BASE_FILE_URL + item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
        helper.setVisible(R.id.iv_selected, item.getId() == album_id);
        helper.setText(R.id.tv_name, item.getTitle()).setText(R.id.tv_des, item.getIntroduction());
    }
}

/*
 * Binds subscribed albums into list rows showing the album title, its author, its cover, and a
 * line with the item's relative creation time followed by the title of the album's last audio.
 * Items with id -1 are placeholders that keep their space but show nothing.
 */
package com.sollerix.listening.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.SubscribeDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

public class LikeBookListenerListAdapter extends BaseQuickAdapter<SubscribeDataBean.SubscribeBean, BaseViewHolder> {
    public LikeBookListenerListAdapter(int layout, @Nullable List<SubscribeDataBean.SubscribeBean> datas) {
        //传入布局和数据源
        super(layout, datas);

    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeDataBean.SubscribeBean item) {
        // INVISIBLE rather than GONE, so placeholder rows still take up their layout space.
        if (item.getId() == -1) {
            helper.getView(R.id.rl_root).setVisibility(View.INVISIBLE);
            return;
        } else {
            helper.getView(R.id.rl_root).setVisibility(View.VISIBLE);
        }
        AlbumDataBean.AlbumBean album = item.getAudioAlbum();
        // Without an album, the row is made visible but its text and cover keep whatever was set
        // before.
        if (album == null) {
            return;
        }
        String lastSection = "";
        String time;
        time = TimeUtils.DateDistance(item.getCreated_at());
        // With a missing or empty audio list, the line shows only the time; otherwise it reads
        // time·title, using the last entry in the list.
        if (album.getAudioList() != null && album.getAudioList().size() > 0) {
            lastSection = album.getAudioList().get(album.getAudioList().size() - 1).getTitle();

        }
        helper.setText(R.id.tv_title, album.getTitle())
                .setText(R.id.tv_author, album.getUser_avatar().getNickname())
                .setText(R.id.tv_time, !TextUtils.isEmpty(lastSection) ? time + "·" + lastSection : time);
        GlideUtils.loadNormalImgWithRedHolder(mContext, Url.BASE_FILE_URL + album.getCover(), (ImageView) helper.getView(R.id.iv_cover));

    }

}

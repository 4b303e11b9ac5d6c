/*
 * Binds album search results into list rows. Each row's cover is loaded from the file base URL
 * plus the item's cover path. Text fields show the play count, title, a creation line with the
 * audio count, and the introduction. The audio_id passed at construction only decides whether the
 * play-count view is shown, and convert sets that visibility on every bind so a recycled row never
 * keeps an old state.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class SearchAlbumListAdapter extends BaseQuickAdapter<AlbumDataBean.AlbumBean, BaseViewHolder> {

    /**
     * Set once by the constructor; any value other than -1 hides the play-count view in every row.
     */
    private int audio_id;

    public SearchAlbumListAdapter(int layoutResId, @Nullable List<AlbumDataBean.AlbumBean> data, int audio_id) {
        super(layoutResId, data);
        this.audio_id = audio_id;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumDataBean.AlbumBean item) {
        GlideUtils.loadNormalImgWithRedHolder(mContext, Url.BASE_FILE_URL + item.getCover(), (ImageView) helper.getView(R.id.img_pic));
        TextView tvPlayNum = helper.getView(R.id.tv_play_num);
        if (audio_id != -1) {
            tvPlayNum.setVisibility(View.GONE);
        } else {
            tvPlayNum.setVisibility(View.VISIBLE);
        }
        // created_at is reformatted by TimeUtils before it goes into the creation line, which ends
        // with the item's audio count.
        String vTime = TimeUtils.YYYYMMDDHHMMSSToMMDD(item.getCreated_at());
        // The play count goes through MyConfig.numFormatK before the suffix is added; the text is
        // set even when the view is hidden.
        helper.setText(R.id.tv_play_num, MyConfig.numFormatK(item.getTotalPlayAmount()) + "次播放")
                .setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_num_time, "创建于 " + vTime + " | " + item.getAudioCount() + "声波")
                .setText(R.id.tv_des, item.getIntroduction());
    }
}

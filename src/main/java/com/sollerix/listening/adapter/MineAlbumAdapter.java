/*
 * Binds each of the user's albums into one list row. It loads the cover from Url.BASE_FILE_URL
 * plus the album's cover path, and passes the creation timestamp through
 * TimeUtils.YYYYMMDDHHMMSSToMMDD. It then fills the title, the play count via MyConfig.numFormatK,
 * the introduction, and a created-date and content-count line. BaseQuickAdapter calls convert once
 * per bound row, and no state is kept between rows.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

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

public class MineAlbumAdapter extends BaseQuickAdapter<AlbumDataBean.AlbumBean, BaseViewHolder> {
    public MineAlbumAdapter(int layoutResId, @Nullable List<AlbumDataBean.AlbumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumDataBean.AlbumBean item) {
        ImageView imgView = helper.getView(R.id.iv_cover);
        GlideUtils.loadNormalImgWithRedHolder(mContext, Url.BASE_FILE_URL + item.getCover(), imgView);
        String created_at = item.getCreated_at();
        String time = TimeUtils.YYYYMMDDHHMMSSToMMDD(created_at);
        // The time line joins the formatted date and the audio count with a " | " separator.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_play_num, MyConfig.numFormatK(item.getTotalPlayAmount()))
                .setText(R.id.tv_des, item.getIntroduction())
                .setText(R.id.tv_time, "创建于 " + time + " | " + item.getAudioCount() + "内容");
    }
}

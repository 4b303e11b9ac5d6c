/*
 * Binds album cards for the category page: title, author nickname, audio count, total play count
 * and cover. An item with id -1 is a filler that keeps its place in the layout but is not shown.
 */
package com.sollerix.listening.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;

import java.util.List;

/**
 * 分类页的专辑adapter
 */

public class AlbumClassifyListAdapter extends BaseQuickAdapter<AlbumDataBean.AlbumBean, BaseViewHolder> {
    public AlbumClassifyListAdapter(int layoutResId, @Nullable List<AlbumDataBean.AlbumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumDataBean.AlbumBean item) {
        // INVISIBLE rather than GONE, so the filler still takes up its cell's space.
        if (item.getId() == -1) {
            //占位用
            helper.getView(R.id.rl_root).setVisibility(View.INVISIBLE);
            return;
        }
        // Holders are recycled, and one may have been hidden by a filler, so visibility is
        // restored for every real album.
        helper.getView(R.id.rl_root).setVisibility(View.VISIBLE);
        String nickname = "";
        // The nickname comes from the first audio's user. A null or empty audio list, or a missing
        // user, throws inside the try and leaves the author text empty.
        try {
            AudioDataBean.AudioBean audioBean = item.getAudioList().get(0);
            nickname = audioBean.getUser_avatar().getNickname();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("-------------:" + e.getMessage());
        }
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_author, nickname)
                .setText(R.id.tv_section_num, MyConfig.numFormatK(item.getAudioCount()))
                .setText(R.id.tv_play_num, MyConfig.numFormatK(item.getTotalPlayAmount()));

        GlideUtils.loadNormalImgWithRedHolder(mContext, Url.BASE_FILE_URL + item.getCover(), helper.getView(R.id.iv_cover));


    }
}

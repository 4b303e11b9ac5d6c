/*
 * Shows audio works with a cover built from Url.BASE_FILE_URL plus the item's cover path, the
 * introduction as the title, and a play count formatted by MyConfig.numFormatK. The row whose id
 * equals playingID gets a visible playing indicator and a selected title.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;

import java.util.List;

public class DiscoverMoreWorkAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {
    /**
     * This is fixed at construction. convert compares each item's id against it to decide the
     * indicator and the title's selected state.
     */
    private int playingID;

    public DiscoverMoreWorkAdapter(int layoutResId, int playingID, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
        this.playingID = playingID;
    }

    @Override
    protected void convert(BaseViewHolder holder, AudioDataBean.AudioBean item) {
        holder.setVisible(R.id.iv_playing, playingID == item.getId());
        TextView title = holder.getView(R.id.tv_title);
        title.setSelected(playingID == item.getId());
        holder.setText(R.id.tv_title, item.getIntroduction());
        ImageView iv = holder.getView(R.id.iv_bg);
        TextView tvNum = holder.getView(R.id.tv_num);
        // getView returns null when the layout has no tv_num, so the same adapter works with
        // layouts that leave out the play count.
        if (tvNum!=null){
            tvNum.setText(MyConfig.numFormatK(item.getPlay_amount()));
        }
        // The item's cover is a relative path, made absolute by putting the base file URL in front
        // of it.
        GlideUtils.loadNormalImgWithGrayHolder(mContext, Url.BASE_FILE_URL + item.getCover(), iv);

    }
}

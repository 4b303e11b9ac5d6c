/*
 * Fills grid tiles of audio items with a play count formatted by MyConfig.numFormatK and a cover
 * loaded from Url.BASE_FILE_URL plus the item's cover path. No click handling is set here;
 * BaseQuickAdapter's listeners set by the owner handle taps.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;

import java.util.List;

public class MineSoundNineAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {

    public MineSoundNineAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AudioDataBean.AudioBean item) {
        helper.setText(R.id.tv_play_num, MyConfig.numFormatK(item.getPlay_amount()));

        ImageView img = helper.getView(R.id.iv);
        String url = Url.BASE_FILE_URL + item.getCover();
        GlideUtils.loadNormalImgWithGrayHolder(mContext, url, img);
    }

}

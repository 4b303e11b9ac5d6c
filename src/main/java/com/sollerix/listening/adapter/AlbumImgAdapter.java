/*
 * Shows audio covers with their play counts as square tiles. The tile side is a fixed fraction of
 * the screen width, computed once in the constructor and applied to every holder as it is bound.
 */
package com.sollerix.listening.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;

import java.util.List;

public class AlbumImgAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {

    private int width;//每个图片的宽和高

    public AlbumImgAdapter(int layoutResId, int screenWidth, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
        // The side is 28.8% of the screen width, truncated to an int: a 1080-pixel screen gives
        // 311.
        width = (int) ((double) screenWidth * 0.288);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {


        GlideUtils.loadNormalImgWithRedHolder(mContext, Url.BASE_FILE_URL + item.getCover(), helper.getView(R.id.img_pic));
        helper.setText(R.id.tv_num, MyConfig.numFormatK(item.getPlay_amount()) + "次播放");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The layout params are rewritten on every bind after super, giving both dimensions the
        // same value so each tile is square whatever its layout file says.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
    }
}

/*
 * Binds the recently listened radio rows with name, author nickname, duration, cover and a played
 * percentage. The percentage comes from ProgressUtils.translate on the saved progress and the
 * duration.
 */
package com.sollerix.listening.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.ProgressUtils;

import java.util.List;

public class RecentListenRadioAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    public RecentListenRadioAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper,final WorkBean item) {
       helper.setText(R.id.tv_title,item.getName())
               .setText(R.id.tv_des,item.getAuthor_info().getNickname())
               .setText(R.id.tv_time,item.getDuration());
        ImageView imgPic = helper.getView(R.id.img_pic);
        GlideUtils.loadRoundImgWithGrayHolder(mContext,6,item.getCover(),imgPic);
        // Only StringIndexOutOfBoundsException from the translation is caught. When progress is
        // empty or fails this way, tv_progress stays empty in this bind.
        helper.setText(R.id.tv_progress,"");
        try {
        if (!TextUtils.isEmpty(item.getPlay_progress())){
            helper.setText(R.id.tv_progress,"已播放"+ProgressUtils.translate(item.getPlay_progress(),item.getDuration())+"%");
        }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}

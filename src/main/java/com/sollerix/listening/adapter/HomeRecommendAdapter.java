package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

public class HomeRecommendAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {
    public HomeRecommendAdapter(int layout, @Nullable List<AudioDataBean.AudioBean> datas) {
        //传入布局和数据源
        super(layout, datas);

    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        // Missing author data shows an empty name and the default head. Any other null stops the
        // rest of the bind. Fields set before the failure keep their new values, and later ones
        // keep whatever the recycled view showed.
        try {
            // Duration arrives in milliseconds and is shown in seconds, e.g. 90000 becomes 90.
            helper.setText(R.id.tv_duration, TimeUtils.secdsToDateFormat(item.getDuration() / 1000))
                    .setText(R.id.tv_play_num, MyConfig.numFormatK(item.getPlay_amount()))
                    .setText(R.id.tv_user_name, item.getUser_avatar() != null ? item.getUser_avatar().getNickname() : "")
                    .setText(R.id.tv_like_num, MyConfig.numFormatK(item.getPraise_count()))
                    .setText(R.id.tv_section_name, item.getIntroduction());

            GlideUtils.loadNormalImgWithGrayHolder(mContext, Url.BASE_FILE_URL + item.getCover(), (ImageView) helper.getView(R.id.iv));
            GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + (item.getUser_avatar() != null ? item.getUser_avatar().getAvatar() : null), (ImageView) helper.getView(R.id.iv_userhead));
        } catch (NullPointerException e) {
            e.printStackTrace();
            LogUtil.e("推荐------------数据异常-----------" + e.getMessage());
        }

    }

}

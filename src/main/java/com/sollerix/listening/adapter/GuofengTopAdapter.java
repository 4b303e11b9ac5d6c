/*
 * Binds ranked match entries with play and like counts, introduction, uploader name, cover,
 * uploader avatar and a rank badge chosen from the row position. Every field is read without null
 * checks. A missing audio or uploader throws inside the try block, the trace is printed, and the
 * rest of that row keeps its recycled content.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.MatchAudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;

import java.util.List;

public class GuofengTopAdapter extends BaseQuickAdapter<MatchAudioDataBean.MatchAudioBean, BaseViewHolder> {

    public GuofengTopAdapter(int layoutResId, @Nullable List<MatchAudioDataBean.MatchAudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchAudioDataBean.MatchAudioBean item) {
        try {
            final AudioDataBean.AudioBean mAudioBean = item.getAudio();
            helper.setText(R.id.tv_play_num, MyConfig.numFormatK(mAudioBean.getPlay_amount()))
                    .setText(R.id.tv_des, mAudioBean.getIntroduction())
                    .setText(R.id.tv_like_num, MyConfig.numFormatK(item.getPraise_count()))
                    .setText(R.id.tv_user_name, item.getUser_avatar().getNickname());

            ImageView mIvRanking = helper.getView(R.id.iv_ranking);
            TextView mTvRanking = helper.getView(R.id.tv_ranking);
            // Position 0 gets the first-place image, text and gradient, and position 1 gets the
            // second-place set. Every other position, including 3 and above and NO_POSITION (-1),
            // gets the third-place set.
            int i = helper.getAdapterPosition();
            if (i == 0) {
                mIvRanking.setImageResource(R.mipmap.pic_guofeng_first);
                mTvRanking.setText("NO.1");
                mTvRanking.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gradient_fffdebaf_ffffb131));
            } else if (i == 1) {
                mIvRanking.setImageResource(R.mipmap.pic_guofeng_second);
                mTvRanking.setText("NO.2");
                mTvRanking.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gradient_ffd3d5da_ff6c727e));
            } else {
                mIvRanking.setImageResource(R.mipmap.pic_guofeng_third);
                mTvRanking.setText("NO.3");
                mTvRanking.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gradient_fffcd4bf_ffd7894f));
            }

            // Images load last, so if an earlier getter throws, neither image is requested for
            // this row.
            ImageView mIv = helper.getView(R.id.iv);
            GlideUtils.loadNormalImgWithPinkHolder(mContext, Url.BASE_FILE_URL + mAudioBean.getCover(), mIv);
            ImageView mIv1 = helper.getView(R.id.iv_userhead);
            GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + item.getUser_avatar().getAvatar(), mIv1);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}

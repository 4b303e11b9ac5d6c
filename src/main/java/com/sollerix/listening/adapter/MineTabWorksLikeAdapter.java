/*
 * Binds each liked-audio row to a list item: the nested audio's introduction, author nickname,
 * formatted praise count, cover, author avatar and tags. Images are loaded through GlideUtils with
 * Url.BASE_FILE_URL prefixed to the stored paths. Tapping a row hands every audio in the adapter
 * to the hosting BaseActivity for playback, starting at the tapped row. The context must therefore
 * be a BaseActivity.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.PraiseAudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MineTabWorksLikeAdapter extends BaseQuickAdapter<PraiseAudioDataBean.PraiseAudioBean, BaseViewHolder> {

    public MineTabWorksLikeAdapter(int layoutResId, @Nullable List<PraiseAudioDataBean.PraiseAudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PraiseAudioDataBean.PraiseAudioBean item) {
        // Every view in the row reads from this nested audio, and the nickname and avatar read
        // from its user_avatar, so the item must carry both.
        AudioDataBean.AudioBean audio = item.getAudio();
        holder.setText(R.id.tv_introduction, audio.getIntroduction())
                .setText(R.id.tv_user_name, audio.getUser_avatar().getNickname())
                .setText(R.id.tv_like_num, MyConfig.numFormatK(audio.getPraise_count()))
        ;
        GlideUtils.loadNormalImgWithGrayHolder(mContext, Url.BASE_FILE_URL + audio.getCover(), (ImageView) holder.getView(R.id.iv));
        GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + audio.getUser_avatar().getAvatar(), (ImageView) holder.getView(R.id.iv_userhead));
//        加载标签
        TagFlowLayout flowLayout = holder.getView(R.id.flow_layout);
        // The listener returns false for every tag, so taps do nothing beyond the flow layout's
        // default handling.
        MyConfig.initTagView(audio.getTag(), flowLayout, mContext, new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });
        holder.getView(R.id.ll_root).setOnClickListener(v -> {
            // The playlist is rebuilt from mData at tap time, in adapter order, so it reflects the
            // data as it stands then and not when the row was bound.
            List<AudioDataBean.AudioBean> audioBeanList = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                AudioDataBean.AudioBean bean = mData.get(i).getAudio();
                audioBeanList.add(bean);
            }
            ((BaseActivity) mContext).playSound(audioBeanList, holder.getAdapterPosition());
        });
    }
}

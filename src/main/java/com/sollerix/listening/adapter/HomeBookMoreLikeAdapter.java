/*
 * Binds each recommended audio entry to a list row. An entry whose id is -1 is a filler: its row
 * keeps its space but is hidden. Every other row shows the cover, the play count, the title, the
 * introduction, the author's nickname and tag chips, all taken from the nested AudioBean.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.PraiseAudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class HomeBookMoreLikeAdapter extends BaseQuickAdapter<PraiseAudioDataBean.PraiseAudioBean, BaseViewHolder> {

    public HomeBookMoreLikeAdapter(int layoutResId, @Nullable List<PraiseAudioDataBean.PraiseAudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseAudioDataBean.PraiseAudioBean bean) {
        // An id of -1 marks a filler entry; INVISIBLE, unlike GONE, keeps the row's measured size,
        // so the surrounding rows stay where they are.
        if (bean.getId() == -1) {
            helper.getView(R.id.rl_root).setVisibility(View.INVISIBLE);
        } else {
            // Holders are recycled, so visibility must be set back to VISIBLE here; otherwise a
            // holder last used for a filler entry would stay hidden for a real one.
            helper.getView(R.id.rl_root).setVisibility(View.VISIBLE);
            AudioDataBean.AudioBean audio = bean.getAudio();
            // The cover is a relative path; it is prefixed with Url.BASE_FILE_URL to form the full
            // image address.
            GlideUtils.loadNormalImgWithRedHolder(mContext, Url.BASE_FILE_URL + audio.getCover(), (ImageView) helper.getView(R.id.iv));
            helper.setText(R.id.tv_play_num, MyConfig.numFormatK(audio.getPlay_amount()))
                    .setText(R.id.tv_title, audio.getTitle())
                    .setText(R.id.tv_introduction, audio.getIntroduction())
                    .setText(R.id.tv_author, audio.getUser_avatar().getNickname());
            TagFlowLayout tagFlowLayout = helper.getView(R.id.flow_layout);
            // The tag click listener returns false and does nothing else with the click.
            MyConfig.initTagView(audio.getTag(), tagFlowLayout, mContext, new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return false;
                }
            });
        }

    }
}

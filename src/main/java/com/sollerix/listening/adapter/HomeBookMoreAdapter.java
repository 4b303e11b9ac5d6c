/*
 * Binds a vertical list of audio items showing cover, play count, title, introduction, author,
 * tags and a play icon, whose taps reach the base adapter's child-click listener. Items with id -1
 * keep their row's space but show nothing. As in the other lists, a payload bind changes only the
 * play icon's selected state, while a full bind compares the item id with curPlayId.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class HomeBookMoreAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {
    private int curPlayId;

    public HomeBookMoreAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data, int curPlayId) {
        super(layoutResId, data);
        this.curPlayId = curPlayId;
    }

    public void setCurPlayId(int curPlayId) {
        this.curPlayId = curPlayId;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read, and it must be a Boolean or the cast throws
            // ClassCastException.
            boolean isPlay = (boolean) payloads.get(0);
            LogUtil.e("播放条------------电台播放-------onBindViewHolder---position:" + position +"---isPlay:"+isPlay);
            holder.getView(R.id.iv_play).setSelected(isPlay);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        // INVISIBLE keeps the row's height. The early return leaves the texts, image and play-icon
        // listener unset for this placeholder row.
        if(item.getId() == -1){
            helper.getView(R.id.rl_root).setVisibility(View.INVISIBLE);
            return;
        }
        // Needed because a recycled row may have been hidden by a placeholder item before.
        helper.getView(R.id.rl_root).setVisibility(View.VISIBLE);
        GlideUtils.loadNormalImgWithRedHolder(mContext, Url.BASE_FILE_URL + item.getCover(), (ImageView) helper.getView(R.id.iv));
        // The play count passes through MyConfig.numFormatK before display.
        helper.setText(R.id.tv_play_num, MyConfig.numFormatK(item.getPlay_amount()))
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_introduction, item.getIntroduction())
                .setText(R.id.tv_author, item.getUser_avatar().getNickname());
        TagFlowLayout tagFlowLayout = helper.getView(R.id.flow_layout);
        // Tag taps get a listener that returns false and does nothing else.
        MyConfig.initTagView(item.getTag(), tagFlowLayout, mContext, new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });

        // curPlayId is the id whose icon the host last selected (setCurPlayId), so a full bind
        // shows the same state as the payload binds.
        helper.getView(R.id.iv_play).setSelected(item.getId() == curPlayId);
        helper.addOnClickListener(R.id.iv_play);
    }
}

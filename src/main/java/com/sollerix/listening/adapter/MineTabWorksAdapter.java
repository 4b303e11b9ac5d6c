/*
 * Binds one work card with introduction, author, like count, cover, avatar and tags, and a tap on
 * the card plays the adapter's whole list from that card through BaseActivity.playSound.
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
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class MineTabWorksAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {

    public MineTabWorksAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        helper.setText(R.id.tv_introduction, item.getIntroduction());
        helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
        helper.setText(R.id.tv_like_num, MyConfig.numFormatK(item.getPraise_count()));

        GlideUtils.loadNormalImgWithGrayHolder(mContext, Url.BASE_FILE_URL + item.getCover(), (ImageView) helper.getView(R.id.iv));
        GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + item.getUser_avatar().getAvatar(), (ImageView) helper.getView(R.id.iv_userhead));

        TagFlowLayout flowLayout = helper.getView(R.id.flow_layout);
        // Tags are laid out by MyConfig.initTagView with a listener that does nothing and returns
        // false.
        MyConfig.initTagView(item.getTag(), flowLayout, mContext, new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });
        // The position is read with getAdapterPosition when the tap happens rather than at bind
        // time, so it stays correct after rows are inserted above; the whole mData list is passed
        // with it.
        helper.getView(R.id.ll_root).setOnClickListener(view -> {
            ((BaseActivity) mContext).playSound(mData, helper.getAdapterPosition());
        });
    }
}

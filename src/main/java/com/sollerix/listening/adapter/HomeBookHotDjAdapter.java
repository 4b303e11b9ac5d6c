/*
 * Binds a horizontal row of audio items with cover, title, author and a play icon, whose taps
 * reach the base adapter's child-click listener. A payload bind changes only the icon's selected
 * state, read from the first payload as a Boolean. A full bind derives that state by comparing the
 * item id with curPlayId.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;

import java.util.List;

public class HomeBookHotDjAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {
    /**
     * Item id whose play icon shows selected on a full bind; set by the constructor and
     * setCurPlayId.
     */
    private int curPlayId;

    public HomeBookHotDjAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data, int curPlayId) {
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
        GlideUtils.loadNormalImgWithRedHolder(mContext, Url.BASE_FILE_URL + item.getCover(), (ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_author, item.getUser_avatar().getNickname());
        // Only the first row gets a 15 dp left margin. Every other row is set back to zero,
        // because a recycled view may carry the first row's margin.
        if (helper.getAdapterPosition() == 0){
            ConstraintLayout consRoot = helper.getView(R.id.cons_root);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) consRoot.getLayoutParams();
            layoutParams.leftMargin = DisplayUtils.dip2px(15f);
        } else {
            ConstraintLayout consRoot = helper.getView(R.id.cons_root);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) consRoot.getLayoutParams();
            layoutParams.leftMargin = 0;
        }
        // curPlayId is the id whose icon the host last selected (setCurPlayId), so a full bind
        // shows the same state as the payload binds.
        helper.getView(R.id.iv_play).setSelected(item.getId() == curPlayId);
        // Tap events for the play icon go to the base adapter's child-click listener, with the
        // position resolved there.
        helper.addOnClickListener(R.id.iv_play);
    }
}

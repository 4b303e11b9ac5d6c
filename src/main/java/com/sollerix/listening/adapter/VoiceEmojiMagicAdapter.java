/*
 * Shows voice emoji beans, loading each item's image string with a pink placeholder. The selection
 * highlight is kept in the bean: a full bind in convert restores it from isSelected. A partial
 * bind whose first payload is a Boolean only swaps the root background. A caller that toggles the
 * highlight through a payload must also update the bean's flag, or a later full rebind shows the
 * old state.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.SoundDataBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.NiceImageView;

import java.util.List;

public class VoiceEmojiMagicAdapter extends BaseQuickAdapter<SoundDataBean.SoundEmojiBean, BaseViewHolder> {


    private int itemW;

    public VoiceEmojiMagicAdapter(int layoutResId, @Nullable List<SoundDataBean.SoundEmojiBean> data) {
        super(layoutResId, data);
        this.itemW = itemW;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read. It must be a Boolean, or the unboxing cast throws
            // ClassCastException.
            boolean selected = (boolean) payloads.get(0);
            ConstraintLayout root_item = holder.getView(R.id.root_item);
            if (selected) {
                root_item.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bg_f80000));
            } else {
                root_item.setBackground(null);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundDataBean.SoundEmojiBean item) {
        // The background is set in both branches, so a recycled row never keeps another item's
        // highlight.
        ConstraintLayout root_item = helper.getView(R.id.root_item);
        if (item.isSelected()) {
            root_item.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bg_f80000));
        } else {
            root_item.setBackground(null);
        }
        // Logs the image source at error level on every bind.
        LogUtil.e("表情----------语音表情包------item.getImage():" + item.getImage());
        GlideUtils.loadNormalImgWithPinkHolder(mContext, item.getImage(), (NiceImageView) helper.getView(R.id.iv));
    }
}

/*
 * Shows a grid of voice emoji images. Each image is the resource id at index 2 of the item's int
 * array. A full bind clears the root highlight. A partial bind whose first payload is a Boolean
 * sets or clears the highlight without reloading the image, so selection can be toggled with
 * notifyItemChanged(position, selected).
 */
package com.sollerix.listening.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.widget.NiceImageView;

import java.util.List;

public class VoiceEmojiAdapter extends BaseQuickAdapter<int[], BaseViewHolder> {


    private int itemW;

    public VoiceEmojiAdapter(int layoutResId, @Nullable List<int[]> data) {
        super(layoutResId, data);
        this.itemW = itemW;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read. It must be a Boolean, or the unboxing cast throws.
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
    protected void convert(BaseViewHolder helper, int[] item) {
        // Selection is not stored in the item, so a full rebind, for example after scrolling,
        // always shows the row unselected until a payload sets it again.
        helper.getView(R.id.root_item).setBackground(null);
        GlideUtils.loadNormalImgResWithGrayHolder(mContext, item[2], (NiceImageView) helper.getView(R.id.iv));
    }
}

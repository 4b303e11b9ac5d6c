/*
 * Binds a grid of local images for picking pictures to post. Taps on the whole cell go through the
 * adapter's child click handling. Taps on the selector icon go to OnSelectPicListener with the row
 * position. A Boolean payload then refreshes only the selector state, while an empty payload list
 * reloads the image as well.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.ImageItem;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.SelectedImageView;

import java.util.List;

public class PushRecyclerViewPicAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

    private OnSelectPicListener mOnSelectPicListener;

    public PushRecyclerViewPicAdapter(int layoutResId, @Nullable List<ImageItem> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        // The first payload must be a Boolean holding the new selected state of that cell's
        // selector.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(helper, position, payloads);
        } else {
            //局部刷新
            boolean bo = (boolean) payloads.get(0);
            ((ImageView) helper.getView(R.id.iv_selector)).setSelected(bo);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        SelectedImageView ivPic = helper.getView(R.id.img_pic);
        // Registers fl_item with BaseQuickAdapter's child click handling, so whole-cell taps reach
        // the adapter's item child click listener rather than a listener set here.
        helper.addOnClickListener(R.id.fl_item);

        GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getPath(), ivPic);


        ImageView ivSelector = helper.getView(R.id.iv_selector);
        ivSelector.setSelected(item.isSelected());
        ivSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paths whose last four characters are ".gif" are refused with a toast before the
                // listener runs; e.g. "a/b.gif" is rejected, "a/b.jpg" is passed on.
                if (item.getPath().substring(item.getPath().length() - 4).equals(".gif")) {
                    ToastUtils.makeToast("不能选择gif图");
                    return;
                }
                if (mOnSelectPicListener != null) {
                    // Only the position is reported; this adapter does not change item.isSelected
                    // itself.
                    mOnSelectPicListener.selected(helper.getAdapterPosition());
                }
            }
        });
    }


    public void setOnSelectPicListener(OnSelectPicListener onSelectPicListener) {
        mOnSelectPicListener = onSelectPicListener;
    }

    public interface OnSelectPicListener {
        void selected(int position);
    }

}

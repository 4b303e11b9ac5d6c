/*
 * Shows recording tags as selectable chips in three looks: a tag that already holds a SoundRayBean
 * is greyed and unselected; otherwise the item's selected flag picks the selected state with white
 * text or the unselected state with dark text. Taps go to an optional ISoundTagItemClickListener
 * with the current adapter position and the tag's TextView.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.SoundBean;
import com.sollerix.listening.ilistener.ISoundTagItemClickListener;

import java.util.List;

public class SoundRayTagsAdapter extends BaseQuickAdapter<SoundBean, BaseViewHolder> {

    private ISoundTagItemClickListener mISoundTagItemClickListener;

    public SoundRayTagsAdapter(int layoutResId, @Nullable List<SoundBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundBean item) {
        TextView view = helper.getView(R.id.tv_tag);
        view.setText(item.getTagName());

        //是否完成录制
        if (null != item.getSoundRayBean()) {
            view.setSelected(false);
            view.setTextColor(ContextCompat.getColor(mContext, R.color.color_aeaeae));
        } else {
            // Both branches set selected state and color, so a recycled chip cannot keep the
            // previous tag's look.
            if (item.isSelected()) {
                view.setSelected(true);
                view.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                view.setSelected(false);
            }
        }
        // The position is read at click time, so it stays correct after the list changes; taps do
        // nothing while no listener is set.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mISoundTagItemClickListener)
                    mISoundTagItemClickListener.itemClick(helper.getAdapterPosition(), view);
            }
        });
    }

    public void setISoundTagItemClickListener(ISoundTagItemClickListener ISoundTagItemClickListener) {
        mISoundTagItemClickListener = ISoundTagItemClickListener;
    }
}

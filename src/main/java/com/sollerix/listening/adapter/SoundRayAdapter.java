/*
 * Lists recorded voice samples, each showing its label and its duration followed by two
 * apostrophes, e.g. label "A" and 12 gives "A 12''". Taps on the voice area go to an optional
 * ISoundClickListener together with the row's iv_voice_in image view.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.SoundRayBean;
import com.sollerix.listening.ilistener.ISoundClickListener;

import java.util.List;

public class SoundRayAdapter extends BaseQuickAdapter<SoundRayBean, BaseViewHolder> {
    /**
     * Optional; set through the setter, and taps are ignored while it is null.
     */
    private ISoundClickListener mISoundClickListener;

    public SoundRayAdapter(int layoutResId, @Nullable List<SoundRayBean> data) {
        super(layoutResId, data);
    }

    public void setISoundClickListener(ISoundClickListener ISoundClickListener) {
        mISoundClickListener = ISoundClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundRayBean item) {
        helper.setText(R.id.tv_sound_ray, item.getLabel() + " " + item.getDuration() + "''");
        //声音播放监听
        helper.getView(R.id.ll_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mISoundClickListener)
                    mISoundClickListener.soundClick(helper.getAdapterPosition(), (ImageView) helper.getView(R.id.iv_voice_in));
            }
        });
    }

    /**
     * Only delegates to the base class, so binding behaves as in BaseQuickAdapter.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}

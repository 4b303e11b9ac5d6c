/*
 * Lists recorded voice samples, each labelled with its label and duration, and lets it be deleted
 * or recorded again depending on its sound value. A sound value containing "http" shows the
 * re-record link and hides delete; any other value shows delete and hides re-record. Taps on the
 * voice area go through the adapter's child-click listener, while re-record and delete go to an
 * optional ISoundRayClickListener.
 */
package com.sollerix.listening.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.SoundRayBean;
import com.sollerix.listening.ilistener.ISoundRayClickListener;

import java.util.List;

public class SoundRayVoiceAdapter extends BaseQuickAdapter<SoundRayBean, BaseViewHolder> {

    /**
     * Optional; set through the setter, and re-record and delete taps are ignored while it is
     * null.
     */
    private ISoundRayClickListener mISoundRayClickListener;

    public SoundRayVoiceAdapter(int layoutResId, @Nullable List<SoundRayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundRayBean item) {
        TextView tv_sound_ray_tag = helper.getView(R.id.tv_sound_ray_tag);
        tv_sound_ray_tag.setText(item.getLabel() + " " + item.getDuration() + "''");
        TextView tv_re_recorder = helper.getView(R.id.tv_re_recorder);
        //添加下划线
        tv_re_recorder.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ImageView iv_waves_del = helper.getView(R.id.iv_waves_del);
        // getSound() must be non-null; contains is a substring test, so "http" anywhere in the
        // value, not only at the start, takes this branch.
        if (item.getSound().contains("http")) {
            iv_waves_del.setVisibility(View.GONE);
            tv_re_recorder.setVisibility(View.VISIBLE);
        } else {
            iv_waves_del.setVisibility(View.VISIBLE);
            tv_re_recorder.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.ll_voice);

        // Re-record reports the item's tag index along with the row position read at click time.
        tv_re_recorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mISoundRayClickListener)
                    mISoundRayClickListener.reRecorder(item.getTagIndex(), helper.getAdapterPosition());
            }
        });

        // Delete reports only the row position, read at click time so it stays valid after earlier
        // rows are removed.
        iv_waves_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mISoundRayClickListener)
                    mISoundRayClickListener.del(helper.getAdapterPosition());
            }
        });

    }

    public void setISoundRayClickListener(ISoundRayClickListener ISoundRayClickListener) {
        mISoundRayClickListener = ISoundRayClickListener;
    }
}

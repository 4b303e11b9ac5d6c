/*
 * Lists audio episodes by introduction text, marks the one at the play index as selected, and
 * picks a text colour list from stored listening progress. Each bind reads that progress
 * synchronously from the local database.
 */
package com.sollerix.listening.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.chat.db.DemoDBManager;

import java.util.List;

public class BookSelectionAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {
    private int playIndex = -1;

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public BookSelectionAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {

        helper.setText(R.id.tv, item.getIntroduction());
        TextView tv = helper.getView(R.id.tv);
        // Selection is by adapter position, not item id. The default -1 selects nothing.
        // setPlayIndex only stores the value, so the caller must notify the adapter before the
        // change shows.
        tv.setSelected(playIndex != -1 && helper.getAdapterPosition() == playIndex);
        int progress = DemoDBManager.getInstance().queryProgressByAudioId(item.getId());
        // A progress above 5 picks the first colour list. For example, 6 switches to it, while 5
        // or less keeps the second one.
        if (progress > 5) {
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.tv_color_666666_ffdddddd));
        } else {
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.tv_color_666666_fffd6f97));
        }

    }
}

/*
 * Renders audio episodes as selectable tiles, using the same play-index selection and progress
 * threshold as the plain selection list. It also swaps the tile background drawable. Each bind
 * queries the local database once and sets both background and text colour from that single value.
 */
package com.sollerix.listening.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.chat.db.DemoDBManager;

import java.util.List;

public class BookSelectionListAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {
    private int playIndex = -1;

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public BookSelectionListAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {

        TextView tv = helper.getView(R.id.tv);
        tv.setText(item.getIntroduction());
        // Matched on adapter position, and -1 selects no tile. setPlayIndex does not redraw by
        // itself, so the caller has to notify the adapter.
        tv.setSelected(playIndex != -1 && helper.getAdapterPosition() == playIndex);
        int progress = DemoDBManager.getInstance().queryProgressByAudioId(item.getId());
        // Both branches set background and text colour, so a recycled tile never keeps the other
        // state. A progress of 6 gets the readed selector; 5 or less gets the plain one.
        if (progress > 5) {
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_book_selections_white_readed));
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.tv_color_666666_ffdddddd));
        } else {
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_book_selections_white));
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.tv_color_666666_fffd6f97));
        }

    }
}

/*
 * Binds WorkBean episodes to rows as plain text: number, name, duration, creation time and play
 * count.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WorkBean;

import java.util.List;

public class DjAlbumAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {

    public DjAlbumAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        // Numeric fields are joined with an empty string so that setText receives a String. The
        // int overload of setText would treat the value as a string resource id. A null duration
        // shows "00:00".
        helper.setText(R.id.tv_no, item.getNo() + "").
                setText(R.id.tv_title, item.getName()).
                setText(R.id.tv_total_time, item.getDuration() == null?"00:00":item.getDuration()+ "").
                setText(R.id.tv_time, item.getCreated_at()).
                setText(R.id.tv_num, item.getPlay_amount() + "");
    }

}

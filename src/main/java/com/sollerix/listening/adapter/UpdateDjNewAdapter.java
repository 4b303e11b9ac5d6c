/*
 * Binds WorkBean rows that carry a subscribe button, and reports taps to the single
 * OnItemDjSubscribeClickListener held by the adapter. Each bind shows the name, the play progress,
 * the creation time after TimeUtils.delYYHHMMSS, and the cover, and logs the raw and converted
 * values. Unlike the book variant, convert has no catch, so an exception from a getter propagates.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

public class UpdateDjNewAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    public UpdateDjNewAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        //时间
        String created_at = item.getCreated_at();
        LogUtil.e("订阅---item--发现------时间：" + created_at);
        // Only the converted value s is displayed; the raw created_at reaches the log only.
        String s = TimeUtils.delYYHHMMSS(created_at);
        LogUtil.e("订阅---item-----听书------转换后时间：" + s);
        //进度
        String play_progress = item.getPlay_progress();
        LogUtil.e("订阅---item--发现------进度：" + play_progress);
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_progress, play_progress)
                .setText(R.id.tv_time, s);
        ImageView imgPic = helper.getView(R.id.img_pic);
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getCover(), imgPic);

        // Replaced on each bind, so a tap reports the item currently shown in this row.
        helper.getView(R.id.iv_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDjSubscribeClickListener != null) {
                    mOnItemDjSubscribeClickListener.subscribeClick(item);
                }
            }
        });
    }

    /**
     * Read at click time, so it may be set after rows are bound; while it is null, taps do
     * nothing.
     */
    private OnItemDjSubscribeClickListener mOnItemDjSubscribeClickListener;

    public void setOnItemDjSubscribeClickListener(OnItemDjSubscribeClickListener
                                                          onItemBookSubscribeClickListener) {
        this.mOnItemDjSubscribeClickListener = onItemBookSubscribeClickListener;
    }

    public interface OnItemDjSubscribeClickListener {
        void subscribeClick(WorkBean item);
    }
}

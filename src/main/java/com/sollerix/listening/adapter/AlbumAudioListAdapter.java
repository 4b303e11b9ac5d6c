/*
 * Binds the audio rows of an album. Each row shows the title, duration, upload date, play count
 * and cover, plus a listened-progress label read from the local database. Depending on the edit
 * mode, a row also shows a selection box or a drag handle. Payload rebinds update one view instead
 * of rebinding the whole row. Drag and swipe callbacks reorder the backing list in place, or
 * delete an entry after a confirmation dialog. setStatus only stores the mode, so rows change the
 * next time they are bound.
 */
package com.sollerix.listening.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.test.tuodong.ItemTouchHelperListener;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.TimeUtils;

import java.util.Collections;
import java.util.List;

/**
 * 专辑下音频列表Adapter
 */

public class AlbumAudioListAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> implements ItemTouchHelperListener {

    /**
     * Stores the mode that convert reads; nothing is redrawn here, so visible rows keep their old
     * look until the caller refreshes the list. Any value other than 1 or 2, including the default
     * 0, hides both the selector and the drag handle.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    //是否点击了编辑按钮 1 批量删除 2排序
    private int status;


    public AlbumAudioListAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);

    }

    /**
     * 按 payload 局部刷新条目
     *
     * @param holder   viewHolder
     * @param position item索引值
     * @param payloads 选中状态
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {

        // With no payload the row goes through the full convert bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);

        } else {


            // A Boolean first payload sets only the selector's checked state. Any other payload
            // type makes the cast throw. The catch block then re-reads this row's progress and
            // redraws just the progress label, using the same thresholds as convert.
            try {
                boolean ischeck = (boolean) payloads.get(0);
                ImageView ivSelector = holder.getView(R.id.iv_join_selector);

                ivSelector.setSelected(ischeck);
            } catch (Exception e) {
                e.printStackTrace();
                TextView tvProgress = holder.getView(R.id.tv_play_progress);
                //当前音频的进度
                int progress = DemoDBManager.getInstance().queryProgressByAudioId(mData.get(position).getId());
                if (progress > 0 && progress < 100) {
                    tvProgress.setText("已听" + progress + "%");
                    tvProgress.setSelected(true);
                    tvProgress.setVisibility(View.VISIBLE);
                } else if (progress == 100) {
                    tvProgress.setText("已听完");
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setSelected(false);
                } else {
                    tvProgress.setVisibility(View.GONE);
                }
            }


        }


    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        // The duration is divided by 1000 before formatting, so 125000 is passed on as 125; a
        // fractional remainder is dropped if the value is an int. The upload date and the
        // numFormatK play count are joined into one line.
        String date = TimeUtils.YYYYMMDDHHMMSSToMMDD(item.getCreated_at());
        helper.setText(R.id.tv_title, item.getIntroduction())
                .setText(R.id.tv_duration, TimeUtils.secdsToDateFormat(item.getDuration() / 1000))
                .setText(R.id.tv_play_num_time, date + "上传 | " + MyConfig.numFormatK(item.getPlay_amount()) + "次播放");

        // The cover field holds a path that is appended to the base file URL.
        GlideUtils.loadNormalImgWithRedHolder(mContext, Url.BASE_FILE_URL + item.getCover(), helper.getView(R.id.iv_cover));


        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvProgress = helper.getView(R.id.tv_play_progress);
        //当前音频的进度
        int progress = DemoDBManager.getInstance().queryProgressByAudioId(item.getId());
        if (progress > 0 && progress < 100) {
            tvProgress.setText("已听" + progress + "%");
            tvProgress.setSelected(true);
            tvProgress.setVisibility(View.VISIBLE);
            tvTitle.setSelected(true);
        } else if (progress == 100) {
            tvProgress.setText("已听完");
            tvTitle.setSelected(false);
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setSelected(false);
        } else {
            tvProgress.setVisibility(View.GONE);
            tvTitle.setSelected(true);
        }

        // Every full bind resets the checked state from the bean's selected flag. A state set only
        // through a payload is therefore replaced on the next full bind unless the bean was
        // updated too.
        ImageView ivSelector = helper.getView(R.id.iv_join_selector);
        ivSelector.setSelected(item.isSelected());

        ImageView ivOrder = helper.getView(R.id.iv_order);
        // Mode 1 shows only the selector and mode 2 only the drag handle. The early returns keep
        // the last two lines, which hide both, from running for these modes.
        if (status == 1) {
            ivOrder.setVisibility(View.GONE);
            ivSelector.setVisibility(View.VISIBLE);
            return;
        }
        if (status == 2) {
            ivSelector.setVisibility(View.GONE);
            ivOrder.setVisibility(View.VISIBLE);
            return;
        }
        ivOrder.setVisibility(View.GONE);
        ivSelector.setVisibility(View.GONE);

    }

    /**
     * Swaps just the two entries rather than shifting the range between them, which matches a
     * one-step move. notifyItemMoved lets the list animate the move without rebinding the rows.
     */
    @Override
    public void onItemMove(int startPosition, int toPosition) {
        LogUtil.e("声波详情交换位置------------fromPosition：" + startPosition + "-----------toPosition:" + toPosition);
        Collections.swap(mData, startPosition, toPosition);
        notifyItemMoved(startPosition, toPosition);
    }

    /**
     * The dialog cannot be cancelled, so one of the two buttons always runs. Confirming removes
     * the entry at the position captured when this callback fired. Cancelling rebinds that row and
     * leaves the data unchanged.
     */
    @Override
    public void onItemDelete(final int position) {
        new AlertDialog.Builder(mContext)
                .setTitle("确认删除")
                .setCancelable(false)
                .setMessage("是否确认删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mData.remove(position);
                        notifyItemRemoved(position);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                notifyItemChanged(position);
            }
        }).create().show();

    }
}

/*
 * Binds WorkBean rows for a list. Each row shows the author avatar as a rounded cover, the title,
 * the duration, a line with the upload date and play count, and a listening-progress label.
 * convert fills the fixed text and then calls updateProgress. updateProgress uses the item's last
 * play progress to decide whether the label is shown, what it says, and which selected states the
 * title and label end up in.
 */
package com.sollerix.listening.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

public class AlbumWorkListAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {

    public AlbumWorkListAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        String timeFormat = item.getCreated_at();
        // TimeUtils turns created_at into the short date that goes before the upload marker in the
        // combined date and play-count line.
        final String time = TimeUtils.YYYYMMDDHHMMSSToMMDD(timeFormat);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getAuthor_info().getAvatar(), iv_cover);
        helper.setText(R.id.tv_title, item.getTitle()).
                setText(R.id.tv_duration, item.getDuration()).
                setText(R.id.tv_play_num_time, time + "上传" + " | " + MyConfig.numFormatK(item.getPlay_amount()) + "次播放");
        updateProgress(item, helper);

    }


    private void updateProgress(WorkBean item, BaseViewHolder holder) {
        TextView progress = holder.getView(R.id.tv_play_progress);
        TextView title = holder.getView(R.id.tv_title);
        progress.setSelected((holder.getAdapterPosition()) % 2 != 0);
        title.setSelected((holder.getAdapterPosition()) % 2 == 0);
        // An empty or null progress string hides the label and leaves both the title and the label
        // selected.
        if (TextUtils.isEmpty(item.getLastPlayProgress())) {
            progress.setSelected(true);
            title.setSelected(true);
            progress.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.VISIBLE);
            // The percentage is the stored progress divided by the value formatTurnSecond gives
            // for the duration string, times 100. For example, 30 over 120 gives 25, shown as
            // "已听25%". A non-numeric progress string makes Float.valueOf throw
            // NumberFormatException.
            float p = Float.valueOf(item.getLastPlayProgress()) / TimeUtils.formatTurnSecond(item.getDuration()) * 100;
            // Math.max lifts any value below 1, zero included, to 1. The "##0" pattern then shows
            // a whole number.
            String format = new DecimalFormat("##0").format(Math.max(1, p));
            // At 100 or more, the label shows the finished text and both selected states are
            // cleared instead of set.
            if (p >= 100) {
                progress.setText("已听完");
                title.setSelected(false);
                progress.setSelected(false);
            } else {
                progress.setText("已听" + format + "%");
                progress.setSelected(true);
                title.setSelected(true);
            }

        }
    }
}

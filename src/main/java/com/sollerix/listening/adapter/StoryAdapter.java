/*
 * Renders a story's chapter list with title, duration, number and date, plus a status label or a
 * price chosen by access rules. The checks run in order: free, then "ON" status, then purchased,
 * then trial listen, then the is_vip flag stored in SPUtils. Only the playable outcomes call
 * updateProgress; the price and off-shelf paths do not. Taps on the status and price views go to
 * the adapter's child-click listener.
 */
package com.sollerix.listening.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

public class StoryAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    public StoryAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_progress, item.getDuration())
                .setText(R.id.tv_no, item.getNo() + "")
                .addOnClickListener(R.id.tv_status)
                .addOnClickListener(R.id.tv_num);
        helper.setText(R.id.tv_time, TimeUtils.delHHMMSS(item.getCreated_at()));
        TextView tv_status = helper.getView(R.id.tv_status);
        TextView tv_num = helper.getView(R.id.tv_num);
        // The progress label and title color are reset first so a recycled row never keeps the
        // previous chapter's progress; updateProgress turns them back on when it applies.
        helper.getView(R.id.tv_lastprogress).setVisibility(View.GONE);
        helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_333333));
        // getIs_free() and getStatus() must be non-null, since equals is called on them.
        if (item.getIs_free().equals("Y")) {
            tv_status.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
            updateProgress(item, helper);
        } else {
            if (item.getStatus().equals("ON")) {
                if (item.isHasBuy()) {
                    tv_status.setText("已购买");
                    tv_status.setVisibility(View.VISIBLE);
                    tv_num.setVisibility(View.GONE);
                    updateProgress(item, helper);
                } else {
                    if (item.isCanListenTest()) {
                        tv_status.setText("试听");
                        tv_status.setVisibility(View.VISIBLE);
                        tv_num.setVisibility(View.GONE);
                        updateProgress(item, helper);
                    } else {
                        // The VIP flag is read from SPUtils on each bind, so a change to it shows
                        // only after the rows are bound again.
                        if (SPUtils.getInstance().getBoolean("is_vip", false)) {
                            tv_status.setText("VIP畅听");
                            tv_status.setVisibility(View.VISIBLE);
                            tv_num.setVisibility(View.GONE);
                            updateProgress(item, helper);
                        } else {
                            // The only branch that shows the price; it and the off-shelf branch
                            // skip updateProgress, so neither shows a played percentage.
                            tv_num.setText(item.getSection_price() + "");
                            tv_status.setVisibility(View.GONE);
                            tv_num.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                tv_status.setText("已下架");
                tv_status.setVisibility(View.VISIBLE);
                tv_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the played share of a chapter as a whole percent and greys the title once play has
     * started or the item is selected; with no stored progress the label stays hidden.
     */
    private void updateProgress(WorkBean item, BaseViewHolder helper) {
        /**
         * 播放进度
         */
        TextView tv_lastprogress = helper.getView(R.id.tv_lastprogress);
        if (TextUtils.isEmpty(item.getLastPlayProgress())) {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_333333));
            tv_lastprogress.setVisibility(View.GONE);
        } else {
            tv_lastprogress.setVisibility(View.VISIBLE);
            // Float.valueOf throws NumberFormatException for non-numeric progress. Example:
            // progress "90" with a duration that formatTurnSecond turns into 300 gives 90 / 300 *
            // 100 = 30.
            float v = Float.valueOf(item.getLastPlayProgress()) / (TimeUtils.formatTurnSecond(item.getDuration())) * 100;
            // "##0" prints no decimals, rounding half-even by default, so 30.5 shows as 30 and
            // 31.5 as 32.
            DecimalFormat df = new DecimalFormat("##0");
            // Floors the value at 1, so a barely started chapter at 0.2 reads 1% rather than 0%.
            float max = Math.max(1, v);
            tv_lastprogress.setText("已播" + df.format(max) + "%");
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_999999));
        }

        // A selected item always gets the grey title, overriding the dark color set when there is
        // no progress.
        if (item.isSelected()) {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_999999));
        }
    }

}

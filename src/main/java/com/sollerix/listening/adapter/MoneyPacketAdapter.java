/*
 * Shows red packets with a status line and an expiry time, and greys out any packet that cannot be
 * claimed. Each row picks one of four states from the packet's state flag, its collected flag and
 * the current clock measured against invalid_at. The chosen label is also written back onto the
 * item through setStatus, so code that later reads the item sees the same status the row displays.
 */
package com.sollerix.listening.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.MoneyDataBean;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 类描述：红包列表
 */

public class MoneyPacketAdapter extends BaseQuickAdapter<MoneyDataBean.MoneyBean, BaseViewHolder> {

    /**
     * Parses invalid_at, which must match this pattern exactly, and is shared by every bind of
     * this adapter.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public MoneyPacketAdapter(int layoutResId, @Nullable List<MoneyDataBean.MoneyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MoneyDataBean.MoneyBean item) {
        //过期时间
        try {
            // If parsing fails, the catch below skips the texts, colours and the root_item click
            // registration for this row.
            Date parse = format.parse(item.getInvalid_at());
            long time = parse.getTime();
            TextView tvHb = holder.getView(R.id.tv_hb);
            TextView tvStatus = holder.getView(R.id.tv_status);
            TextView tvOutTime = holder.getView(R.id.tv_out_time);
            holder.setText(R.id.tv_status, TimeUtils.DateDistance(item.getCreated_at()))
                    .setText(R.id.tv_out_time, "过期时间:" + item.getInvalid_at());
            // The click is registered as a child click, so it reaches the adapter's item-child
            // listener rather than a plain view listener.
            holder.addOnClickListener(R.id.root_item);
            //红包状态, 0 为可使用的 ,1: 已失效
            if (item.getState() == 0) {
                // Expiry is checked only for usable packets. For example, a packet with state 0,
                // collected 0 and invalid_at later than now shows "您有一个红包待领取" in the dark colour.
                if (System.currentTimeMillis() < time) {
                    if (item.getCollected() == 1) {
                        setColorAndText(tvHb, tvStatus, tvOutTime, R.color.color_aeaeae, "已领取");
                        item.setStatus("已领取");
                    } else {
                        setColorAndText(tvHb, tvStatus, tvOutTime, R.color.color_333333, "您有一个红包待领取");
                        item.setStatus("未领取");
                    }

                } else {
                    setColorAndText(tvHb, tvStatus, tvOutTime, R.color.color_aeaeae, "已过期");
                    item.setStatus("已过期");
                }
            } else {
                setColorAndText(tvHb, tvStatus, tvOutTime, R.color.color_aeaeae, "已失效");
                item.setStatus("已失效");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            LogUtil.e("-------------" + e.getMessage());
        }

    }


    /**
     * 设置颜色和文本
     *
     * @param tvHb      num
     * @param tvStatus  status
     * @param tvOutTime 过期时间
     * @param id        colorId
     * @param text      文本
     */
    private void setColorAndText(TextView tvHb, TextView tvStatus, TextView tvOutTime, int id, String text) {
        tvHb.setTextColor(ContextCompat.getColor(mContext, id));
        tvStatus.setTextColor(ContextCompat.getColor(mContext, id));
        tvOutTime.setTextColor(ContextCompat.getColor(mContext, id));
        tvHb.setText(text);
    }

}

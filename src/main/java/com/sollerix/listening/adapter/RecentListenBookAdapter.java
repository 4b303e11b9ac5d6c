/*
 * Binds the recently listened books list: title, description, cover, played percent, section
 * duration and a subscribe button. The percent comes from the saved progress in seconds and the
 * section duration, converted by formatTurnSecond.
 */
package com.sollerix.listening.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class RecentListenBookAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    public RecentListenBookAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, final WorkBean item) {
        // Percent = progress seconds / duration seconds × 100, truncated. For example, "90"
        // against "03:00" gives 90 / 180 → 50. An empty or missing progress counts as 0.
        int progress = TextUtils.isEmpty(item.getPlay_progress()) ? 0
                : (int) ((Float.valueOf(item.getPlay_progress()) / formatTurnSecond(item.getBook_section().getDuration())) * 100);

        helper.setText(R.id.tv_title,item.getBook().getBook_name())
                .setText(R.id.tv_des,item.getBook().getDescription())
                .setText(R.id.tv_progress,"已播放"+progress+"%")
                .setText(R.id.tv_time,item.getBook_section().getDuration())
                .addOnClickListener(R.id.tv_subscribe);
        ImageView imgPic = helper.getView(R.id.img_pic);
        GlideUtils.loadRoundImgWithGrayHolder(mContext,6,item.getBook().getCover(),imgPic);
        TextView tvSubscribe = helper.getView(R.id.tv_subscribe);
        if (item.isHasSubscribe()){
            tvSubscribe.setText("已订阅");
        }else{
            tvSubscribe.setText("订阅本书");
        }
        // Selected means "not yet subscribed", so the button's selected state is the inverse of
        // isHasSubscribe.
        tvSubscribe.setSelected(!item.isHasSubscribe());

    }
    /**
     * Reads "MM:SS": the digits before the first colon are minutes, and the two characters after
     * it are seconds. For example, "12:05" gives 12 × 60 + 5 = 725.
     */
    public long formatTurnSecond(String str) {
        int end = str.indexOf(":");
        int minute = Integer.parseInt(str.substring(0, end));
        int second = Integer.parseInt(str.substring(end + 1, end + 3));
        return minute * 60 + second;
    }
}

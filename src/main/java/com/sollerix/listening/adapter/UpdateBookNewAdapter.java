/*
 * Binds subscribed books in rows that carry a subscribe button, and reports taps to the single
 * OnItemBookSubscribeClickListener held by the adapter. convert fills the title, the newest
 * section with its converted time, and the cover. Along the way it logs the raw time, the
 * converted time and the play progress. A listener registered after rows are bound still gets
 * taps, because the click handler reads the field only when clicked.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AreaBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

public class UpdateBookNewAdapter
        extends BaseQuickAdapter<AreaBean.DataBean.UserSubscribeUpdateBooksBean, BaseViewHolder> {

    public UpdateBookNewAdapter(int layoutResId, @Nullable List<AreaBean.DataBean.UserSubscribeUpdateBooksBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBean.DataBean.UserSubscribeUpdateBooksBean item) {
        // The whole bind is wrapped so that a NullPointerException from a missing field, such as a
        // null focus book, is logged instead of crashing. The row's text, cover and subscribe tap
        // are then cleared so nothing from a recycled row remains.
        try {

        helper.setText(R.id.tv_title, item.getFocus_book().getBook_name());
        if (item.getBookNewSection() != null) {

            //时间
            String created_at = item.getBookNewSection().getCreated_at();
            LogUtil.e("订阅---item-----听书------时间：" + created_at);
            // Only the result of TimeUtils.delYYHHMMSS is shown in tv_time; the raw created_at
            // reaches the log only.
            String s = TimeUtils.delYYHHMMSS(created_at);
            LogUtil.e("订阅---item-----听书------转换后时间：" + s);
            //进度
            LogUtil.e("订阅---item-----听书------进度：" + item.getBookNewSection().getLastPlayProgress());
            helper.setText(R.id.tv_des, item.getBookNewSection().getNum() + item.getBookNewSection().getTitle())
                    .setText(R.id.tv_time,s);
        } else {
            helper.setText(R.id.tv_des, "")
                    .setText(R.id.tv_time, "");
        }
        ImageView imgPic = helper.getView(R.id.img_pic);
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getFocus_book().getCover(), imgPic);

        // A fresh listener is set on every bind and replaces the one from the row's previous item,
        // so a tap reports the item bound last.
        helper.getView(R.id.iv_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemBookSubscribeClickListener != null) {
                    mOnItemBookSubscribeClickListener.subscribeClick(item);
                }
            }
        });

        }catch (NullPointerException e){
            e.printStackTrace();
            LogUtil.e("NullPointerException---------------空间---听过的书----e:"+e.getMessage());
            helper.setText(R.id.tv_title, "")
                    .setText(R.id.tv_des, "")
                    .setText(R.id.tv_time, "");
            ((ImageView) helper.getView(R.id.img_pic)).setImageDrawable(null);
            helper.getView(R.id.iv_subscribe).setOnClickListener(null);
        }
    }

    /**
     * Null until setOnItemBookSubscribeClickListener is called; taps are ignored while it is null.
     */
    private OnItemBookSubscribeClickListener mOnItemBookSubscribeClickListener;

    public void setOnItemBookSubscribeClickListener(OnItemBookSubscribeClickListener
                                                            onItemBookSubscribeClickListener) {
        this.mOnItemBookSubscribeClickListener = onItemBookSubscribeClickListener;
    }

    /**
     * Receives the row's bound item when its subscribe button is tapped.
     */
    public interface OnItemBookSubscribeClickListener {
        void subscribeClick(AreaBean.DataBean.UserSubscribeUpdateBooksBean item);
    }
}

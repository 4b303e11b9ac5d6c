/*
 * Binds one subscribed book per list row: convert fills the title, an update count with its oval,
 * the newest-section line and a cover. Each visibility and text is set in both branches, because
 * holders are reused across rows.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AreaBean;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class UpdateBookAdapter extends BaseQuickAdapter<AreaBean.DataBean.UserSubscribeUpdateBooksBean, BaseViewHolder> {
    public UpdateBookAdapter(int layoutResId, @Nullable List<AreaBean.DataBean.UserSubscribeUpdateBooksBean> data) {
        super(layoutResId, data);
    }

    /**
     * Needs a non-null focus book, since its name and cover are read without a check.
     */
    @Override
    protected void convert(BaseViewHolder helper, AreaBean.DataBean.UserSubscribeUpdateBooksBean item) {
        helper.setText(R.id.tv_title, item.getFocus_book().getBook_name())
                .setText(R.id.tv_update_num, item.getUpdate_section_quantity() + "更新");
        // A count of 3 shows the count text and the oval. A count of 0 hides both, although the
        // text was already set just above.
        if (item.getUpdate_section_quantity() == 0) {
            helper.setVisible(R.id.img_oval,false).setVisible(R.id.tv_update_num,false);
        } else {
            helper.setVisible(R.id.img_oval,true).setVisible(R.id.tv_update_num,true);
        }
        // With no newest section, tv_des and tv_time are cleared so a reused holder does not keep
        // what it last held.
        if (item.getBookNewSection() != null) {
            helper.setText(R.id.tv_des, item.getBookNewSection().getNum() + item.getBookNewSection().getTitle())
                    .setText(R.id.tv_time, item.getBookNewSection().getCreated_at());
        } else {
            helper.setText(R.id.tv_des, "").setText(R.id.tv_time, "");
        }
        ImageView imgPic = helper.getView(R.id.img_pic);
        // The cover goes through GlideUtils with the adapter's mContext and the fixed argument 6;
        // every adapter here makes the same call.
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getFocus_book().getCover(), imgPic);
    }
}

/*
 * Binds a user's works into rows: a play-count view shown only for non-zero counts, a title and
 * description picked by work type, a cover, and the author's name and avatar when author info is
 * present, with images loaded through GlideUtils. setNum is a static helper that formats counts in
 * units of ten thousand.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class MineActWorkAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    public MineActWorkAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        TextView tvPlayNum = helper.getView(R.id.tv_play_num);
        tvPlayNum.setVisibility(item.getPlay_amount() == 0 ? View.GONE : View.VISIBLE);
        // getType must be non-null, or equals throws. "ALBUM" rows use name and desc; any other
        // type uses book_name and section_title.
        if (item.getType().equals("ALBUM")) {
            helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_des, item.getDesc());
        } else {
            helper.setText(R.id.tv_title, item.getBook_name())
                .setText(R.id.tv_des, item.getSection_title());
        }

        GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getCover(), (ImageView) helper.getView(R.id.img_pic));
        // Without author info, the name and avatar views are left unset by this method.
        if (item.getAuthor_info() != null) {
            helper.setText(R.id.tv_user_name, item.getAuthor_info().getNickname());
            GlideUtils.loadRoundImgWithGrayHolder(mContext, item.getAuthor_info().getAvatar(), (ImageView) helper.getView(R.id.iv_author));
        }
    }

    public static void setNum(int num, TextView textview) {
        if (num < 10000) {
            textview.setText(num + "");
        } else {
            // Integer division drops the remainder: 25000 shows "2万+" and 9999 shows "9999";
            // negative numbers fall into the first branch.
            textview.setText((num / 10000 + "万+"));
        }
    }
}

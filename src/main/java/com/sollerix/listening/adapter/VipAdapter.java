/*
 * Binds VIP price options: term, current price, struck-through original price, description, and a
 * selected look driven by each item's is_selected flag.
 */
package com.sollerix.listening.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.VipBean;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<VipBean.DataBean.VipPriceListBean, BaseViewHolder> {
    public VipAdapter(int layoutResId, @Nullable List<VipBean.DataBean.VipPriceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBean.DataBean.VipPriceListBean item) {
        helper.setText(R.id.tv_time, item.getVip_time() + "个月")
                .setText(R.id.tv_cur_price, "¥" + item.getCurrent_price())
                .setText(R.id.tv_old_price, "¥" + item.getOriginal_price())
                .setText(R.id.tv_des, item.getDesc());
        TextView viewOldPrice = helper.getView(R.id.tv_old_price);
        // setFlags replaces the paint's flags with just these two, which strikes through the
        // original price and keeps anti-aliasing.
        viewOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        RelativeLayout rlRoot = helper.getView(R.id.rl_root);
        ImageView imgStatus = helper.getView(R.id.img_status);
        boolean isSelected = item.isIs_selected();
        // Both states are set explicitly because holders are reused. INVISIBLE keeps the mark's
        // space so the row does not shift, and the selected state of rl_root is what state-based
        // drawables in the layout react to.
        if (isSelected) {
            rlRoot.setSelected(true);
            imgStatus.setVisibility(View.VISIBLE);
        } else {
            rlRoot.setSelected(false);
            imgStatus.setVisibility(View.INVISIBLE);
        }
    }
}

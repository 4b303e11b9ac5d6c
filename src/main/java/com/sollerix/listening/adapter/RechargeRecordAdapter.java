/*
 * Lists past exchange records, drawing each row from the record's exchange_goods. A "CONCH" record
 * reads as 海螺 gained for 金币 spent. Any other type reads as an identity gained for 海螺 spent, with
 * the creation time and icon in every row.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.RechargeRecordBean;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecordBean.DataBean.ListBean, BaseViewHolder> {
    public RechargeRecordAdapter(int layoutResId, @Nullable List<RechargeRecordBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, final RechargeRecordBean.DataBean.ListBean item) {
        // For "CONCH", the qty value appears in both the title and the "+" amount, and the price
        // is what was spent.
        if (item.getExchange_goods().getType().equals("CONCH")){
            helper.setText(R.id.tv_title,"兑换"+item.getExchange_goods().getQty()+"海螺")
                    .setText(R.id.tv_des,"消耗"+item.getExchange_goods().getPrice()+"金币")
                    .setText(R.id.tv_time,item.getCreated_at())
                    .setText(R.id.tv_price,"+"+item.getExchange_goods().getQty()+"海螺");
        }else{
            // Non-"CONCH" records have no quantity, so the "+" column shows the identity name
            // followed by 标示.
            helper.setText(R.id.tv_title,"兑换【"+item.getExchange_goods().getIdentity_name()+"】")
                    .setText(R.id.tv_des,"消耗"+item.getExchange_goods().getPrice()+"海螺")
                    .setText(R.id.tv_time,item.getCreated_at())
                    .setText(R.id.tv_price,"+"+item.getExchange_goods().getIdentity_name()+"标示");
        }

        ImageView img = helper.getView(R.id.img);
        GlideUtils.loadNormalImgWithRedHolder(mContext,item.getExchange_goods().getIcon(),img);


    }


}

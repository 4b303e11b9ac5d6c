/*
 * Binds the exchange offers shown for recharging. "CONCH" offers sell a quantity of 海螺 priced in
 * 金币. Every other type sells an identity priced in 海螺. Offers marked "JUE_BAN" show an extra badge
 * image.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.RechargeBean;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeBean.DataBean, BaseViewHolder> {
    public RechargeAdapter(int layoutResId, @Nullable List<RechargeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, final RechargeBean.DataBean  item) {
        ImageView img = helper.getView(R.id.img);
        GlideUtils.loadNormalImgWithRedHolder(mContext,item.getIcon(),img);
        // The type decides both the title wording and which currency the price text names.
        if (item.getType().equals("CONCH")){
            helper.setText(R.id.tv_title,"兑换"+item.getQty()+"海螺")
                    .setText(R.id.tv_price,item.getPrice()+"金币")
                    .setText(R.id.tv_des, item.getDesc());
        }else{
            helper.setText(R.id.tv_title,item.getIdentity_name())
                    .setText(R.id.tv_price,item.getPrice()+"海螺")
                    .setText(R.id.tv_des, item.getDesc());
        }

        ImageView imgOnly = helper.getView(R.id.img_only);
        // The badge is set both ways on each bind so recycled rows do not keep it.
        if (item.getMark().equals("JUE_BAN")){
            imgOnly.setVisibility(View.VISIBLE);
        }else{
            imgOnly.setVisibility(View.GONE);
        }

    }
}

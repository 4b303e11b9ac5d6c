/*
 * Renders one wallet ledger record: the creation date, a title chosen by the record's channel, and
 * a signed amount. RECHARGE and REWARD always add. BUY, EXCHANGE and WITHDRAW always subtract.
 * GIVE adds or subtracts depending on whether the signed-in user sent the tip. An unrecognised
 * channel sets neither the title nor the price.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.RecordBean;
import com.sollerix.listening.utils.SPUtils;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordBean.DataBean.ListBean, BaseViewHolder>{
    
    public RecordAdapter(int layoutResId, @Nullable List<RecordBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean.DataBean.ListBean item) {
        // Only the exact unit "CONCH" is shown as 海螺; every other unit is labelled 金币.
        boolean isConch = item.getUnit().equals("CONCH");
        helper.setText(R.id.tv_des,item.getCreated_at());
        if (item.getChannel().equals("RECHARGE")){//充值
            helper.setText(R.id.tv_title,"充值");
            initAddPrice(isConch, helper, item.getTotal());
        }else if (item.getChannel().equals("REWARD")){//奖励
            helper.setText(R.id.tv_title,"获得奖励");
            initAddPrice(isConch, helper, item.getTotal());
        }else if(item.getChannel().equals("BUY")){//购买
            // Example: book "Tide" and section "Ch1" give the title "购买(Tide)-(Ch1)".
            helper.setText(R.id.tv_title,"购买("+item.getBook_section_info().getBook_info().getBook_name()+")-("+item.getBook_section_info().getTitle()+")");
            initReducePrice(isConch, helper, item.getTotal());
        }else if (item.getChannel().equals("GIVE")){//打赏
            // The record's user_id is the sender. When it equals the stored user_id, the current
            // user tipped someone, so the receiver is named and the amount is negative. Otherwise
            // the sender is named and the amount is positive.
            if (item.getUser_id()==SPUtils.getInstance().getInt("user_id")){
                helper.setText(R.id.tv_title,"打赏给 "+item.getReceive_user_info().getNickname());
                initReducePrice(isConch, helper, item.getTotal());
            }else {
                helper.setText(R.id.tv_title,"收到 "+item.getUser_info().getNickname()+" 的打赏");
                initAddPrice(isConch, helper, item.getTotal());
            }
        }else if (item.getChannel().equals("EXCHANGE")){//兑换
            helper.setText(R.id.tv_title,"兑换");
            initReducePrice(isConch, helper, item.getTotal());
        }else if(item.getChannel().equals("WITHDRAW")){//提现
            helper.setText(R.id.tv_title,"提现");
            initReducePrice(isConch, helper, item.getTotal());
        }
    }

    /**
     * Prefixes "+" and appends the unit; total 30 with isConch gives "+30海螺".
     */
    private void initAddPrice(boolean isConch, BaseViewHolder helper, int total) {
        if (isConch){
            helper.setText(R.id.tv_price, "+" + total + "海螺");
        }else {
            helper.setText(R.id.tv_price, "+" + total + "金币");
        }
    }
    /**
     * Same as initAddPrice with "-": total 30, not conch, gives "-30金币".
     */
    private void initReducePrice(boolean isConch, BaseViewHolder helper,int total) {
        if (isConch){
            helper.setText(R.id.tv_price, "-" + total + "海螺");
        }else {
            helper.setText(R.id.tv_price, "-" + total + "金币");
        }
    }
}

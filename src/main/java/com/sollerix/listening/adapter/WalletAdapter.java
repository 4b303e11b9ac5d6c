/*
 * Renders recharge options with the gold coin amount, a price with a yuan sign, a promotion badge
 * chosen from preferential_type, and a highlight when the item is selected. Selection is read from
 * the bean on each bind. The bind sets the row's selected state, shows or hides the check image
 * and swaps the text colors. Moving the highlight therefore means changing isSelected on the beans
 * and refreshing the list.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WalletTypeBean;

import java.util.List;

public class WalletAdapter extends BaseQuickAdapter<WalletTypeBean.DataBean, BaseViewHolder> {

    public WalletAdapter(int layoutResId, @Nullable List<WalletTypeBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, WalletTypeBean.DataBean item) {
        helper
                .setText(R.id.tv_des, item.getGold_coin() + "金币")
                .setText(R.id.tv_money, "¥ " + item.getCurrent_price());
        TextView tvStatus = helper.getView(R.id.tv_status);
        ImageView ivSelected = helper.getView(R.id.img_selected);
        RelativeLayout rlItem = helper.getView(R.id.rl_item);
        // FULL_CUT, DISCOUNT and GIVE each set a label and show the badge. NONE sets a label but
        // hides the badge. Any other value leaves tv_status as the recycled view last had it.
        if (item.getPreferential_type().equals("FULL_CUT")){
            helper.setText(R.id.tv_status,"满减")
                    .setVisible(R.id.tv_status,true);
        }else  if(item.getPreferential_type().equals("DISCOUNT")){
            helper.setText(R.id.tv_status,"折扣")
                    .setVisible(R.id.tv_status,true);
        }else  if(item.getPreferential_type().equals("GIVE")){
            helper.setText(R.id.tv_status,"赠送")
                    .setVisible(R.id.tv_status,true);
        }else if(item.getPreferential_type().equals("NONE")){
            helper.setText(R.id.tv_status,"无优惠")
                    .setVisible(R.id.tv_status,false);
        }
        // A selected row uses one accent color for both the coin and price text. An unselected row
        // uses two separate gray resources for them.
        if (item.isSelected()) {
            rlItem.setSelected(true);
            ivSelected.setVisibility(View.VISIBLE);
            helper
                    .setTextColor(R.id.tv_des, ContextCompat.getColor(mContext, R.color.color_fffe6475))
                    .setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.color_fffe6475));
        } else {
            rlItem.setSelected(false);
            // INVISIBLE rather than GONE keeps the check image's space, so the row layout does not
            // shift when the selection changes.
            ivSelected.setVisibility(View.INVISIBLE);
            helper
                    .setTextColor(R.id.tv_des, ContextCompat.getColor(mContext, R.color.color_666666))
                    .setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.color_999999));
        }
    }

}

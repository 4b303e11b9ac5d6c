/*
 * Binds one work row: title, description, and a cover with rounded corners of radius 6 and a gray
 * placeholder. When a UserBean is supplied, every row also shows that user's nickname and avatar
 * as the author.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class MySoundInnerAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    private UserBean userBean;
    public MySoundInnerAdapter(int layoutResId, @Nullable List<WorkBean> data, UserBean userBean) {
        super(layoutResId, data);
        this.userBean = userBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        helper.setText(R.id.tv_title_2,item.getName())
                .setText(R.id.tv_des,item.getDesc());
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 6,item.getCover(),(ImageView) helper.getView(R.id.img_pic_2));
        // With a null userBean the name and avatar views are left untouched, so they keep whatever
        // the layout or a recycled row holds.
        if (userBean!=null){
            helper.setText(R.id.tv_user_name,userBean.getData().getNickname());
            GlideUtils.loadRoundImgWithGrayHolder(mContext,userBean.getData().getAvatar(),(ImageView) helper.getView(R.id.iv_author));

        }


    }
}

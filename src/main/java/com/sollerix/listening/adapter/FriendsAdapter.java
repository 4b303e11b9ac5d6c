/*
 * Binds a user list to rows showing the avatar, a prefixed nickname, the introduction and a follow
 * button, and hides the divider under the last row. Taps on the button are not handled here. They
 * are posted through MyConfig.sendEventBusBean with the row position, and the follow request is
 * left to whoever receives that event.
 */
package com.sollerix.listening.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.widget.CircleImageView;

import java.util.List;

public class FriendsAdapter extends BaseQuickAdapter<UserBean.DataBean, BaseViewHolder> {
    public FriendsAdapter(int layoutResId, @Nullable List<UserBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean.DataBean item) {
        CircleImageView mImageView = helper.getView(R.id.iv);
        GlideUtils.loadNormalImgWithRedHolderHeadCons(mContext, Url.BASE_FILE_URL + item.getAvatar(), mImageView);
        helper.setText(R.id.tv_nick_name, "倾耳昵称：" + item.getNickname())
                .setText(R.id.tv_name, item.getIntroduction());
        upDateFocusTv(helper.getView(R.id.tv_focus), item.getHas_focus() == 1);
        // Each bind replaces the previous listener. getAdapterPosition is read at tap time, so the
        // posted index matches the row's current place even after items move.
        helper.getView(R.id.tv_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyConfig.sendEventBusBean(EventType.CONTACTS_TYPE, EventType.FRIENDS_INVITATION, helper.getAdapterPosition());
            }
        });
        // With five items, only position 4 equals size minus 1, so only that row loses its
        // divider.
        helper.getView(R.id.view_line).setVisibility(helper.getAdapterPosition() == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * The followed state clears the icon that the other branch sets, since a recycled view may
     * still carry it. The unfollowed state puts the icon left of the text, with dp_2 padding
     * converted to whole pixels.
     */
    private void upDateFocusTv(TextView tv, boolean hasFocus) {
        if (hasFocus) {
            tv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_gradient_fffff0f6_ffffe8ee_19dp));
            tv.setCompoundDrawables(null,null,null,null);
            tv.setText("已关注");
            tv.setTextColor(Color.parseColor("#FFD36887"));
            tv.setTextColor(ContextCompat.getColor(mContext,R.color.color_81859f));
        } else {
            Drawable drawable  = ContextCompat.getDrawable(mContext,R.mipmap.pic_friends_foccus);
            tv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_ffff8cb8_fffd6c94_un_focus_19dp));
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            tv.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp_2));
            tv.setText("关注");
            tv.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
    }

}

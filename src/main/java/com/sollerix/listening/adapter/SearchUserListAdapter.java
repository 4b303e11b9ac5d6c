/*
 * Shows user search results with an avatar, nickname, fan and audio counts, and a follow button.
 * The button is hidden on the row whose id matches the "user_id" value stored in SPUtils. A full
 * bind goes through convert, which styles the button from the item's has_focus flag. A partial
 * bind that carries exactly one payload, an int where 1 means followed, restyles only the button,
 * so a caller can flip it with notifyItemChanged(position, status) without reloading the avatar.
 */
package com.sollerix.listening.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;

import java.util.List;

public class SearchUserListAdapter extends BaseQuickAdapter<UserBean.DataBean, BaseViewHolder> {

    public SearchUserListAdapter(int layoutResId, @Nullable List<UserBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (payloads.size() == 1) {
                // With a single payload the last element is also the first. It must be an Integer,
                // or the unboxing cast throws ClassCastException.
                int status = (int) payloads.get(payloads.size() - 1);
                TextView tv = holder.getView(R.id.tv_follow);
                if (status == 1) {
                    //已关注
                    tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectancle_raius_13_f8f8f8));
                    // Passing nulls clears the add-follow icon left over from an earlier
                    // unfollowed state.
                    tv.setCompoundDrawables(null, null, null, null);
                    tv.setText("已关注");
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_81859f));
                } else {
                    // The unfollowed style puts the add-follow icon in the left slot at its
                    // intrinsic size, with padding taken from the dp_3 dimension.
                    Drawable right = ContextCompat.getDrawable(mContext, R.mipmap.pic_plaza_add_follow);
                    tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectancle_raius_13_fff1f1));
                    tv.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
                    tv.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp_3));
                    tv.setText("关注");
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff1059));
                }
                LogUtil.e("--------------");
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean.DataBean item) {
        GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + item.getAvatar(), (ImageView) helper.getView(R.id.iv_user_head));
        helper.setText(R.id.tv_user_name, item.getNickname())
                .setText(R.id.tv_fans_audios, "粉丝 " + item.getFansCount() + "  声波 " + item.getAudioCount());

        // Registers tv_follow so that taps on it reach the adapter's item-child click listener
        // instead of the row click.
        helper.addOnClickListener(R.id.tv_follow);
        TextView tv = helper.getView(R.id.tv_follow);
        // Comparing the stored id with the item id hides the follow button on the user's own row;
        // every other row shows it.
        int userId = SPUtils.getInstance().getInt("user_id");
        tv.setVisibility(userId == item.getId() ? View.GONE : View.VISIBLE);
        //has_focus  1  已关注
        if (item.getHas_focus() == 1) {
            //已关注
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectancle_raius_13_f8f8f8));
            tv.setCompoundDrawables(null, null, null, null);
            tv.setText("已关注");
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_81859f));
        } else {
            Drawable right = ContextCompat.getDrawable(mContext, R.mipmap.pic_plaza_add_follow);
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectancle_raius_13_fff1f1));
            tv.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
            tv.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp_3));
            tv.setText("关注");
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff1059));
        }
    }
}

/*
 * Binds each follow-list entry to a row showing its nickname, introduction, avatar and a follow
 * button whose text and colour come from the entry's two follow flags. A full bind goes through
 * convert. A notify carrying any payload goes through the onBindViewHolder override, which
 * restyles only the button from the entry at that position and leaves text and avatar as they
 * were. mUserId is fixed at construction and is compared with MyConfig.getMyUserId() on both paths
 * to decide whether the button is shown.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.FansDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<FansDataBean.FansBean, BaseViewHolder> {

    /**
     * Compared with MyConfig.getMyUserId() on every bind; the subscribe button is visible only
     * when the two ids are equal.
     */
    int mUserId;

    public FollowAdapter(int layoutResId, @Nullable List<FansDataBean.FansBean> data, int userId) {
        super(layoutResId, data);
        mUserId=userId;

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            RoundTextView mTvSubscribe = holder.getView(R.id.tv_subscribe);
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift between the two cases.
            if (MyConfig.getMyUserId()!=mUserId){
                mTvSubscribe.setVisibility(View.INVISIBLE);
            }else {
                mTvSubscribe.setVisibility(View.VISIBLE);
            }
            FansDataBean.FansBean fansBean = mData.get(position);
            // Only the value 1 counts as set for either flag. For example, hasFocus 1 with
            // hasFocusOn 0 gives the followed label, 0 with 1 gives the follow-back label, and
            // neither gives the plain follow label in color_solid, which is the only state not
            // drawn in color_999999.
            if (fansBean.getHasFocus() == 1 && fansBean.getHasFocusOn() == 1) {
                mTvSubscribe.setText("互相关注");
                mTvSubscribe.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.color_999999));
                mTvSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            } else if (fansBean.getHasFocus() == 1 && fansBean.getHasFocusOn() != 1) {
                mTvSubscribe.setText("已关注");
                mTvSubscribe.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.color_999999));
                mTvSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            } else if (fansBean.getHasFocus() != 1 && fansBean.getHasFocusOn() == 1) {
                mTvSubscribe.setText(" 回  关 ");
                mTvSubscribe.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.color_999999));
                mTvSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            } else {
                mTvSubscribe.setText(" 关  注 ");
                mTvSubscribe.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.color_solid));
                mTvSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.color_solid));
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FansDataBean.FansBean item) {
        // A null focus user makes the first getter throw; the exception is printed and the row
        // keeps whatever the recycled view last showed.
        try {
            helper.setText(R.id.tv_title, item.getFocus_user().getNickname())
                    .setText(R.id.tv_des, item.getFocus_user().getIntroduction())
                    .addOnClickListener(R.id.tv_subscribe);
            ImageView haichao_imageview = helper.getView(R.id.img_status);
            haichao_imageview.setVisibility(View.GONE);
            ImageView mImgPic = helper.getView(R.id.img_pic);
            GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + item.getFocus_user().getAvatar(), mImgPic);
            RoundTextView mTvSubscribe = helper.getView(R.id.tv_subscribe);
            if (MyConfig.getMyUserId()!=mUserId){
                mTvSubscribe.setVisibility(View.INVISIBLE);
            }else {
                mTvSubscribe.setVisibility(View.VISIBLE);
            }
            if (item.getHasFocus() == 1 && item.getHasFocusOn() == 1) {
                mTvSubscribe.setText("互相关注");
                mTvSubscribe.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.color_999999));
                mTvSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            } else if (item.getHasFocus() == 1 && item.getHasFocusOn() != 1) {
                mTvSubscribe.setText("已关注");
                mTvSubscribe.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.color_999999));
                mTvSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            } else if (item.getHasFocus() != 1 && item.getHasFocusOn() == 1) {
                mTvSubscribe.setText("回关");
                mTvSubscribe.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.color_999999));
                mTvSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            } else {
                mTvSubscribe.setText("关注");
                mTvSubscribe.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.color_solid));
                mTvSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.color_solid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

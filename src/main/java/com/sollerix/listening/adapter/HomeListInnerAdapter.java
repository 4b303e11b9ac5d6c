/*
 * Binds one audio item: its cover image, its introduction, like and play counts formatted by
 * MyConfig.numFormatK, and the uploader's nickname and avatar.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.ToastUtils;

import java.util.List;

public class HomeListInnerAdapter extends BaseQuickAdapter<AudioDataBean.AudioBean, BaseViewHolder> {


    public HomeListInnerAdapter(int layoutResId, @Nullable List<AudioDataBean.AudioBean> data) {
        super(layoutResId, data);
    }

    /**
     * A missing user avatar leaves the user name and avatar empty. Any other exception while
     * binding is caught and shown as a toast, so one bad item does not stop the list.
     */
    @Override
    protected void convert(BaseViewHolder helper, AudioDataBean.AudioBean item) {
        try {
            // Image paths are relative, so each one is prefixed with Url.BASE_FILE_URL before
            // loading; the avatar below is built the same way.
            GlideUtils.loadNormalImgWithGrayHolder(mContext, Url.BASE_FILE_URL + item.getCover(), ((ImageView) helper.getView(R.id.img_pic)));
            helper.setText(R.id.tv_name, item.getIntroduction())
                    .setText(R.id.tv_like_num, MyConfig.numFormatK(item.getPraise_count()))
                    .setText(R.id.tv_play_num, MyConfig.numFormatK(item.getPlay_amount()))
                    .setText(R.id.tv_user_name, item.getUser_avatar() != null ? item.getUser_avatar().getNickname() : "");
            TextView textView = helper.getView(R.id.tv_des);
            // tv_des is looked up without assuming it exists, so the same adapter can bind layouts
            // with or without a description view. When the view is present, it repeats the
            // introduction shown in tv_name.
            if (textView != null) {
                textView.setText(item.getIntroduction());
            }
            if (item.getUser_avatar() != null) {
                GlideUtils.loadNormalImgWithGrayHolder(mContext, Url.BASE_FILE_URL + item.getUser_avatar().getAvatar(), ((ImageView) helper.getView(R.id.iv_user)));
            } else {
                ((ImageView) helper.getView(R.id.iv_user)).setImageDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.makeToast(e.getMessage());
        }
    }
}

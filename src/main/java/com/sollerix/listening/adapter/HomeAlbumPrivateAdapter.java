/*
 * Binds albums with the same fields as HomeAlbumLikeAdapter, plus a line that puts an
 * editor-recommendation prefix before the album remark, and with no tag layout. The whole bind is
 * wrapped in a try block, so an exception prints its trace and leaves the rest of the row as
 * recycled.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;

import java.util.List;

public class HomeAlbumPrivateAdapter extends BaseQuickAdapter<AlbumDataBean.AlbumBean, BaseViewHolder> {

    public HomeAlbumPrivateAdapter(int layoutResId, @Nullable List<AlbumDataBean.AlbumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumDataBean.AlbumBean item) {
        try {
            // The cover loads through the application context with icon_zwt as both placeholder
            // and error image, so the request does not follow the activity lifecycle.
            Glide.with(BaseApplication.getInstance())
                    .load(Url.BASE_FILE_URL + item.getCover())
                    .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.icon_zwt))
                    .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.icon_zwt))
                    .into((ImageView) helper.getView(R.id.iv_cover));

            helper.setText(R.id.tv_duration, item.getTotalPlayAmount() + "")
                    .setText(R.id.tv_subscribe_num, MyConfig.numFormatK(item.getSubscribeCount()) + "人订阅")
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_introduction, item.getIntroduction())
                    .setText(R.id.tv_evaluate, "编辑推荐：" + (item.getRemark() != null ? item.getRemark() : ""));
            // Without user_avatar, the author views keep their recycled content.
            if (item.getUser_avatar() != null) {
                helper.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
                GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + item.getUser_avatar().getAvatar(), (ImageView) helper.getView(R.id.iv_user));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

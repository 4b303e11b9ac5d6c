/*
 * Shows album items as rows: the album introduction as title, the owner's nickname as author, and
 * a cover loaded by Glide from the base file URL plus the item's relative cover path.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class BookListenerListAdapter extends BaseQuickAdapter<AlbumDataBean.AlbumBean, BaseViewHolder> {
    public BookListenerListAdapter(int layoutResId, @Nullable List<AlbumDataBean.AlbumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumDataBean.AlbumBean item) {
        helper.setText(R.id.tv_title, item.getIntroduction())
                .setText(R.id.tv_author, item.getUser_avatar() != null ? item.getUser_avatar().getNickname() : "");
        GlideUtils.loadNormalImgWithRedHolder(mContext, Url.BASE_FILE_URL + item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
    }
}

/*
 * Binds one recommendation entry into a grid cell. The entry's sound_type picks which nested info
 * object supplies the title, play count and cover. The entry's own image_url, when present,
 * replaces that cover. RecommendNewMultipleItemQuickAdapter uses this adapter for its
 * guess-you-like row and sends taps on a cell to its static setClickListener.
 */
package com.sollerix.listening.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;

import java.util.List;

public class RecommendNewLikeAdapter extends BaseQuickAdapter<BookLikeBean.LikeDataBean, BaseViewHolder> {


    public RecommendNewLikeAdapter(int layoutResId, @Nullable List<BookLikeBean.LikeDataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, BookLikeBean.LikeDataBean item) {

        // Any exception while binding is caught and logged with the exception message, so the list
        // keeps scrolling. For example, a type 0 entry whose getBookInfo() returns null throws
        // here and leaves that cell partly bound.
        try {

            ImageView imgPic = helper.getView(R.id.img_pic);
            String url = "";
            // The comment counter is hidden on every cell, because this layout is shared with
            // other adapters that may show it.
            helper.setVisible(R.id.tv_comment_num, false);

            // A sound_type other than 0, 1 or 2 matches no case, so the title and play count keep
            // whatever the recycled view last held and url stays "".
            switch (item.getSound_type()) {
                case 0://小说
                    helper.setText(R.id.tv_like_title, item.getBookInfo().getBook_name());
                    RecommendInnerNewAdapter.setNum(item.getBookInfo().getPlay_amount(), helper.getView(R.id.tv_play_num));
                    url = item.getBookInfo().getCover();
                    break;

                case 1://有声
                    helper.setText(R.id.tv_like_title, item.getAlbumInfo().getName());
                    RecommendInnerNewAdapter.setNum(item.getAlbumInfo().getPlay_amount(), helper.getView(R.id.tv_play_num));
                    url = item.getAlbumInfo().getCover();
                    break;

                case 2://电台
                    helper.setText(R.id.tv_like_title, item.getRadioInfo().getName());
                    url = item.getRadioInfo().getCover();
                    RecommendInnerNewAdapter.setNum(item.getRadioInfo().getPlay_amount(), helper.getView(R.id.tv_play_num));

                    break;
            }
            // A non-empty image_url wins over the type-specific cover. With both empty, "" is
            // passed to Glide, which shows the gray placeholder, rounded with radius 8.
            GlideUtils.loadRoundImgWithGrayHolder(mContext, 8, TextUtils.isEmpty(item.getImage_url()) ? url : item.getImage_url(), imgPic);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("NullPointerException---------------猜你喜欢----e:" + e.getMessage());
        }
    }


}

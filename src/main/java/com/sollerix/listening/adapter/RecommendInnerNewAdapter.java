/*
 * Binds one recommended entry of type 0, 1 or 2 to a row showing a title, description, play count
 * and a rounded cover image. Description, cover and count come from the book, album or radio info
 * object chosen by sound_type. A non-empty image_url replaces that cover. The static setNum helper
 * shortens large play counts and is public so other code can reuse the same format.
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

import java.util.List;

public class RecommendInnerNewAdapter extends BaseQuickAdapter<BookLikeBean.LikeDataBean, BaseViewHolder> {
    public RecommendInnerNewAdapter(int layoutResId, @Nullable List<BookLikeBean.LikeDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookLikeBean.LikeDataBean item) {
        holder.setText(R.id.tv_title, item.getName());
        // Stays empty when sound_type is not 0, 1 or 2, or when the matching info object is null.
        // In that case tv_des and tv_play_num are left empty.
        String img = "";
        // Rows are recycled, so both texts are cleared first. Otherwise a row for an entry with no
        // matching info would keep the previous entry's text.
        holder.setText(R.id.tv_des, "");
        holder.setText(R.id.tv_play_num, "");
        switch (item.getSound_type()) {
            case 0:
                if (item.getBookInfo() != null) {
                    img = item.getBookInfo().getCover();
                    holder.setText(R.id.tv_des, item.getBookInfo().getIntroduction());
                    setNum(item.getBookInfo().getPlay_amount(), holder.getView(R.id.tv_play_num));
                }
                break;
            case 1:
                if (item.getAlbumInfo() != null) {
                    img = item.getAlbumInfo().getCover();
                    holder.setText(R.id.tv_des, item.getAlbumInfo().getDesc());
                    setNum(item.getAlbumInfo().getPlay_amount(), holder.getView(R.id.tv_play_num));
                }
                break;
            case 2:
                if (item.getRadioInfo() != null) {
                    img = item.getRadioInfo().getCover();
                    holder.setText(R.id.tv_des, item.getRadioInfo().getDescription());
                    setNum(item.getRadioInfo().getPlay_amount(), holder.getView(R.id.tv_play_num));
                }
                break;
        }
        ImageView imageView = holder.getView(R.id.img_pic);
        // The corner radius is 8. A non-empty image_url wins over the cover from the info object.
        // If both are empty, an empty string is passed to the loader.
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 8, TextUtils.isEmpty(item.getImage_url()) ? img : item.getImage_url(), imageView);

    }

    /**
     * Counts below 10000 are shown as the plain number, so 9999 becomes "9999". Larger counts are
     * divided by 10000 with integer division and get the "万+" suffix, so 23456 becomes "2万+".
     * Negative values fall into the first branch and print as they are.
     */
    public static void setNum(int play_num, TextView tv_num) {
        if (play_num < 10000) {
            tv_num.setText(play_num + "");
        } else {
            tv_num.setText((play_num / 10000) + "万+");
        }
    }
}

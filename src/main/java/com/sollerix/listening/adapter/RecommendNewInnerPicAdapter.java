/*
 * Binds fixed-width square picture cards for a horizontal strip, sized from a width given at
 * construction. Each card shows a name, a cover and the raw play count. The cover and count come
 * from the book, album or radio info chosen by sound_type. A non-empty image_url replaces the
 * cover. Sizing runs on every bind: the item width is set in onBindViewHolder, and the image and
 * overlay views are resized in setBigImgHeight.
 */
package com.sollerix.listening.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class RecommendNewInnerPicAdapter extends BaseQuickAdapter<BookLikeBean.LikeDataBean, BaseViewHolder> {

    /**
     * Card width in pixels, 27% of the width given to the constructor.
     */
    private int width;

    public RecommendNewInnerPicAdapter(int layoutResId, int width, @Nullable List<BookLikeBean.LikeDataBean> data) {
        super(layoutResId, data);
        // The cast truncates, so a 1080 px width gives a 291 px card (291.6 rounded down).
        this.width = (int) (width * 0.27);


    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The width is set after the base bind on every bind, so each card, recycled or new, gets
        // the same computed width.
        holder.itemView.getLayoutParams().width = width;
    }

    @Override
    protected void convert(BaseViewHolder holder, BookLikeBean.LikeDataBean item) {
        holder.setText(R.id.tv_recommend_inner_pic_title, item.getName());
        ImageView imageView = holder.getView(R.id.img_pic);
        // Sizing runs before the data is set and does not depend on the item.
        setBigImgHeight(imageView, holder.getView(R.id.tv_bg), holder.getView(R.id.tv_num));

        // Counts here are shown as the full number, with no 万 shortening. The tv_num view is not
        // cleared, so it changes only when the matching info object is present.
        String img = "";
        switch (item.getSound_type()) {
            case 0:
                if (item.getBookInfo() != null) {
                    img = item.getBookInfo().getCover();
                    holder.setText(R.id.tv_num, "" + item.getBookInfo().getPlay_amount());
                }
                break;
            case 1:
                if (item.getAlbumInfo() != null) {
                    img = item.getAlbumInfo().getCover();
                    holder.setText(R.id.tv_num, "" + item.getAlbumInfo().getPlay_amount());
                }
                break;
            case 2:
                if (item.getRadioInfo() != null) {
                    img = item.getRadioInfo().getCover();
                    holder.setText(R.id.tv_num, "" + item.getRadioInfo().getPlay_amount());
                }
                break;
        }
        // A non-empty image_url wins over the info cover. The corner radius is 8.
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 8,
                TextUtils.isEmpty(item.getImage_url()) ? img : item.getImage_url(), imageView);
    }

    public void setBigImgHeight(View imageView, View tvBg, TextView tv) {
        // The image is a square 5 dp narrower than the card. With a 291 px card and dip2px(5) = 15
        // the side is 276. The bar below is then 10 dp wide and 276 − dip2px(18) tall, for example
        // 276 − 54 = 222.
        int imgWidth = (width - DisplayUtils.dip2px(5));
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = imgWidth;
        params.height = imgWidth;
        imageView.setLayoutParams(params);

        ViewGroup.LayoutParams tvParams = tvBg.getLayoutParams();
        tvParams.width = DisplayUtils.dip2px(10);
        tvParams.height = imgWidth - DisplayUtils.dip2px(18);
        tvBg.setLayoutParams(tvParams);

        try {
            // This only works when tv sits in a ConstraintLayout. Otherwise the cast throws, the
            // exception is printed, and tv keeps its layout from XML.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tv.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = DisplayUtils.dip2px(27);
            // Pins the 27 dp text to the image's bottom, start and end, so it spans the bottom
            // strip of the image at the image's full width.
            layoutParams.bottomToBottom = imageView.getId();
            layoutParams.startToStart = imageView.getId();
            layoutParams.endToEnd = imageView.getId();
            tv.setLayoutParams(layoutParams);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }


    }
}

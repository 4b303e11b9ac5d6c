/*
 * Fills each row of the album recommendation list from an AlbumBean. The row shows the title, the
 * total play count as text, and a cover loaded by Glide from the base file URL joined with the
 * cover path.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.widget.NiceImageView;

import java.util.List;

public class HomeAlbumRecommendAdapter extends BaseQuickAdapter<AlbumDataBean.AlbumBean, BaseViewHolder> {

    public HomeAlbumRecommendAdapter(int layoutResId, @Nullable List<AlbumDataBean.AlbumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumDataBean.AlbumBean item) {
        // Any exception while binding is caught and printed, so a bad item leaves its row partly
        // filled instead of failing the list.
        try {
            helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_num, item.getTotalPlayAmount() + "");
            NiceImageView niceImageView = helper.getView(R.id.img_pic);
            // Glide is bound to the application context, so the load is not tied to an activity
            // lifecycle. The same drawable is shown while loading and when the load fails.
            Glide.with(BaseApplication.getInstance()).load(Url.BASE_FILE_URL + item.getCover()).placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.icon_zwt)).error(
                    ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.icon_zwt)).into(niceImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Lists subscription entries. Each row shows its creation time plus the title, introduction and
 * cover of the album nested in the item. The cover is drawn with rounded corners and uses the same
 * image as both placeholder and error. Binding runs inside a try block, and its catch branch falls
 * back to blank text and the placeholder image.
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
import com.sollerix.listening.bean.SubscribeDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.widget.CornerTransform;

import java.util.List;

public class SubscribeNewAdapter extends BaseQuickAdapter<SubscribeDataBean.SubscribeBean, BaseViewHolder> {
    public SubscribeNewAdapter(int p, @Nullable List<SubscribeDataBean.SubscribeBean> data) {
        super(p, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeDataBean.SubscribeBean item) {
        // Any exception while binding, such as a null audio album, is printed and swallowed. The
        // title, introduction and cover are then reset so no values from a recycled view remain.
        try {
            // The creation time is formatted by TimeUtils.HHMMSS and set first, so it stays on
            // screen even if a later album lookup throws.
            String vTime = TimeUtils.HHMMSS(item.getCreated_at());
            helper.setText(R.id.tv_num_time, "创建于 " + vTime)
                    .setText(R.id.tv_title, item.getAudioAlbum().getTitle())
                    .setText(R.id.tv_des, item.getAudioAlbum().getIntroduction());
            ImageView imgaePic = helper.getView(R.id.img_pic);
            // A new CornerTransform is built on each bind, with a 6dp radius converted to pixels
            // by DisplayUtils.dip2px.
            CornerTransform transformation = new CornerTransform(BaseApplication.getInstance(), DisplayUtils.dip2px(6.0F));
            // The cover path is appended to the file base URL, in the same way as in the other
            // server-backed adapters.
            Glide.with(BaseApplication.getInstance()).load(Url.BASE_FILE_URL + item.getAudioAlbum().getCover())
                    .transform(transformation)
                    .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.icon_zwt))
                    .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.icon_zwt))
                    .into(imgaePic);
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.tv_title, "")
                    .setText(R.id.tv_des, "");
            // icon_zwt is the image used as placeholder and error on the normal path, so a row
            // that failed to bind looks like one whose cover never loaded.
            Glide.with(BaseApplication.getInstance()).load(R.mipmap.icon_zwt)
                    .into((ImageView) helper.getView(R.id.img_pic));
        }

    }


}

/*
 * Shows each audio item's cover in a banner. Holders are inflated from item_banner_dj_iv. Binding
 * joins the base file URL with the item's cover path and passes it to a loader that uses a gray
 * placeholder. No click handling is attached.
 */
package com.sollerix.listening.widget.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageDjPlayBannerAdapter extends BannerAdapter<AudioDataBean.AudioBean, ImageBannerHolder> {

    public ImageDjPlayBannerAdapter(List<AudioDataBean.AudioBean> mDatas) {
        super(mDatas);
    }

    @Override
    public ImageBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.item_banner_dj_iv, parent, false);
        return new ImageBannerHolder(view);
    }


    @Override
    public void onBindView(ImageBannerHolder holder, AudioDataBean.AudioBean data, int position, int size) {
        // Plain string concatenation: the cover value is appended to the base file URL with no
        // separator added.
        GlideUtils.loadNormalImgWithGrayHolder(BaseApplication.getInstance(), Url.BASE_FILE_URL + data.getCover(), holder.imageView);

    }

}

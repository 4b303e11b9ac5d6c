/*
 * Shows banner pages from integer image resources. Each page inflates item_banner_iv and loads its
 * resource through Glide with rounded corners and a shared placeholder and error image. Taps
 * report the bound position to the listener given to the constructor.
 */
package com.sollerix.listening.widget.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.ilistener.OnItemClickListener;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.widget.CornerTransform;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAlbumBannerAdapter extends BannerAdapter<Integer, ImageBannerHolder> {
    private OnItemClickListener onItemClickListener;

    public ImageAlbumBannerAdapter(List<Integer> mDatas, OnItemClickListener onItemClickListener) {
        super(mDatas);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ImageBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's, so the page uses the
        // application theme.
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.item_banner_iv, parent, false);
        return new ImageBannerHolder(view);
    }


    @Override
    public void onBindView(ImageBannerHolder holder, Integer data, int position, int size) {
        //图片圆角
        CornerTransform transformation = new CornerTransform(BaseApplication.getInstance(), DisplayUtils.dip2px(17));
        Glide.with(BaseApplication.getInstance())
                .load(data)
                .transform(transformation)
                .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.zwfbg))
                .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.zwfbg))
                .into(holder.imageView);
        // The click listener is replaced on each bind, so a recycled page reports its latest
        // position. A null listener makes taps do nothing.
        holder.imageView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });

    }

}

/*
 * Home banner adapter for integer image resources that builds each page as a bare ImageView in
 * code instead of inflating a layout. Pages fill the parent and crop to the center. Binding loads
 * the resource through Glide with 8 dp rounded corners and a placeholder and error image. Taps
 * pass the bound position to the listener.
 */
package com.sollerix.listening.widget.banner;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.ilistener.OnItemClickListener;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.widget.CornerTransform;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageHomeBannerAdapter extends BannerAdapter<Integer, ImageHolder> {
    private OnItemClickListener onItemClickListener;

    public ImageHomeBannerAdapter(List<Integer> mDatas, OnItemClickListener onItemClickListener) {
        super(mDatas);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Built directly as an ImageView so the cast in ImageHolder succeeds.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }


    @Override
    public void onBindView(ImageHolder holder, Integer data, int position, int size) {
        //图片圆角
        CornerTransform transformation = new CornerTransform(BaseApplication.getInstance(), DisplayUtils.dip2px(8));
        Glide.with(BaseApplication.getInstance())
                .load(data)
                .transform(transformation)
                .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.zwfbg))
                .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.zwfbg))
                .into(holder.imageView);
        // Setting the listener again on each bind keeps a recycled page reporting its newest
        // position. A null listener ignores taps.
        holder.imageView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });

    }

}

/*
 * Banner adapter over a list of image address strings. Each holder is a full-size, center-cropped
 * ImageView, binding loads the address through GlideUtils' rounded loader with a grey placeholder,
 * and a click reports the bound position to the listener, which may be null.
 */
package com.sollerix.listening.widget.banner;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.sollerix.listening.ilistener.OnItemClickListener;
import com.sollerix.listening.utils.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 图片地址轮播：每页一张居中裁剪的圆角图片，点击时回调该页的位置。
 */
public class ImageAdapter extends BannerAdapter<String, ImageHolder> {

    private final OnItemClickListener onItemClickListener;

    public ImageAdapter(List<String> mDatas, OnItemClickListener onItemClickListener) {
        super(mDatas);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // The ImageView fills the page, so CENTER_CROP crops the image to the banner's bounds.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, final int position, int size) {
        GlideUtils.loadRoundImgWithGrayHolder(holder.imageView.getContext(), data, holder.imageView);
        // The click listener is set again on every bind, so a recycled holder reports its latest
        // position; with a null listener, clicks do nothing.
        holder.imageView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }
}

/*
 * Glide transformation that center-crops to the requested size and then rounds the corners with a
 * fixed pixel radius. equals, hashCode and the disk cache key are all built from the class ID and
 * the radius, so Glide caches each radius separately.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：先按目标大小居中裁剪，再把四个角裁成半径为 radius（像素）的圆角。
 */
public class CornerTransform extends BitmapTransformation {

    private static final String ID = "com.sollerix.listening.widget.CornerTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int mRadius;

    /**
     * @param radius 圆角半径，单位像素
     */
    public CornerTransform(Context context, float radius) {
        // The context is not used. The radius is rounded, so 7.5 becomes 8.
        mRadius = Math.round(radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = TransformationUtils.roundedCorners(pool, cropped, mRadius);
        // The intermediate crop goes back to the pool only when it is neither the input nor the
        // returned bitmap.
        if (cropped != toTransform && cropped != result) {
            pool.put(cropped);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal transforms hash alike.
        return ID.hashCode() * 31 + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the radius as 4 big-endian bytes after the ID, so different radii give different
        // keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(mRadius).array());
    }
}

package com.sollerix.listening.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sollerix.listening.R;

/**
 * Image loads with Glide. The name tells the placeholder colour shown while loading and on error
 * (gray, red, pink, or none), "Round" loads are centre-cropped with rounded corners (radius in dp,
 * 6 dp when not given), and "Head" loads are avatars that fall back to the default avatar.
 */
public class GlideUtils {
    private static final int GRAY = 0xFFE7E7E7;
    private static final int RED = 0xFFFF3557;
    private static final int PINK = 0xFFFD6F97;
    private static final int DEFAULT_RADIUS = 6;

    public static void loadNormalImgWithGrayHolder(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(color(GRAY)).error(color(GRAY)).into(imageView);
    }

    public static void loadNormalImgResWithGrayHolder(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).placeholder(color(GRAY)).error(color(GRAY)).into(imageView);
    }

    public static void loadNormalImgWithRedHolder(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(color(RED)).error(color(RED)).into(imageView);
    }

    public static void loadNormalImgWithPinkHolder(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(color(PINK)).error(color(PINK)).into(imageView);
    }

    /**
     * Avatar: red while loading, the default avatar when it fails.
     */
    public static void loadNormalImgWithRedHolderHead(Context context, String url, ImageView imageView) {
        head(context, url).into(imageView);
    }

    /**
     * Avatar for circle views that draw their own shape: same as loadNormalImgWithRedHolderHead
     * without the cross-fade, which such views cannot show.
     */
    public static void loadNormalImgWithRedHolderHeadCons(Context context, String url, ImageView imageView) {
        head(context, url).dontAnimate().into(imageView);
    }

    public static void loadRoundImgWithGrayHolder(Context context, String url, ImageView imageView) {
        loadRoundImgWithGrayHolder(context, DEFAULT_RADIUS, url, imageView);
    }

    public static void loadRoundImgWithGrayHolder(Context context, int radiusDp, String url, ImageView imageView) {
        round(Glide.with(context).load(url), radiusDp).placeholder(color(GRAY)).error(color(GRAY)).into(imageView);
    }

    public static void loadRoundImgWithRedHolder(Context context, String url, ImageView imageView) {
        round(Glide.with(context).load(url), DEFAULT_RADIUS).placeholder(color(RED)).error(color(RED)).into(imageView);
    }

    public static void loadRoundImgWithPinkHolder(Context context, String url, ImageView imageView) {
        round(Glide.with(context).load(url), DEFAULT_RADIUS).placeholder(color(PINK)).error(color(PINK)).into(imageView);
    }

    public static void loadRoundImgWithNullHolder(Context context, String url, ImageView imageView) {
        round(Glide.with(context).load(url), DEFAULT_RADIUS).into(imageView);
    }

    /**
     * Gray while loading; on error the view is left empty.
     */
    public static void loadRoundImgWithGrayHolderNoDefault(int radiusDp, String url, ImageView imageView) {
        round(Glide.with(imageView).load(url), radiusDp).placeholder(color(GRAY)).into(imageView);
    }

    /**
     * For covers that swap places in an animation: a copy of the image already shown stays as the
     * placeholder and the new one replaces it without a fade.
     */
    public static void loadRoundImgWithGrayHolderSwitchover(int radiusDp, String url, ImageView imageView) {
        Drawable current = imageView.getDrawable();
        round(Glide.with(imageView).load(url), radiusDp)
                .placeholder(current != null ? copyOf(current, imageView) : color(GRAY))
                .error(color(GRAY))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Shows a blurred copy of the image at url (see GaussBitmapUtil).
     */
    public static void showGSIv(String url, ImageView imageView) {
        Glide.with(imageView).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageDrawable(GaussBitmapUtil.BoxBlurFilter(resource));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static RequestBuilder<Drawable> head(Context context, String url) {
        return Glide.with(context).load(url).placeholder(color(RED)).error(R.mipmap.mrtx);
    }

    private static RequestBuilder<Drawable> round(RequestBuilder<Drawable> builder, int radiusDp) {
        return builder.transform(new CenterCrop(), new RoundedCorners(Math.max(1, DisplayUtils.dip2px(radiusDp))));
    }

    private static Drawable color(int color) {
        return new ColorDrawable(color);
    }

    private static Drawable copyOf(Drawable current, ImageView imageView) {
        Bitmap bitmap = current instanceof BitmapDrawable ? ((BitmapDrawable) current).getBitmap() : null;
        Bitmap copy = bitmap != null && !bitmap.isRecycled() ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
        return copy != null ? new BitmapDrawable(imageView.getResources(), copy) : color(GRAY);
    }
}

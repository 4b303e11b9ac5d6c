/*
 * Shows a sequence of ten guide images, one per tap, and opens the main activity after the last
 * one. The page index mPage picks the image from mRes. At index 6, a one-shot animated image from
 * the assets plays over the page first. Only after that animation ends does a later tap move on,
 * and mIsShowGift records that it has ended.
 */
package com.sollerix.listening.appui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;

public class GuideActivity extends BaseActivity {


    @BindView(R.id.img)
    ImageView mImg;

    /**
     * Index into mRes of the image on screen. It runs from 0 to mRes.length - 1, so 0 to 9 here.
     */
    private int mPage;
    /**
     * Set to true only by the animation's end callback, so index 6 needs at least two taps to
     * pass.
     */
    private boolean mIsShowGift;
    private int[] mRes = {
            R.mipmap.yd_1,
            R.mipmap.yd_2,
            R.mipmap.yd_3,
            R.mipmap.yd_4,
            R.mipmap.yd_5,
            R.mipmap.yd_6,
            R.mipmap.yd_7,
            R.mipmap.yd_8,
            R.mipmap.yd_9,
            R.mipmap.yd_10,
    };
    @BindView(R.id.img_gift)
    ImageView mImgGift;

    public GuideActivity() {
        mPage = 0;
        mIsShowGift = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        
    }

    @Override
    protected void initData() {
        // Shows the first image, since mPage starts at 0.
        mImg.setImageResource(mRes[mPage]);
    }


    @OnClick(R.id.img)
    public void onViewClicked() {
        // Example: taps at indexes 0 to 5 advance directly. At index 6 the first tap plays the
        // animation, and a tap after it ends shows index 7. A tap at index 9 opens MainActivity.
        if (mPage == 6) {
            if (mIsShowGift) {
                if (mPage == mRes.length - 1) {
                    openActivity(MainActivity.class);
                } else {
                    mPage++;
                    mImg.setImageResource(mRes[mPage]);
                }
            } else {
                AssetStreamLoader apngAssetStreamLoader = new AssetStreamLoader(this, "yin_yue_he.png");
                final APNGDrawable apngDrawable = new APNGDrawable(apngAssetStreamLoader);
                mImgGift.setImageDrawable(apngDrawable);
                // Limits playback to a single loop, so onAnimationEnd fires and the page can later
                // advance.
                apngDrawable.setLoopLimit(1);
                mImgGift.setVisibility(View.VISIBLE);
                apngDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        super.onAnimationEnd(drawable);
                        // Hides the gift view again and lets the next tap at index 6 move to index
                        // 7.
                        mImgGift.setVisibility(View.GONE);
                        mIsShowGift = true;
                    }
                });
            }

        } else {
            if (mPage == mRes.length - 1) {
                openActivity(MainActivity.class);
            } else {
                mPage++;
                mImg.setImageResource(mRes[mPage]);
            }
        }

    }


}

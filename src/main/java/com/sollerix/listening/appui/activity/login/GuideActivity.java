/*
 * Shows a guide image that counts taps. On the sixth tap it plays the yin_yue_he.png APNG asset
 * once in mImgGift and hides that view when the animation ends.
 */
package com.sollerix.listening.appui.activity.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.StatusBarUtils;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView mImg;
    /**
     * Tap counter that is never reset, so only the sixth tap can trigger the gift.
     */
    private int mPage = 0;
    @BindView(R.id.img_gift)
    ImageView mImgGift;
    /**
     * Set true only in onAnimationEnd, so it stays false while the animation is playing.
     */
    private boolean mIsShowGift = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(GuideActivity.this, 1);
    }

    @OnClick(R.id.img)
    public void onViewClicked() {
        mPage++;
        if (mPage == 6 && !mIsShowGift) {
            AssetStreamLoader loader = new AssetStreamLoader(this, "yin_yue_he.png");
            APNGDrawable apngDrawable = new APNGDrawable(loader);
            mImgGift.setImageDrawable(apngDrawable);
            // A loop limit of 1 plays the animation a single time, so onAnimationEnd fires and
            // hides the view again.
            apngDrawable.setLoopLimit(1);
            mImgGift.setVisibility(View.VISIBLE);
            apngDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    mImgGift.setVisibility(View.GONE);
                    mIsShowGift=true;
                }
            });
        }
    }
}

/*
 * Lays out a grid cell for an album list: each bound row loads a drawable through Glide with a
 * corner transform and a placeholder, then sizes the picture, a side block and a caption from a
 * 375-unit design width. The constructor fixes ratio once from HomePageFragment.widthPixels.
 * setBigImgHeight turns design units into pixels through getRatioLength, so every size in a cell
 * scales together.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.home.unused.HomePageFragment;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.test.AlbumListTestBean;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.widget.CornerTransform;

import java.util.List;

public class HomePageAlbumAdapter extends BaseQuickAdapter<AlbumListTestBean, BaseViewHolder> {


    /**
     * Pixels per design unit, HomePageFragment.widthPixels / 375. It is read only at construction,
     * so a later change to that static value does not rescale an existing adapter, and a zero
     * width makes every size zero.
     */
    private double ratio;

    public HomePageAlbumAdapter(int layoutResId, @Nullable List<AlbumListTestBean> data) {
        super(layoutResId, data);
        ratio = HomePageFragment.widthPixels / 375.0;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumListTestBean item) {
        ImageView pic = helper.getView(R.id.img_pic);
        CornerTransform transformation = new CornerTransform(BaseApplication.getInstance(), DisplayUtils.dip2px(12.0F));
        Glide.with(BaseApplication.getInstance()).load(R.mipmap.pic_user_bg)
                .transform(transformation)
                .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.icon_zwt))
                .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.icon_zwt))
                .into(pic);

        setBigImgHeight(pic,helper.getView(R.id.tv_bg),helper.getView(R.id.tv_num));
    }



    public void setBigImgHeight(View pic,View tv_bg, TextView tv_bottom) {
        //设置图片宽高
        int BigImgHeight = getRatioLength(103);
        ViewGroup.LayoutParams bigImgParams = pic.getLayoutParams();
        bigImgParams.height = BigImgHeight;
        bigImgParams.width = BigImgHeight;
        pic.setLayoutParams(bigImgParams);
        //设置透明色块高度
        ViewGroup.LayoutParams blockParams = tv_bg.getLayoutParams();
        blockParams.width = getRatioLength(10);
        // With widthPixels 1080, ratio is 2.88: the picture is (int)296.64 = 296 px square, and
        // this block is 296 - (int)51.84 = 245 px tall, each term truncated separately.
        blockParams.height = BigImgHeight - getRatioLength(18);
        tv_bg.setLayoutParams(blockParams);
        //设置名称高度
        try {
            ConstraintLayout.LayoutParams textParams = (ConstraintLayout.LayoutParams) tv_bottom.getLayoutParams();
            textParams.width = BigImgHeight;
            textParams.height = getRatioLength(27);
            textParams.bottomToBottom = pic.getId();
            textParams.startToStart = pic.getId();
            textParams.endToEnd = pic.getId();
            tv_bottom.setLayoutParams(textParams);
        }catch (ClassCastException e){
            e.printStackTrace();
        }

    }

    public int getRatioLength(int originLength) {
        return (int) (originLength * ratio);
    }

}
